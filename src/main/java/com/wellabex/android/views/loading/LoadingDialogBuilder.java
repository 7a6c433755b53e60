/*
 * Abstract builder that holds the cancelable option, false by default, and leaves dialog creation
 * to subclasses; setCancelable returns the builder so calls can be chained.
 */
package com.wellabex.android.views.loading;

import android.content.Context;

/**
 * @func: Loading Dialog Builder
 */
public abstract class LoadingDialogBuilder {

    private Boolean cancelable = false;

    public abstract LoadingDialog create(Context context);

    public LoadingDialogBuilder setCancelable(Boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }

    public Boolean getCancelable(){
        return cancelable;
    }
}
