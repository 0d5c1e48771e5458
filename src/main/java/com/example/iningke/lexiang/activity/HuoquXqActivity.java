/*
 * Shows the details of one promoted offer, chosen by the "uid" intent extra: a picture carousel,
 * shop text, call and map entries, a favorite toggle, a copy-the-words task and a comment list.
 * initView finds the views that are not bound, and initData then wires the listeners and sends
 * requests through YanzhengPre and LoginPre. The answers arrive in success, told apart by request
 * code; they fill the views and update shared state such as sc, lat/lng, shopId and imgUrls. A
 * background thread turns the carousel every three seconds until onDestroy sets destroyed. Calling
 * needs the CALL_PHONE runtime permission, and the call is completed in
 * onRequestPermissionsResult.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter3;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter4;
import com.example.iningke.lexiang.adapter.PingjiaAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.BeanpingjiaList;
import com.example.iningke.lexiang.bean.CHaoxieBean;
import com.example.iningke.lexiang.bean.GuanggaoxqBean;
import com.example.iningke.lexiang.bean.ScggfBean;
import com.example.iningke.lexiang.bean.ScggtBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HuoquXqActivity extends LexiangActivity {

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;


    private ViewPager viewPager;

    private RadioGroup radioGroup;
    @Bind(R.id.radioGroup)
    RadioGroup hd_radioGroup;
    private MyViewPagerAdapter3 adapter;

    /**
     * Carousel tick state. It stays 0 until the first tick, which only re-selects the current page
     * and then sets it to 1; from then on each tick advances the page.
     */
    int type=0;
    volatile boolean destroyed;// set by onDestroy; the carousel thread then ends

    /**
     * Full image URLs, appended in success for request code 11. The carousel adapter, the
     * indicator dots and the full-screen viewer all read this same list.
     */
    private LinkedList<String> imgUrls = new LinkedList<String>();
    String  advertisementUid;
    @Bind(R.id.shoucang_btn_xq)
    ImageView shoucang;
    @Bind(R.id.pingjia)
    TextView pingjia;
    @Bind(R.id.shopDesc)
    TextView shopDesc;
    @Bind(R.id.shopName)
    TextView shopName;
    @Bind(R.id.telephone)
    TextView telephone;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.words)
    TextView words;
    @Bind(R.id.pinyin)
    TextView pinyin;
    @Bind(R.id.title)
    TextView title;
    YanzhengPre  yanzhengPre;
    @Bind(R.id.chaoxie_btn)
    TextView chaoxie_btn;
    @Bind(R.id.chaoxie_edit)
    EditText chaoxie_edit;
    /**
     * Favorite flag, where 0 means not favorited and 1 means favorited. It is set from the details
     * response and from the add/remove results, and the favorite button reads it to decide which
     * request to send.
     */
    int sc=0;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.price1)
    TextView price1;
    /**
     * Read once, when the activity object is created, from the "uid" preference with "" as the
     * default. An empty value is treated as logged out everywhere in this class.
     */
    String UserId= (String) SharePreferencesUtils.get("uid","");

    @Bind(R.id.huodong_content)
    TextView huodong_content;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.huodong)
    LinearLayout huodong;
    @Bind(R.id.phone_btn)
    ImageView phone_btn;
    scrollviewListview listview;

    List<BeanpingjiaList.ResultBean> list=new ArrayList<>();
    PingjiaAdapter pingjiaAdapter;
    LoginPre  loginPre;
    /**
     * Posting member id of the offer, filled in from the details response. It is compared with
     * UserId to decide isPj for the comment list.
     */
    String shopId="";
    @Bind(R.id.ditu_linear)
    LinearLayout ditu_linear;
    /**
     * Both stay 0.0 until the details response supplies both coordinates. A 0.0 in either one
     * means there is no location, and the map entry then refuses to open.
     */
    double lat=0.0,lng=0.0;
    int isPj=0;

    /**
     * Scale factor used inside the sine and cosine correction terms of bd_decrypt.
     */
    double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_huoquxq;
    }

    /**
     * Request code sent with the CALL_PHONE permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        advertisementUid =getIntent().getStringExtra("uid");
        yanzhengPre= new YanzhengPre(this);
        loginPre=new LoginPre(this);
        // Logged-out users get the plain details request plus page "1" of comments. A positive
        // numeric UserId sends getGuanggaoxq2 with the user id as well, and any other value falls
        // back to the plain request.
        if (UserId == null || "".equals(UserId)) {
            yanzhengPre.getGuanggaoxq(advertisementUid);
            loginPre.getPinglunList(advertisementUid, "1");
            // Every branch shows the progress dialog; success or onFaild dismisses it.
            showDialog(null);
        } else {
            if (Integer.parseInt(UserId) > 0) {
                yanzhengPre.getGuanggaoxq2(UserId, advertisementUid);
                showDialog(null);
            } else {
                yanzhengPre.getGuanggaoxq(advertisementUid);
                showDialog(null);
            }
        }
        // The list is not a bound field, so it must be looked up here before the tab listener
        // below uses it.
        listview = (scrollviewListview) findViewById(R.id.listview);
        telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 (M) on, CALL_PHONE must be granted at run time. Without it, the
                // permission is requested and dialing continues in onRequestPermissionsResult;
                // older versions dial directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = ContextCompat.checkSelfPermission(HuoquXqActivity.this, Manifest.permission.CALL_PHONE);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HuoquXqActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // The number dialed is whatever text the telephone view shows, as set by
                        // the details response.
                        Uri data = Uri.parse("tel:" + telephone.getText().toString());
                        intent.setData(data);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + telephone.getText().toString());
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });

        // Same dialing flow as tapping the number itself, and it also dials the text of the
        // telephone view.
        phone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = ContextCompat.checkSelfPermission(HuoquXqActivity.this, Manifest.permission.CALL_PHONE);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HuoquXqActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + telephone.getText().toString());
                        intent.setData(data);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + telephone.getText().toString());
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });

        ditu_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map only once both coordinates are non-zero. They are passed as
                // strings, so 31.2 is sent as "31.2".
                if (lat != 0.0 && lng != 0.0) {
                    Intent i = new Intent(HuoquXqActivity.this, DituActivity.class);
                    i.putExtra("lat", "" + lat);
                    i.putExtra("lng", "" + lng);
                    i.putExtra("title", title.getText().toString());
                    startActivity(i);
                } else {
                    UIUtils.showToastSafe("此位置不可查看");
                }
            }
        });
        titleTv.setText("活动详情");
        pingjia.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HuoquXqActivity.this, YijianActivity.class);
                intent.putExtra("advertisementUid",advertisementUid);
                startActivity(intent);
            }
        });

        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserId == null || "".equals(UserId)) {
                    UIUtils.showToastSafe("您尚未登录");

                } else {
                    // sc chooses the request: 0 sends the add request and any other value sends
                    // the remove request. sc itself changes only when a success result arrives in
                    // success.
                    if(sc==0){
                        yanzhengPre.sc_gg_t(UserId, advertisementUid);
                    }else {
                        yanzhengPre.sc_gg_f(UserId, advertisementUid);
                    }
                }

            }
        });
        chaoxie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserId == null || "".equals(UserId)) {
                    UIUtils.showToastSafe("您尚未登录");

                } else {
                    // The copied text must match the words view exactly, including case and
                    // spaces. Empty input gets the same error toast as a mismatch.
                    if ("".equals(chaoxie_edit.getText().toString())){
                        UIUtils.showToastSafe("抄写错误");
                    }else if(words.getText().toString().equals(chaoxie_edit.getText().toString())){
                        yanzhengPre.Chaoxie(UserId,advertisementUid);
                        showDialog(null);
                    }else {
                        UIUtils.showToastSafe("抄写错误");
                    }
                }

            }
        });
        hd_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab bar: each choice shows exactly one of the content text, the shop description
                // or the comment list, and hides the other two.
                switch (checkedId) {
                    case R.id.rb_jianjie:
                        huodong_content.setVisibility(View.GONE);
                        shopDesc.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        break;
                    case R.id.rb_content:
                        huodong_content.setVisibility(View.VISIBLE);
                        shopDesc.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                        break;
                    case R.id.rb_pingjia:
                        huodong_content.setVisibility(View.GONE);
                        shopDesc.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        // 动态调整ViewPager的高度
        int width = UIUtils.getDisplayWidth(this);
        // The carousel height follows the screen width at 3:2, so a screen 1080 px wide gives a
        // pager 720 px high.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = width * 2 / 3;
        viewPager.setLayoutParams(layoutParams);
        /**
         * 设置滚动自动播放
         * 线程中移动viewPager的页面
         */
        //轮播图
        viewPager.requestFocus();
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        adapter = new MyViewPagerAdapter3(imgUrls, this);
        // Runs for the life of the activity. Every 3 s it posts a page change to the UI thread,
        // because ViewPager may only be touched there. It checks destroyed only after each sleep,
        // so it stops within about 3 s of onDestroy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    SystemClock.sleep(3000);
                    if (destroyed) {
                        break;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first tick keeps the current page. Later ticks move one page
                            // forward and wrap from the last index back to 0, so with 3 images the
                            // order is 0→1→2→0.
                            if (type == 0) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem());
                                type = 1;
                            } else if (viewPager.getCurrentItem() == imgUrls.size() - 1) {
                                // 切换到第一个界面
                                viewPager.setCurrentItem(0);
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }
                    });
                }
            }
        }).start();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Keeps the dots in step with the pager: selecting page i checks child i of
            // radioGroup, which aboutRadioGroup added for image i.
            @Override
            public void onPageSelected(int i) {
                ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Turns a latitude/longitude pair into gg_lat/gg_lon. It subtracts fixed offsets (0.006 from
     * latitude, 0.0065 from longitude), changes the result to polar form, shifts the radius by a
     * sine term and the angle by a cosine term, then changes back. It always returns true, so in
     * success its place in the condition only makes it run; the results are read from the fields
     * afterwards.
     */
    public boolean bd_decrypt(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z;
        z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta;
        theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
        return true;
    }

    /**
     * Outputs of bd_decrypt; success copies them into lng and lat.
     */
    double gg_lon = 0.0;
    double gg_lat = 0.0;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches page "1" of comments again on every resume, so the list is reloaded whenever the
        // activity returns to the foreground.
        showDialog(null);
        loginPre.getPinglunList(advertisementUid, "1");
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
    /**
     * 设置滚动广告的小圆点
     */
    private void aboutRadioGroup() {
        // Adds one dot per image URL, so the child at position i belongs to page i. Size and
        // margins are given in dp and scaled by density; at density 2 that gives 16 px dots with
        // 12 px margins.
        for (int i = 0; i < imgUrls.size(); i++) {
            RadioButton radioBtn = new RadioButton(this);
            radioBtn.setButtonDrawable(android.R.color.transparent);
            radioBtn.setId(i);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null);

            float density = getResources().getDisplayMetrics().density;
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (8 * density), (int) (8 * density));
            int margin = (int) (6 * density);
            params_rb.setMargins(margin, margin, margin, margin);
            radioGroup.addView(radioBtn, params_rb);
        }
        // Checks the first dot so the indicator starts on page 0; this is skipped when there are
        // no images.
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + telephone.getText().toString());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    // Permission Denied
                    Toast.makeText(HuoquXqActivity.this, "您已拒绝拨打电话权限，请在设置中更改", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                // Any other request code is passed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void initView() {
        // These views are looked up by hand rather than bound. initData uses btnBack, titleTv,
        // viewPager and radioGroup, so this method must run before it.
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        viewPager = (ViewPager) findViewById(R.id.dongtai_viewpager);
        // Dot indicator for the carousel, separate from hd_radioGroup, which is the tab bar.
        radioGroup = (RadioGroup) findViewById(R.id.home_radioGroup);
    }

    @Override
    public void success(Object bean, int requestCode) {
        switch (requestCode) {
            case 11: {
                GuanggaoxqBean guanggaoBean = (GuanggaoxqBean) bean;
                title.setText(guanggaoBean.getResult().getTitle());
                shopDesc.setText(guanggaoBean.getResult().getShopDesc());
                shopName.setText(guanggaoBean.getResult().getShopName());
                address.setText(guanggaoBean.getResult().getAddress());
                telephone.setText(guanggaoBean.getResult().getTelephone());
                words.setText("" + guanggaoBean.getResult().getWords());
                huodong_content.setText("" + guanggaoBean.getResult().getContent());
                shopId = "" + guanggaoBean.getResult().getPostMember();
                pinyin.setText("" + guanggaoBean.getResult().getPinyin());
                // Coordinates are parsed only when both are present; concatenating with "" turns
                // whatever the getters return into a string for parseDouble. If either is missing,
                // lat and lng stay 0.0.
                if (guanggaoBean.getResult().getShopLatitude() != null && guanggaoBean.getResult().getShopLongitude() != null) {
                    lng = Double.parseDouble("" + guanggaoBean.getResult().getShopLongitude());
                    lat = Double.parseDouble("" + guanggaoBean.getResult().getShopLatitude());
                }

                Log.e("post", lat + "我是经纬度" + lng);
                // bd_decrypt runs only for a non-zero pair. It writes gg_lat/gg_lon, which then
                // replace the lat and lng that the map button sends.
                if (lat != 0.0 && lng != 0.0 && bd_decrypt(lat, lng)){
                    lng=gg_lon;
                    lat=gg_lat;
                    Log.e("post", lat + "我是经纬度" + lng);

                }
                int ii = 0;
                while (ii < guanggaoBean.getResult().getImageList().size()) {
                    // Each image path from the response is prefixed with a fixed server base to
                    // form the full URL.
                    imgUrls.add("http://203.0.113.10:8080/cafe" + guanggaoBean.getResult().getImageList().get(ii));
                    ++ii;
                }
                // The dots are built before the adapter is set, so onPageSelected finds a dot for
                // every page.
                aboutRadioGroup();
                viewPager.setAdapter(adapter);

                // A collect value of 0 means not favorited; any other value is treated as
                // favorited.
                if (guanggaoBean.getResult().getCollect() == 0) {
                    sc = 0;
                    shoucang.setImageResource(R.mipmap.shoucang_f);
                } else {
                    sc = 1;
                    shoucang.setImageResource(R.mipmap.shoucang_t);
                }
                break;
            }
            case 12: {
                CHaoxieBean chaoxieBean = (CHaoxieBean) bean;
                // On success a reward toast is shown and the screen closes; otherwise the server's
                // message is shown.
                if (chaoxieBean.isSuccess()) {
                    UIUtils.showToastSafe("乐享币添加成功");
                    finish();
                } else {
                    UIUtils.showToastSafe(chaoxieBean.getMsg());
                }
                break;
            }
            case 35: {
                ScggtBean scggtBean = (ScggtBean) bean;
                // The favorite state changes only when the server reports success. A failure
                // leaves sc and the icon as they were, with no toast.
                if (scggtBean.isSuccess()) {
                    shoucang.setImageResource(R.mipmap.shoucang_t);
                    sc = 1;
                    UIUtils.showToastSafe("收藏成功");
                }
                break;
            }

            case 36: {
                ScggfBean scggfBean = (ScggfBean) bean;
                if (scggfBean.isSuccess()) {
                    sc = 0;
                    shoucang.setImageResource(R.mipmap.shoucang_f);
                    UIUtils.showToastSafe("取消收藏");
                }
                break;
            }


            case 41: {
                // The shared list is cleared and refilled in place, and a new adapter is then
                // built with the current isPj.
                list.clear();
                BeanpingjiaList beanpingjiaList = (BeanpingjiaList) bean;
                list.addAll(beanpingjiaList.getResult());
                // isPj becomes 1 when the logged-in user is the offer's posting member, and 0
                // otherwise. shopId is filled in by the details response, so a comment answer that
                // arrives before it sees "" and yields 0.
                if (!"".equals(UserId) && UserId.equals(shopId)) {
                    if (UserId.equals(shopId)) {
                        isPj = 1;
                    }
                } else {
                    isPj = 0;
                }
                pingjiaAdapter = new PingjiaAdapter(list, isPj);
                listview.setAdapter(pingjiaAdapter);
                break;
            }

            default:
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        // Dismisses the progress dialog on failure as well, so a failed request does not leave it
        // showing.
        dismissDialog();
    }

    // 大图显示的ViewPager
    private void seeBigImg(ViewGroup container, int position) {
        // Shows every carousel image in a full-screen popup that has its own pager. The popup is
        // handed to MyViewPagerAdapter4 along with the shared imgUrls list.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_entry1, null);
        PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        window.showAtLocation(container, Gravity.BOTTOM, 0, 0);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.dongtai_viewpager);
        MyViewPagerAdapter4 myViewPagerAdapter = new MyViewPagerAdapter4(imgUrls, this, window);
        viewPager.setAdapter(myViewPagerAdapter);
    }

}
