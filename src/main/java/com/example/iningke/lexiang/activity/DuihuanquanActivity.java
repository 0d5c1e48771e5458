/*
 * Shows the user's exchange records as vouchers in a list. initData requests page 1 for the uid
 * read from preferences. success, under request code 50, turns each record into a DuihuanquanVo
 * and stores its goods uid in Uid at the same index. Tapping a row opens DuihuanXqActivity with
 * the uid stored at that row's position. initView finds btnBack and titleTv inside layout_title,
 * so layout_title and listView must be bound before initView runs, and initView must run before
 * initData uses these fields.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.DuihuanquanAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DuihuanjiluBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.DuihuanquanVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's exchange vouchers with the same paging scheme: page is the last page requested
 * (put back when that request fails), at 10 items per page.
 */
public class DuihuanquanActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {


    List<DuihuanquanVo> list = new ArrayList<>();
    /**
     * Kept index-aligned with list: both are cleared together and appended together in success, so
     * Uid.get(position) matches the tapped row.
     */
    List<String> Uid = new ArrayList<>();
    YanzhengPre yanzhengPre;

    ImageView btnBack;

    TextView titleTv;

    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.listview)
    scrollviewListview listView;

    PullToRefreshScrollView pullto;
    int page = 1;
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        yanzhengPre = new YanzhengPre(this);
        // The arguments are the uid, a fixed "1", and the page number as text; every call in this
        // class passes "1" as the second argument.
        yanzhengPre.getDuihuanjilu(UserId, "1", "1");

        showDialog(null);
        listView.setDivider(null);

        titleTv.setText("我的兑换券");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent inten = new Intent(DuihuanquanActivity.this, DuihuanXqActivity.class);
                inten.putExtra("uid", Uid.get(position));
                startActivity(inten);
            }
        });
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_duihuanquan;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 50:

                // Page 1 is either the initial load or a pull-down, so both parallel lists are
                // emptied before the new records are added.
                if (page == 1) {
                    list.clear();
                    Uid.clear();
                }
                DuihuanjiluBean bean1 = (DuihuanjiluBean) obj;
                for (int i = 0; i < bean1.getResult().size(); i++) {
                    DuihuanjiluBean.ResultBean record = bean1.getResult().get(i);
                    // Each row carries the validity date, goods name, coin cost as text, order
                    // number and QR code image of one record.
                    list.add(new DuihuanquanVo(record.getValidateDate(), record.getGoodsName(), record.getCafeCoin() + "", record.getOrderSn(), record.getQrcodeImg()));
                    Uid.add(record.getGoodsUid() + "");
                }
                // A new adapter over list is created on each reply.
                listView.setAdapter(new DuihuanquanAdapter(getApplicationContext(), list));

                listView.deferNotifyDataSetChanged();

                // Ends the pull state for replies from pulls and from the initial load alike.
                pullto.onRefreshComplete();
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
        pullto.onRefreshComplete();
        // Only a failed later page is rolled back, so the next pull-up asks for that page again;
        // page stays at 1 or above.
        if (requestCode == 50 && page > 1) page--;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        page = 1;
        yanzhengPre.getDuihuanjilu(UserId, "1", "1");
        showDialog(null);

    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // Uses the same end-of-data test at 10 per page. For example, page 3 with 25 records gives
        // 25 < 30, so no request is sent. The toast shows and the pull is ended at once and again
        // 1000 ms later.
        if (list.size() < page * 10) {
            pullto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullto.onRefreshComplete();
                }
            }, 1000);
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            // Incremented before the request so that success sees a page above 1 and appends.
            page += 1;
            showDialog(null);
            yanzhengPre.getDuihuanjilu(UserId, "1", page + "");
        }

    }

}
