/*
 * Callback that receives a single Bundle through onBundle.
 */
package com.wellabex.android.activitybase;

import android.os.Bundle;

public interface BundleListener {

    void onBundle(Bundle bundle);
    
}
