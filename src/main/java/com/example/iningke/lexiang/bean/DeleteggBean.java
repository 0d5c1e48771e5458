package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to deleting one of my ads; only the envelope is read.
 */
public class DeleteggBean extends BaseBean {
}
