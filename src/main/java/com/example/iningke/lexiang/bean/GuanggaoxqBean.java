/*
 * Holds the full record of one ad under result: shop text and contact, the ad's words and content,
 * who posted it, a pinyin string, the shop position, a list of pictures and a collect flag. It has
 * only getters and setters.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * Detail of one ad; the shop position may be null.
 */
public class GuanggaoxqBean extends BaseBean {

    /**
     * Null until setResult runs; every detail is read through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String title;
        private String shopDesc;
        private String shopName;
        private String address;
        private String telephone;
        /**
         * A separate String from content; this bean keeps both without linking them.
         */
        private String words;
        private String content;
        /**
         * An int here, while DongtailistxqBean holds postMember as a String.
         */
        private int postMember;
        private String pinyin;
        /**
         * A boxed Double, so it can hold null. Unboxing it to double, for example when passing it
         * to a method that takes a double, throws NullPointerException when it is null, so check
         * both coordinates first.
         */
        private Double shopLatitude;
        private Double shopLongitude;
        /**
         * Null until set; check before iterating or paging through it.
         */
        private List<String> imageList;
        /**
         * An int that starts at 0 until set; this class gives no meaning to other values.
         */
        private int collect;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPostMember() {
            return postMember;
        }

        public void setPostMember(int postMember) {
            this.postMember = postMember;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public Double getShopLatitude() {
            return shopLatitude;
        }

        public void setShopLatitude(Double shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public Double getShopLongitude() {
            return shopLongitude;
        }

        public void setShopLongitude(Double shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }
    }
}
