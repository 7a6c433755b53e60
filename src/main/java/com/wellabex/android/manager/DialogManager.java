/*
 * Shows a recording-status dialog whose icon, level image and hint text switch between recording,
 * cancel and too-short states. showDialog must run first; every other method does nothing unless
 * that dialog is still showing, so calls after dismissDialog are ignored.
 */
package com.wellabex.android.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.R;

public class DialogManager {
    private Context context;
    private Dialog dialog;

    private ImageView micIcon;
    private ImageView volumeView;
    private TextView hintText;

    public DialogManager(Context context) {
        this.context = context;
    }

    public void showDialog() {
        // Each call builds a new dialog and rebinds the three views, replacing the previous
        // references.
        dialog = new Dialog(context, R.style.Theme_audioDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_manager, null);
        dialog.setContentView(view);

        // Views are looked up after setContentView, because before that the dialog has no content
        // to search.
        micIcon = (ImageView) dialog.findViewById(R.id.dialog_icon);
        volumeView = (ImageView) dialog.findViewById(R.id.dialog_voice);
        hintText = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
        dialog.show();
    }

    public void showRecordingState() {
        if (dialog != null && dialog.isShowing()) {
            micIcon.setVisibility(View.VISIBLE);
            volumeView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            micIcon.setImageResource(R.mipmap.recorder);
            hintText.setText(R.string.shouzhishanghua);
        }
    }

    public void showCancelState() {
        if (dialog != null && dialog.isShowing()) {
            micIcon.setVisibility(View.VISIBLE);
            // The level image is hidden in the cancel and too-short states and shown only in the
            // recording state.
            volumeView.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            micIcon.setImageResource(R.mipmap.cancel);
            hintText.setText(R.string.want_to_cancle);
        }
    }

    public void showTooShortState() {
        if (dialog != null && dialog.isShowing()) {
            micIcon.setVisibility(View.VISIBLE);
            volumeView.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            micIcon.setImageResource(R.mipmap.voice_to_short);
            hintText.setText(R.string.tooshort);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Nulled only when it was showing; a dialog that is hidden but not dismissed keeps its
            // reference.
            dialog = null;
        }
    }

    public void updateVoiceLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // Resolves the image by name, so level 3 looks up mipmap v3; getIdentifier returns 0
            // when no such resource exists.
            int resId = context.getResources().getIdentifier("v" + level, "mipmap", context.getPackageName());
            volumeView.setImageResource(resId);
        }
    }



}
