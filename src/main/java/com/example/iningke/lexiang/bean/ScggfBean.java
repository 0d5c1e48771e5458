package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to removing an ad from the favourites; only the envelope is read.
 */
public class ScggfBean extends BaseBean {
}
