/*
 * Builds and drives the app's home screen: initView looks up the widgets and creates the
 * YanzhengPre presenter, and initData then uses them to wire pull-to-refresh, the eight-tile grid,
 * the two lists, the image carousel and a right-hand SlidingMenu, and fires the first round of
 * requests. Each successful response comes back through success, which branches on the request
 * code, refills the matching list and rebuilds its adapter. Click handlers read those lists by row
 * position, so each list must stay in step with its adapter. A Handler and Runnable pair advances
 * the carousel every few seconds until onDestroy clears them.
 */
package com.example.iningke.lexiang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.LeXiangApp;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.Address1Activity;
import com.example.iningke.lexiang.activity.BianminActivity;
import com.example.iningke.lexiang.activity.BianminXqActivity;
import com.example.iningke.lexiang.activity.DongtaiActivity;
import com.example.iningke.lexiang.activity.DuihuanActivity;
import com.example.iningke.lexiang.activity.DuihuanquanActivity;
import com.example.iningke.lexiang.activity.HuoquActivity;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.activity.JiludhActivity;
import com.example.iningke.lexiang.activity.LoginActivity;
import com.example.iningke.lexiang.activity.MyAccountActivity;
import com.example.iningke.lexiang.activity.MyShangpinActivity;
import com.example.iningke.lexiang.activity.MyShezhiActivity;
import com.example.iningke.lexiang.activity.MyShoucangActivity;
import com.example.iningke.lexiang.activity.MyggActivity;
import com.example.iningke.lexiang.activity.MypinglunActivity;
import com.example.iningke.lexiang.activity.MyxinxiActivity;
import com.example.iningke.lexiang.activity.RuzhuActivity;
import com.example.iningke.lexiang.adapter.HomeGridAdapter;
import com.example.iningke.lexiang.adapter.HomeListAdapter;
import com.example.iningke.lexiang.adapter.Huoqu1Adapter;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.BianminlistBean;
import com.example.iningke.lexiang.bean.HuoqulistBean;
import com.example.iningke.lexiang.bean.LunboBean;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.HomeGridVo;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomepageFragment extends LexiangFragment {

    GridView gridView;
    ListView listView;
    ListView listview2;
    TextView tuijian;
    TextView new_xinxi;
    ImageView user;
    YanzhengPre yanzhengPre;
    TextView dingwei;
    PullToRefreshScrollView pullto;
    private ViewPager viewPager; //首页轮播
    private RadioGroup radioGroup;
    List<View> ints = new ArrayList<>();
    /**
     * Carousel state flag: 0 until the first timer message has been handled, then 1; the first
     * message only re-selects the current page, and later ones advance it.
     */
    int type = 0;
    List<HomeGridVo> gridVos = new ArrayList<>();
    List<HomeListVo> listVos = new ArrayList<>();
    /**
     * Holds one uid per row of listView, in the same order as listVos, so a click at position n
     * opens the detail screen for entry n.
     */
    List<String> bianminUid = new ArrayList<>();
    /**
     * Role code taken from the user response as text; it stays empty until that response arrives,
     * and it is also passed on to the comments screen from grid tile 7.
     */
    String role = "";
    String photo = "";
    private SlidingMenu menu;
    ImageView phone;
    TextView tvlogin;
    RelativeLayout out1;
    RelativeLayout out2;
    RelativeLayout out3;
    RelativeLayout out4;
    RelativeLayout out5;
    RelativeLayout out6;
    RelativeLayout out7;
    RelativeLayout out8;
    /**
     * Filled from the code-60 response; each entry carries the uid that the listview2 click
     * handler reads by position.
     */
    List<HuoquListVo> huoquListVos = new ArrayList<>();
    /**
     * One uid per carousel image, kept in the same order as imgUrls and imgs and handed to the
     * pager adapter.
     */
    List<String> Uid = new ArrayList<>();
    RelativeLayout rl2;
    /**
     * Static, so the last coin balance from a user response is shared by every instance and
     * readable from other classes without a reference to this fragment.
     */
    public static String cafeCoin = "";
    int i = 0;
    /**
     * imgUrls and imgs are created in initData and shared with the pager adapter; the code-600
     * branch clears and refills them in place.
     */
    private LinkedList<String> imgUrls;
    private LinkedList<ImageView> imgs;
    /**
     * Read from shared preferences once, when the fragment object is constructed; every login
     * check in this class compares against this value, treating null or empty as not logged in.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    private MyViewPagerAdapter adapter;

    MainActivity mainActivity;

    /**
     * Stores the host for the grid tiles that call openHandler; the cast means the fragment can
     * only be attached to a MainActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * Depends on initView having assigned the widgets and yanzhengPre first. The requests sent
     * here reach success asynchronously, and the branches there use the menu views and carousel
     * lists that are created further down this method.
     */
    @Override
    public void initData(View view) {
        showDialog(null);
        yanzhengPre.getLunbo(MainActivity.COUNTY);
        // Sets the pull, release and refreshing labels; PULL_FROM_START allows only a pull down
        // from the top, so there is no pull-up load.
        pullto.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        pullto.getLoadingLayoutProxy().setReleaseLabel("松手即可刷新");
        pullto.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullto.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A refresh re-sends the same four requests as the first load, reading the current
                // MainActivity.COUNTY so a changed location is picked up.
                showDialog(null);
                if (UserId != null && !"".equals(UserId)) {
                    yanzhengPre.getUser(UserId);
                } else {
                    UIUtils.showToastSafe("您尚未登录，请登录");
                }
                yanzhengPre.getLunbo(MainActivity.COUNTY);
                dingwei.setText(MainActivity.COUNTY);
                yanzhengPre.getBianminlist_s(MainActivity.COUNTY);
                yanzhengPre.getHuoquLists(MainActivity.COUNTY,"1");
            }
        });
        pullto.setVerticalScrollBarEnabled(false);
        // Only asks for the user record when a uid is stored; otherwise shows a login prompt and
        // the user-dependent parts stay at their defaults.
        if (UserId != null && !"".equals(UserId)) {
            yanzhengPre.getUser(UserId);
        } else {
            UIUtils.showToastSafe("您尚未登录，请登录");
        }
        dingwei.setText(MainActivity.COUNTY);
        yanzhengPre.getBianminlist_s(MainActivity.COUNTY);
        yanzhengPre.getHuoquLists(MainActivity.COUNTY,"1");

        // The row position indexes huoquListVos directly, which works because the code-60 branch
        // builds the adapter from that same list.
        listview2.setDivider(null);
        listview2.setVerticalScrollBarEnabled(false);
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HuoquXqActivity.class);
                intent.putExtra("uid", huoquListVos.get(position).getUid());
                startActivity(intent);
            }
        });

        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in: opens or closes the side menu and re-fetches the user record so the
                // menu shows fresh data. Logged out: prompts and goes to the login screen.
                if (UserId != null && !"".equals(UserId)) {
                    menu.toggle();
                    yanzhengPre.getUser(UserId);
                } else {
                    UIUtils.showToastSafe("您尚未登录，请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // The menu has to exist before a user response is handled, because the code-700 branch
        // writes to tvlogin, phone and the out views.
        intiSlidingMenu();
        /*  G-R-I-D-V-I-E-W  */
        gridVos.add(new HomeGridVo(R.mipmap.grid3, "优惠分类"));
        gridVos.add(new HomeGridVo(R.mipmap.grid2, "便民信息"));
        gridVos.add(new HomeGridVo(R.mipmap.grid1, "兑换专区"));
        gridVos.add(new HomeGridVo(R.mipmap.grid4, "平台动态"));
        gridVos.add(new HomeGridVo(R.mipmap.grid5, "发布广告"));
        gridVos.add(new HomeGridVo(R.mipmap.grid6, "发布信息"));
        gridVos.add(new HomeGridVo(R.mipmap.grid7, "我的信息"));
        gridVos.add(new HomeGridVo(R.mipmap.grid8, "我的评论"));

        gridView.setAdapter(new HomeGridAdapter(getActivity(), gridVos));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1, 4 and 5 hand off to the host activity with codes 3, 4, 2 and 1;
                // the other four tiles start their own activities.
                switch (position) {
                    case 0:
                        mainActivity.openHandler(3);
                        break;
                    case 1:
                        mainActivity.openHandler(4);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), DuihuanActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), DongtaiActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        mainActivity.openHandler(2);
                        break;
                    case 5:
                        mainActivity.openHandler(1);
                        break;
                    case 6:
                        Intent intent6 = new Intent(getActivity(), MyxinxiActivity.class);
                        startActivity(intent6);
                        break;
                    case 7:
                        Intent intent7 = new Intent(getActivity(), MypinglunActivity.class);
                        intent7.putExtra("role", role);

                        startActivity(intent7);
                        break;
                }
            }
        });
        //listVIew

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BianminXqActivity.class);
                // Positions map one-to-one onto bianminUid, which the code-13 branch refills at
                // the same time as the adapter's data.
                intent.putExtra("uid", bianminUid.get(position));
                startActivity(intent);
            }
        });
        tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HuoquActivity.class);
                startActivity(intent);
            }
        });
        new_xinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity(), BianminActivity.class);
                startActivity(intent1);
            }
        });
        dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), Address1Activity.class);
                // The extra named tiaozhuan with value 1 is passed on to the address screen.
                intent.putExtra("tiaozhuan", "1");
                startActivity(intent);
            }
        });

        //轮播
        imgs = new LinkedList<>();
        imgUrls = new LinkedList<>();
        // The adapter keeps references to the lists passed in here, so the code-600 branch can
        // refill them and call notifyDataSetChanged without building a new adapter.
        adapter = new MyViewPagerAdapter(imgUrls, imgs, getActivity(),Uid);

        int screenWidth = UIUtils.getDisplayWidth(getActivity());// 屏幕宽度
        /*使viewPager，rl的高度是手机屏幕宽度的0.6倍*/
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Integer arithmetic sets the height to three fifths of the screen width, so the pager and
        // rl2 match: a 1080 px wide screen gives 648 px.
        layoutParams.height = screenWidth * 3 / 5;
        viewPager.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = rl2.getLayoutParams();
        layoutParams2.height = screenWidth * 3 / 5;
        rl2.setLayoutParams(layoutParams2);
        /*为viewPager添加页面切换监听*/
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Checks the indicator dot with the same index as the page; this relies on
            // aboutRadioGroup having added exactly one button per image.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts the carousel timer; onDestroy stops it again.
        handler.postDelayed(runnable, 3000);//每三秒发送一次图片改变
    }

    /**
     * Carousel timer: initData posts runnable after 3 s, and runnable schedules message 0 another
     * 3 s later. Each message re-posts runnable, so one message arrives every 3 s. Because the
     * first message only re-selects the current page, the first visible change comes about 9 s
     * after initData. The Handler is created on the thread that constructs the fragment, so it
     * runs on that thread's looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
           @Override
           public boolean handleMessage(Message msg) {
               // Drops any pending runnable before one is posted again below, so only one timer
               // chain stays active.
               handler.removeCallbacks(runnable);
               if (type == 0) {
                   viewPager.setCurrentItem(viewPager.getCurrentItem());
                   type = 1;
               } else {
                   // Wraps at the last image. With three images, page 2 goes to 0, and pages 0 and
                   // 1 go to the next index.
                   if (viewPager.getCurrentItem() == imgUrls.size() - 1) {
                       viewPager.setCurrentItem(0);
                   } else {
                       viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                   }
               }
               // Posting runnable right away schedules the next message three seconds later, which
               // keeps the cycle going.
               handler.post(runnable);//每三秒刷新一次
               return false;
           }
       });
    Runnable runnable = new Runnable() {
           @Override
           public void run() {
               handler.sendEmptyMessageDelayed(0, 3000);//3秒
           }
       };

       //fragment销毁时移除handler回调
    @Override
    public void onDestroy() {
         // Passing null removes every pending runnable and every queued message on this handler,
         // which stops the carousel loop once the fragment is destroyed.
         super.onDestroy();
         if (handler != null) {
               handler.removeCallbacksAndMessages(null);
           }
   }



    /**
      * @发送过来的是几张图就添加几个radiobtn代表图片数量
      */
    private void aboutRadioGroup() {

       Log.e("post",imgUrls.size()+"网址大小");
        // Clearing first keeps the dot count equal to the current image count when the carousel is
        // reloaded on refresh.
        radioGroup.removeAllViews(); //清空view



        // Button ids are set to the loop index 0..n-1, which matches the page positions that
        // onPageSelected uses.
        for (int i = 0; i < imgUrls.size(); i++) {
            RadioButton radioBtn = new RadioButton(getActivity());
            radioBtn.setButtonDrawable(android.R.color.transparent);//去除单选圆点
            radioBtn.setId(i);
            Drawable drawable = getResources().getDrawable(R.drawable.selector_home_radiobtn);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null);
            float density = getResources().getDisplayMetrics().density;



            // Dots are 8 dp square with 6 dp margins on the left, top and right, converted to
            // pixels by density: at density 3.0 that is 24 px with 18 px margins.
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (8* density),
                    (int) (8* density));
            int margin = (int) (6* density);
            params_rb.setMargins(margin, margin, margin, 0);
            radioGroup.addView(radioBtn, params_rb);
        }
        // Checks the first dot when there is at least one image, since the pager starts at page 0;
        // with no images the group is left empty.
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }



    /**
     * Creates the presenter with this fragment as its callback target, which is how its results
     * reach success and onFaild.
     */
    @Override
    public void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.gridview);
        listView = (ListView) view.findViewById(R.id.listview);
        listview2 = (ListView) view.findViewById(R.id.listview2);
        tuijian = (TextView) view.findViewById(R.id.tuijian);
        new_xinxi = (TextView) view.findViewById(R.id.new_xinxi);
        user = (ImageView) view.findViewById(R.id.user);
        yanzhengPre = new YanzhengPre(this);
        dingwei = (TextView) view.findViewById(R.id.dingwei);
        pullto = (PullToRefreshScrollView) view.findViewById(R.id.pullto);
        viewPager = (ViewPager) view.findViewById(R.id.dongtai_viewpager);
        radioGroup = (RadioGroup) view.findViewById(R.id.home_radioGroup);
        rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
    }

    /**
     * Attaches a right-side SlidingMenu to the host activity and wires the menu rows. The gray
     * ColorDrawable set after the shadow resource is the shadow that stays in effect.
     */
    private void intiSlidingMenu() {
        // 实例化滑动菜单对象
        menu = new SlidingMenu(getActivity());
        // 设置滑动菜单的滑动模式
        menu.setMode(SlidingMenu.RIGHT);//// SlidingMenu.LEFT_RIGHT左右都出现,LEFT 从左边拉出,RIGHT从右边拉出
        // 设置滑动菜单视图的配置文件menu
        menu.setMenu(R.layout.myslidingmenu);// 设置菜单显示的view
        // 设置滑动阴影的图像资源
        menu.setShadowDrawable(R.drawable.shadow);
        // 创建一个ColorDrawable ，设置其绘制的颜色，实现颜色过度

        ColorDrawable colorDrawable = new ColorDrawable(Color.GRAY);

        // 用颜色作为菜单阴影
        menu.setShadowDrawable(colorDrawable);
        // SlidingMenu的执行Touchemode
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // 根据登录状态设置菜单的宽度
        if (UserId != null && !"".equals(UserId)) {
            // Logged in: the menu leaves 150 px of content showing. Logged out: the menu is only 1
            // px wide, so it has no usable area.
            menu.setBehindOffset(150);
        } else {
            menu.setBehindWidth(1);
        }
        // 设置渐入渐出效果的值
        menu.setFadeDegree(0.35f);
        /**
         * SLIDING_WINDOW will include the Title/ActionBar in the content
         * section of the SlidingMenu, while SLIDING_CONTENT does not.
         */
        // 将滑动菜单截取到Activity
        menu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
        // These views come from the menu layout, not the fragment layout, so they are looked up
        // through menu.
        phone = (ImageView) menu.findViewById(R.id.imageview);
        tvlogin = (TextView) menu.findViewById(R.id.tvlogin);
        out1 = (RelativeLayout) menu.findViewById(R.id.out1);
        out2 = (RelativeLayout) menu.findViewById(R.id.out2);
        out3 = (RelativeLayout) menu.findViewById(R.id.out3);
        out4 = (RelativeLayout) menu.findViewById(R.id.out4);
        out7 = (RelativeLayout) menu.findViewById(R.id.out7);
        out5 = (RelativeLayout) menu.findViewById(R.id.out5);
        out6 = (RelativeLayout) menu.findViewById(R.id.out6);
        out8 = (RelativeLayout) menu.findViewById(R.id.out8);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开一个新的activity时
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), MyAccountActivity.class);
                intent.putExtra("photo", photo);
                // Each menu row starts its activity from the application context, and Android
                // requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
            }
        });
        tvlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
            }
        });
        out4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), MyxinxiActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
            }
        });
        out1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), JiludhActivity.class);
                intent.putExtra("nodel", "nodel");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
            }
        });
        out2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), DuihuanquanActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
            }
        });
        out3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the host's static state: 0 opens the application screen, 1 shows a
                // waiting toast, 3 opens the rejection dialog, and any other value does nothing.
                int state = MainActivity.state;
                if (state == 0) {
                    Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), RuzhuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LeXiangApp.getLeXiangApplication().startActivity(intent);
                } else if (state == 1) {
                    UIUtils.showToastSafe("您的账号正在审核，请等待");
                } else if (state == 3) {
                    tanchu2();
                }
            }
        });
        out5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), MyShangpinActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
            }
        });
        out6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), MyggActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
            }
        });
        out7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), MyShezhiActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
            }
        });
        out8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), MyShoucangActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);

            }
        });
    }

    /**
     * Calls dismissDialog after the switch for every request code, including ones that have no
     * branch here.
     */
    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 600: //获取到首页轮播数据
                // Clears all three parallel carousel lists so that a refresh replaces the previous
                // images instead of appending to them.
                imgUrls.clear(); //加载之前  清空上次数据（不清空会重复添加的  造成bug）
                imgs.clear();
                Uid.clear();
                LunboBean bean3=(LunboBean)obj;
                for (int i = 0; i <bean3.getResult().size() ; i++) {
                    imgs.add(new ImageView(getActivity()));
                    // Each relative image path is prefixed with the server base path, and a new
                    // ImageView is added per entry so imgs, imgUrls and Uid keep the same length.
                    imgUrls.add("http://203.0.113.10:8080/cafe"+bean3.getResult().get(i).getImagePath());
                    Uid.add(bean3.getResult().get(i).getUid()+"");
                }
                // Sets the adapter, then rebuilds the dots, then notifies; the dots are built from
                // imgUrls, which is already filled at this point.
                viewPager.setAdapter(adapter);
                aboutRadioGroup();
                adapter.notifyDataSetChanged();
                // The pull-to-refresh indicator is closed here, when the carousel response
                // arrives, and in onFaild.
                pullto.onRefreshComplete();
                break;
            case 700:
                // Role 1 shows out3 and hides out5 and out6; role 2 does the reverse. Any other
                // role leaves the rows' visibility as it was.
                UserBean bean = (UserBean) obj;
                role = bean.getResult().getRole()+"";
                if ("1".equals(role)) {
                    out3.setVisibility(View.VISIBLE);
                    out5.setVisibility(View.GONE);
                    out6.setVisibility(View.GONE);
                } else if ("2".equals(role)) {
                    out3.setVisibility(View.GONE);
                    out5.setVisibility(View.VISIBLE);
                    out6.setVisibility(View.VISIBLE);
                }
                if(bean.getResult().getUserName()==null){
                    tvlogin.setText("未设置用户名");
                }else{
                    tvlogin.setText(bean.getResult().getUserName());
                }
                // Stored as text in the static field; a null balance becomes the string null
                // through concatenation.
                cafeCoin = "" + bean.getResult().getCafeCoin();
                photo = bean.getResult().getHeadImage();
                if (bean.getResult().getHeadImage() != null && !"".equals(bean.getResult().getHeadImage())) {
                    // A head image path that contains http is loaded as-is; otherwise it gets the
                    // server prefix. Either way it goes into both the top-bar icon and the menu
                    // photo, and an empty or null path leaves both unchanged.
                    if (photo.contains("http")) {
                        Glide.with(getActivity()).load(bean.getResult().getHeadImage()).into(user);
                        Glide.with(getActivity()).load(bean.getResult().getHeadImage()).into(phone);
                    } else {
                        Glide.with(getActivity()).load("http://203.0.113.10:8080/cafe" + bean.getResult().getHeadImage()).into(user);
                        Glide.with(getActivity()).load("http://203.0.113.10:8080/cafe" + bean.getResult().getHeadImage()).into(phone);
                    }
                }

                break;

            case 13:
                // listVos and bianminUid are cleared and refilled together, so a row's display
                // data and its uid always share the same index.
                listVos.clear();
                bianminUid.clear();
                BianminlistBean bean4 = (BianminlistBean) obj;
                for (int i = 0; i < bean4.getResult().size(); i++) {
                    listVos.add(new HomeListVo(bean4.getResult().get(i).getImagePath() + "", bean4.getResult().get(i).getTitle() + "", bean4.getResult().get(i).getContent() + "", bean4.getResult().get(i).getAddTime() ));
                    // The row's uid is turned into text through concatenation before being stored
                    // for the click handler.
                    bianminUid.add(bean4.getResult().get(i).getUid() + "");
                }
                listView.setAdapter(new HomeListAdapter(getActivity(), listVos, 0));
                setListViewHeightBasedOnChildren(listView);
                listView.deferNotifyDataSetChanged();
                break;
            case 60:
                // Rebuilds the list from scratch each time, then sets its height to fit all rows.
                huoquListVos.clear();
               HuoqulistBean  bean1 =(HuoqulistBean)obj;
                for (int i = 0; i <bean1.getResult().size() ; i++) {
                    huoquListVos.add(new HuoquListVo(bean1.getResult().get(i).getUid()+"",bean1.getResult().get(i).getImageUrl()));
                }
                listview2.setAdapter(new Huoqu1Adapter(getActivity(), huoquListVos));
                setListViewHeightBasedOnChildren(listview2);
                listview2.deferNotifyDataSetChanged();
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // Closes the progress dialog and the refresh indicator whatever the failing request code,
        // so a failed pull does not leave the spinner showing.
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        pullto.onRefreshComplete();
        Log.i("post", "失败了" + ex);
    }
    /***
     * 计算listview所有子项的高度并设置为listview的height
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Nothing happens when the list has no adapter; both callers set the adapter just before
        // calling this.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;

            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // Inflates each row through the adapter and measures it with unspecified size
                // constraints (0, 0) to get its natural height.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one divider between each pair of rows: three rows of 200 px with a 2 px divider
            // give 600 + 2 × 2 = 604 px.
            params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Shows the rejection dialog for state 3, with the reason from MainActivity.reason added after
     * the layout's own text. One button opens the application screen again and the other only
     * closes the dialog.
     */
    public void tanchu2() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ruzhu_shibai, null);
        Dialog dialog1 = new AlertDialog.Builder(getActivity()).create();
        dialog1.show();
        // The custom layout is set on the window after show(), because an AlertDialog installs its
        // own content when it is first shown.
        dialog1.getWindow().setContentView(layout);
        TextView jixudui = (TextView) layout.findViewById(R.id.jixudui);
        TextView cxhaishao = (TextView) layout.findViewById(R.id.cxhaishao);
        TextView dialog_text = (TextView) layout.findViewById(R.id.dialog_text);
        dialog_text.setText(dialog_text.getText().toString()+MainActivity.reason);
        jixudui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeXiangApp.getLeXiangApplication(), RuzhuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LeXiangApp.getLeXiangApplication().startActivity(intent);
                dialog1.dismiss();
            }
        });
        cxhaishao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1.dismiss();
            }
        });
    }

    //切换侧滑菜单
    public void cehualan_v() {
        // Public entry for opening or closing the side menu; menu is null until initData has run
        // intiSlidingMenu.
        menu.toggle();

    }
}
