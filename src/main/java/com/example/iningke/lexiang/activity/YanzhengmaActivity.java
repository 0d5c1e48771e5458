/*
 * Walks the user through a code check on the bound phone and then, in password mode, a second form
 * for the new password. The flow is a two-state machine driven by step. The first tap on the
 * submit button compares the typed code with the code the server returned. In phone mode a match
 * opens BindingActivity. In password mode a match switches step to 2 and shows the password rows,
 * and the next tap sends the request. Server results come back through success or onFaild, and
 * each of those closes the progress dialog that the requesting click opened.
 */
package com.example.iningke.lexiang.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.YanzhengBean;
import com.example.iningke.lexiang.bean.ZhaohuiBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * Code check on the bound phone (String extra "phone") before a change, started from
 * MyAccountActivity with int extra "ph": 1 = change the password (after the check, the new
 * password twice → getZhaohui with the phone and the code), 2 = change the phone (after the check,
 * BindingActivity binds a new one).
 */
public class YanzhengmaActivity extends LexiangActivity {

    /** Value of the "type" parameter of getYanzhengma for the check before a phone change. */
    public static final String TYPE_VERIFY = "verify";

    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    TextView phone_text;
    LinearLayout code_row;
    EditText code_edit;
    TextView huoqu_btn;
    LinearLayout pwd_layout;
    EditText password;
    EditText password2;
    TextView queding;

    /**
     * Built in initView; it reports back to this activity through success and onFaild.
     */
    YanzhengPre yanzhengPre;
    /**
     * Mode taken from the "ph" extra. Any value other than 2 behaves as password mode, and 1 is
     * also the default.
     */
    int ph = 1;
    /**
     * Never null after initData runs, because a missing extra becomes "", so every length check
     * and mask call on it works.
     */
    String phone = "";
    /** The code the server sent. */
    String code = "";
    /** The typed code once it matched; sent again with the new password. */
    String checkedCode = "";
    /** 1: the code is asked for; 2 (ph 1 only): the new password is asked for. */
    int step = 1;
    /**
     * Created in initView, before any click can happen, and stopped in onDestroy. Its received
     * result decides whether a server code is kept.
     */
    CodeCountdown countdown;

    @Override
    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        // The back button and the title text are looked up inside the title bar, not across the
        // whole window.
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        phone_text = (TextView) findViewById(R.id.yanzhengma_phone);
        code_row = (LinearLayout) findViewById(R.id.yanzhengma_code_row);
        code_edit = (EditText) findViewById(R.id.yanzhengma_code);
        huoqu_btn = (TextView) findViewById(R.id.yanzhengma_getcode);
        countdown = new CodeCountdown(huoqu_btn);
        pwd_layout = (LinearLayout) findViewById(R.id.yanzhengma_pwd_layout);
        password = (EditText) findViewById(R.id.yanzhengma_password);
        password2 = (EditText) findViewById(R.id.yanzhengma_password2);
        queding = (TextView) findViewById(R.id.yanzhengma_submit);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without the extra, ph falls back to 1, which means password mode.
        ph = getIntent().getIntExtra("ph", 1);
        String extra = getIntent().getStringExtra("phone");
        // Trimming removes spaces around the number, so " 13812345678 " still passes the
        // 11-character check.
        phone = extra == null ? "" : extra.trim();
        titleTv.setText(ph == 2 ? "更换手机号" : "修改密码");
        phone_text.setText("验证码将发送至已绑定的手机 " + mask(phone));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        huoqu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an 11-character phone gets a code requested; an empty phone, which comes
                // from a missing extra, is refused here.
                if (phone.length() != 11) {
                    UIUtils.showToastSafe("尚未绑定手机号");
                } else if (countdown.op != 0) {
                    UIUtils.showToastSafe("60s内不能重复点击");
                } else {
                    // Phone mode sends TYPE_VERIFY; every other mode sends
                    // ForgetActivity.TYPE_RESET. The dialog shown next is closed by success or
                    // onFaild.
                    yanzhengPre.getYanzhengma(phone, ph == 2 ? TYPE_VERIFY : ForgetActivity.TYPE_RESET);
                    showDialog(null);
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // step is 1 until the code matches in password mode, so the same button first
                // checks the code and afterwards submits the password.
                if (step == 1) {
                    checkCode();
                } else {
                    changePassword();
                }
            }
        });
    }

    private void checkCode() {
        String codes = code_edit.getText().toString().trim();
        if ("".equals(codes)) {
            UIUtils.showToastSafe("验证码不能为空");
        } else if ("".equals(code) || !code.equals(codes)) {
            UIUtils.showToastSafe("验证码错误");
        } else if (ph == 2) {
            // The old phone is confirmed; BindingActivity binds the new one and then shows
            // MyAccountActivity again.
            gotoActivity(BindingActivity.class, null);
            finish();
        } else {
            // Stored because the password request needs the matched code, and code_edit is hidden
            // from this point on.
            checkedCode = codes;
            step = 2;
            code_row.setVisibility(View.GONE);
            pwd_layout.setVisibility(View.VISIBLE);
            queding.setText("确定");
        }
    }

    private void changePassword() {
        // The passwords are not trimmed, so leading or trailing spaces become part of the password
        // and count in the equality check.
        String pass = password.getText().toString();
        String pass2 = password2.getText().toString();
        if ("".equals(pass)) {
            UIUtils.showToastSafe("密码不能为空");
        } else if (!pass.equals(pass2)) {
            UIUtils.showToastSafe("两次输入的密码不一致");
        } else {
            // Sends the bound phone together with the code stored by checkCode. The dialog stays
            // open until success or onFaild closes it.
            yanzhengPre.getZhaohui(phone, pass, checkedCode);
            showDialog(null);
        }
    }

    /**
     * Hides the middle four digits of an 11-character number: "13812345678" becomes "138" + "****"
     * + "5678". Any other length, "" included, is returned unchanged.
     */
    static String mask(String phone) {
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_yanzhengma;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    /**
     * Handles each result by its request code, then always closes the progress dialog, even for
     * codes this screen does not know.
     */
    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 300:
                YanzhengBean yanzhengBean = (YanzhengBean) obj;
                // The code is kept only when countdown.received accepts the bean. Otherwise code
                // stays as it was, and checkCode goes on using the earlier value or rejecting
                // everything if there is none.
                if (countdown.received(yanzhengBean)) {
                    code = yanzhengBean.getResult().getCode();
                }
                break;
            case 500:
                ZhaohuiBean zhaohuiBean = (ZhaohuiBean) obj;
                if (zhaohuiBean.isSuccess()) {
                    // The stored password is what the next start logs in with.
                    SharedPreferences pref = getSharedPreferences("Loginstate", MODE_PRIVATE);
                    // The password is written only when the "Loginstate" int is nonzero. It is
                    // read from the field at response time, so it is the text that was submitted
                    // unless the field was edited in the meantime.
                    if (pref.getInt("Loginstate", 0) != 0) {
                        pref.edit().putString("password", password.getText().toString()).commit();
                    }
                    UIUtils.showToastSafe("密码修改成功");
                    finish();
                } else {
                    // The server message is shown when msgOr yields it; the fixed failure text is
                    // the fallback.
                    UIUtils.showToastSafe(ForgetActivity.msgOr(zhaohuiBean.getMsg(), "密码修改失败"));
                }
                break;
            default:
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        // Only request code 300 gets the code-sending failure text; every other code gets the
        // password failure text.
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        UIUtils.showToastSafe(requestCode == 300 ? "验证码发送失败" : "密码修改失败");
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the activity is torn down, so it cannot go on touching
        // huoqu_btn afterwards.
        countdown.stop();
        super.onDestroy();
    }
}
