package com.example.iningke.lexiang.bean;

import com.dalvirex.baseproject.BaseBean;

/**
 * Answer to uploading the avatar; only the envelope is read.
 */
public class UploadphotoBean extends BaseBean {
}
