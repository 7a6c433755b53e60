package com.wellabex.android.event;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Buttons of the update dialog: download (with the dialog's text and progress bar to update) or
 * cancel.
 */
public interface ProgressDialogCallback {

    /**
     * The views belong to the dialog, so update them on the main thread.
     */
    void onDownload(TextView messageView, ProgressBar progressBar, Dialog dialog);

    void onCancel();
}
