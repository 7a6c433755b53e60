/*
 * Title-less themed dialog showing loading_layout with a message TextView; it keeps its own copy
 * of the cancelable flag so the back key dismisses it only when cancelable was set true.
 */
package com.wellabex.android.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.wellabex.android.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;
    /**
     * Mirrors the flag given to setCancelable, false until set, and is read by onBackPressed.
     */
    private boolean cancelable;

    public LoadingDialog(Context context) {
        this(context, R.style.App_loading_dialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.loading_layout);
        this.messageView = ((TextView) findViewById(R.id.tv_loading));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    @Override
    public void onBackPressed() {
        if (this.cancelable)
            super.onBackPressed();
    }
}
