/*
 * Subclasses the Umeng Weibo share callback activity without adding any behavior.
 */
package com.ixsafen.dznews;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
