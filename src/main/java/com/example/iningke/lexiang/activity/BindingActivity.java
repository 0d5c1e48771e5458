/*
 * Runs a two-step phone binding. First, a code request goes through YanzhengPre and is answered
 * under request code 300. Then a BindingPhone call is answered under 19. Both come back into
 * success or onFaild. The received code and the phone it was sent to are kept in fields, so submit
 * checks the typed values against the last answer. CodeCountdown holds the resend lock through its
 * op flag, and onDestroy stops its timer.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.BindingBean;
import com.example.iningke.lexiang.bean.YanzhengBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * Binds a (new) phone to the logged-in account: phone, code from getYanzhengma (compared here
 * with the one the answer carries), then BindingPhone. On success MyAccountActivity is shown
 * again (it closed itself or stays below; CLEAR_TOP makes it load the account anew) with the new
 * phone. No extras.
 */
public class BindingActivity extends LexiangActivity {

    /** Value of the "type" parameter of getYanzhengma for a phone binding, as Binding2Activity sends. */
    public static final String TYPE_BIND = "phone";

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    EditText phone;
    EditText code_edit;
    TextView huoqu_btn;
    TextView queding;

    YanzhengPre yanzhengPre;
    /**
     * Read once when the activity is built; an empty uid means nobody is logged in and blocks
     * submit.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    /**
     * Set only from a 300 answer that carries a code, so submit refuses every code until one has
     * arrived.
     */
    String code = "";
    /**
     * The phone the last code was requested for; submit rejects a number edited after that
     * request.
     */
    String codePhone = "";
    /** The phone sent with BindingPhone, stored once the server accepts it. */
    String boundPhone = "";
    CodeCountdown countdown;

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        // Looked up inside layout_title, so these are the back button and title of the included
        // title bar.
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        phone = (EditText) findViewById(R.id.binding_phone);
        code_edit = (EditText) findViewById(R.id.binding_code);
        huoqu_btn = (TextView) findViewById(R.id.binding_getcode);
        countdown = new CodeCountdown(huoqu_btn);
        queding = (TextView) findViewById(R.id.binding_submit);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("绑定手机号");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        huoqu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phones = phone.getText().toString().trim();
                // Only the length is checked here, so any 11-character entry is sent.
                if (phones.length() != 11) {
                    UIUtils.showToastSafe("手机号格式错误，请重新输入");
                } else if (countdown.op != 0) {
                    UIUtils.showToastSafe("60s内不能重复点击");
                } else {
                    // Recorded before the request so that submit can compare the phone field
                    // against it later.
                    codePhone = phones;
                    yanzhengPre.getYanzhengma(phones, TYPE_BIND);
                    showDialog(null);
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phones = phone.getText().toString().trim();
                String codes = code_edit.getText().toString().trim();
                // The checks run in order and only the first failure is shown; for example, a
                // correct code typed after the phone was changed still fails at the phone check.
                if (UserId == null || "".equals(UserId)) {
                    UIUtils.showToastSafe("尚未登录");
                } else if (phones.length() != 11) {
                    UIUtils.showToastSafe("手机号格式错误，请重新输入");
                } else if ("".equals(codes)) {
                    UIUtils.showToastSafe("验证码不能为空");
                } else if ("".equals(code) || !code.equals(codes)) {
                    UIUtils.showToastSafe("验证码错误");
                } else if (!phones.equals(codePhone)) {
                    UIUtils.showToastSafe("手机号已更改，请重新获取验证码");
                } else {
                    boundPhone = phones;
                    yanzhengPre.BindingPhone(UserId, phones, codes);
                    showDialog(null);
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 300:
                YanzhengBean yanzhengBean = (YanzhengBean) obj;
                // received starts the countdown and shows its own toast; code is replaced only
                // when the answer carries one, so a failed resend keeps the earlier code.
                if (countdown.received(yanzhengBean)) {
                    code = yanzhengBean.getResult().getCode();
                }
                break;
            case 19:
                BindingBean bindingBean = (BindingBean) obj;
                if (bindingBean.isSuccess()) {
                    // "phone" is the stored login phone (the Loginstate preferences), which
                    // MyAccountActivity shows first and the next start logs in with.
                    SharePreferencesUtils.put("phone", boundPhone);
                    UIUtils.showToastSafe("手机号绑定成功");
                    Intent intent = new Intent(this, MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    UIUtils.showToastSafe(ForgetActivity.msgOr(bindingBean.getMsg(), "手机号绑定失败"));
                }
                break;
            default:
                break;
        }
        // Runs for every answer, unknown request codes included, so the dialog opened by either
        // button is always closed.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Any request code other than 300 is taken to be the binding call.
        UIUtils.showToastSafe(requestCode == 300 ? "验证码发送失败" : "手机号绑定失败");
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the countdown no longer updates the button once the screen
        // is gone.
        countdown.stop();
        super.onDestroy();
    }
}
