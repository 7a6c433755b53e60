package com.wellabex.android.interfaces;

import android.os.Bundle;

/**
 * @ClassName: FragmentDataCallBack
 * @Description: Fragment 之间传递数据 回调接口
 */
public interface FragmentDataCallBack {
    /**
     * Receives a Bundle handed from one Fragment to another.
     */
    void onBundleReceived(Bundle bundle);
}
