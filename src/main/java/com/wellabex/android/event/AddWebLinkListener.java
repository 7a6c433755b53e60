/*
 * Callback given the dialog and untyped values when a web link is added.
 */
package com.wellabex.android.event;

import android.app.Dialog;

public interface AddWebLinkListener {

    public void onWebLinkAdded(Dialog dialog, Object... objects);
}
