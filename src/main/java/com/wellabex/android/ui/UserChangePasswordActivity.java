/*
 * Lets a logged-in user change the password by entering the old one and the new one twice.
 * submitChangePassword checks the fields in order and stops at the first failure with a toast.
 * Input that passes is RSA-encrypted and posted with the current user's id to "/users/updatePwd".
 * On success the user is logged out, the login screen opens, and both this activity and
 * SettingActivity are finished.
 */
package com.wellabex.android.ui;

import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.PasswordRequest;
import com.wellabex.android.http.model.result.ResultObject;

public class UserChangePasswordActivity extends BaseLoginShareActivity {

    @InjectView(R.id.edit_old_pw)
    EditText edit_old_pw;

    @InjectView(R.id.edit_new_pw)
    EditText edit_new_pw;

    @InjectView(R.id.edit_new_pw_again)
    EditText edit_new_pw_again;

    @InjectView(R.id.button_submit_change_pas)
    Button button_submit_change_pas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_change_password;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("修改密码");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    // 修改密码按钮事件
    @OnClick(R.id.button_submit_change_pas)
    public void submitChangePassword() {
        String oldPassword = edit_old_pw.getText().toString();
        String newPassword = edit_new_pw.getText().toString();
        String arginPassword = edit_new_pw_again.getText().toString();

        // Each field must be non-empty and at least 8 characters long; for example, "abc1234" (7
        // characters) stops here with the old-password error.
        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtil.postText(getResources().getString(R.string.old_password_not_null));
            return;
        } else if (oldPassword.length() < 8) {
            ToastUtil.postText(getResources().getString(R.string.input_old_password_error));
            return;
        }

        if (StringUtils.isEmpty(newPassword)) {
            ToastUtil.postText(getResources().getString(R.string.new_password_not_null));
            return;
        } else if (newPassword.length() < 8) {
            ToastUtil.postText(getResources().getString(R.string.password_least_eight_bits));
            return;
        }

        if (StringUtils.isEmpty(arginPassword)) {
            ToastUtil.postText(getResources().getString(R.string.argin_password_not_null));
            return;
        } else if (arginPassword.length() < 8) {
            ToastUtil.postText(getResources().getString(R.string.password_least_eight_bits));
            return;
        } else if (!newPassword.equals(arginPassword)) {
            ToastUtil.postText(getResources().getString(R.string.two_password_diff));
            return;
        }

        // Reached only when all three fields have passed; for example, old and new both set to
        // "abcdefgh" are rejected here.
        if (newPassword.equals(oldPassword)) {
            ToastUtil.postText("新老密码不能一样");
            return;
        }

        RsaEncryptor encryptor = new RsaEncryptor();
        // psw holds the encrypted old password and pswOld the encrypted new one; they are sent as
        // oldPassword and password respectively.
        String psw = encryptor.encrypt(oldPassword);// 旧密码
        String pswOld = encryptor.encrypt(newPassword);// 新密码

        PasswordRequest request = new PasswordRequest();
        // The request identifies the user by the id from getCurrentUser.
        request.setUserId(getCurrentUser().getUserid());
        request.setOldPassword(psw);
        request.setPassword(pswOld);

        HttpClient.post("/users/updatePwd")
                .body(request)
                .responseType(ResultObject.class)
                .execute()
                .enqueue(new HttpCallback() {

                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtil.postText(getResources().getString(R.string.password_change_success));
                        // Logs out first, then opens LoginActivity and finishes both this screen
                        // and SettingActivity through the activity stack.
                        logout();
                        openActivity(LoginActivity.class, null);
                        finish();
                        ActivityStack.finishActivity(SettingActivity.class);
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Reports the destroyed flag as this request's cancelled state.
                        return destroyed;
                    }
                });
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onThemeChanged() {
    }
}
