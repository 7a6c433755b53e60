/*
 * Callback given the dialog and untyped values after user info changes.
 */
package com.wellabex.android.event;

import android.app.Dialog;

public interface ModifiedUserInfoListener {

    public void onUserInfoModified(Dialog dialog, Object... objects);
}
