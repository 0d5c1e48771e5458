// A stand-in for the Umeng social SDK, written for this app: an image to share (a drawable resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) { }
}
