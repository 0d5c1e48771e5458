/*
 * Lists the signed-in user's comments page by page, with pull-to-refresh and swipe-to-delete. When
 * a uid is stored, initView reads a role from the intent, loads page 1 and sets up the refresh
 * view and the list. Role "1" and role "2" choose different request methods and different ids to
 * delete by; any other role sends no list request. Responses reach success by request code: 43 and
 * 44 are list pages, and 45 is a delete. The page and pos fields carry state from each request to
 * its response.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.Pingjia2Adapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.BeanpingjiaList2;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.BaseBean;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MypinglunActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @Bind(R.id.titleTv)
    TextView titleTv;
    private YanzhengPre pre;

    private PullToRefreshScrollView pullTo;
    private SwipeMenuListView swListview2;
    private String cat_id; //当前分类id

    Pingjia2Adapter adapter;
    List<BeanpingjiaList2.ResultBean> dataSource = new ArrayList<>();
    /**
     * One-based page counter. Pull-down resets it, pull-up advances it, and a failed list request
     * steps it back.
     */
    private int page = 1; //当前页码
    String Uid = (String) SharePreferencesUtils.get("uid", "");
    /**
     * Stays empty when no uid is stored, because initView then never reads the intent.
     */
    String role = "";
    ImageView fanhui;

    @Override
    public int setLayoutId() {
        return R.layout.activity_mypinglun;
    }

    @Override
    public void initView() {
        pre = new YanzhengPre(this);
        pullTo = (PullToRefreshScrollView) findViewById(R.id.pullto);

        swListview2 = (SwipeMenuListView) findViewById(R.id.swListview2);
        fanhui = (ImageView) findViewById(R.id.btnBack);
        titleTv.setText("我的评论");
        if (!"".equals(Uid)) {
            // getStringExtra gives null when the extra is absent. Neither role check matches null,
            // so no list request is made.
            role = getIntent().getStringExtra("role");
            Log.e("post", role + "我是role--------");
            getMyPinglunList(); //获取评论列表

            aboutPullTo();//关于下拉刷新;

        } else {
            Toast.makeText(this, "请先登录~", Toast.LENGTH_SHORT).show();
        }
    }

    private void aboutPullTo() {
        //关于下拉刷新控件
        pullTo.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullTo.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullTo.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullTo.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        pullTo.setMode(PullToRefreshBase.Mode.BOTH); //上拉加载和下拉刷新模式都支持
        pullTo.setOnRefreshListener(this); //设置刷新监听器
        adapter = new Pingjia2Adapter(dataSource, role);
        swListview2.setAdapter(adapter);


        swListview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MypinglunActivity.this, HuoquXqActivity.class);
                // Opens HuoquXqActivity with the tapped comment's advertisement uid as its "uid"
                // extra.
                intent.putExtra("uid", "" + dataSource.get(position).getAdvUid());
                startActivity(intent);

            }
        });


        //创建菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(244, 244, 244)));
                // Converts 90 dp to pixels with dp2px.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.mipmap.shanchu);
                menu.addMenuItem(deleteItem);
            }
        };
        // 给ListView设置菜单
        swListview2.setMenuCreator(creator);

        //给菜单各个item设置点击事件
        swListview2.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                showDialog(null);

                // Role "1" deletes by the comment's uid, and role "2" by its reply uid.
                if ("1".equals(role)) {
                    pre.deleteMyPinglun("" + dataSource.get(position).getUid());
                } else if ("2".equals(role)) {
                    pre.deleteMyPinglun("" + dataSource.get(position).getReplyUid());
                }
                // Records the swiped row, so deleteSuccess removes that index once the server
                // confirms.
                pos = position;

                return false;
            }
        });
    }

    /**
     * 获取我的评论列表
     */
    private void getMyPinglunList() {


        if ("1".equals(role)) {
            showDialog(null);

            pre.getMyPinglun("" + page);
        } else if ("2".equals(role)) {
            showDialog(null);
            pre.getMyPinglun2("" + page);
        }


    }

    @Override
    public void success(Object obj, int requestCode) {
        // The dialog and the refresh indicator are closed before dispatch, whatever the request
        // code.
        super.success(obj, requestCode);
        dismissDialog();
        pullTo.onRefreshComplete();
        switch (requestCode) {
            case 43:
                categoryListSuccess(obj);
                break;
            case 44:
                categoryListSuccess(obj);
                break;
            case 45:
                deleteSuccess(obj);
                break;


        }


    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullTo.onRefreshComplete();
        // A failed list page steps page back so the next pull-up asks for the same page again. For
        // example, page 3 fails and becomes 2. Page 1 is never reduced.
        if ((requestCode == 43 || requestCode == 44) && page > 1) page--;
    }

    int pos = 0;

    private void deleteSuccess(Object obj) {
        BaseBean bb = (BaseBean) obj;
        if (bb.isSuccess()) {
            UIUtils.showToastSafe("删除成功");
            // Removes the row at pos only after the server reports success.
            dataSource.remove(pos);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(MypinglunActivity.this, bb.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取评论列表成功
     *
     * @param obj
     */
    private void categoryListSuccess(Object obj) {

        BeanpingjiaList2 bean = (BeanpingjiaList2) obj;
        if (bean.isSuccess()) {


            // Page 1 replaces the list, and later pages append to it.
            if (page == 1) {
                dataSource.clear();
            }
            dataSource.addAll(bean.getResult());
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(MypinglunActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData() {

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting to page 1 makes the next successful response clear the list before refilling.
        page = 1;
        showDialog(null);
        getMyPinglunList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Assumes ten items per page. At page 2, 17 items (less than 20) means no more data; 20
        // items moves on to page 3.
        if (dataSource.size() < page * 10) {
            swListview2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullTo.onRefreshComplete();
                }
            }, 1000);
            UIUtils.showToastSafe("已经没有更多数据了");
            pullTo.onRefreshComplete();
        } else {
            page++;
            showDialog(null);
            getMyPinglunList();
        }
    }

    //将dp单位转化为px
    private int dp2px(int dpValue) {
        // For example, 90 dp at density 2 gives 180 px, with the int cast truncating any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }


}
