package com.wellabex.android.event;

import android.app.Dialog;

/**
 * Answer of a DialogHelper input dialog: the dialog and the text typed.
 */
public interface DialogDismissCallback {

    /**
     * Read values by position and check their types; the array may be empty.
     */
    void onDismiss(Dialog dialog, Object... values);
}
