package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** Stand-in for the UMeng share SDK: the activity the WeChat client calls back. */
public class WXCallbackActivity extends Activity {
}
