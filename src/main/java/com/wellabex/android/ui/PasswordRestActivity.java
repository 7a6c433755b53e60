/*
 * Lets a logged-in user change their password using three fields for the old password, the new one
 * and its repeat, each with an eye icon that toggles plain-text display. Tapping submit runs the
 * checks in submitPassword in a fixed order and stops at the first failure with one toast. Only
 * when every check passes are the old and new passwords RSA-encrypted and posted. On a successful
 * reply the user is logged out, the settings screens are finished and the login screen opened, so
 * the new password must be used to sign in again.
 */
package com.wellabex.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.LoginEventActivity;
import com.wellabex.android.bean.Users;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.PasswordRequest;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.widget.bar.TitleBar;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

/**
 * 修改登录密码
 */
public class PasswordRestActivity extends LoginEventActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ed_password1)
    EditText edPassword1;
    @BindView(R.id.login_hide1)
    ImageView loginHide1;
    @BindView(R.id.ed_password2)
    EditText edPassword2;
    @BindView(R.id.login_hide2)
    ImageView loginHide2;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.ed_password3)
    EditText edPassword3;
    @BindView(R.id.login_hide3)
    ImageView loginHide3;

    /**
     * One flag per password field, false by default; true means that field currently shows its
     * text in the clear.
     */
    private boolean passwordVisible1;
    private boolean passwordVisible2;
    private boolean passwordVisible3;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {

        return R.layout.activity_password_rest;
    }

    /**
     * The empty overrides fill hooks declared by LoginEventActivity; this screen adds no
     * listeners, data loading or login/logout reactions of its own.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void onLogout() {

    }

    @Override
    protected void initView() {
        // When the light status bar mode can be applied a light grey bar is used; otherwise the
        // bar falls back to black.
        if (setStatusBarLightMode(true)) {
            setStatusBarColor(0xfff8f8f8, false);
        } else {
            setStatusBarColor(Color.BLACK, false);
        }

        titlebar.setTitle("修改密码");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(Color.BLACK);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onLoginSuccess(Users user) {

    }

    @OnClick({R.id.login_hide1, R.id.login_hide2,R.id.login_hide3, R.id.tv_post})
    public void onViewClicked(View view) {
        // The generated binding routes clicks on all four views here; any other id matches no case
        // and is ignored.
        switch (view.getId()) {
            case R.id.login_hide1:
                // The flag is flipped first: true selects HideReturnsTransformationMethod, which
                // shows the characters, and false selects PasswordTransformationMethod, which
                // masks them. The icon is swapped to match, and the cast holds because only the
                // ImageView eye icons reach these cases.
                passwordVisible1 = !passwordVisible1;
                edPassword1.setTransformationMethod(passwordVisible1 ?
                (TransformationMethod) HideReturnsTransformationMethod.getInstance() :
                (TransformationMethod) PasswordTransformationMethod.getInstance());
                ((ImageView) view).setImageResource(passwordVisible1 ? R.mipmap.icon_login_yanjing_h : R.mipmap.icon_login_yanjing_n);
                break;
            case R.id.login_hide2:
                passwordVisible2 = !passwordVisible2;
                edPassword2.setTransformationMethod(passwordVisible2 ?
                        (TransformationMethod) HideReturnsTransformationMethod.getInstance() :
                        (TransformationMethod) PasswordTransformationMethod.getInstance());
                ((ImageView) view).setImageResource(passwordVisible2 ? R.mipmap.icon_login_yanjing_h : R.mipmap.icon_login_yanjing_n);
                break;
            case R.id.login_hide3:
                passwordVisible3 = !passwordVisible3;
                edPassword3.setTransformationMethod(passwordVisible3 ?
                        (TransformationMethod) HideReturnsTransformationMethod.getInstance() :
                        (TransformationMethod) PasswordTransformationMethod.getInstance());
                ((ImageView) view).setImageResource(passwordVisible3 ? R.mipmap.icon_login_yanjing_h : R.mipmap.icon_login_yanjing_n);
                break;
            case R.id.tv_post:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        String oldPassword = edPassword1.getText().toString();
        String newPassword=edPassword2.getText().toString();
        String nextPassword =edPassword3.getText().toString();
        // Checks run as: old present, old at least 6 chars, new present, new at least 6, repeat
        // present, repeat at least 6, new equals repeat, new differs from old. For example old
        // "abc123", new "abcdef" and repeat "abcdeg" pass every length check and stop at the
        // mismatch toast.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showText(getResources().getString(R.string.old_password_not_null));
        } else if (oldPassword.length() < 6) {
            ToastUtil.showText(getResources().getString(R.string.input_old_password_error));
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showText(getResources().getString(R.string.new_password_not_null));
        } else if (newPassword.length() < 6) {
            ToastUtil.showText(getResources().getString(R.string.password_least_eight_bits));
        }else if (TextUtils.isEmpty(nextPassword)) {
            ToastUtil.showText(getResources().getString(R.string.argin_password_not_null));
        }else if (nextPassword.length() < 6) {
            ToastUtil.showText(getResources().getString(R.string.password_least_eight_bits));
        }else if (!newPassword.equals(nextPassword)) {
            ToastUtil.showText(getResources().getString(R.string.two_password_diff));
        } else if (newPassword.equals(oldPassword)) {
            ToastUtil.showText("新老密码不能一样");
        } else {
            // The repeat field is only compared locally and never sent; the request carries the
            // user id plus the encrypted old and new passwords.
            RsaEncryptor obj = new RsaEncryptor();
             oldPassword = obj.encrypt(oldPassword);
             newPassword = obj.encrypt(newPassword);
            PasswordRequest request = new PasswordRequest();
            request.setUserId(currentUser().getUserid());
            request.setOldPassword(oldPassword);
            request.setPassword(newPassword);
            // The loading indicator stays up until one of the callbacks below dismisses it.
            showLoading(false);
            ApiClient.post("/users/updatePwd")
                    .body(request)
                    .model(BaseNetModel.class)
                    .execute(new HttpCallback() {
                        @Override
                        protected void onSuccess(ResponseParams data) {
                            // The cast matches the BaseNetModel class passed to model(), which the
                            // response is parsed into; show() presents its message.
                            BaseNetModel model = (BaseNetModel) data.parserObject();
                            model.show();
                            // Logging out before LoginActivity is opened means the login screen
                            // starts with no current user.
                            PasswordRestActivity.this.logout();
                            PasswordRestActivity.this.dismissLoading();
                            ActivityStack.finishActivity(SettingActivity.class); // 退出到登录界面
                            ActivityStack.finishActivity(UserManageActivity.class); // 退出到登录界面
                            PasswordRestActivity.this.finish();
                            PasswordRestActivity.this.openActivity(LoginActivity.class, null);
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            // On failure the user stays on this screen with the fields intact and
                            // can correct them and submit again.
                            e.show();
                            PasswordRestActivity.this.dismissLoading();
                        }

                        @Override
                        protected boolean isProgressEnabled() {
                            return PasswordRestActivity.this.destroyed;
                        }
                    });

        }
    }
}
