/*
 * Shows a pull-to-refresh grid of categories fetched through YanzhengPre and opens a
 * HuodongListFragment for the tapped category. initView binds the views and creates the presenter,
 * and initData sets the title and wires the adapter and listeners. Every onResume starts a fresh
 * fetch. YanzhengPre answers through success or onFaild, which both end the refresh animation and
 * the loading dialog; request code 800 replaces gridVoList and redraws the grid. isCheng is shared
 * by the back button and setFanhui to decide whether going back leaves this screen.
 */
package com.example.iningke.lexiang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.HuodongAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.ChangeFragmentHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class HuodongFragment extends LexiangFragment {

    TextView titleTv;
    ImageView btnBack;
    private PullToRefreshGridView gridView;
    /**
     * Backing list shared by the adapter and the click handler; it is cleared and refilled whole
     * on each successful load, so grid positions index straight into it.
     */
    List<HangyeBean.ResultBean> gridVoList = new ArrayList<>();
    MainActivity mainActivity;
    YanzhengPre yanzhengPre;
    HuodongAdapter adapter;
    /**
     * Zero means the grid itself is on screen; both back paths set it to zero again.
     */
    int isCheng = 0;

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
    public void initData(View view) {
        // Relies on initView having bound titleTv and gridView first.
        titleTv.setText("优惠分类");
        aboutPullTo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so the grid is fetched again whenever the
        // fragment becomes active.
        showDialog(null);
        yanzhengPre.getHangye();
    }

    private void aboutPullTo() {
        adapter = new HuodongAdapter(getContext(), gridVoList);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                showDialog(null);
                yanzhengPre.getHangye();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Fewer than 12 items is taken as no further data, so the refresh ends at once
                // with a toast. Otherwise the same category request is sent again; getHangye takes
                // no page, so success replaces the list rather than adding to it.
                if (gridVoList.size() < 12) {
                    gridView.onRefreshComplete();
                    Toast.makeText(getActivity(), "没有更多数据了~", Toast.LENGTH_SHORT).show();
                } else {
                    showDialog(null);
                    yanzhengPre.getHangye();
                }
            }
        });
        //点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                HuodongListFragment huodongListFragment = new HuodongListFragment();
                ChangeFragmentHelper helper = new ChangeFragmentHelper();
                Bundle bundle = new Bundle();
                // The "" + prefix turns the values into strings, so a null name arrives as "null"
                // in the next screen's title.
                bundle.putString("id", "" + gridVoList.get(position).getUid());
                bundle.putString("name", "" + gridVoList.get(position).getName());
                huodongListFragment.setArguments(bundle);
                helper.setTargetFragment(huodongListFragment);
                helper.setTargetFragmentTag("AddOwnTakeFragment");
                // Swaps HuodongListFragment into MainActivity's R.id.detials container under the
                // tag set just above.
                ChangeFragmentHelper.changeFragment(helper, mainActivity.getSupportFragmentManager(), R.id.detials);
            }
        });
        //返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleTv.setText("优惠分类");
                gridView.setVisibility(View.VISIBLE);
                // MainActivity gets openHandler(0) only while isCheng is 0; in either case the
                // flag ends at 0.
                if (isCheng == 0) {
                    mainActivity.openHandler(0);
                }
                isCheng = 0;
            }
        });
    }

    @Override
    public void initView(View view) {
        yanzhengPre = new YanzhengPre(this);
        //gridView
        gridView = (PullToRefreshGridView) view.findViewById(R.id.search_gridView);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        btnBack = (ImageView) view.findViewById(R.id.btnBack);
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Ends the pull animation and dialog for any request code before the switch, so a reply
        // with another code still clears the UI.
        gridView.onRefreshComplete();
        dismissDialog();
        switch (requestCode) {
            case 800://获取优惠分类
                gridVoList.clear();
                HangyeBean vo3 = (HangyeBean) obj;
                gridVoList.addAll(vo3.getResult());
                adapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        gridView.onRefreshComplete();
    }

    //监听返回
    public boolean setFanhui() {
        // Returns true when isCheng is 0; otherwise it restores the title and grid, clears the
        // flag and returns false.
        boolean isFanhui = false;
        if (isCheng == 0) {
            isFanhui = true;
        } else {
            titleTv.setText("优惠分类");
            gridView.setVisibility(View.VISIBLE);
            isCheng = 0;
        }
        return isFanhui;
    }
}
