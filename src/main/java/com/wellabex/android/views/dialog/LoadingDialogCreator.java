/*
 * Concrete creator that builds a default-themed LoadingDialog and applies the creator's cancelable
 * flag, which also decides back-key dismissal.
 */
package com.wellabex.android.views.dialog;

import android.content.Context;

public class LoadingDialogCreator extends DialogCreator {
    @Override
    public LoadingDialog createDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(getCancelable());
        return dialog;
    }
}
