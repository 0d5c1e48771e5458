/*
 * Holds the full record of one notice under result, as plain getters and setters. Unlike the list
 * entry, pictures come as a list and the place is split into area, province, city and county
 * beside a free-text address.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

import java.util.List;

/**
 * Detail of one notice.
 */
public class BianminlistxqBean extends BaseBean {

    /**
     * Null until setResult runs; callers read every detail through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A List here, while BianminlistBean's entry holds a single imagePath String, so code that
         * moves between the two beans must convert.
         */
        private List<String> imagePath;
        private String title;
        private String address;
        private String content;
        private String telephone;
        /**
         * An int that starts at 0 until set; this class gives no meaning to other values.
         */
        private int collect;
        private String industry;
        private String area;
        private String province;
        private String city;
        private String county;
        /**
         * state and reason are stored side by side as given. Nothing here ties a particular state
         * value to reason being filled.
         */
        private int state;
        private String reason;

        public List<String> getImagePath() {
            return imagePath;
        }

        public void setImagePath(List<String> imagePath) {
            this.imagePath = imagePath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
