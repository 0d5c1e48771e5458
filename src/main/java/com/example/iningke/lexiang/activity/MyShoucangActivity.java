/*
 * Shows the signed-in user's saved items in one list under two radio tabs, each tab fetched page
 * by page through YanzhengPre. initData wires up the tabs, the pull-to-refresh view and item
 * clicks, then sends the first request for the sc_xinxi tab. Responses come back through success
 * and failures through onFaild. Both tabs share the list view and the Uid list, so each tab's
 * first page swaps the adapter and refills the uids. page1 and page2 count the pages loaded for
 * each tab: tab switches and pull-down reset them, pull-up raises them, and a failed page request
 * lowers them again.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.HomeListAdapter;
import com.example.iningke.lexiang.adapter.HuoquAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.MyshoucangggBean;
import com.example.iningke.lexiang.bean.MyshoucangxinxiBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShoucangActivity extends LexiangActivity  implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.sc_xinxi)
    RadioButton sc_xinxi;
    @Bind(R.id.sc_gg)
    RadioButton sc_gg;
    @Bind(R.id.sc_rg)
    RadioGroup sc_rg;
    @Bind(R.id.listview)
    scrollviewListview listView;
    @Bind(R.id.pullto)
    PullToRefreshScrollView pullto;
    HomeListAdapter adapter;
    HuoquAdapter adapter2;
    YanzhengPre yanzhengPre;
    /**
     * Uid strings in the same order as the rows on screen, whichever tab filled them. Item clicks
     * index it by list position, so it must grow and clear together with the row list.
     */
    List<String> Uid=new ArrayList<>();
    List<HomeListVo> homeListVos = new ArrayList<>();
    List<HuoquListVo> huoquListVos = new ArrayList<>();
    /**
     * Last page requested for the sc_xinxi tab, starting at 1. success treats page 1 as a fresh
     * load and clears earlier rows.
     */
    int page1=1;
    /**
     * Same as page1, for the sc_gg tab.
     */
    int page2=1;
    /**
     * Read once when the instance is constructed, then sent with every request.
     */
    String UserId= (String) SharePreferencesUtils.get("uid","");
    @Override
    public int setLayoutId() {
        return R.layout.activity_myshoucang;
    }
    @Override
    public void initView() {

    }
    @Override
    public void initData() {
        // 添加透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的收藏");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tab switch requests page "1" of that tab, and the response swaps the list's
        // adapter and replaces the rows and uids.
        sc_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.sc_xinxi:
                        page1=1;
                        yanzhengPre.myShoucang_xinxi(UserId,"1");
                        break;
                    case R.id.sc_gg:
                        page2=1;
                        yanzhengPre.myShoucang_gg(UserId,"1");
                        break;
                }
            }
        });
        // The tab listener above only runs on a later user action, by which time this field is
        // set.
        yanzhengPre=new YanzhengPre(this);
        yanzhengPre.myShoucang_xinxi(UserId,"1");
        showDialog(null);
        // Both adapters wrap the lists that success fills, so appending to homeListVos or
        // huoquListVos and notifying is enough to show new rows.
        adapter = new HomeListAdapter(getApplicationContext(), homeListVos,1);
        int displayWidth = UIUtils.getDisplayWidth(this);
        adapter2=new HuoquAdapter(getApplicationContext(),huoquListVos,displayWidth,this);
        listView.setAdapter(adapter);
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");// 设置下拉刷新时，最后刷新时间的提示
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 设置第一个可见的列表条目时项目状态的提示，下拉
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 设置下拉刷新后 显示正在刷新的标提示
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");//  设置下拉刷新 时的标提示
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page; each goes to its callback on this class.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked tab decides which detail screen opens; in both cases the uid at the
                // tapped position is passed under "uid".
                if (sc_xinxi.isChecked()){
                    Intent it = new Intent(MyShoucangActivity.this, BianminXqActivity.class);
                    it.putExtra("uid", Uid.get(position));
                    startActivity(it);
                } else if (sc_gg.isChecked()) {
                    Intent it = new Intent(MyShoucangActivity.this, HuoquXqActivity.class);
                    it.putExtra("uid", Uid.get(position));
                    startActivity(it);
                }
            }
        });
    }
    @Override
    public View setLayoutView() {
        return null;
    }
    @Override
    public void success(Object obj, int requestCode) {
        // Code 33 carries a MyshoucangxinxiBean page and code 38 a MyshoucangggBean page. For any
        // other code, only the dialog is dismissed.
        switch (requestCode) {
            case 33:
                // A first page replaces everything and later pages append. Because Uid is shared,
                // a first page of one tab also drops the other tab's uids.
                if (page1 == 1) {
                    homeListVos.clear();
                    Uid.clear();
                }
                MyshoucangxinxiBean bean1 = (MyshoucangxinxiBean) obj;
                for(int i=0;i<bean1.getResult().size();i++){
                    homeListVos.add(new HomeListVo("" + bean1.getResult().get(i).getImagePath(),
                            "" + bean1.getResult().get(i).getTitle(),bean1.getResult().get(i).getContent(),
                            bean1.getResult().get(i).getAddTime()));
                    Uid.add(""+bean1.getResult().get(i).getUid());
                }
                // Setting the adapter again makes this tab's adapter the one shown after a tab
                // switch.
                listView.setAdapter(adapter);
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
            case 38:
                if (page2 == 1) {
                    huoquListVos.clear();
                    Uid.clear();
                }
                MyshoucangggBean bean2 = (MyshoucangggBean) obj;
                for(int i=0;i<bean2.getResult().size();i++){
                    // Rows of the sc_gg tab keep only the uid and the image path.
                    huoquListVos.add(new HuoquListVo(""+bean2.getResult().get(i).getUid(),
                            bean2.getResult().get(i).getImagePath()));
                    Uid.add(""+bean2.getResult().get(i).getUid());
                }
                listView.setAdapter(adapter2);
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
        }
        dismissDialog();
    }
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // Rolls the counter back so the next pull-up asks for the same page again. For example,
        // page1 went from 1 to 2, the request failed, and page1 is 1 again; a failed first page
        // stays at 1.
        if (requestCode == 33 && page1 > 1) page1--;
        if (requestCode == 38 && page2 > 1) page2--;

    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Both counters are reset, not just the checked tab's, so the other tab also starts over
        // on its next load.
        page1=1;
        page2=1;
        if (sc_xinxi.isChecked()){
            yanzhengPre.myShoucang_xinxi(UserId,"1");
        } else if (sc_gg.isChecked()) {
            yanzhengPre.myShoucang_gg(UserId,"1");
        }
        showDialog(null);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (sc_xinxi.isChecked()) {
            // Pages are taken to hold 10 rows, so fewer rows than page1 times 10 means the last
            // page came back short. With page1 = 2 and 17 rows, 17 < 20 and no request is sent;
            // with 20 rows, page 3 is requested.
            if (homeListVos.size() < (page1 * 10)) {
                // The refresh is ended right away and again one second later through the posted
                // runnable.
                pullto.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullto.onRefreshComplete();

                    }
                }, 1000);
                UIUtils.showToastSafe("已经没有更多数据了");
                pullto.onRefreshComplete();
            } else {
                showDialog(null);
                // Raised before the request so that success sees a page above 1 and appends;
                // onFaild lowers it if the request fails.
                page1++;
                yanzhengPre.myShoucang_xinxi(UserId, "" + page1);
            }
        }else if(sc_gg.isChecked()){
            if (huoquListVos.size() < (page2 * 10)) {
                pullto.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullto.onRefreshComplete();

                    }
                }, 1000);
                UIUtils.showToastSafe("已经没有更多数据了");
                pullto.onRefreshComplete();
            } else {
                showDialog(null);
                page2++;
                yanzhengPre.myShoucang_gg(UserId, "" + page2);
            }
        }
    }
    /**
     * 图片圆角
     * @param bitmap :原图片
     * @param roundPX :图片圆角度
     * @return  返回 圆角图片
     */
    public   static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPX){
        // Builds a same-size ARGB_8888 bitmap, clears it to transparent and draws an opaque
        // rounded rectangle with radius roundPX on both axes. It then draws the source with
        // SRC_IN, which keeps source pixels only where the rectangle is opaque, so the corners
        // stay transparent.
        Bitmap back = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(back);
        Paint paint = new Paint();
        Rect rect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        RectF rectf = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        // Only this color's alpha matters, because SRC_IN replaces the rectangle's color with the
        // source pixels.
        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectf, roundPX, roundPX, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return back;
    }
}
