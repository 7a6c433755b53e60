package com.wellabex.android.event;

import android.app.Dialog;

/**
 * Answer of a DialogHelper choice or input dialog: the dialog and what was chosen or typed.
 */
public interface DialogCancelCallback {

    /**
     * Read values by position and check their types; the varargs array may be empty.
     */
    void onCancel(Dialog dialog, Object... values);
}
