/*
 * Lists the offers of one category, given by the "id" and "name" arguments, in a paged
 * pull-to-refresh list, and opens HuoquXqActivity for a tapped row. It reuses the category layout,
 * hiding its grid and showing its list. initData loads page 1, pull-down reloads page 1 and
 * pull-up asks for the next page, all through YanzhengPre with request code 60. The page field is
 * shared by the listeners, success and onFaild: success clears the list only while page is 1 and
 * otherwise appends. The back button and the hardware BACK key both pop the fragment back stack.
 */
package com.example.iningke.lexiang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.adapter.Huoqu2Adapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.HuoqulistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HuodongListFragment extends LexiangFragment {

    private PullToRefreshListView listView;
    Huoqu2Adapter adapter1;
    /**
     * Rows in server order across all loaded pages, read by the adapter and by the row click
     * handler.
     */
    List<HuoqulistBean.ResultBean> huoquListVos = new ArrayList<>();
    /**
     * Number of the last requested page; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;
    /**
     * Stays empty if no arguments were set, in which case the request carries an empty category
     * id.
     */
    String hangye_id = "";
    YanzhengPre yanzhengPre;
    private PullToRefreshGridView gridView;
    TextView titleTv;
    ImageView btnBack;
    MainActivity mainActivity;
    String name = "优惠分类";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_huodong;
    }

    @Override
    public void initView(View view) {
        yanzhengPre = new YanzhengPre(this);
        //gridView
        gridView = (PullToRefreshGridView) view.findViewById(R.id.search_gridView);
        gridView.setVisibility(View.GONE);
        listView = (PullToRefreshListView) view.findViewById(R.id.search_listView);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        btnBack = (ImageView) view.findViewById(R.id.btnBack);
    }

    @Override
    public void initData(View view) {
        Bundle arguments = getArguments();
        // Without arguments the title keeps its default and hangye_id stays empty.
        if (arguments != null) {
            hangye_id = arguments.getString("id");
            name = arguments.getString("name");
        }
        titleTv.setText(name);
        listView.setVisibility(View.VISIBLE);
        aboutPullTo();
        showDialog(null);
        // page is already 1 here, so success clears the list before adding this reply.
        yanzhengPre.getHuoquList(MainActivity.COUNTY, hangye_id, "1");
    }

    private void aboutPullTo() {
        int displayWidth = UIUtils.getDisplayWidth(getActivity());
        // BOTH enables pull-down reload and pull-up paging on the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter1 = new Huoqu2Adapter(getActivity(), huoquListVos, displayWidth, this);
        listView.setAdapter(adapter1);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so success treats the reply as page 1 and drops the old
                // rows.
                page = 1;
                showDialog(null);
                yanzhengPre.getHuoquList(MainActivity.COUNTY, hangye_id, "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A full page holds 10 rows, so fewer than page*10 rows means the last page was
                // short. Page 1 with 7 rows stops (7 < 10), page 1 with 10 rows asks for page 2,
                // and page 2 ending at 15 rows stops (15 < 20).
                if (huoquListVos.size() < page * 10) {
                    // The pull indicator is closed one second later instead of inside this
                    // callback.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 1000);
                    Toast.makeText(getActivity(), "没有更多数据了~", Toast.LENGTH_SHORT).show();
                } else {
                    // page advances before the request, and onFaild() puts it back.
                    page++;
                    showDialog(null);
                    yanzhengPre.getHuoquList(MainActivity.COUNTY, hangye_id, page + "");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), HuoquXqActivity.class);
                // The refreshable list counts its pull header as a row, so the first data row
                // arrives as position 1.
                intent.putExtra("uid", "" + huoquListVos.get(position - 1).getUid());
                startActivity(intent);
            }
        });
        //返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.getSupportFragmentManager().popBackStack();
            }
        });
    }


    @Override
    public void success(Object obj, int requestCode) {
        listView.onRefreshComplete();
        dismissDialog();
        switch (requestCode) {
            case 60:
                listView.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                // Only page 1 discards old rows; later pages are added after them.
                if (page == 1) {
                    huoquListVos.clear();
                }
                HuoqulistBean huoqulistBean = (HuoqulistBean) obj;
                huoquListVos.addAll(huoqulistBean.getResult());
                adapter1.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        listView.onRefreshComplete();
        // Only request code 60 moves page, and never below 1, so a failed first load leaves page
        // at 1.
        if (requestCode == 60 && page > 1) page--;
    }

    @Override
    public void onResume() {
        super.onResume();
        //监听返回
        getFocus();
    }

    private void getFocus() {
        // The root view must be focusable and focused to receive key events, so this runs again on
        // each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean isReturnHome = false;
                // BACK pops the back stack and is consumed; every other key returns false and
                // passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivity.getSupportFragmentManager().popBackStack();
                    isReturnHome = true;
                }
                return isReturnHome;
            }
        });
    }
}
