package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the UMeng share SDK: no share client runs here, so no activity result is ever its own. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Ignores every result, unlike the UMeng SDK, which hands it on to the pending share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
