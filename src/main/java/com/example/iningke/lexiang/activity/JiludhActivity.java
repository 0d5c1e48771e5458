/*
 * An Android screen that lists the user's exchange records in a swipe-to-delete list inside a
 * pull-to-refresh scroll view, loaded page by page through YanzhengPre. initData uses the views
 * and presenter assigned in initView, so initView has to run first. Presenter results come back
 * through success, keyed by request code: 50 carries a page of records and 22 confirms a deletion.
 * Failures come back through onFaild. Pull-down reloads page 1 and pull-up asks for the next page.
 * Three parallel lists hold the display rows, the order ids and the goods ids.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.JiludhAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DeletedingdanBean;
import com.example.iningke.lexiang.bean.DuihuanjiluBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.JiludhVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class JiludhActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    SwipeMenuListView mListView2;
    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    YanzhengPre yanzhengPre;
    /**
     * jiludhVos, dingdanId and goodId are filled together in success, so index i in each refers to
     * the same record; the swipe-menu and item-click handlers rely on this when they look ids up
     * by list position.
     */
    List<JiludhVo> jiludhVos = new ArrayList<>();
    PullToRefreshScrollView pullto;
    List<String>dingdanId=new ArrayList<>();
    List<String> goodId=new ArrayList<>();
    /**
     * The number of the last page requested; pull-up paging assumes each full page holds 10
     * records.
     */
    int page = 1;
    /**
     * Read once, when the activity instance is constructed; a uid stored later is not seen by this
     * screen.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The first load asks for page "1", matching the initial value of page.
        yanzhengPre.getDuihuanjilu(UserId, "0", "1");
        showDialog(null);
        titleTv.setText("兑换记录");
        mListView2.setDivider(null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        // BOTH turns on pull-down (reload) and pull-up (next page), which arrive at the two
        // OnRefreshListener2 callbacks below.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                //用来区分是哪里来的   宽度要小一点
                String nodel=getIntent().getStringExtra("nodel");
                Log.i("post",nodel+"我是从哪里来的");
                // The literal comes first in equals, so a missing extra (null) takes the else
                // branch. With "nodel" the delete item is only 1 dp wide; otherwise it is 90 dp.
                if("nodel".equals(nodel)){
                    deleteItem.setWidth(dp2px(1));
                }else{
                    deleteItem.setWidth(dp2px(90));
                }
                deleteItem.setIcon(R.mipmap.shanchu);
                menu.addMenuItem(deleteItem);
            }
        };

        mListView2.setMenuCreator(creator);
        // listener menu item click event
        mListView2.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
               // Deletes the order at the swiped position; the server's answer arrives in success
               // as request code 22.
               yanzhengPre.DeleteDingdan(UserId,dingdanId.get(position));
                showDialog(null);
                return false;
            }
        });
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(JiludhActivity.this,DuihuanXqActivity.class);
                intent.putExtra("uid",goodId.get(position));
                startActivity(intent);
                // The detail screen replaces this one, so pressing back from it does not return
                // here.
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mListView2 = (SwipeMenuListView) findViewById(R.id.swListview2);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_jiludh;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the screen density; for example, 90 dp at density 2.0 gives
        // 180 px, and the int cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 50:
                DuihuanjiluBean bean = (DuihuanjiluBean) obj;
                // Page 1 replaces the lists, while later pages are appended to them.
                if(page==1){
                    jiludhVos.clear();
                    dingdanId.clear();
                    goodId.clear();
                }

                for (int i = 0; i < bean.getResult().size(); i++) {
                    jiludhVos.add(new JiludhVo(bean.getResult().get(i).getGoodsImg(),
                            bean.getResult().get(i).getGoodsName(),"" + bean.getResult().get(i).getCafeCoin(),
                            bean.getResult().get(i).getAddTime()));
                    dingdanId.add(""+bean.getResult().get(i).getUid());
                    goodId.add(""+bean.getResult().get(i).getGoodsUid());
                }
                // A new adapter over the whole accumulated list is set on each response, not only
                // on the first one.
                mListView2.setAdapter(new JiludhAdapter(getApplicationContext(), jiludhVos,1));
                mListView2.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                UIUtils.showToastSafe("刷新成功");
                break;
            case 22:
                DeletedingdanBean deletedingdanBean = (DeletedingdanBean) obj;
                UIUtils.showToastSafe("已删除");
                // After a deletion the list restarts from page 1, so any pages loaded beyond the
                // first are dropped.
                page = 1;
                yanzhengPre.getDuihuanjilu(UserId, "0", "1");
                showDialog(null);
                break;
        }
        // Runs for every request code, including ones that match no case.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // Rolls back a failed next-page request so the next pull-up asks for the same page again;
        // for example, page 3 fails, page becomes 2, and the next pull-up sets it back to 3.
        if (requestCode == 50 && page > 1) page--;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        page = 1;
        yanzhengPre.getDuihuanjilu(UserId, "0", "1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Fewer records than page*10 means the last page was short, so no more exist; for example,
        // on page 2, 17 records stops paging, while 20 records requests page 3.
        if (jiludhVos.size() < page * 10) {
            // Completion is signalled right away and again after 1000 ms.
            pullto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullto.onRefreshComplete();
                }
            }, 1000);
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            page++;
            showDialog(null);
            // The page number is sent to the presenter as a string.
            yanzhengPre.getDuihuanjilu(UserId, "0", page + "");
        }
    }
}
