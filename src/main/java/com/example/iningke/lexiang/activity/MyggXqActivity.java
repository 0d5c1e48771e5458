/*
 * Shows an advertisement's details with an auto-advancing image carousel. initData sends the
 * detail request with the stored user id (empty when there is none) and the advertisement uid from
 * the intent. It then sizes the pager and starts a background thread that moves the pager forward
 * on the UI thread every three seconds, until onDestroy sets destroyed. The response in success
 * fills the text views and rebuilds the image URL list the adapter was created with. It then
 * attaches the adapter and adds one indicator dot per image, which the page listener keeps in
 * step. initData relies on the views that initView looks up.
 */
package com.example.iningke.lexiang.activity;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter3;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.CHaoxieBean;
import com.example.iningke.lexiang.bean.GuanggaoxqBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.LinkedList;

public class MyggXqActivity extends LexiangActivity {


    ImageView btnBack;
    LinearLayout layout_title;
    private ViewPager viewPager;
    private LinkedList<String> imgUrls;
    private LinkedList<ImageView> imgs;
    private MyViewPagerAdapter3 adapter;
    private RadioGroup radioGroup;
    TextView titleTv;
    /**
     * Starts at 0, so the first carousel tick only re-selects the current page and sets it to 1.
     * The first real move therefore comes about six seconds after start.
     */
    int type = 0;
    /**
     * Set when the screen is destroyed, so the carousel thread ends with it.
     */
    volatile boolean destroyed;
    YanzhengPre yanzhengPre;
    /**
     * Read once when the activity object is built, from the stored "uid" preference, with an empty
     * default.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.shopName)
    TextView shopName;
    @Bind(R.id.shopDesc)
    TextView shopDesc;
    @Bind(R.id.huodong_content)
    TextView huodong_content;
    @Bind(R.id.telephone)
    TextView telephone;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.words)
    TextView words;

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        String advertisementUid = getIntent().getStringExtra("uid");
        yanzhengPre = new YanzhengPre(this);
        Log.i("post", advertisementUid);
        // Without a stored user id the request still goes out, with an empty user id. Both
        // branches open the dialog, and success or onFaild closes it.
        if (UserId == null || "".equals(UserId)) {
            yanzhengPre.getGuanggaoxq2("", advertisementUid);
            showDialog(null);
        } else {

            yanzhengPre.getGuanggaoxq2(UserId, advertisementUid);
            showDialog(null);

        }
        int with = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager is one third as tall as the display is wide. For example, 1080 px wide gives
        // (1080 * 1) / 3 = 360 px tall.
        params.height = (with * 1) / 3;
        viewPager.setLayoutParams(params);
        titleTv.setText("广告详情");


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgs = new LinkedList<>();
        imgUrls = new LinkedList<String>();
//图片轮播器  轮播图片给用

        WindowManager wm = this.getWindowManager();
        // These two values are only logged.
        final int width = wm.getDefaultDisplay().getWidth();
        final int height = wm.getDefaultDisplay().getHeight();
        Log.i("post", width + "屏幕宽高" + height);


        //轮播适配器


        adapter = new MyViewPagerAdapter3(imgUrls, MyggXqActivity.this);

        //实现轮播插件
        new Thread(new Runnable() {
            @Override
            public void run() {

                // destroyed is volatile, so this thread sees the write from onDestroy. It leaves
                // at its next check, up to three seconds later.
                while (!destroyed) {
                    SystemClock.sleep(3000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 0) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem());
                                type = 1;
                            } else {
                                // Wraps from the last page back to the first. With four URLs, page
                                // 3 goes to page 0, and pages 0 to 2 each step forward by one.
                                if (viewPager.getCurrentItem() == imgUrls.size() - 1) {

                                    viewPager.setCurrentItem(0);
                                } else {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                }

                            }
                        }

                    });

                }

            }
        }).start();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override //viewPager滚动的时候

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override//viewPager选中时

            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 给radioGroup动态添加指示点并默认第一个为选中状态
     */
    private void aboutRadioGroup() {
        for (int i = 0; i < imgUrls.size(); i++) {
            RadioButton radioBtn = new RadioButton(this);
            radioBtn.setButtonDrawable(android.R.color.transparent);
            // Each dot's view id is its page index.
            radioBtn.setId(i);
            // 在这里需要注意的信息就是  RadioGroup.LayoutParams    这个类型一定要用之前的 ViewGroup.MarginLayoutParams 会挤在一起的
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null);
            float density = getResources().getDisplayMetrics().density;
            // The dot is 8 dp square with 6 dp margins. At density 3, that is 24 px square with 18
            // px margins, with casts truncating any fraction.
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (8 * density), (int) (8 * density));
            int i1 = (int) (6 * density);
            params_rb.setMargins(i1, i1, i1, i1);
            radioGroup.addView(radioBtn, params_rb);
        }
        // Checks the first dot only when at least one image was added, so an empty image list
        // leaves the group empty.
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }


    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        // The back button and title text are looked up inside the title bar layout, not across the
        // whole window.
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        viewPager = (ViewPager) findViewById(R.id.dongtai_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.home_radioGroup);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_myggxq;
    }

    @Override
    public View setLayoutView() {
        return null;
    }


    @Override
    public void success(Object obj, int requestCode) {

        switch (requestCode) {


            case 11:

                // Both lists are emptied before refilling, so a repeated detail response does not
                // duplicate images.
                imgUrls.clear();
                imgs.clear();

                GuanggaoxqBean bean = (GuanggaoxqBean) obj;
                title.setText(bean.getResult().getTitle());
                shopDesc.setText(bean.getResult().getShopDesc());
                shopName.setText(bean.getResult().getShopName());
                address.setText(bean.getResult().getAddress());
                telephone.setText(bean.getResult().getTelephone());
                words.setText(bean.getResult().getWords());
                // String concatenation turns any content value into text; a null content shows as
                // "null".
                huodong_content.setText("" + bean.getResult().getContent());


                for (int i = 0; i < bean.getResult().getImageList().size(); i++) {
                    Log.i("post", bean.getResult().getImageList().get(i));
                    // imgs gets one ImageView per image path, kept parallel to imgUrls.
                    imgs.add(new ImageView(this));
                    // Each image path from the response is appended to a fixed server base URL
                    // before it goes into the list the adapter shows.
                    imgUrls.add("http://203.0.113.1:8080/cafe" + bean.getResult().getImageList().get(i));
                }

                // The adapter is attached only once the URLs are in place.
                viewPager.setAdapter(adapter);
                aboutRadioGroup();
                adapter.notifyDataSetChanged();

                break;
            case 12:
                CHaoxieBean bean1 = (CHaoxieBean) obj;

                break;

        }


        // The dialog opened in initData is closed whatever the request code.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Setting the flag here ends the carousel loop after its current sleep.
        destroyed = true;
        super.onDestroy();
    }

}
