/*
 * Holds the counties of one city as a list of String ids with names, on top of the BaseBean
 * fields.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * Counties of a city.
 */
public class XianquBean extends BaseBean {

    /**
     * Stays null until set, so callers must check for null before iterating.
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
         * The id is a String, so matching a selected county needs equals.
         */
        private String countyId;
        private String countyName;

        public String getCountyId() {
            return countyId;
        }

        public void setCountyId(String countyId) {
            this.countyId = countyId;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }
    }
}
