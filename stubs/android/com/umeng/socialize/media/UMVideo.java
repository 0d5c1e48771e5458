// A stand-in for the Umeng social SDK, written for this app: a video link to share.
package com.umeng.socialize.media;

public class UMVideo {
    public UMVideo(String url) { }

    public void setThumb(String thumbUrl) { }
}
