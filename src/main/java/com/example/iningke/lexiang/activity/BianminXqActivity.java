/*
 * Shows the detail page for one convenience-info entry and lets the user call its number or add it
 * to favourites. initView creates the presenter and finds the pager and radio group. initData then
 * requests the detail, wires the call, back and favourite buttons, and sizes the image pager.
 * Replies come back through success, keyed by request code. Code 14 fills the text, image URLs,
 * dots and favourite state, while codes 34 and 37 update sc and the star icon. The dialog shown in
 * initData is closed by success or onFaild. On API 23 and above, calling needs the CALL_PHONE
 * runtime permission, and onRequestPermissionsResult places the call once it is granted.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter3;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.BianminlistxqBean;
import com.example.iningke.lexiang.bean.ScbbxxfBean;
import com.example.iningke.lexiang.bean.ScbbxxtBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.LinkedList;

/**
 * 便民详情
 */
public class BianminXqActivity extends LexiangActivity{
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.btnBack)
    ImageView btnBack;// 返回按钮
    @Bind(R.id.titleTv)
    TextView titleTv;// 标题
    @Bind(R.id.shoucang_btn)
    ImageView shoucang;// 收藏

    @Bind(R.id.title)
    TextView title;// 便民标题
    @Bind(R.id.telephone)
    TextView telephone;// 电话号码
    @Bind(R.id.address)
    TextView address;// 地址
    @Bind(R.id.content)
    TextView content;// 内容
    @Bind(R.id.dadianhua)
    RelativeLayout dadianhua;// 拨打电话

    private ViewPager viewPager;//图片轮播
    // 导航轮点
    private MyViewPagerAdapter3 adapter;
    private RadioGroup radioGroup;

    YanzhengPre yanzhengPre;
    String imgurl;
    /**
     * Set from the detail reply and changed only after a favourite or unfavourite reply reports
     * success, so the star click always picks its request from state the server confirmed.
     */
    int sc = 0;// 是否收藏 0 ：未收藏 1：已收藏
    int type = 0;
    /**
     * Read once from stored preferences when the activity object is constructed; null or empty
     * means no user is logged in.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    /**
     * Matched in onRequestPermissionsResult to resume a call that was waiting on the permission
     * prompt.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;// 拨打电话

    /**
     * The adapter is constructed with this list in initData, the list is filled in success, and
     * only then is the adapter attached to the pager.
     */
    private LinkedList<String> imgUrls = new LinkedList<>();


    @Override
    public void initData() {
        titleTv.setText("详情");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This is the entry's own id, separate from UserId, which identifies the logged-in user.
        final String uid = getIntent().getStringExtra("uid");// 便民信息uid
        // The anonymous request sends only the entry id; the logged-in variant also sends UserId.
        if (UserId == null || "".equals(UserId)) {
            yanzhengPre.getBianminlistxq(uid);
        } else {
            yanzhengPre.getBianminlistxq2(UserId, uid);
        }
        // The progress dialog stays up until success or onFaild calls dismissDialog.
        showDialog(null);

        dadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 (M) the permission is granted at install time, so the call starts
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 判断是否有打电话权限
                    // 检查该权限是否已经获取
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(BianminXqActivity.this, Manifest.permission.CALL_PHONE);
                    // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
                    // 如果没有授予该权限，就去提示用户请求
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // 请求拨打电话权限
                        ActivityCompat.requestPermissions(BianminXqActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                    } else {
                        // The number comes from the telephone TextView, which success fills from
                        // the detail reply.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + telephone.getText().toString()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + telephone.getText().toString()));
                    startActivity(intent);
                }
            }
        });
        shoucang.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏
                if (UserId == null || "".equals(UserId)) {
                    // Favouriting needs a logged-in user, so no request is sent without one.
                    UIUtils.showToastSafe("您尚未登录");
                } else {
                    // sc equal to 0 sends the favourite request (reply code 34); any other value
                    // sends the unfavourite request (reply code 37).
                    if (sc == 0) {//收藏
                        yanzhengPre.sc_Bianminxinxi_t(UserId, uid);
                    } else {//取消收藏
                        yanzhengPre.sc_Bianminxinxi_f(UserId, uid);
                    }
                }
            }
        });

        //设置图片轮播 BEGIN
        int screenWidth = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams vp = viewPager.getLayoutParams();
        // The pager height is two thirds of the screen width, multiplied before dividing to keep
        // integer precision; for example, 1080 px wide gives 1080 * 2 / 3 = 720 px.
        vp.height = screenWidth * 2 / 3;
        viewPager.setLayoutParams(vp);
        viewPager.requestFocus();
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        // The list is still empty at this point and is filled when the detail reply arrives.
        adapter = new MyViewPagerAdapter3(imgUrls, this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 动态添加RadioButton
    private void aboutRadioGroup() {
        // Adds one dot per image URL in list order and gives each dot its index as its view id.
        for (int i = 0; i < imgUrls.size(); i++) {
            RadioButton rb = new RadioButton(BianminXqActivity.this);
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setId(i);
            rb.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null);
            // Dot size and margins are given in dp and converted to px; at density 3.0 a dot is 24
            // px square with 18 px margins.
            float scale = getResources().getDisplayMetrics().density;

            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (8 * scale), (int) (8 * scale));
            int mm = (int) (6 * scale);
            params_rb.setMargins(mm, mm, mm, mm);
            radioGroup.addView(rb, params_rb);
        }

        //设置第一个RadioButton默认选中
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }
    //设置图片轮播 END

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // grantResults can be empty if the request was interrupted, so its length is
                // checked before the first element is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户已经同意该权限
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + telephone.getText().toString()));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "您已拒绝拨打电话权限，请在设置中更改", Toast.LENGTH_SHORT).show();
                    // 用户拒绝授权
                }
                break;
            default:
                // Request codes this screen did not issue are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initView() {
        yanzhengPre = new YanzhengPre(this);
        viewPager = (ViewPager) findViewById(R.id.dongtai_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.home_radioGroup);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_bianminxq;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object object, int requstCode) {
        switch (requstCode) {
            case 14:// 便民信息详情
                BianminlistxqBean bianminlistxqBean = (BianminlistxqBean) object;
                //设置图片轮播
                if (bianminlistxqBean.getResult().getImagePath() == null || bianminlistxqBean.getResult().getImagePath().isEmpty()) {
                    imgUrls.add("http://203.0.113.10:8080/cafe/static/images/default_bm.png");
                } else {
                    for (int i = 0; i < bianminlistxqBean.getResult().getImagePath().size(); i++) {
                        // Each returned path is appended to the fixed server prefix to form a full
                        // URL.
                        imgUrls.add("http://203.0.113.10:8080/cafe" + bianminlistxqBean.getResult().getImagePath().get(i));
                    }
                }
                // The dots are created before the adapter is attached, so the page-change listener
                // always finds a dot for each page.
                aboutRadioGroup();
                viewPager.setAdapter(adapter);
                title.setText(bianminlistxqBean.getResult().getTitle());
                address.setText(bianminlistxqBean.getResult().getAddress());
                content.setText(bianminlistxqBean.getResult().getContent());
                telephone.setText(bianminlistxqBean.getResult().getTelephone());
                // A collect value of 0 means not favourited; any other value counts as favourited.
                if (bianminlistxqBean.getResult().getCollect() == 0) {
                    sc = 0;
                    shoucang.setImageResource(R.mipmap.shoucang);
                } else {
                    sc = 1;
                    shoucang.setImageResource(R.mipmap.shoucang_tt);
                }
                break;
            case 34:// 收藏便民信息
                ScbbxxtBean bbxxtBean = (ScbbxxtBean) object;
                // On failure, sc and the icon are left unchanged, so the next tap sends the same
                // request again.
                if (bbxxtBean.isSuccess()) {
                    shoucang.setImageResource(R.mipmap.shoucang_tt);
                    sc = 1;
                    UIUtils.showToastSafe("收藏成功");
                }
                break;
            case 37:// 取消收藏
                ScbbxxfBean scbbxxfBean = (ScbbxxfBean) object;
                if (scbbxxfBean.isSuccess()) {
                    shoucang.setImageResource(R.mipmap.shoucang);
                    sc = 0;
                    UIUtils.showToastSafe("取消收藏");
                }
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requstCode, boolean isOnCallBack, Throwable ex) {
        super.onFaild(requstCode, isOnCallBack, ex);
        dismissDialog();
    }

    /**
     * 查看大图
     */
    private void seeBigImg() {
        // Builds a full-screen popup that is anchored at the bottom of the view with ID img and
        // loads imgurl with Glide, showing the default image while loading or on error.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_photo_entry, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置popWindow弹出窗体可点击，这句话必须添加，并且是true
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
        // 在底部显示popWindow
        window.showAtLocation((View) findViewById(R.id.img), Gravity.BOTTOM, 0, 0);
        ImageView img1 = (ImageView) view.findViewById(R.id.large_image);

        Glide.with(this)
                .load(imgurl)
                .placeholder(R.mipmap.default_bm)
                .error(R.mipmap.default_bm)
                .into(img1);
        // Tapping the large image closes the popup.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

}
