/*
 * Shows one news item in full and lets the user view its image large or share it. initData reads
 * the "uid" extra, asks the presenter for details and wires the share icon and image taps. A code
 * 10 reply fills the text fields, loads the image and keeps its full URL in imgurl for seeBigImg.
 * fenxiangs opens a dialog whose WeChat, QQ and Qzone entries each send a Umeng ShareAction that
 * reports back through umShareListener. onActivityResult passes results on to UMShareAPI.
 */
package com.example.iningke.lexiang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DongtailistxqBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.dalvirex.baseproject.utils.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class DongtaiXqActivity extends LexiangActivity {

    TextView titleTv;
    YanzhengPre yanzhengPre;
    ImageView btnBack, img;
    LinearLayout layout_title;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.faburen)
    TextView faburen;
    @Bind(R.id.fenxiang)
    ImageView fenxiang;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.neirong)
    TextView neirong;
    /**
     * url is the target link in every dialog share, and imgurl stays null until the detail reply
     * has arrived.
     */
    String url, imgurl;
    UMShareAPI mShareAPI;
    UMImage image;
    UMusic music;
    UMVideo video;

    @Override
    public void initData() {
        // The loading dialog stays up until success or onFaild dismisses it.
        showDialog(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("详情");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS};
        // The request is asynchronous, with results reported under code 100, so the share setup
        // below runs without waiting for the user's answer.
        ActivityCompat.requestPermissions(this, mPermissionList, 100);
        //初始化组件
        image = new UMImage(DongtaiXqActivity.this, R.mipmap.huijutong);
        music=new UMusic("http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3");
        music.setTitle("This is music title");
        music.setThumb("http://www.umeng.com/images/pic/social/chart_1.png");
        music.setDescription("my description");
        video=new UMVideo("http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html");
        video.setThumb("http://www.adiumxtras.com/images/thumbs/dango_menu_bar_icon_set_11_19047_6240_thumb.png");
        url = "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID";
        mShareAPI = UMShareAPI.get(this);
        // getStringExtra returns null when the starting intent set no "uid" extra, and the value
        // goes to the presenter as it is.
        String uid = getIntent().getStringExtra("uid");
        // The reply is handled as request code 10 in success.
        yanzhengPre.DongtaiListXq(uid);
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fenxiangs();

            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeBigImg();
            }
        });
        int displayWidth = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        //改变宽高
        layoutParams.height = displayWidth*2/3;
        img.setLayoutParams(layoutParams);
    }

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
        img = (ImageView) findViewById(R.id.img);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dongtaixq;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object o, int requestCode) {
        switch (requestCode) {
            case 10:
                DongtailistxqBean bean = (DongtailistxqBean) o;
                title.setText(bean.getResult().getTitle());
                // Appending "" turns the value into text, so a null object would show as the word
                // null.
                faburen.setText(bean.getResult().getPostMember() + "");
                time.setText(bean.getResult().getAddTime() + "");
                neirong.setText(bean.getResult().getContent());
                // The reply gives a relative path, so the server base address is put in front
                // before Glide loads it.
                Glide.with(this).load("http://203.0.113.10:8080/cafe" + bean.getResult().getImagePath()).into(img);
                // Kept so the large image popup loads the same address.
                imgurl = "http://203.0.113.10:8080/cafe" + bean.getResult().getImagePath();
                break;
        }
        // Runs for any request code, matching the showDialog call at the start of initData.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
    }

    public void fenxiangs() {
        // The dialog layout is inflated with no parent, so its own root size attributes are not
        // applied by a container.
        RelativeLayout layouts = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_fenxiang, null);
        final Dialog dialogs = new AlertDialog.Builder(this).create();
        // show comes before setContentView because AlertDialog puts its own content in place when
        // it is first created; setting the layout earlier would be replaced.
        dialogs.show();
        dialogs.setContentView(layouts);
        LinearLayout sina = (LinearLayout) layouts.findViewById(R.id.fx_sina);
        LinearLayout qq = (LinearLayout) layouts.findViewById(R.id.fx_qq);
        LinearLayout qq_z = (LinearLayout) layouts.findViewById(R.id.fx_kongjian);
        LinearLayout weixin = (LinearLayout) layouts.findViewById(R.id.fx_weixin);
        TextView quxiao = (TextView) layouts.findViewById(R.id.quxiao);
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry only shows a toast and leaves the dialog open.
                UIUtils.showToastSafe("正在开发中");
            }
        });

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the share starts, so it does not stay behind the
                // share screen.
                dialogs.dismiss();
                    new ShareAction(DongtaiXqActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withText("全城优惠  尽在掌握\n")
                            .withMedia(image)
                            .withTargetUrl(url)
                            .share();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dismiss();
                new ShareAction(DongtaiXqActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText("全城优惠  尽在掌握\n")
                        .withMedia(image)
                        .withTargetUrl(url)
                        .share();
            }
        });
        qq_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dismiss();
                // Unlike the WeChat and QQ entries, the Qzone share puts the slogan in the title
                // and a short name in the text.
                new ShareAction(DongtaiXqActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText("惠聚通")
                        .withTitle("全城优惠  尽在掌握\n")
                        .withMedia(image)
                        .withTargetUrl(url)
                        .share();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dismiss();
            }
        });

    }

    /**
     * One listener shared by all dialog shares; each outcome shows a toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Compares by enum name, so a WeChat favourites result gets the saved message and
            // every other platform gets the shared message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(DongtaiXqActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DongtaiXqActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DongtaiXqActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DongtaiXqActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shares a fixed text, with no media or link, to whatever platform the share board passes in,
     * using the same result listener.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(DongtaiXqActivity.this).setPlatform(share_media).setCallback(umShareListener)
                    .withText("多平台分享")
                    .share();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI, which is how the share SDK learns the outcome and calls
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    private void seeBigImg() {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取布局填充器
        View contentView = inflater.inflate(R.layout.dialog_photo_entry, null);// 这里选择dialog_photo_entry布局
        // The popup fills the whole window with the large image layout.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);// 这里设置显示PopuWindow
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 这个是为了点击“返回Back”也能使其消失
        // The image view is only the anchor that gives the popup its window; with full-size
        // bounds, BOTTOM gravity still covers the screen.
        popupWindow.showAtLocation((View) findViewById(R.id.img), Gravity.BOTTOM, 0, 0);// 设置弹窗位置
        ImageView img1 = (ImageView) contentView.findViewById(R.id.large_image);
        // The default picture shows while loading and again if the load fails.
        Glide.with(this).load(imgurl).placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(img1);

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the large image closes the popup; Back and outside taps also close it
                // because of the focus and background set above.
                popupWindow.dismiss();
            }
        });
    }

}
