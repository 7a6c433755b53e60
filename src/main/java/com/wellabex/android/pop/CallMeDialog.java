/*
 * Builds a dialog from the dialog_call_me layout that shows a fixed contact number with cancel and
 * confirm buttons. ButterKnife fills the view fields inside onCreateDialog, so they are null
 * before that call. onViewClicked handles both buttons and always dismisses. On confirm it first
 * calls onCallMeConfirmed, but only when the hosting activity is a MeActivity.
 */
package com.wellabex.android.pop;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.ui.MeActivity;

public class CallMeDialog extends DialogFragment {


    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.dialog_call_me, null);
        ButterKnife.bind(this, contentView);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The text can only be set after ButterKnife.bind, because tvDetail is null until then.
        tvDetail.setText("0000-00000000");
        Dialog dialog = new Dialog(getActivity(), R.style.Trans_Theme_Dialog);
        // A tap outside the dialog cancels it, just as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        // The width keeps a 300 to 375 ratio of the screen width, multiplying before dividing to
        // keep integer precision; on a 1080 px screen that is 300 * 1080 / 375 = 864 px.
        dialog.getWindow().getAttributes().width = 300 * ScreenUtil.getScreenWidth() / 375;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dialog;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // Under any other host, confirm simply dismisses with no callback.
                if (getActivity() instanceof MeActivity)
                    ((MeActivity) getActivity()).onCallMeConfirmed();
                dismiss();
                break;
        }
    }
}
