package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to publishing an ad; only the envelope is read.
 */
public class FaggBean extends BaseBean {
}
