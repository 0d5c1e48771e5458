/*
 * Shows the stored phone and logs the user out. initData decides from the stored uid whether
 * anyone is logged in and fills the phone line. The log-out button sends Signout with the stored
 * values, and both success and onFaild for request 18 go on to toLogin. toLogin starts
 * LoginActivity in a cleared task and closes this screen.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * Settings, from the home screen's side menu: shows the account and logs out. Log out sends
 * Signout with the stored phone, token and device id, then starts LoginActivity with "tuichu" =
 * "tuichu" (which clears the stored login) in a fresh task, and closes. The local log-out happens
 * also when the server cannot be reached.
 */
public class MyShezhiActivity extends LexiangActivity {

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    TextView phone_text;
    TextView tuichu;

    LoginPre loginPre;
    /**
     * Read once, when the activity is built. A missing uid becomes "", which counts as logged out.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        phone_text = (TextView) findViewById(R.id.myshezhi_phone);
        tuichu = (TextView) findViewById(R.id.myshezhi_logout);
        loginPre = new LoginPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("设置");
        final boolean loggedIn = UserId != null && !"".equals(UserId);
        String phone = stored("phone");
        // A logged-in user with no phone, stored as "" or "0", sees "未绑定手机", and anyone else
        // without a uid sees "未登录".
        phone_text.setText(loggedIn ? ("".equals(phone) || "0".equals(phone) ? "未绑定手机" : phone) : "未登录");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loggedIn) {
                    UIUtils.showToastSafe("尚未登录");
                    return;
                }
                // The phone, token and device id are read at click time, not when the screen
                // opened.
                loginPre.Signout(stored("phone"), stored("token"), stored("uniqueId"));
                showDialog(null);
            }
        });
    }

    /**
     * Any stored type becomes text. A null becomes "", so no "null" string reaches the request or
     * the label.
     */
    private static String stored(String key) {
        Object value = SharePreferencesUtils.get(key, "");
        return value == null ? "" : String.valueOf(value);
    }

    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("tuichu", "tuichu");
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back from LoginActivity
        // cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_myshezhi;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        // The answer's contents are not checked. Any answer to Signout ends the session locally.
        if (requestCode == 18) {
            UIUtils.showToastSafe("已退出登录");
            toLogin();
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // A failed Signout still logs out locally, so an unreachable server cannot keep the user
        // signed in.
        if (requestCode == 18) {
            UIUtils.showToastSafe("已退出登录");
            toLogin();
        }
    }
}
