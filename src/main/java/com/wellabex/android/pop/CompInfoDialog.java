package com.wellabex.android.pop;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.ui.UserInfoActivity;

/**
 * Asks the user to complete the profile before real-name verification; OK opens the profile
 * screen in its verification mode. CerInfoDialog with its own texts and target (and its binding).
 */
public class CompInfoDialog extends CerInfoDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The texts are replaced after super.onCreateDialog has built the dialog, overriding what
        // it set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        tvDetail.setText("实名认证前请先完善个人资料");
        tvOk.setText("去完善");
        return dialog;
    }

    @Override
    public void onViewClicked(View view) {
        // Any view but OK keeps the parent behaviour.
        if (view.getId() != R.id.tv_ok) {
            super.onViewClicked(view);
            return;
        }
        // The profile screen opens only from a BaseActivity; the dialog closes in any case.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).openActivity(UserInfoActivity.class, BaseActivity.buildBundle("isRenzheng", true));
        }
        dismiss();
    }
}
