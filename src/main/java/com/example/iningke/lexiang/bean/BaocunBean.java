package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to saving a notice; result is a message shown to the user.
 */
public class BaocunBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
