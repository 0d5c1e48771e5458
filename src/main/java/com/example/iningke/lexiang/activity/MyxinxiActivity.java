/*
 * Shows the signed-in user's messages in a swipe-to-delete list inside a pull-to-refresh scroll
 * view. Network work goes through YanzhengPre, whose answers come back through success with tag 15
 * for a list page or 17 for a delete, and through onFaild on failure. initData uses the title
 * views and pull view that initView looks up, so it relies on initView having run first. Pull-down
 * reloads page 1, pull-up asks for the next page, and a finished delete reloads page 1. Three
 * lists hold one entry per row, kept in the same order.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.MyxinxiAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DeleteBean;
import com.example.iningke.lexiang.bean.MyxinxilistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyxinxiActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.swListview2)
    SwipeMenuListView listView;
    TextView titleTv;
    ImageView btnBack,bianji;
    PullToRefreshScrollView pullto;
    /**
     * Row data for the adapter; Uid and State hold the same rows' uid and state at the same index,
     * so a list position indexes all three.
     */
    List<HomeListVo> homeListVos = new ArrayList<>();
    List<String> Uid = new ArrayList<>();
    List<String> State = new ArrayList<>();
    YanzhengPre yanzhengPre;
    /**
     * Last page requested; a failed page request puts it back. The list request counts pages
     * from 1.
     */
    int page = 1;
    /**
     * Read once, when the activity object is created, from shared preferences with "" as the
     * default; every request and delete uses this value.
     */
    String UserId= (String) SharePreferencesUtils.get("uid","");
    @Override
    public int setLayoutId() {
        return R.layout.activity_xinxi;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的信息");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        yanzhengPre = new YanzhengPre(this);
        // First list request for page 1; its answer arrives in success with tag 15, which closes
        // the dialog shown next.
        yanzhengPre.getMyxinxilist(UserId,"1");
        showDialog(null);
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        // BOTH turns on pull-down (reload) and pull-up (next page), which this class handles
        // through the two refresh callbacks.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyxinxiActivity.this,MyxinxixqActivity.class);
                // The position maps to Uid only while Uid matches the rows the adapter shows,
                // which success keeps true by filling both in the same loop.
                intent.putExtra("uid",Uid.get(position));
                startActivity(intent);
            }
        });
        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyxinxiActivity.this,MainActivity.class);
                intent.putExtra("mark",1);
                startActivity(intent);
            }
        });


        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf4, 0xf4,
                        0xf4)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.mipmap.shanchu);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletes the message under the swiped row by its uid; the tag 17 answer then
                // reloads the list from page 1.
                yanzhengPre.Delete(UserId,Uid.get(position));
                showDialog(null);
                return false;
            }
        });

    }

    @Override
    public void initView() {
        bianji = (ImageView)layout_title.findViewById(R.id.bianji);
        btnBack = (ImageView)layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        pullto = (PullToRefreshScrollView)findViewById(R.id.pullto);
    }
    /**
     * Converts dp to pixels with the screen density, cutting off any fraction: 90 dp at density
     * 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void success(Object result, int tag) {
        switch (tag){
            // my message list
            case 15:
                // Page 1 replaces the three lists; any later page appends to them, so rows build
                // up across pull-ups.
                if(page == 1){
                    homeListVos.clear();
                    Uid.clear();
                    State.clear();
                }

                MyxinxilistBean bean = (MyxinxilistBean)result;
                for(int i = 0;i<bean.getResult().size();i++){
                    homeListVos.add(new HomeListVo(bean.getResult().get(i).getImagePath()+"",bean.getResult().get(i).getTitle(),bean.getResult().get(i).getContent(),bean.getResult().get(i).getAddTime(),bean.getResult().get(i).getState()+""));
                    Uid.add(bean.getResult().get(i).getUid()+"");
                    State.add(bean.getResult().get(i).getState()+"");
                }
                // A new adapter is built over the whole accumulated list each time, not just the
                // page that arrived.
                listView.setAdapter(new MyxinxiAdapter(getApplicationContext(),homeListVos));
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
            // delete
            case 17:
                DeleteBean deleteBean = (DeleteBean)result;
                // Back to page 1 so the reload replaces the list instead of appending to it. The
                // loading dialog stays until the reload answers.
                page = 1;
                yanzhengPre.getMyxinxilist(UserId,"1");
                showDialog(null);
                return;
        }
        // Closes the loading dialog for a list answer or any unknown tag; the delete case returns
        // early so its dialog stays up for the reload.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCache, Throwable ex) {
        super.onFaild(requestCode, isOnCache, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // Only a failed list request rolls the page back: if page 3 fails, page returns to 2, so
        // the next pull-up asks for page 3 again.
        if (requestCode == 15 && page > 1) page--;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting to 1 before the request makes success clear the old rows instead of appending
        // to them.
        page = 1;
        yanzhengPre.getMyxinxilist(UserId,"1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pages are taken to hold 10 rows, so fewer than page*10 rows means the last page came
        // back short. With page 2 and 17 rows, 17 < 20 ends loading; with 20 rows, page becomes 3
        // and page 3 is requested.
        if(homeListVos.size()<page*10){
            pullto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullto.onRefreshComplete();
                }
            },1000);
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        }else{
            // The page goes up before the request; onFaild puts it back if the request fails.
            page++;
            showDialog(null);
            yanzhengPre.getMyxinxilist(UserId,"" + page);
        }
    }
}
