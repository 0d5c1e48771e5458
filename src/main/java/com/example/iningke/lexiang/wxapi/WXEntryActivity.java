/*
 * Inherits the social library's WeChat callback screen unchanged, adding nothing.
 */
package com.example.iningke.lexiang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
