package com.example.iningke.lexiang;

import android.os.Looper;

import com.dalvirex.baseproject.net.callback.GActivityCallback;
import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.bean.YanzhengBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.pre.YanzhengPre;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * Keeps the presenters' answers by request code, for tests that send requests as the screens do; fresh members; forms
 * posted to stubs/server.
 */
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

    /** Posts a form to stubs/server directly (the app reaches it through the proxy setting). */
    public static JsonObject call(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort")
                    + "/cafe" + path).openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
