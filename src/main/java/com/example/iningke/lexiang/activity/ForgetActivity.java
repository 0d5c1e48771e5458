/*
 * Runs a phone sign-up or password reset with an SMS code. The code button checks the phone and
 * the countdown's state, remembers the phone and calls getYanzhengma. success with code 300 keeps
 * the code the server returned. submit then checks the inputs against that code and phone before
 * calling getSignup (answer 400) or getZhaohui (answer 500). msgOr, which DuihuanXqActivity also
 * uses, picks the server message or a fallback. The countdown is stopped in onDestroy.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.SignupBean;
import com.example.iningke.lexiang.bean.YanzhengBean;
import com.example.iningke.lexiang.bean.ZhaohuiBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * Register (int extra "mark" 2) or reset the password (mark 1, the default) with an SMS code:
 * phone, code from getYanzhengma (the app compares the typed code with the one the answer
 * carries, as Binding2Activity does), password twice, then getSignup / getZhaohui. On success it
 * closes, back to LoginActivity.
 */
public class ForgetActivity extends LexiangActivity {

    /** Value of the "type" parameter of getYanzhengma for a registration. */
    public static final String TYPE_REGISTER = "register";
    /** Value of the "type" parameter of getYanzhengma for a password reset. */
    public static final String TYPE_RESET = "resetPwd";

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    EditText phone;
    EditText code_edit;
    TextView huoqu_btn;
    EditText password;
    EditText password2;
    TextView queding;

    YanzhengPre yanzhengPre;
    /** 2 = register, 1 = reset the password. */
    int mark = 1;
    /** The code the server sent and the phone it was sent to. */
    String code = "";
    /**
     * Recorded when the code is requested, even if that request later fails, so submit can tell
     * when the phone field was changed after the request.
     */
    String codePhone = "";
    CodeCountdown countdown;

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        phone = (EditText) findViewById(R.id.forget_phone);
        code_edit = (EditText) findViewById(R.id.forget_code);
        huoqu_btn = (TextView) findViewById(R.id.forget_getcode);
        countdown = new CodeCountdown(huoqu_btn);
        password = (EditText) findViewById(R.id.forget_password);
        password2 = (EditText) findViewById(R.id.forget_password2);
        queding = (TextView) findViewById(R.id.forget_submit);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without the extra the screen defaults to a reset.
        mark = getIntent().getIntExtra("mark", 1);
        if (mark == 2) {
            titleTv.setText("注册");
            queding.setText("注册");
            password.setHint("请设置密码");
        } else {
            titleTv.setText("找回密码");
            queding.setText("确定");
            password.setHint("请输入新密码");
        }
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
                // Only the length is checked: any 11 characters pass, digits or not.
                if (phones.length() != 11) {
                    UIUtils.showToastSafe("手机号格式错误，请重新输入");
                } else if (countdown.op != 0) {
                    UIUtils.showToastSafe("60s内不能重复点击");
                } else {
                    codePhone = phones;
                    yanzhengPre.getYanzhengma(phones, mark == 2 ? TYPE_REGISTER : TYPE_RESET);
                    showDialog(null);
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: phone length,
     * empty code, code mismatch, changed phone, empty password, password mismatch. The phone and
     * code are trimmed, but the passwords are compared as typed, so spaces count.
     */
    private void submit() {
        String phones = phone.getText().toString().trim();
        String codes = code_edit.getText().toString().trim();
        String pass = password.getText().toString();
        String pass2 = password2.getText().toString();
        if (phones.length() != 11) {
            UIUtils.showToastSafe("手机号格式错误，请重新输入");
        } else if ("".equals(codes)) {
            UIUtils.showToastSafe("验证码不能为空");
        } else if ("".equals(code) || !code.equals(codes)) {
            UIUtils.showToastSafe("验证码错误");
        } else if (!phones.equals(codePhone)) {
            UIUtils.showToastSafe("手机号已更改，请重新获取验证码");
        } else if ("".equals(pass)) {
            UIUtils.showToastSafe("密码不能为空");
        } else if (!pass.equals(pass2)) {
            UIUtils.showToastSafe("两次输入的密码不一致");
        } else {
            // The typed code is sent along with the phone and password.
            if (mark == 2) {
                yanzhengPre.getSignup(phones, pass, codes);
            } else {
                yanzhengPre.getZhaohui(phones, pass, codes);
            }
            showDialog(null);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            // The code is stored only when received accepts the answer. Otherwise an earlier code
            // stays in place.
            case 300:
                YanzhengBean yanzhengBean = (YanzhengBean) obj;
                if (countdown.received(yanzhengBean)) {
                    code = yanzhengBean.getResult().getCode();
                }
                break;
            case 400:
                SignupBean signupBean = (SignupBean) obj;
                // On a successful sign-up or reset the screen closes and the user logs in on the
                // previous screen. A refusal keeps the inputs so they can be corrected.
                if (signupBean.isSuccess()) {
                    UIUtils.showToastSafe("注册成功，请登录");
                    finish();
                } else {
                    UIUtils.showToastSafe(msgOr(signupBean.getMsg(), "注册失败"));
                }
                break;
            case 500:
                ZhaohuiBean zhaohuiBean = (ZhaohuiBean) obj;
                if (zhaohuiBean.isSuccess()) {
                    UIUtils.showToastSafe("密码修改成功，请登录");
                    finish();
                } else {
                    UIUtils.showToastSafe(msgOr(zhaohuiBean.getMsg(), "密码修改失败"));
                }
                break;
            default:
                break;
        }
        // Closes the dialog from any of the three requests.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        switch (requestCode) {
            case 300:
                UIUtils.showToastSafe("验证码发送失败");
                break;
            case 400:
                UIUtils.showToastSafe("注册失败");
                break;
            // Any code other than 300 or 400, including 500, is reported as a failed password
            // change.
            default:
                UIUtils.showToastSafe("密码修改失败");
                break;
        }
    }

    /**
     * A null or empty message falls back. For example, msgOr("", "兑换失败") gives "兑换失败".
     */
    static String msgOr(String msg, String fallback) {
        return msg == null || "".equals(msg) ? fallback : msg;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity goes away.
        countdown.stop();
        super.onDestroy();
    }
}
