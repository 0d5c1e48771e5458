package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to adding an ad to the favourites; only the envelope is read.
 */
public class ScggtBean extends BaseBean {
}
