/*
 * Shows exchangeable goods in a grid that is filled from paged list requests, with pull-down
 * reload and pull-up paging. initData requests page 1 for the city and county held statically on
 * MainActivity. success handles request code 20 by appending the reply's goods to duihuanVoList;
 * onFaild steps shangti back when a later page fails. initData relies on initView having already
 * set yanzhengPre, gridView, jilu and pullto, and on fanhui and cofeCoin being bound; any of these
 * left unset would be null there. The coin label and the records button both depend on the uid
 * read from shared preferences.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.DuihuanAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DuihuanlistBean;
import com.example.iningke.lexiang.bean.LijiduihuanBean;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewGridview;
import com.example.iningke.lexiang.vo.DuihuanVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange goods grid with pull-down reload and pull-up paging. shangti is the page number last
 * requested (put back when that request fails) and starts at 1.
 */
public class DuihuanActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    scrollviewGridview gridView;
    YanzhengPre yanzhengPre;
    DuihuanAdapter adapter;
    PullToRefreshScrollView pullto;

    List<DuihuanVo> duihuanVoList = new ArrayList<>();
    @Bind(R.id.fanhui)
    ImageView fanhui;
    int shangti = 1;
    @Bind(R.id.cofeCoin)
    TextView cofeCoin;

    TextView jilu;
    /**
     * Read once when the activity object is constructed, so a login or logout made later is not
     * seen until the activity is created again.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        adapter = new DuihuanAdapter(DuihuanActivity.this, duihuanVoList);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Page 1 is passed as text with the location fields from MainActivity; success treats
        // request code 20 as this list's reply.
        yanzhengPre.getDuihuanList("1", MainActivity.CITY, MainActivity.COUNTY);
        showDialog(null);

        getIntent();


        // A logged-in user sees the static cafeCoin value from HomepageFragment; anyone else sees
        // the not-logged-in label.
        if (!"".equals(UserId) && UserId != null) {
            cofeCoin.setText(HomepageFragment.cafeCoin);
        } else {
            cofeCoin.setText("未登录");
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DuihuanActivity.this, DuihuanXqActivity.class);
                // position indexes duihuanVoList directly, so the list must hold items in the
                // order the grid shows them.
                intent.putExtra("uid", duihuanVoList.get(position).getUid());
                startActivity(intent);
            }
        });
        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(UserId) && UserId != null) {
                    Intent intent = new Intent(DuihuanActivity.this, JiludhActivity.class);
                    startActivity(intent);

                } else {
                    UIUtils.showToastSafe("你尚未登录");
                }

            }
        });

        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        // BOTH turns on pull-down and pull-up, and the listener routes them to onPullDownToRefresh
        // and onPullUpToRefresh.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        gridView = (scrollviewGridview) findViewById(R.id.gridview);
        jilu = (TextView) findViewById(R.id.jilu);
        yanzhengPre = new YanzhengPre(this);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_duihuan;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 20:
                // A shangti of 1 means a first page (initial load or pull-down), so earlier items
                // are dropped; replies for later pages append to the list.
                if (shangti == 1) {
                    duihuanVoList.clear();
                }
                DuihuanlistBean bean = (DuihuanlistBean) obj;
                for (int i = 0; i < bean.getResult().size(); i++) {
                    // Each result becomes a DuihuanVo built from its image, name, price as text
                    // and uid.
                    duihuanVoList.add(new DuihuanVo(bean.getResult().get(i).getImg1(), bean.getResult().get(i).getGoodsName(), bean.getResult().get(i).getPrice() + "", bean.getResult().get(i).getUid()));
                }
                gridView.setAdapter(adapter);

                gridView.deferNotifyDataSetChanged();
                // Ends the pull animation for every code-20 reply, whether the request came from a
                // pull or from the initial load.
                pullto.onRefreshComplete();


                break;
            case 40:
                LijiduihuanBean bean1 = (LijiduihuanBean) obj;

                break;
            default:
                break;
        }
        // Runs for every request code, including codes the switch ignores, so the dialog opened
        // before each request is closed.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // Only a failed later page rolls the counter back, so the next pull-up asks for the same
        // page again; shangti never drops below 1.
        if (requestCode == 20 && shangti > 1) shangti--;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        shangti = 1;
        yanzhengPre.getDuihuanList("1", MainActivity.CITY, MainActivity.COUNTY);
        showDialog(null);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A list shorter than shangti*10 means the last page came back short. For example, shangti
        // 2 with 17 items gives 17 < 20, so no request is made. With exactly 20 items, shangti
        // becomes 3 and page "3" is requested.
        if (duihuanVoList.size() < shangti * 10) {
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            // Incremented before the request so that success sees a value above 1 and appends
            // rather than clears.
            shangti += 1;
            showDialog(null);
            yanzhengPre.getDuihuanList(shangti + "", MainActivity.CITY, MainActivity.COUNTY);
        }
    }
}
