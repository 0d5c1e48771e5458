// A stand-in for the Umeng social SDK, written for this app (the real sign-in service can't be had). Sign-in
// completes only for an identity given by the system property umeng.identity.<platform> (platform = qq, weixin,
// qzone: the SHARE_MEDIA name in lower case), with the optional umeng.name.<platform> and umeng.image.<platform>;
// without it the listener's onError is called. Callbacks come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0, ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareAPI() { }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Sign-in: onComplete with uid / openid / access_token, or onError when no identity is set. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener, false);
    }

    /** The signed-in user: onComplete with openid / uid / screen_name / profile_image_url, or onError. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener, true);
    }

    /** Nothing comes back from other apps here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    private static void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener,
                               boolean profile) {
        String key = platform == null ? "" : platform.name().toLowerCase(Locale.ROOT);
        String id = System.getProperty("umeng.identity." + key, "");
        final Map<String, String> data = new HashMap<>();
        final Throwable error;
        if (id.isEmpty()) {
            error = new IllegalStateException("No identity for " + platform + " (set umeng.identity." + key + ")");
        } else {
            error = null;
            data.put("uid", id);
            data.put("openid", id);
            if (profile) {
                data.put("screen_name", System.getProperty("umeng.name." + key, id));
                data.put("profile_image_url", System.getProperty("umeng.image." + key, ""));
            } else {
                data.put("access_token", "token-" + id);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (error == null) listener.onComplete(platform, action, data);
                else listener.onError(platform, action, error);
            }
        });
    }

    static void post(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }
}
