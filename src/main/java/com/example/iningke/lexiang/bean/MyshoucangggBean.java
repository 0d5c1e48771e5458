/*
 * Holds one page of the user's favourite ads as a list of entries on top of the BaseBean fields,
 * each an integer uid with an image path, reached only through plain accessors.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * One page of my favourite ads.
 */
public class MyshoucangggBean extends BaseBean {

    /**
     * Stays null until set, and nothing defaults it to an empty list, so callers must check for
     * null before iterating.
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
        private String imagePath;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
