// A stand-in for the Umeng social SDK, written for this app: share() sends nothing anywhere and reports the
// result to the callback on the main thread (onResult(platform), or onError when no platform was set).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) { }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public ShareAction withText(String text) { return this; }

    public ShareAction withTitle(String title) { return this; }

    public ShareAction withMedia(UMImage image) { return this; }

    public ShareAction withTargetUrl(String url) { return this; }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        UMShareAPI.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (target != null) listener.onResult(target);
                else listener.onError(null, new IllegalStateException("No platform to share to"));
            }
        });
    }
}
