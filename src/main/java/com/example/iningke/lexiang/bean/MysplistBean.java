/*
 * Holds one page of a merchant's goods on top of the BaseBean fields, where each entry has an
 * image, a name, a price and a validate count; all members are plain accessors with no conversion.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * One page of my goods (merchant).
 */
public class MysplistBean extends BaseBean {

    /**
     * Stays null until set, and nothing here defaults it to an empty list, so callers must check
     * it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The only image field an entry carries, kept as the String it was given.
         */
        private String img1;
        private String goodsName;
        /**
         * The price is an int, so it holds whole numbers only, and any unit or formatting is left
         * to the code that displays it.
         */
        private int price;
        private int validateNum;

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getValidateNum() {
            return validateNum;
        }

        public void setValidateNum(int validateNum) {
            this.validateNum = validateNum;
        }
    }
}
