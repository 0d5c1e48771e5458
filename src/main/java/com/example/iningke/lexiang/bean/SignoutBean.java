package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to logging out; only the envelope is read.
 */
public class SignoutBean extends BaseBean {
}
