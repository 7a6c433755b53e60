/*
 * Reuses the dialog_call_me layout as a prompt that real-name verification is required. After
 * binding it replaces the title, detail, confirm label and image. Cancel only dismisses. Confirm
 * opens CerActivity through BaseActivity.openActivity when the host is a BaseActivity, and it
 * dismisses in either case. The fields stay null until ButterKnife.bind runs in onCreateDialog.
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
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.ui.CerActivity;

public class CerInfoDialog extends DialogFragment {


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
        // The layout is the one CallMeDialog uses, so every difference comes from the texts and
        // image set below.
        View contentView = View.inflate(getActivity(), R.layout.dialog_call_me, null);
        ButterKnife.bind(this, contentView);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The four setters run only after binding, because each field stays null until
        // ButterKnife.bind returns.
        tvDetail.setText("需实名认证后才可进行此操作");
        tvTitle.setText("提示");
        tvOk.setText("马上起航");
        ivCover.setImageResource(R.mipmap.img_sfrz_ts);

        Dialog dialog = new Dialog(getActivity(), R.style.Trans_Theme_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        // The width is 300/375 of the screen width, computed in integers; a 720 px screen gives
        // 300 * 720 / 375 = 576 px.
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
                // The instanceof check stops a ClassCastException when the host is not a
                // BaseActivity; confirm then only dismisses.
                if (getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).openActivity(CerActivity.class);
                dismiss();
                break;
        }
    }
}
