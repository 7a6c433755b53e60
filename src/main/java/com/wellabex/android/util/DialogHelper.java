/*
 * Builds and shows the app's alert dialogs, most of them over the activity that ActivityStack
 * reports on top, while the update dialog takes its Context from the caller. Each method shows the
 * dialog before returning it. Where a button must not close the dialog at once, the builder gets a
 * null listener and the real listener is put on the button after show(), because the buttons exist
 * only then. The callback then decides whether and when to dismiss.
 */
package com.wellabex.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellabex.android.event.DialogCancelCallback;
import com.wellabex.android.event.DialogDismissCallback;
import com.wellabex.android.event.ProgressDialogCallback;
import com.wellabex.android.helper.ActivityStack;

/**
 * The app's standard dialogs, shown over the activity on top of the stack.
 */
public class DialogHelper {

    /**
     * Every dialog except the update one is built on this Context, so it appears over whichever
     * activity is on top when the call runs.
     */
    private static Context top() {
        return ActivityStack.getTopActivity();
    }

    public static AlertDialog showMessageDialog(String title, String message) {
        return new AlertDialog.Builder(top()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    public static AlertDialog showMessageWithListener(String message, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(top()).setMessage(message)
                .setPositiveButton("确定", onConfirm).setNegativeButton("取消", null).show();
    }

    public static AlertDialog showConfirmAlert(String title, String message, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(top()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onConfirm).setNegativeButton("取消", null).show();
    }

    public static AlertDialog showConfirmCancelAlert(String title, String message, DialogInterface.OnClickListener onConfirm) {
        // Shows the same dialog as showConfirmAlert, kept under a second name.
        return showConfirmAlert(title, message, onConfirm);
    }

    /**
     * An alert whose only button runs the listener.
     */
    public static AlertDialog showNegativeAlert(String title, String message, DialogInterface.OnClickListener onClose) {
        // Not cancelable, so back presses and outside touches do nothing; the single button is the
        // negative one and closes the dialog after running the listener.
        return new AlertDialog.Builder(top()).setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton("确定", onClose).show();
    }

    /**
     * Camera (0) or gallery (1).
     */
    public static AlertDialog showAvatarPicker(DialogCancelCallback callback) {
        return showChoice(null, new String[]{"拍照", "从相册选择"}, callback);
    }

    /**
     * Female (0) or male (1).
     */
    public static AlertDialog showGenderPicker(DialogCancelCallback callback) {
        return showChoice("性别", new String[]{"女", "男"}, callback);
    }

    /**
     * A one-line text input; the confirm button hands the text to the callback, which closes the
     * dialog when it accepts the text.
     */
    public static AlertDialog showInputDialog(String title, String text, DialogCancelCallback callback) {
        return showInput(title, text, false, callback);
    }

    public static AlertDialog showDescriptionDialog(String text, DialogCancelCallback callback) {
        return showInput("个人简介", text, true, callback);
    }

    public static AlertDialog showWebLinkDialog(final DialogDismissCallback callback) {
        Context context = top();
        final EditText input = new EditText(context);
        input.setHint("http://");
        // The URI variation asks the keyboard for a layout suited to addresses; the hint shows
        // only while the field is empty.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("添加链接").setView(input)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        // Replacing the listener after show() keeps a tap from closing the dialog. The callback
        // gets the trimmed text and must dismiss the dialog itself, for example once it accepts
        // the link.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDismiss(dialog, input.getText().toString().trim());
            }
        });
        return dialog;
    }

    /**
     * The update dialog: the message, a progress bar, "download" and "cancel".
     */
    public static AlertDialog showUpdateProgressDialog(Context context, String message, int max,
                                                       final ProgressDialogCallback callback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dp2px(16, context);
        layout.setPadding(padding, padding, padding, padding);
        final TextView messageView = new TextView(context);
        messageView.setText(message);
        // The horizontal style gives a bar that shows progress from 0 to max; it stays hidden
        // until the download starts.
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(max);
        progressBar.setVisibility(View.GONE);
        layout.addView(messageView);
        layout.addView(progressBar);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("发现新版本").setView(layout)
                .setCancelable(false).setPositiveButton("立即更新", null).setNegativeButton("以后再说", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // Disabling the button keeps further taps from starting a second download, while
                // the dialog stays open for the callback to update the message and the bar.
                v.setEnabled(false);
                callback.onDownload(messageView, progressBar, dialog);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees a closed
                // dialog.
                dialog.dismiss();
                callback.onCancel();
            }
        });
        return dialog;
    }

    private static AlertDialog showChoice(String title, String[] items, final DialogCancelCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(top());
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback gets the index of the tapped item, for example 1 for the second
                // entry.
                callback.onCancel((Dialog) dialog, which);
            }
        }).show();
    }

    private static AlertDialog showInput(String title, String text, boolean multiLine, final DialogCancelCallback callback) {
        Context context = top();
        final EditText input = new EditText(context);
        input.setText(text);
        if (multiLine) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            input.setMinLines(3);
        } else {
            // Without the multi-line flag the field holds one line, so Enter adds no line break.
            input.setSingleLine(true);
        }
        if (text != null) {
            // Puts the cursor after the given text; a null text leaves the field empty and has no
            // length to use.
            input.setSelection(text.length());
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so "  abc " reaches the callback as "abc"; the dialog
                // stays open until the callback dismisses it.
                callback.onCancel(dialog, input.getText().toString().trim());
            }
        });
        return dialog;
    }
}
