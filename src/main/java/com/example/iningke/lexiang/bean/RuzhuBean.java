package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to a merchant application; only the envelope is read.
 */
public class RuzhuBean extends BaseBean {
}
