/*
 * Holds the record of one goods item under result: the list-row fields plus content, shopName and
 * validateDate. It has only getters and setters.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Detail of one goods item.
 */
public class DuihuanlistxqBean extends BaseBean {

    /**
     * Null until setResult runs; the screen should check it before reading fields.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * An int, unlike DuihuanlistBean's String uid for the same goods; pass it on through
         * conversion.
         */
        private int uid;
        private String goodsName;
        private String img1;
        /**
         * Whole coins as an int, the same unit as DuihuanjiluBean's cafeCoin.
         */
        private int price;
        private String content;
        private String shopName;
        /**
         * Kept as a String; nothing here parses it.
         */
        private String validateDate;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getValidateDate() {
            return validateDate;
        }

        public void setValidateDate(String validateDate) {
            this.validateDate = validateDate;
        }
    }
}
