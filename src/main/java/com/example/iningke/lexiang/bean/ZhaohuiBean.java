package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to resetting the password; only the envelope is read.
 */
public class ZhaohuiBean extends BaseBean {
}
