/*
 * Holds what a login returns under result: an int id, a token String and the phone. It has only
 * getters and setters.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to a login.
 */
public class LoginBean extends BaseBean {

    /**
     * Null until setResult runs; check it before reading the id or token.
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
         * Kept with the underscore names as they stand, so its getters are getAccess_id and
         * getAccess_token.
         */
        private int access_id;
        private String access_token;
        private String phone;

        public int getAccess_id() {
            return access_id;
        }

        public void setAccess_id(int access_id) {
            this.access_id = access_id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
