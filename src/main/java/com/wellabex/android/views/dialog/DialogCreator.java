/*
 * Abstract factory for LoadingDialog instances that stores a cancelable flag, false unless set,
 * for subclasses to apply; the setter returns this for chaining.
 */
package com.wellabex.android.views.dialog;

import android.content.Context;

public abstract class DialogCreator {
    private Boolean cancelable = false;

    public DialogCreator setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Boolean getCancelable() {
        return cancelable;
    }

    public abstract LoadingDialog createDialog(Context context);
}
