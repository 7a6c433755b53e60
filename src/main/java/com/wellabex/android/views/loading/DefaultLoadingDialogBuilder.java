/*
 * Supplies the default LoadingDialog: create builds one with the standard loading style and
 * applies the builder's cancelable flag, which is false unless set.
 */
package com.wellabex.android.views.loading;

import android.content.Context;

/**
 * @func: 缺省的LoadingBuilder对象
 */
public class DefaultLoadingDialogBuilder extends LoadingDialogBuilder {

    @Override
    public LoadingDialog create(Context context){
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(getCancelable());
        return loadingDialog;
    }
}
