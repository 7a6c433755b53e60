/*
 * Wraps a themed Dialog that gives recording feedback. show inflates the layout and caches its
 * icon, volume and hint views, and the state methods then switch between recording, cancel and
 * too-short displays. Each state method and updateVolume acts only while the dialog is showing, so
 * calls before show or after dismiss do nothing. dismiss drops the dialog, so the next show builds
 * a new one.
 */
package com.wellabex.android.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.R;

public class RecordDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Looked up in show, so they belong to the current dialog only.
     */
    private ImageView iconView,volumeView;
    private TextView hintText;

    public RecordDialog(Context context){
        this.context = context;
    }

    public void show(){
        dialog = new Dialog(context, R.style.Theme_audioDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_manager,null);
        dialog.setContentView(v);
        iconView = (ImageView) dialog.findViewById(R.id.dialog_icon);
        volumeView = (ImageView) dialog.findViewById(R.id.dialog_voice);
        hintText = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
        dialog.show();
    }
    public void showRecording(){
        if (dialog != null && dialog.isShowing()){
            // Only the recording state shows the volume image; the cancel and too-short states
            // hide it.
            iconView.setVisibility(View.VISIBLE);
            volumeView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.recorder);
            hintText.setText(R.string.shouzhishanghua);
        }
    }
    public void showCancel(){
        if (dialog != null && dialog.isShowing()){
            iconView.setVisibility(View.VISIBLE);
            // GONE also removes the volume image's space from the layout.
            volumeView.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.cancel);
            hintText.setText(R.string.want_to_cancle);
        }
    }
    public void showTooShort(){
        if (dialog != null && dialog.isShowing()){
            iconView.setVisibility(View.VISIBLE);
            volumeView.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.voice_to_short);
            hintText.setText(R.string.tooshort);
        }
    }
    public void dismiss(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            // Clearing the reference makes the state methods ignore later calls until show runs
            // again.
            dialog = null;
        }
    }
    public void updateVolume(int level){
        if (dialog != null && dialog.isShowing()){
            // The resource is found by name, so level 3 resolves mipmap "v3". A level with no
            // matching resource yields id 0.
            int id = context.getResources().getIdentifier("v"+level,"mipmap",context.getPackageName());
            volumeView.setImageResource(id);
        }
    }

}
