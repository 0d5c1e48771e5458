package com.example.iningke.lexiang.vo;

/**
 * One voucher: validity date, goods name, coins paid, voucher number and the QR image path
 * (relative) the server made for it.
 */
public class DuihuanquanVo {
    private String validateDate;
    private String goodsName;
    private String cafeCoin;
    private String orderSn;
    private String qrcodeImg;

    public DuihuanquanVo(String validateDate, String goodsName, String cafeCoin, String orderSn, String qrcodeImg) {
        this.validateDate = validateDate;
        this.goodsName = goodsName;
        this.cafeCoin = cafeCoin;
        this.orderSn = orderSn;
        this.qrcodeImg = qrcodeImg;
    }

    public String getValidateDate() {
        return validateDate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getCafeCoin() {
        return cafeCoin;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getQrcodeImg() {
        return qrcodeImg;
    }
}
