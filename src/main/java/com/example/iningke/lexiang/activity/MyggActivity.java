/*
 * Lists the user's own items with pull-to-refresh paging and swipe-to-delete, using YanzhengPre
 * requests whose results arrive in success or onFaild. initView looks up the title views inside
 * layout_title and the refresh view; initData uses them, so it depends on initView having run.
 * page tracks the last page loaded. Pull-down resets it, pull-up raises it when the last page was
 * full, a failed page request lowers it, and a successful delete reloads from page 1.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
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
import com.example.iningke.lexiang.adapter.MyggAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DeleteggBean;
import com.example.iningke.lexiang.bean.MyggListBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.MyggVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyggActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.swListview2)
    SwipeMenuListView listView;
    PullToRefreshScrollView pullto;
    YanzhengPre yanzhengPre;
    /**
     * Rows in display order. Row clicks and delete swipes take the uid from the entry at the same
     * position.
     */
    List<MyggVo> myggVos = new ArrayList<>();
    /**
     * Last page requested; at 1, the next list response replaces the rows instead of appending to
     * them.
     */
    int page = 1;
    TextView titleTv;
    ImageView btnBack;
    ImageView bianji;
    String UserId= (String) SharePreferencesUtils.get("uid","");
    @Override
    public int setLayoutId() {
        return R.layout.activity_mygg;
    }

    @Override
    public void initView() {
        // These views live inside the title layout, so they are looked up through layout_title
        // rather than bound.
        bianji = (ImageView) layout_title.findViewById(R.id.bianji);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);

    }

    @Override
    public void initData() {
        // 添加透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的广告");
        yanzhengPre=new YanzhengPre(this);
        yanzhengPre.MyggList(UserId,"1");
        showDialog(null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens MainActivity through gotoActivity rather than calling finish().
                gotoActivity(MainActivity.class,null);
            }
        });
        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(MyggActivity.this,MainActivity.class);
                it.putExtra("mark",2);
                startActivity(it);
            }
        });

        listView.setDivider(null);
        // Every row gets the same menu: one delete item, 90 dp wide, with only an icon.
        SwipeMenuCreator  creator=new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(MyggActivity.this, MyggXqActivity.class);
                it.putExtra("uid", "" + myggVos.get(position).getUid());
                startActivity(it);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Returning false lets SwipeMenuListView close the opened menu. The row itself
                // goes away only when the reload after a successful delete arrives.
                yanzhengPre.Deletegg(UserId, "" + myggVos.get(position).getUid());
                showDialog(null);
                return false;
            }
        });
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");// 设置下拉刷新时，最后刷新时间的提示
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 设置第一个可见的列表条目时项目状态的提示，下拉
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 设置下拉刷新后 显示正在刷新的标提示
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");//  设置下拉刷新 时的标提示
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);

    }

    @Override
    public View setLayoutView() {
        return null;
    }

    /**
     * Converts dp to pixels with the current display density and truncates; for example, 90 dp at
     * density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Code 25 carries a MyggListBean page and code 32 a DeleteggBean. The dialog is dismissed
        // after the page.
        switch (requestCode) {
            case 25:
                // A first page replaces all rows and later pages append to them.
                if (page == 1) {
                    myggVos.clear();
                }
                MyggListBean bean3 = (MyggListBean) obj;
                for(int i=0;i<bean3.getResult().size();i++){
                    myggVos.add(new MyggVo(bean3.getResult().get(i).getUid(),
                            ""+bean3.getResult().get(i).getImageUrl()
                    ,""+bean3.getResult().get(i).getBrowseNum()));
                }
                int s= UIUtils.getDisplayWidth(this);
                // A new adapter is built for every page, sized by the display width. It wraps the
                // same myggVos list, so rows from earlier pages stay.
                listView.setAdapter(new MyggAdapter(getApplicationContext(), myggVos,s,this));
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
            case 32:
                DeleteggBean bean = (DeleteggBean) obj;
                // reload from the first page so the list is rebuilt; the loading dialog stays until it
                // answers
                page = 1;
                yanzhengPre.MyggList(UserId, "1");
                return;

        }
        dismissDialog();

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // Only a failed list page rolls page back, so the next pull-up retries it. A failed delete
        // (code 32) only dismisses the dialog and ends the refresh.
        if (requestCode == 25 && page > 1) page--;
        Log.i("post","失败了"+ex);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down always reloads page 1, which success treats as a replacement.
        page = 1;
        yanzhengPre.MyggList(UserId, "1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pages are taken to hold 10 rows. With page 3 and 25 rows, 25 < 30, so the toast shows
        // and no request is made; with 30 rows, page 4 is requested.
        if (myggVos.size() < (page  * 10)) {
            // The refresh is ended right away and again one second later.
            pullto.postDelayed(new Runnable() {

                @Override
                public void run() {
                    pullto.onRefreshComplete();

                }
            }, 1000);
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            // Raised before the request so success appends the result; onFaild lowers it again if
            // the request fails.
            page++;
            showDialog(null);
            yanzhengPre.MyggList(UserId, "" + page);
        }
    }

    /**
     * 图片圆角
     */
    public   static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPX){
        // Draws an opaque rounded rectangle with radius roundPX on a transparent ARGB_8888 bitmap
        // of the source's size. Then draws the source over it with SRC_IN, so only pixels inside
        // the rectangle remain and the corners are transparent.
        Bitmap back = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(back);
        Paint paint = new Paint();
        Rect rect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        RectF rectf = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        // Only the alpha of this color matters, because SRC_IN takes the color from the source
        // bitmap.
        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectf, roundPX, roundPX, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return back;
    }
}
