/*
 * Shows a paged, pull-to-refresh list of listings for one category id taken from the fragment
 * arguments, and opens a detail screen when a row is tapped. initView must run before initData:
 * initData reads the arguments, sets the title, wires the list through aboutPullTo and requests
 * page one. Results arrive in success under request id 13, which clears the shared huoquListVos on
 * page 1 and otherwise appends. The load-more check assumes pages of ten items, and onFaild rolls
 * page back after a failed load-more. Both the back arrow and the back key pop the hosting
 * MainActivity's fragment back stack.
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
import com.example.iningke.lexiang.activity.BianminXqActivity;
import com.example.iningke.lexiang.adapter.HomeList2Adapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.BianminlistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class XinxiListFragment extends LexiangFragment {

    private PullToRefreshListView listView;
    /**
     * Backing list handed to the adapter; it is changed in place and never reassigned, so
     * notifyDataSetChanged sees every change.
     */
    List<BianminlistBean.ResultBean> huoquListVos = new ArrayList<>();
    /**
     * Page last requested; while it is 1, the next success replaces the list instead of appending
     * to it.
     */
    private int page = 1;
    YanzhengPre yanzhengPre;
    HomeList2Adapter adapter1;
    MainActivity mainActivity;
    TextView titleTv;
    ImageView btnBack;
    private PullToRefreshGridView gridView;
    /**
     * Defaults apply only when there is no arguments bundle; a bundle without these keys yields
     * null, so hangye_id is later sent as the text "null".
     */
    String hangye_id="";
    String name="便民信息";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_huodong;
    }

    @Override
    public void initView(View view) {
        yanzhengPre = new YanzhengPre(this);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.search_gridView);
        // The shared layout also holds a grid, which this screen hides and never uses.
        gridView.setVisibility(View.GONE);
        listView = (PullToRefreshListView) view.findViewById(R.id.search_listView);

        titleTv=(TextView)view.findViewById(R.id.titleTv);
        btnBack=(ImageView)view.findViewById(R.id.btnBack);
    }

    @Override
    public void initData(View view) {
        Bundle bundle=getArguments();
        if(bundle!=null){
            hangye_id=bundle.getString("id");
            name=bundle.getString("name");
        }
        titleTv.setText(name);
        listView.setVisibility(View.VISIBLE);
        aboutPullTo();
        // The dialog stays up until success or onFaild dismisses it; the literal "1" matches the
        // initial page value.
        showDialog(null);
        yanzhengPre.getBianminlist(""+hangye_id, MainActivity.COUNTY, "1");
    }

    private void aboutPullTo() {
        // The full display width is passed to the adapter as the column width.
        int columnsWidth = UIUtils.getDisplayWidth(getActivity());
        // BOTH enables pull-down to reload and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter1 = new HomeList2Adapter(getActivity(), huoquListVos, columnsWidth);
        listView.setAdapter(adapter1);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes success clear the old rows before adding the new ones.
                page = 1;
                showDialog(null);
                yanzhengPre.getBianminlist(""+hangye_id, MainActivity.COUNTY, "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A total below page*10 means the last page came back short, so nothing more is
                // requested; for example, page 2 with 17 items gives 17 < 20. With no request
                // made, neither success nor onFaild will close the indicator, so it is closed here
                // after one second.
                if (huoquListVos.size() < (page * 10)) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 1000);
                        Toast.makeText(getActivity(),"没有更多数据了~",Toast.LENGTH_SHORT).show();
                } else {
                    // The page is advanced before the request; onFaild steps it back if the
                    // request fails.
                    page += 1;
                    showDialog(null);
                    yanzhengPre.getBianminlist(""+hangye_id, MainActivity.COUNTY,page + "");
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent=new Intent(getActivity(),BianminXqActivity.class);
                // The refreshable list's header row takes position 0, so tapped position 1 maps to
                // item 0.
                intent.putExtra("uid","" +huoquListVos.get(position-1).getUid());
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.getSupportFragmentManager().popBackStack();
            }
        });
    }




    @Override
    public void success(Object t, int requestId) {
        // The refresh indicator and dialog are closed for every request id, including ids not
        // handled below.
        listView.onRefreshComplete();
        dismissDialog();
        switch (requestId) {
            case 13://便民信息列表
                if (page == 1) {
                    huoquListVos.clear();
                    // Selection 1 scrolls to the first real row, past the header.
                    listView.getRefreshableView().setSelection(1);
                }
                BianminlistBean listBean=(BianminlistBean)t;
                huoquListVos.addAll(listBean.getResult());
                adapter1.notifyDataSetChanged();
                break;
            default:

                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isConnect, Throwable ex) {
        super.onFaild(requestCode, isConnect, ex);
        dismissDialog();
        listView.onRefreshComplete();
        // Only a failed load-more is undone; for example, page 3 fails and page returns to 2, so
        // the next pull-up asks for 3 again.
        if (requestCode == 13 && page > 1) page--;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume so the back-key listener below receives key events
        // whenever this fragment is shown again.
        getFocus();
    }

    private void getFocus() {
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ishide=false;
                // Only the back key is consumed; every other key returns false and passes on.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    ishide=true;
                    mainActivity.getSupportFragmentManager().popBackStack();
                }
                return ishide;
            }
        });
    }

}
