/*
 * Shows all service categories in a grid and returns the tapped cell's position to the calling
 * screen. initView creates the presenter and finds the grid and the title views, which initData
 * then uses to request the category list. A success reply with request code 90 appends each
 * category's name to hangyes and its uid as text to hangyeids, then sets a FenleiAdapter over the
 * names. Selecting a cell ends the activity with RESULT_OK and the position in the extra "pos".
 * The caller maps that position to its own category data, because no id is returned.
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
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.pre.YanzhengPre;

import java.util.ArrayList;
import java.util.List;

public class FenleiBmActivity extends LexiangActivity {

    GridView gridView;
    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    List<String> hangyes = new ArrayList<>();
    YanzhengPre yanzhengPre;
    List<String> hangyeids = new ArrayList<>();


    @Override
    public void initData() {
        // The dialog is closed in success, for any request code, and in onFaild.
        showDialog(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("全部分类");
        yanzhengPre.getBianmintab();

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
                // position is the grid index, which is also the index into hangyes, because the
                // adapter is built over that list.
                intent.putExtra("pos", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_fenlei;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 90:
                BianmintabBean bean1 = (BianmintabBean) obj;
                // Both lists are only ever appended to here, so index i of hangyes and of
                // hangyeids refers to the same category.
                for (int i = 0; i < bean1.getResult().size(); i++) {
                    hangyes.add(bean1.getResult().get(i).getName());
                    hangyeids.add(bean1.getResult().get(i).getUid() + "");
                }
                gridView.setAdapter(new FenleiAdapter(getApplicationContext(), hangyes));

                break;
            default:
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
    }

}
