package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to renaming the user; only the envelope is read.
 */
public class ModifyNameBean extends BaseBean {
}
