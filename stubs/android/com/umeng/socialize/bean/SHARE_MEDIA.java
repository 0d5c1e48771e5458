// A stand-in for the Umeng social SDK, written for this app: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { QQ, WEIXIN, QZONE }
