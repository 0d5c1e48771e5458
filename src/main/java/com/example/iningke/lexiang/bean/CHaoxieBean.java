package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to copying an ad's words for coins; only the envelope is read.
 */
public class CHaoxieBean extends BaseBean {
}
