/*
 * Holds the record of one news item under result: title, poster, time, content and one image path.
 * It has only getters and setters.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Detail of one platform news item.
 */
public class DongtailistxqBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String title;
        /**
         * A String here, while GuanggaoxqBean's postMember is an int, so the two fields cannot be
         * used interchangeably.
         */
        private String postMember;
        /**
         * Kept as text; not parsed here.
         */
        private String addTime;
        private String content;
        private String imagePath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPostMember() {
            return postMember;
        }

        public void setPostMember(String postMember) {
            this.postMember = postMember;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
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
