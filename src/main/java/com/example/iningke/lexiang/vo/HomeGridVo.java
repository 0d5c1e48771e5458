package com.example.iningke.lexiang.vo;

/**
 * One cell of the home grid: an icon resource and its label.
 */
public class HomeGridVo {
    private int img;
    private String name;

    public HomeGridVo(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
