package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to deleting an exchange order; only the envelope is read.
 */
public class DeletedingdanBean extends BaseBean {
}
