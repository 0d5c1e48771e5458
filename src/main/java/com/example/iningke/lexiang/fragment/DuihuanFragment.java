/*
 * Shows a paged grid of goods loaded through YanzhengPre with request code 20, filtered by
 * MainActivity.CITY and COUNTY. It also shows the user's coin text when a uid is stored. Pull-down
 * reloads page 1, and pull-up asks for the next page only while the list holds page*10 items.
 * Tapping an item opens DuihuanXqActivity with the item's uid, and the jilu link opens
 * JiludhActivity only for a logged-in user.
 */
package com.example.iningke.lexiang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.DuihuanXqActivity;
import com.example.iningke.lexiang.activity.JiludhActivity;
import com.example.iningke.lexiang.adapter.DuihuanAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.DuihuanlistBean;
import com.example.iningke.lexiang.bean.LijiduihuanBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewGridview;
import com.example.iningke.lexiang.vo.DuihuanVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DuihuanFragment extends LexiangFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    scrollviewGridview gridView;
    YanzhengPre yanzhengPre;
    /**
     * Filled by DuihuanFragment$$ViewBinder when Butter Knife binds this fragment.
     */
    @Bind(R.id.cofeCoin)
    TextView cofeCoin;
    /**
     * Read once when the fragment object is created, defaulting to "". A login made afterwards is
     * not seen until a new instance is made.
     */
    String UserId = (String) SharePreferencesUtils.get("uid","");
    List<DuihuanVo> duihuanVoList=new ArrayList<>();
    DuihuanAdapter adapter;
    TextView jilu;
    PullToRefreshScrollView pullto;
    /**
     * Highest page loaded so far; 1 makes success clear the list before adding rows.
     */
    int page = 1;
    @Override
    public void initData(View view) {
        // The adapter wraps duihuanVoList itself, so the clears and adds in success change what
        // the grid shows.
        adapter = new DuihuanAdapter(getActivity(), duihuanVoList);
        yanzhengPre.getDuihuanList("1", MainActivity.CITY,MainActivity.COUNTY);
        showDialog(null);
        // Logged in here means a non-empty stored uid. Otherwise the coin field shows the
        // not-logged-in text.
        if(!"".equals(UserId)&&UserId!=null){
            cofeCoin.setText(HomepageFragment.cafeCoin);
        }else{
            cofeCoin.setText("未登录");
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent=new Intent(getActivity(), DuihuanXqActivity.class);
                // The position indexes duihuanVoList, which is the list the adapter displays.
                intent.putExtra("uid",duihuanVoList.get(position).getUid());
                startActivity(intent);

            }
        });

        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"".equals(UserId)&&UserId!=null) {
                    Intent intent = new Intent(getActivity(), JiludhActivity.class);
                    startActivity(intent);
                }else{
                    UIUtils.showToastSafe("你尚未登录");
                }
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
    public void initView(View view) {
        gridView=(scrollviewGridview)view.findViewById(R.id.gridview);
        jilu=(TextView)view.findViewById(R.id.jilu);
        yanzhengPre=new YanzhengPre(this);
        pullto = (PullToRefreshScrollView) view.findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_duihuan;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            case 20:
                if(page==1){
                    duihuanVoList.clear();
                }
                DuihuanlistBean bean=(DuihuanlistBean)obj;
                for (int i = 0; i <bean.getResult().size() ; i++) {
                    // The price is turned into text by concatenation before it goes into the row.
                    duihuanVoList.add(new DuihuanVo(bean.getResult().get(i).getImg1(),bean.getResult().get(i).getGoodsName(),bean.getResult().get(i).getPrice()+"",bean.getResult().get(i).getUid()));
                }
                gridView.setAdapter(adapter);
                gridView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
            case 40:
                LijiduihuanBean bean2=(LijiduihuanBean)obj;
                break;
        }
        // Closes the dialog for any request code, including 40.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // Rolls back a failed pull-up so the same page is requested again next time.
        if (requestCode == 20 && page > 1) page--;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting to 1 makes success clear the grid before adding page 1.
        page=1;
        yanzhengPre.getDuihuanList("1", MainActivity.CITY,MainActivity.COUNTY);
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With 10 items per page, page 2 holding 17 items (17 < 20) means no more data. A full 20
        // means page 3 is requested.
        if(duihuanVoList.size()<page*10){
            // The refresh is completed now and also again after 1000 ms.
            pullto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullto.onRefreshComplete();
                }
            },1000);
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        }else{
            // page is raised before the request, so success sees a page above 1 and appends
            // instead of clearing; onFaild puts it back.
            page += 1;
            showDialog(null);
            yanzhengPre.getDuihuanList("" + page, MainActivity.CITY, MainActivity.COUNTY);
        }
    }
}
