/*
 * Holds one page of exchange orders as a list of ResultBean entries. Each entry describes the
 * goods (id, name, picture), the coins spent, when it was added, until when it holds, an order
 * number and a QR picture. It has only getters and setters.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * One page of my exchange orders (vouchers).
 */
public class DuihuanjiluBean extends BaseBean {

    /**
     * Null until setResult runs; an empty list means no orders on this page.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int uid;
        /**
         * An int, while DuihuanlistBean's uid is a String, so matching an order to a list entry
         * needs a conversion.
         */
        private int goodsUid;
        private String goodsName;
        private String goodsImg;
        /**
         * Whole coins as an int; 0 until set.
         */
        private int cafeCoin;
        private String addTime;
        /**
         * Both dates are Strings and are never parsed here, so any comparison of dates needs a
         * parse first.
         */
        private String validateDate;
        private String orderSn;
        /**
         * Held as a String to load as a picture; this bean does not create the code.
         */
        private String qrcodeImg;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getGoodsUid() {
            return goodsUid;
        }

        public void setGoodsUid(int goodsUid) {
            this.goodsUid = goodsUid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public int getCafeCoin() {
            return cafeCoin;
        }

        public void setCafeCoin(int cafeCoin) {
            this.cafeCoin = cafeCoin;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getValidateDate() {
            return validateDate;
        }

        public void setValidateDate(String validateDate) {
            this.validateDate = validateDate;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getQrcodeImg() {
            return qrcodeImg;
        }

        public void setQrcodeImg(String qrcodeImg) {
            this.qrcodeImg = qrcodeImg;
        }
    }
}
