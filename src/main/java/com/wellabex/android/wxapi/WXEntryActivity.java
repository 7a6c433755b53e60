/*
 * Empty activity whose behavior comes entirely from the inherited Umeng WeChat callback activity.
 */
package com.wellabex.android.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
