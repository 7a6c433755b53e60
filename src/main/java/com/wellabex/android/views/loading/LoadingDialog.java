/*
 * Loading dialog with no title bar that shows the loading layout and lets callers change its
 * message text. It keeps its own copy of the cancelable flag so that the back key closes it only
 * when cancelling is allowed.
 */
package com.wellabex.android.views.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.wellabex.android.R;

/**
 * @func: Loading Dialog
 */
public class LoadingDialog extends Dialog {

    private TextView loadingText;
    private boolean cancelable;

    public LoadingDialog(Context context){
        this(context, R.style.App_loading_dialog);
    }

    public LoadingDialog(Context context, int style){
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_layout);

        loadingText = (TextView)findViewById(R.id.tv_loading);
    }

    public void setLoadingText(CharSequence content){
        loadingText.setText(content);
    }

    @Override
    public void setCancelable(boolean flag){
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void onBackPressed(){
        // With cancelable false, the back key press is swallowed; with true it passes to Dialog,
        // which cancels.
        if(cancelable){
            super.onBackPressed();
        }
    }
}
