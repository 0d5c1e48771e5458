package com.example.iningke.lexiang.vo;

/**
 * One row of my ads: the ad uid, its banner image (relative path) and its view count.
 */
public class MyggVo {
    private String uid;
    private String mygg_img;
    private String liulan;

    public MyggVo(String uid, String mygg_img, String liulan) {
        this.uid = uid;
        this.mygg_img = mygg_img;
        this.liulan = liulan;
    }

    public String getUid() {
        return uid;
    }

    public String getMygg_img() {
        return mygg_img;
    }

    public String getLiulan() {
        return liulan;
    }
}
