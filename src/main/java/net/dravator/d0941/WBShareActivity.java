package net.dravator.d0941;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * this activity is to callback to receive data from Weibo client
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
