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
import com.wellabex.android.ui.UserInfoActivity;

/**
 * Asks the user to complete the profile before real-name verification; OK opens the profile
 * screen in its verification mode. Built on the call_me layout like CerInfoDialog.
 */
public class CompInfoDialog extends DialogFragment {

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
        tvTitle.setText("提示");
        tvDetail.setText("实名认证前请先完善个人资料");
        tvOk.setText("去完善");
        ivCover.setImageResource(R.mipmap.img_sfrz_ts);

        Dialog dialog = new Dialog(getActivity(), R.style.Trans_Theme_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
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
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).openActivity(UserInfoActivity.class, BaseActivity.buildBundle("isRenzheng", true));
                }
                dismiss();
                break;
        }
    }
}
