package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to registering; only the envelope is read.
 */
public class SignupBean extends BaseBean {
}
