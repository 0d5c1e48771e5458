package com.example.iningke.lexiang;

import android.os.Looper;

import com.dalvirex.baseproject.net.callback.GActivityCallback;
import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.bean.YanzhengBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.pre.YanzhengPre;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/** Keeps the presenters' answers by request code, for tests that send requests as the screens do; fresh members. */
public class Answers implements GActivityCallback {

    private final Map<Integer, Object> answers = new HashMap<>();
    /** The phone of the last member(). */
    public String phone;

    @Override
    public void success(Object t, int requestCode) {
        answers.put(requestCode, t);
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        answers.put(requestCode, ex);
    }

    public Object await(int requestCode) {
        Idle.until(() -> answers.containsKey(requestCode));
        return answers.remove(requestCode);
    }

    public static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    public String code(String phone) {
        new YanzhengPre(this).getYanzhengma(phone, "phone");
        return ((YanzhengBean) await(300)).getResult().getCode();
    }

    /** Registers a fresh phone with its code and logs in; the member's id. */
    public String member(String password) {
        phone = newPhone();
        new YanzhengPre(this).getSignup(phone, password, code(phone));
        await(400);
        new LoginPre(this).getlogin(phone, password, "device-1");
        return "" + ((LoginBean) await(200)).getResult().getAccess_id();
    }

    /** The latest toast, once the main looper has run the next half second. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ShadowToast.getTextOfLatestToast();
    }
}
