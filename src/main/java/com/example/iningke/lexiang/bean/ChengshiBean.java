/*
 * Holds the cities returned for one province as id and name pairs.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * Cities of a province.
 */
public class ChengshiBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A String, unlike the int uid fields in the other beans, so it must be compared with
         * equals and not with ==.
         */
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
