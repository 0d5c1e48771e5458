/*
 * Holds the notice categories as a list of ResultBean entries with uid, name and path. It has only
 * getters and setters.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * Notice categories.
 */
public class BianmintabBean extends BaseBean {

    /**
     * Null until setResult runs; an empty list means no categories to show.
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
        private String name;
        /**
         * A String path kept as given; it is not checked or completed here.
         */
        private String path;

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

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
