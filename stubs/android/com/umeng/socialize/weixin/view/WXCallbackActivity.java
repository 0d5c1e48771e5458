// A stand-in for the Umeng social SDK, written for this app: the base of the WeChat callback activity, a plain
// Activity (no WeChat callbacks ever arrive here).
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
