/*
 * Shows a paged list of platform news under an image carousel that turns on a timer. initView
 * finds the views and creates the presenter, and initData then requests page 1 of the list and the
 * carousel images. Replies arrive in success: code 1000 rebuilds or extends listVos and rebinds
 * the list, and code 31 refills the carousel lists and builds one dot per image. The page field is
 * shared by the pull-down, pull-up and onFaild handlers. runnable and handler call each other in
 * turn, so the pager keeps moving until the pending callbacks are removed.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.DongtaiAdapter;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter2;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DongtailistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DongtaiActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    YanzhengPre yanzhengPre;
    scrollviewListview listView;
    PullToRefreshScrollView pullto;
    /**
     * Rows behind the list view, in the same order as its positions, so the item click can read
     * row i directly; page 1 replies clear it and later pages append to it.
     */
    List<HomeListVo> listVos=new ArrayList<>();
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private MyViewPagerAdapter2 adapter;
    /**
     * Uid of each carousel image, in the same order as imgUrls, handed to the pager adapter
     * together with the image lists.
     */
    List<String>  Uid=new ArrayList<>();


    @Override
    public void initData() {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("平台动态");
        // The list reply is handled under code 1000 and the carousel reply under code 31 in
        // success, and the dialog shown below is closed there or in onFaild.
        yanzhengPre.DongtaiList(MainActivity.COUNTY, "0", "" + 1);
        yanzhengPre.DongtaiLunbo(MainActivity.COUNTY, "1");
        showDialog(null);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Drops the queued rotation message and runnable so the timer stops once the
                // screen is finishing; onDestroy does the same.
                handler.removeCallbacksAndMessages(null);
            }
        });
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        // BOTH turns on both callbacks: a pull down reloads page 1 and a pull up asks for the next
        // page.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(DongtaiActivity.this, DongtaiXqActivity.class);
                intent.putExtra("uid",listVos.get(i).getTime());
                startActivity(intent);
            }
        });
        imgs = new LinkedList<ImageView>();
        // Created once here; each code 31 reply clears and refills these same lists rather than
        // replacing them.
        imgUrls = new LinkedList<>();         //图片地址集合
        adapter = new MyViewPagerAdapter2(imgUrls, imgs, this, Uid);
        // Starts the timer chain: after 3000 ms the runnable queues a message a further 3000 ms
        // out, so the first handleMessage runs about 6 s after start.
        handler.postDelayed(runnable, 3000);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int displayWidth = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        //改变宽高
        layoutParams.height = displayWidth*2/3;
        viewPager.setLayoutParams(layoutParams);
    }

    private void aboutRadioGroup() {
        // Adds one dot per image URL, and each button's id is its index.
        for (int i = 0; i < imgUrls.size(); i++) {
            RadioButton radioBtn = new RadioButton(this);
            radioBtn.setButtonDrawable(android.R.color.transparent);//把原型去掉
            //把每一个radiobtn添加到radiogrop里面
            radioBtn.setId(i);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.drawable.selector_home_radiobtn),
                    null,
                    null
            );
            //添加Radiobtn
            float density = getResources().getDisplayMetrics().density;
            // Dots are 8 dp square with 6 dp margins on every side; at density 3.0 that is 24 px
            // and 18 px.
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (8 * density), (int) (8 * density));
            params_rb.setMargins((int) (6 * density), (int) (6 * density), (int) (6 * density), (int) (6 * density));
            radioGroup.addView(radioBtn, params_rb);        }
        //默认第一个单选按钮
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        listView = (scrollviewListview) findViewById(R.id.listview);
        yanzhengPre = new YanzhengPre(this);

        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);

        viewPager = (ViewPager) findViewById(R.id.dongtai_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.home_radioGroup);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dongtai;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    /**
     * Stays 0 until the first timer tick, which only sets it to 1 without moving the pager.
     */
    int type=0;
    //handler 定时操作viewpager的滚动
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Removes any queued runnable first, so reposting it at the end leaves a single timer
            // chain running.
            handler.removeCallbacks(runnable);
            Log.e("DongtaiActivity ", " thread == =====ss"+i++);
            // The first tick keeps the current page, so the carousel starts moving one tick later.
            if(type==0){
                viewPager.setCurrentItem(viewPager.getCurrentItem());
                type=1;
            }else {
                // Wraps at the end: with 3 images, page 2 goes to 0, and pages 0 and 1 go forward
                // by one.
                if (viewPager.getCurrentItem() == imgUrls.size()-1) {
                    //回到第一页
                    viewPager.setCurrentItem(0);
                } else {
                    //切换下一个
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
            // Posting the runnable keeps the loop alive: it schedules the next message 3000 ms
            // later, giving one page turn every 3 s.
            handler.post(runnable);
            return false;
        }
    });
    int i=0;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };
    private LinkedList<String> imgUrls;
    private LinkedList<ImageView> imgs;//原始imageview
    @Override
    public void success(Object o, int requestCode) {
        switch (requestCode){
            case 1000:
                // Page 1 means a fresh load, from start or from pull down, so old rows are
                // dropped; any later page is appended.
                if(page==1){
                    listVos.clear();
                }
                DongtailistBean bean= (DongtailistBean) o;
                for(int i=0;i<bean.getResult().size();i++){
                    listVos.add(new HomeListVo(bean.getResult().get(i).getImagePath(),bean.getResult().get(i).getTitle().toString(),bean.getResult().get(i).getContent(),bean.getResult().get(i).getUid()+""));
                }
                // A new adapter is built over the whole list on every reply, so the rows appended
                // for later pages show as well.
                DongtaiAdapter dongtaiAdapter=new DongtaiAdapter(getApplicationContext(),listVos);
                listView.setAdapter(dongtaiAdapter);
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
            case 31:
                // Clears the image and URL lists before refilling them from the reply, and appends
                // one uid per image.
                imgUrls.clear();
                imgs.clear();
                DongtailistBean imgBean= (DongtailistBean) o;
                for(int i=0;i<imgBean.getResult().size();i++){
                    imgs.add(new ImageView(this));
                    // The reply holds relative image paths, so the server base address is put in
                    // front of each one.
                    imgUrls.add("http://203.0.113.10:8080/cafe"+imgBean.getResult().get(i).getImagePath());
                    Uid.add(imgBean.getResult().get(i).getUid()+"");

                }
                // The adapter is attached only after its lists are filled, and the dots are then
                // built from the new imgUrls size.
                viewPager.setAdapter(adapter);
                aboutRadioGroup();
                adapter.notifyDataSetChanged();
                break;
        }
        // Runs for every request code, so each showDialog is matched by a dismiss.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        // Undoes the increment made by onPullUpToRefresh so the next pull up asks for the same
        // page again; page 1 is never decremented.
        if (requestCode == 1000 && page > 1) page--;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // Resetting to 1 makes success clear the old rows before adding the new ones.
        page=1;
        yanzhengPre.DongtaiList(MainActivity.COUNTY, "0", "" + page);
        showDialog(null);
    }
    int page=1;
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // Treats a full page as ten rows: at page 2, 17 rows (under 20) mean the last reply was
        // short and no request is sent, while 20 rows ask for page 3.
        if (listVos.size() < page * 10) {
            pullto.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullto.onRefreshComplete();
                }
            }, 1000);
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            // The page goes up before the request; a failed reply brings it back down in onFaild.
            page++;
            showDialog(null);
            yanzhengPre.DongtaiList(MainActivity.COUNTY, "0", "" + page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            // Stops the carousel timer so no queued message or runnable outlives the screen.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
