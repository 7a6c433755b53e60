package com.wellabex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.wellabex.android.event.ModifiedUserInfoListener;

public class AlertDialogUtils {

    /**
     * A text input with a title and a message; the confirm button hands the typed text to the
     * listener, which closes the dialog when it accepts it.
     */
    public static AlertDialog showInputDialog(Activity activity, String title, String text, String message,
                                              final ModifiedUserInfoListener listener) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(text);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setView(input).setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        // getButton only returns the button once the dialog is shown. Replacing the click handler
        // also stops the dialog from closing by itself, so it stays open until the listener closes
        // it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input arrives as an empty string.
                listener.onUserInfoModified(dialog, input.getText().toString().trim());
            }
        });
        return dialog;
    }
}
