/*
 * Shows one tab's offer list inside a pull-to-refresh scroll view, created through newInstance
 * with a tab position, a category id and ids. Huoqulist loads page 1 on creation and on pull-down,
 * and Huoqulist2 loads further pages on pull-up. YanzhengPre answers through success or onFaild
 * with request code 60. The shangti counter and pageSize are shared by these paths: shangti picks
 * the next page to request and whether a reply replaces or extends huoquListVos, and pageSize
 * gates pull-up. A tapped row opens HuoquXqActivity with that row's uid.
 */
package com.example.iningke.lexiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.adapter.HuoquAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.HuoqulistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends LexiangFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private static final String ARG_POSITION = "position";
    scrollviewListview listView;
    YanzhengPre yanzhengPre;
    private int position;
    private String id;
    private String ids;
    private LayoutInflater inflater;
    private int page = 1;
    /**
     * Flattened rows holding each result's uid as a string and its image URL; success rebuilds the
     * adapter over this list.
     */
    List<HuoquListVo> huoquListVos = new ArrayList<>();
    PullToRefreshScrollView pullto;
    /**
     * Next page to request on pull-up; 2 means page 1 is the last one loaded.
     */
    int shangti = 1;
    /**
     * Row count of the most recent reply; it starts at 0, so a pull-up before any reply reports no
     * more data.
     */
    int pageSize = 0;

    private View bannerView;
    private Handler mHandler;

    /**
     * Arguments go in the Bundle so they survive the fragment being recreated; initData reads them
     * back.
     */
    public static NewsFragment newInstance(int position, String id, String ids) {
        NewsFragment f = new NewsFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("id", id);
        b.putString("ids", ids);
        f.setArguments(b);
        return f;
    }


    @Override
    public void initData(View view) {
        showDialog(null);
        position = getArguments().getInt(ARG_POSITION);
        id = getArguments().getString("id");
        ids = getArguments().getString("ids");

        page = 1;
        // Starts the first load before the list and pull view are configured; the reply is handled
        // in success.
        Huoqulist();

        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        // Enables both pull-down reload and pull-up paging; this fragment itself is the refresh
        // listener.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), HuoquXqActivity.class);
                intent.putExtra("uid", huoquListVos.get(position).getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(View view) {
        listView = (scrollviewListview) view.findViewById(R.id.listview);
        yanzhengPre = new YanzhengPre(this);
        pullto = (PullToRefreshScrollView) view.findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fenlei_view;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 60:
                // Page 1 (shangti still 2) replaces the list; a pull-up page is appended after the
                // earlier items.
                if (shangti == 2) {
                    huoquListVos.clear();
                }
                HuoqulistBean huoqulistBean = (HuoqulistBean) obj;
                for (int i = 0; i < huoqulistBean.getResult().size(); i++) {
                    huoquListVos.add(new HuoquListVo(huoqulistBean.getResult().get(i).getUid() + "",
                            huoqulistBean.getResult().get(i).getImageUrl()));
                }
                pageSize = huoqulistBean.getResult().size();
                // A new HuoquAdapter over the whole list is set on every reply, sized to the
                // display width, with null as its last argument.
                listView.setAdapter(new HuoquAdapter(getActivity(), huoquListVos, UIUtils.getDisplayWidth(getActivity()), null));
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
        }
        // The dialog closes for any request code, while the pull indicator closes only for code
        // 60.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // A failed pull-up that left shangti at 3 drops it back to 2, so the next pull-up asks for
        // "2" again; a failed first load leaves it at 2.
        if (requestCode == 60 && shangti > 2) shangti--;
        Log.i("post", "失败了" + ex);
    }

    public void Huoqulist() {
        shangti = 2;
        // Id "0" uses getHuoquLists without a category id; any other id requests that category.
        // Both ask for page "1".
        if ("0".equals(id)) {
            yanzhengPre.getHuoquLists(MainActivity.COUNTY, "1");
        } else {
            yanzhengPre.getHuoquList(MainActivity.COUNTY, id, "1");
        }
    }

    /**
     * Sends shangti and then increments it. Huoqulist (first load and pull-down) sets it to 2, so
     * the first pull-up asks for "2".
     */
    public void Huoqulist2() {
        if ("0".equals(id)) {
            yanzhengPre.getHuoquLists(MainActivity.COUNTY, shangti + "");
        } else {
            yanzhengPre.getHuoquList(MainActivity.COUNTY, id, shangti + "");
        }
        shangti++;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        showDialog(null);
        Huoqulist();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // Fewer than 10 rows in the last reply means no further page, so the indicator closes with
        // a toast.
        if (pageSize < 10) {
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            showDialog(null);
            Huoqulist2();
        }
    }
}
