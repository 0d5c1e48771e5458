/*
 * Holds one page of news items as a list of ResultBean entries, each with uid, title, content and
 * one image path. It has only getters and setters.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * One page of platform news.
 */
public class DongtailistBean extends BaseBean {

    /**
     * Null until setResult runs; an empty list is a page with no items.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * The list row has no addTime or postMember; those fields are only in DongtailistxqBean.
     */
    public static class ResultBean {
        private int uid;
        private String title;
        private String content;
        private String imagePath;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
