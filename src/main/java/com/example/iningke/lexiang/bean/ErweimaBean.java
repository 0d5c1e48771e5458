package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to validating a voucher code; only the envelope is read.
 */
public class ErweimaBean extends BaseBean {
}
