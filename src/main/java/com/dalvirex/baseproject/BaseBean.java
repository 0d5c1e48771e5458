package com.dalvirex.baseproject;

/**
 * The envelope every server answer shares; subclasses add their own result.
 */
public class BaseBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
