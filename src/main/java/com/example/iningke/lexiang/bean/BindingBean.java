package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to binding a phone to the account; only the envelope is read.
 */
public class BindingBean extends BaseBean {
}
