package com.example.iningke.lexiang.vo;

/**
 * One ad banner: the ad's uid (put as the String extra "uid" for HuoquXqActivity) and its
 * relative image path.
 */
public class HuoquListVo {
    private String uid;
    private String imageUrl;

    public HuoquListVo(String uid, String imageUrl) {
        this.uid = uid;
        this.imageUrl = imageUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
