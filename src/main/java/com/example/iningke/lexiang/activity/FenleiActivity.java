/*
 * Lists the ad categories from getHangye in a grid and hands the caller a tab index. initData
 * shows the dialog and sends the request, and success with code 800 fills the names and builds the
 * adapter. A tap sets a RESULT_OK result and finishes, so the caller learns the choice through its
 * activity result.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.FenleiAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.pre.YanzhengPre;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad category picker for HuoquActivity: the categories of getHangye in a grid; a tap answers
 * RESULT_OK with int "pos", HuoquActivity's tab index. Its tab 0 is "推荐" and its tabs 1.. are
 * the same getHangye categories in the same order, so category i is tab i + 1.
 */
public class FenleiActivity extends LexiangActivity {

    GridView gridView;
    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    /**
     * The names and uids are kept as two parallel lists, index i in one matching index i in the
     * other.
     */
    List<String> hangyes = new ArrayList<>();
    List<String> hangyeids = new ArrayList<>();
    YanzhengPre yanzhengPre;

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.fenlei_gg_grid);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("全部分类");
        // The dialog is opened before the request, and both success and onFaild close it.
        showDialog(null);
        yanzhengPre.getHangye();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Shifts by one past the caller's tab 0. A tap on the third cell (position 2)
                // returns pos 3.
                intent.putExtra("pos", position + 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_fenlei_gg;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            // Answer to getHangye. The lists are cleared first, so a repeated answer does not
            // duplicate categories, and a null result leaves an empty grid.
            case 800:
                HangyeBean bean = (HangyeBean) obj;
                hangyes.clear();
                hangyeids.clear();
                if (bean.getResult() != null) {
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        hangyes.add(bean.getResult().get(i).getName());
                        hangyeids.add(bean.getResult().get(i).getUid() + "");
                    }
                }
                // A new adapter is built on every answer, so the grid always shows the current
                // contents of hangyes.
                gridView.setAdapter(new FenleiAdapter(getApplicationContext(), hangyes));
                break;
            default:
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // A failed load only closes the dialog. The grid then stays empty, and the screen returns
        // no result until the user goes back.
        dismissDialog();
    }
}
