/*
 * Holds the list of business types offered for a merchant application, each an integer uid with a
 * display name, on top of the BaseBean fields.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * Business types for a merchant application.
 */
public class RuzhuhangyeBean extends BaseBean {

    /**
     * Stays null until set, so check for null before building a choice list from it.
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
         * An int, so an entry whose uid was never set reads as 0.
         */
        private int uid;
        private String name;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
