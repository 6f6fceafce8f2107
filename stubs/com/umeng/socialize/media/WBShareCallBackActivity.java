package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the UMeng share SDK: the activity the Weibo client calls back; it has nothing to receive here. */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
