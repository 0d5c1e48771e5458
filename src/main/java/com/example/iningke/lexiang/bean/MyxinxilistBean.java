/*
 * Holds one page of the user's own notices on top of the BaseBean fields, each entry having the
 * fields of a favourite notice plus a review state; the state is only stored and returned, and
 * nothing here maps it to text.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * One page of my notices with their review state (0 pending, 1 approved, 2 refused).
 */
public class MyxinxilistBean extends BaseBean {

    /**
     * Stays null until set, and no empty list is substituted, so check it before looping.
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
        private String title;
        private String content;
        private String imagePath;
        private String addTime;
        /**
         * Nothing here limits the state to the codes named in the class comment, so any other int
         * passes through unchanged and an unset state reads as 0 (pending).
         */
        private int state;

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

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
