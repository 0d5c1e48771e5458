/*
 * Holds one page of goods on offer for coins as a list of ResultBean entries with id, name,
 * picture and price. It has only getters and setters.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * One page of goods to exchange for coins.
 */
public class DuihuanlistBean extends BaseBean {

    /**
     * Null until setResult runs; an empty list is a page with no goods.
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
         * A String here, while the detail bean's uid is an int; a lookup between them must
         * convert.
         */
        private String uid;
        private String goodsName;
        private String img1;
        /**
         * Whole coins as an int; 0 until set.
         */
        private int price;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
