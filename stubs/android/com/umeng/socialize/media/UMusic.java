// A stand-in for the Umeng social SDK, written for this app: a music link to share.
package com.umeng.socialize.media;

public class UMusic {
    public UMusic(String url) { }

    public void setTitle(String title) { }

    public void setThumb(String thumbUrl) { }

    public void setDescription(String description) { }
}
