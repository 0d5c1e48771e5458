package com.example.iningke.lexiang.vo;

/**
 * One row of a notice or news list: image path (relative), title, content, time and, for my
 * notices, the review state ("0" pending, "1" approved, "2" rejected).
 * DongtaiActivity puts the news uid in the time slot.
 */
public class HomeListVo {
    private String zuixin_img;
    private String zuixin_title;
    private String zuixin_neirong;
    private String time;
    private String state;

    public HomeListVo(String zuixin_img, String zuixin_title, String zuixin_neirong, String time) {
        this.zuixin_img = zuixin_img;
        this.zuixin_title = zuixin_title;
        this.zuixin_neirong = zuixin_neirong;
        this.time = time;
    }

    public HomeListVo(String zuixin_img, String zuixin_title, String zuixin_neirong, String time, String state) {
        this(zuixin_img, zuixin_title, zuixin_neirong, time);
        this.state = state;
    }

    public String getZuixin_img() {
        return zuixin_img;
    }

    public String getZuixin_title() {
        return zuixin_title;
    }

    public String getZuixin_neirong() {
        return zuixin_neirong;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }
}
