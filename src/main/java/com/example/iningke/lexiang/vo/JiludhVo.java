package com.example.iningke.lexiang.vo;

/**
 * One row of JiludhAdapter: goods image (relative path), goods name, coins or price, and the
 * time (exchange records) or the validated count (my goods).
 */
public class JiludhVo {
    private String image;
    private String goodsName;
    private String jifen;
    private String time;

    public JiludhVo(String image, String goodsName, String jifen, String time) {
        this.image = image;
        this.goodsName = goodsName;
        this.jifen = jifen;
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getJifen() {
        return jifen;
    }

    public String getTime() {
        return time;
    }
}
