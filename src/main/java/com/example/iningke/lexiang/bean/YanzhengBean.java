/*
 * Wraps the verification answer in a single result object whose only field is the code as a
 * String.
 */
package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to a verification code request; result.code is the code sent.
 */
public class YanzhengBean extends BaseBean {

    /**
     * Stays null until set, so getResult().getCode() needs a null check first.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
