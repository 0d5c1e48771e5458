package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to adding a notice to the favourites; only the envelope is read.
 */
public class ScbbxxtBean extends BaseBean {
}
