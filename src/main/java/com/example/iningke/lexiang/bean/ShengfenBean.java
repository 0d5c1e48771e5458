/*
 * Holds the full province list on top of the BaseBean fields, each province being a String id with
 * a display name, through plain accessors.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * All provinces.
 */
public class ShengfenBean extends BaseBean {

    /**
     * Stays null until set, and nothing here defaults it, so callers must check before iterating.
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
         * The id is a String, so matching a chosen province needs equals, not ==.
         */
        private String provinceId;
        private String provinceName;

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }
}
