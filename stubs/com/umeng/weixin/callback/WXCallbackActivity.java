// Stand-in for the Umeng share SDK's WeChat entry activity (com.umeng.weixin.callback), which no
// Maven registry serves. The real one hands WeChat's result intent to the SDK and closes; there is
// no WeChat app here, so it only closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
