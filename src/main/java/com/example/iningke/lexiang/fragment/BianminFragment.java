/*
 * Shows a paged list of items fetched through YanzhengPre, which reports back through success or
 * onFaild with request code 13. The first page loads in initData, pulling down reloads page 1, and
 * pulling up asks for the next page only when the last page was full. Rows go into two parallel
 * lists, homeListVos for display and Uid for the click target. initData uses listView, pullto and
 * yanzhengPre, so initView must run before it.
 */
package com.example.iningke.lexiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.BianminXqActivity;
import com.example.iningke.lexiang.adapter.HomeListAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.BianminlistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BianminFragment extends LexiangFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private int page=1;
    ListView listView;
    YanzhengPre yanzhengPre;
    private static final String ARG_POSITION = "position";
    private int position;
    private Handler mHandler;
    private LayoutInflater inflater;
    PullToRefreshScrollView pullto;
    List<HomeListVo> homeListVos=new ArrayList<>();
    /**
     * Parallel to homeListVos: index i in both lists belongs to the same row, and item clicks use
     * the position as an index into this list.
     */
    List<String> Uid=new ArrayList<>();
    /**
     * Number of the page last requested; 1 makes success replace the rows instead of appending.
     */
    int number=1;
    /**
     * Row count of the last page received. Pull-up only requests more when it was 10 or more, so a
     * last page of 7 rows ends paging.
     */
    int pageSize=0;

    /**
     * initData reads these three arguments back, so the fragment has to be built through this
     * factory; without arguments getArguments() returns null and initData throws.
     */
    public static BianminFragment newInstance(int position, String id, String ids){
        BianminFragment f = new BianminFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("id", id );
        b.putString("ids", ids );
        f.setArguments(b);
        return f;
    }
    private View bannerView;
    private String id;
    private String ids;

    @Override
    public void initData(View view) {
        // The dialog opened here is closed by dismissDialog in success or onFaild.
        showDialog(null);
        position = getArguments().getInt(ARG_POSITION);
        id=getArguments().getString("id");
        ids=getArguments().getString("ids");
        page=1;
        yanzhengPre.getBianminlist(id,MainActivity.COUNTY,"1");
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        // BOTH enables both pull-down and pull-up, which reach the two OnRefreshListener2
        // callbacks below.
        pullto.setMode(PullToRefreshBase.Mode. BOTH);
        pullto.setOnRefreshListener(BianminFragment.this);

        listView.setDivider(null);

        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent=new Intent(getActivity(), BianminXqActivity.class);
                // Works because the adapter is built from homeListVos in the same order that Uid
                // is filled.
                intent.putExtra("uid",Uid.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(View view) {
        listView=(ListView) view.findViewById(R.id.listview);

        yanzhengPre=new YanzhengPre(this);
        pullto= (PullToRefreshScrollView) view.findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fenlei_view;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            case 13:
                // Page 1 (first load and pull-down) replaces the shown rows; a later page is
                // appended to them.
                if (number == 1) {
                    homeListVos.clear();
                    Uid.clear();
                }
                // For code 13 the presenter must deliver a BianminlistBean, or this cast throws.
                BianminlistBean bean1=(BianminlistBean)obj;
                for (int i = 0; i <bean1.getResult().size() ; i++) {
                    // Concatenating with "" turns the image path and title into strings, so a null
                    // value becomes the text "null".
                    homeListVos.add(new HomeListVo(""+bean1.getResult().get(i).getImagePath(),""+bean1.getResult().get(i).getTitle(),bean1.getResult().get(i).getContent(),bean1.getResult().get(i).getAddTime()));
                    Uid.add(""+bean1.getResult().get(i).getUid());
                }
                pageSize = bean1.getResult().size();
                // A new adapter over the whole accumulated list is set on each response.
                listView.setAdapter(new HomeListAdapter(getActivity(),homeListVos,0));
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
        }
        // Runs for every request code, so the dialog closes even for codes with no case.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // Undoes the increment from a failed pull-up. If page 3 fails, number goes back to 2, and
        // the next pull-up asks for page 3 again.
        if (requestCode == 13 && number > 1) number--;
        Log.i("post","失败了"+ex);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        showDialog(null);
        // Resetting to 1 makes success clear the old rows before adding the new page.
        number=1;
        yanzhengPre.getBianminlist(id,MainActivity.COUNTY,"1");
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if(pageSize<10){
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        }else {
            showDialog(null);
            // Raised before the request, so success sees a number above 1 and appends.
            number++;
            yanzhengPre.getBianminlist(id,MainActivity.COUNTY,""+number);
        }
    }

}
