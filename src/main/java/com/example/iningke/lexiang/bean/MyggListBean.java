/*
 * Holds one page of the user's own ads as a list of entries on top of the BaseBean fields, each
 * with a String uid, an image URL and a browse count; everything is plain getters and setters with
 * no logic.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * One page of my ads.
 */
public class MyggListBean extends BaseBean {

    /**
     * Stays null until set, and no empty list is given in its place, so callers must check before
     * iterating.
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
         * Unlike most sibling beans, the uid here is a String, so compare it with equals rather
         * than ==.
         */
        private String uid;
        private String imageUrl;
        /**
         * Stays 0 when never set, so an absent count reads as zero views.
         */
        private int browseNum;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }
    }
}
