package com.example.iningke.lexiang.vo;

/**
 * One goods cell of the exchange grid: image (relative path), name, coin price and the goods uid
 * (put as the String extra "uid" for DuihuanXqActivity).
 */
public class DuihuanVo {
    private String img;
    private String name;
    private String jifen;
    private String uid;

    public DuihuanVo(String img, String name, String jifen, String uid) {
        this.img = img;
        this.name = name;
        this.jifen = jifen;
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getJifen() {
        return jifen;
    }

    public String getUid() {
        return uid;
    }
}
