/*
 * Describes the logged-in user as a single result object rather than a list, holding name, avatar,
 * phone, role, coin balance, application state and a reason text; the role and state codes are
 * only stored here and never checked.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * The logged-in user (role 1 member, 2 merchant; state 0 none, 1 under review, 3 refused).
 */
public class UserBean extends BaseBean {

    /**
     * A single object, not a list; it stays null until set, so every getter chain such as
     * getResult().getRole() needs a null check first.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String userName;
        private String headImage;
        private String phone;
        /**
         * Holds the codes given in the class comment, but nothing restricts it, and an unset role
         * reads as 0, which matches neither of them.
         */
        private int role;
        /**
         * An int balance that reads as 0 when it is absent.
         */
        private int cafeCoin;
        /**
         * Compared by callers against the codes in the class comment, and an unset state reads as
         * 0 (none).
         */
        private int state;
        /**
         * A free-text String that sits beside state, and nothing here checks or clears it.
         */
        private String reason;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getCafeCoin() {
            return cafeCoin;
        }

        public void setCafeCoin(int cafeCoin) {
            this.cafeCoin = cafeCoin;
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
