package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to redeeming goods for coins; only the envelope is read.
 */
public class LijiduihuanBean extends BaseBean {
}
