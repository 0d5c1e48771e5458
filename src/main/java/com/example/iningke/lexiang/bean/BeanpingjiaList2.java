/*
 * Holds a list of comment entries beside what BaseBean carries. It has only getters and setters,
 * with no logic.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * My comments (member) or the comments on my ads (merchant).
 */
public class BeanpingjiaList2 extends BaseBean {

    /**
     * Stays null until setResult runs, so check it before iterating; an empty list means no
     * comments.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Each int field starts at 0 and each String or List field starts at null until set. Code that
     * shows an entry must handle missing text and a missing picture list.
     */
    public static class ResultBean {
        private int uid;
        private int isHide;
        private String photo;
        private String adder;
        private String content;
        /**
         * Text of a reply, kept apart from content; null when no reply was set.
         */
        private String reply;
        /**
         * Several picture addresses per comment, unlike the single photo String above.
         */
        private List<String> imageUrl;
        private int advUid;
        private int replyUid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAdder() {
            return adder;
        }

        public void setAdder(String adder) {
            this.adder = adder;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public List<String> getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(List<String> imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getAdvUid() {
            return advUid;
        }

        public void setAdvUid(int advUid) {
            this.advUid = advUid;
        }

        public int getReplyUid() {
            return replyUid;
        }

        public void setReplyUid(int replyUid) {
            this.replyUid = replyUid;
        }
    }
}
