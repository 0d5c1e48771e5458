/*
 * Shows a pull-to-refresh grid of categories from YanzhengPre.getBianmintab and opens a
 * XinxiListFragment for the tapped one, on the same layout as the offer categories. initView binds
 * the views and presenter. initData sets the title, starts the single load and wires the adapter
 * and listeners. success with request code 90 replaces gridVoList and redraws; success and onFaild
 * both end the refresh animation and the dialog. isCheng is shared by the back button and
 * setFanhui to decide whether going back leaves this screen.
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
import com.example.iningke.lexiang.adapter.XinxiAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.ChangeFragmentHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class XinxiFragment extends LexiangFragment {

    TextView titleTv, jiaodian;
    ImageView btnBack;
    private PullToRefreshGridView gridView;
    /**
     * Cleared and refilled whole on each code-90 reply, so grid positions index straight into it.
     */
    List<BianmintabBean.ResultBean> gridVoList = new ArrayList<>();
    MainActivity mainActivity;
    YanzhengPre yanzhengPre;
    XinxiAdapter adapter;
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

        titleTv.setText("便民信息");
        showDialog(null);
        // Loads once here rather than on each resume; success then needs the adapter that
        // aboutPullTo creates on the next line.
        yanzhengPre.getBianmintab();
        aboutPullTo();
    }

    @Override
    public void onResume() {
        // Does nothing beyond the superclass, so returning to this screen shows the list loaded
        // earlier.
        super.onResume();
    }

    private void aboutPullTo() {
        adapter = new XinxiAdapter(getContext(), gridVoList);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                showDialog(null);
                yanzhengPre.getBianmintab();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Fewer than 12 items ends the pull at once with a toast. Otherwise getBianmintab
                // runs again, and since it takes no page, success replaces the grid's list.
                if (gridVoList.size() < 12) {
                    gridView.onRefreshComplete();
                    Toast.makeText(getActivity(), "没有更多数据了~", Toast.LENGTH_SHORT).show();
                } else {
                    showDialog(null);
                    yanzhengPre.getBianmintab();
                }
            }
        });
        //点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                XinxiListFragment xinxiListFragment = new XinxiListFragment();
                ChangeFragmentHelper helper = new ChangeFragmentHelper();
                Bundle bundle = new Bundle();
                // "" + makes string arguments, so a null uid or name arrives as "null".
                bundle.putString("id", "" + gridVoList.get(position).getUid());
                bundle.putString("name", "" + gridVoList.get(position).getName());
                xinxiListFragment.setArguments(bundle);
                helper.setTargetFragment(xinxiListFragment);
                helper.setTargetFragmentTag("AddOwnTakeFragment");
                // Puts XinxiListFragment into MainActivity's R.id.detials container with the tag
                // set just above.
                ChangeFragmentHelper.changeFragment(helper, mainActivity.getSupportFragmentManager(), R.id.detials);
            }
        });
        //返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleTv.setText("便民信息");
                gridView.setVisibility(View.VISIBLE);
                // openHandler(0) is called only while isCheng is 0; the flag is zero afterwards
                // either way.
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
        jiaodian = (TextView)view.findViewById(R.id.jiaodian);
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Runs for every request code before the switch, so replies with other codes still clear
        // the pull animation and dialog.
        gridView.onRefreshComplete();
        dismissDialog();
        switch (requestCode) {
            case 90://获取便民分类
                gridVoList.clear();
                BianmintabBean vo3 = (BianmintabBean) obj;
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
        // Returns true when isCheng is 0; otherwise resets the title and flag and returns false
        // without changing the grid's visibility.
        boolean isFanhui = false;
        if (isCheng == 0) {
            isFanhui = true;
        } else {
            titleTv.setText("便民信息");
            isCheng = 0;
        }
        return isFanhui;
    }
}
