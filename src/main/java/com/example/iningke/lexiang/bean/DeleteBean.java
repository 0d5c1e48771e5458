package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to deleting one of my notices; only the envelope is read.
 */
public class DeleteBean extends BaseBean {
}
