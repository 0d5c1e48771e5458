/*
 * Holds a result list of ResultBean records, and the class only stores and returns values through
 * plain getters and setters. Each record has text fields (content, adder, photo, add and reply
 * times), an int uid, an int isHide flag, a list of image URLs and four reply fields typed as
 * Object.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

public class BeanpingjiaList extends BaseBean{

    /**
     * Stays null until setResult is called, and setResult keeps the passed list itself, so later
     * changes to that list show through getResult.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static, so a record can be created without an outer BeanpingjiaList instance.
     */
    public static class ResultBean {
        private String rpTime;

        public String getRpTime() {
            return rpTime;
        }

        public void setRpTime(String rpTime) {
            this.rpTime = rpTime;
        }

        private String addTime;
        private String photo;
        private int uid;
        /**
         * Defaults to 0 when never set; the code gives no meaning to its values.
         */
        private int isHide;
        private String content;
        private String adder;
        /**
         * These four reply fields are typed Object, so a caller must check the runtime type before
         * casting any of them.
         */
        private Object replyer;
        private Object reply;
        private Object replyPhoto;
        private Object replyUid;
        /**
         * Null until set; callers should check for null before looping over it.
         */
        private List<String> imageUrl;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public Object getReplyUid() {
            return replyUid;
        }

        public void setReplyUid(Object replyUid) {
            this.replyUid = replyUid;
        }

        public Object getReplyPhoto() {
            return replyPhoto;
        }

        public void setReplyPhoto(Object replyPhoto) {
            this.replyPhoto = replyPhoto;
        }

        public Object getReply() {
            return reply;
        }

        public void setReply(Object reply) {
            this.reply = reply;
        }

        public String getAdder() {
            return adder;
        }

        public void setAdder(String adder) {
            this.adder = adder;
        }

        public Object getReplyer() {
            return replyer;
        }

        public void setReplyer(Object replyer) {
            this.replyer = replyer;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public List<String> getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(List<String> imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
