package com.example.iningke.lexiang.activity;

import android.os.Handler;
import android.widget.TextView;

import com.example.iningke.lexiang.bean.YanzhengBean;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * The "get code" button of ForgetActivity, YanzhengmaActivity and BindingActivity: once a code has
 * arrived it counts down 60 s, during which no new code can be asked for.
 */
class CodeCountdown implements Runnable {

    final TextView huoqu_btn;
    final Handler handler = new Handler();
    int recLen = 60;
    /** 1 while the countdown runs. */
    int op = 0;

    CodeCountdown(TextView huoqu_btn) {
        this.huoqu_btn = huoqu_btn;
    }

    /** Whether the getYanzhengma answer carries a code; then the countdown starts, else the failure is shown. */
    boolean received(YanzhengBean yanzhengBean) {
        if (yanzhengBean.getResult() != null && yanzhengBean.getResult().getCode() != null) {
            UIUtils.showToastSafe("已发送");
            op = 1;
            handler.postDelayed(this, 1000);
            return true;
        }
        UIUtils.showToastSafe(ForgetActivity.msgOr(yanzhengBean.getMsg(), "验证码发送失败"));
        return false;
    }

    @Override
    public void run() {
        recLen--;
        huoqu_btn.setText(recLen + "s");
        if (recLen <= 1) {
            huoqu_btn.setText("重新发送");
            op = 0;
            recLen = 60;
        } else {
            handler.postDelayed(this, 1000);
        }
    }

    void stop() {
        handler.removeCallbacks(this);
    }
}
