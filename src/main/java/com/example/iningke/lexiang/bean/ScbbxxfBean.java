package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to removing a notice from the favourites; only the envelope is read.
 */
public class ScbbxxfBean extends BaseBean {
}
