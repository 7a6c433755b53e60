/*
 * Handles phone-number login, with entry points to registration, password recovery and three
 * third-party logins whose work is done by inherited BaseLoginShareActivity methods. On start it
 * logs out when launched with a matching "loginFlag" extra and prefills the number stored under
 * "rememberNum". Form login checks the fields, RSA-encrypts the password and submits a
 * LoginRequest through the inherited login call. A loading dialog stays up until onLoginSuccess
 * dismisses it, finishes and prompts for phone binding.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.PushManager;
import com.wellabex.android.http.model.request.LoginRequest;
import com.wellabex.android.util.KeyboardHelper;
import com.wellabex.android.util.PasswordTextWatcher;
import com.wellabex.android.util.PasswordTextWatcher2;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.utils.OtherUtil;

public class LoginActivity extends BaseLoginShareActivity {

    @InjectView(R.id.register)
    LinearLayout register;
    @InjectView(R.id.qqlogin)
    LinearLayout qqlogin;
    @InjectView(R.id.weixinlogin)
    LinearLayout weixinlogin;
    @InjectView(R.id.sinalogin)
    LinearLayout sinalogin;
    @InjectView(R.id.ed_number)
    EditText ed_number;
    @InjectView(R.id.ed_password)
    EditText ed_password;
    @InjectView(R.id.bt_login)
    Button bt_login;

    @InjectView(R.id.forgetpas)
    TextView forgetPas;


    @InjectView(R.id.bt_cancel)
    ImageButton bt_cancel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        // Logout runs only when the "loginFlag" extra holds the string "loginFlag"; any other
        // value, or no extras, leaves the session alone.
        if (getIntent().getExtras() != null) {
            String logoutFlag = getIntent().getStringExtra("loginFlag");
            if ("loginFlag".equals(logoutFlag)) {
                logout();
            }
        }
        // With the default of "", a first launch leaves the number field empty and the clear
        // button hidden.
        String rememberNum = (String) SharedPreferencesUtils.getValue(this, "rememberNum", "");
        if (!StringUtils.isEmpty(rememberNum)) {
            ed_number.setText(rememberNum);
            // The clear button appears only with a prefilled number; cancel hides it again.
            bt_cancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Finishes first, then hands the activity reported by getTopActivity to the phone-binding
        // prompt.
        loadingDialog.dismiss();
        finish();
        OtherUtil.promptBindPhone(ActivityStack.getTopActivity());
    }

    @Override
    public void onThemeChanged() {
        if (isThemeChanged()) {
        }
    }

    @Override
    public void initData() {
        setLiftImageTitle("手机号码登录");
    }


    @Override
    public void initListeners() {
        // Only the number watcher receives the clear button; both watchers get the login button
        // and both fields.
        ed_number.addTextChangedListener(new PasswordTextWatcher2(this, bt_login, ed_number, ed_password, bt_cancel));

        ed_password.addTextChangedListener(new PasswordTextWatcher(this, bt_login, ed_number, ed_password));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.register)
    public void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        // Finishing keeps the login screen off the stack while the user registers.
        finish();
    }

    @OnClick(R.id.bt_login)
    public void loginNomal() {
        // Both values are trimmed, so surrounding spaces neither count toward the length check nor
        // reach the request.
        String number = ed_number.getText().toString().trim();
        String password = ed_password.getText().toString().trim();
        String deviceToken = PushManager.getPushToken();
        // The empty check runs before the length check, so a blank password shows the empty
        // message, not the too-short one.
        if (StringUtils.isEmpty(number) || StringUtils.isEmpty(password)) {
            ToastUtil.showText(getResources().getString(R.string.username_or_password_is_null));

        } else {
            // For example, "abc1234" (7 characters) is rejected and "abc12345" (8 characters)
            // passes.
            if (password.length() < 8) {
                ToastUtil.showText(getResources().getString(R.string.password_too_short));
            } else {
                // Only the encrypted password goes into the request; the plain text is never set
                // on it.
                String rrsPassword = new RsaEncryptor().encrypt(password);
                LoginRequest request = new LoginRequest();
                request.setCellphonenumber(number);
                request.setPassword(rrsPassword);
                request.setDevicetokens(deviceToken);
                login(request);
                saveRememberedPhone();
                // The dialog stays up until onLoginSuccess dismisses it.
                loadingDialog.show();
            }
        }


    }


    @OnClick(R.id.bt_cancel)
    public void cancel() {
        ed_number.setText("");
        bt_cancel.setVisibility(View.GONE);
    }

    @OnClick(R.id.qqlogin)
    public void qqLogin() {
        refresh();
        saveRememberedPhone();
    }

    @OnClick(R.id.weixinlogin)
    public void weixinLogin() {
        loginWeixin();
        saveRememberedPhone();
    }

    @OnClick(R.id.sinalogin)
    public void sinaLogin() {
        loginSina();
        saveRememberedPhone();
    }

    @OnClick(R.id.forgetpas)
    public void forgetPassword() {
        openActivity(ForgetPasswordActivity.class, null);
    }


    /**
     * Only hides the soft keyboard; nothing is written to preferences here, so these calls do not
     * update "rememberNum".
     */
    private void saveRememberedPhone() {
        KeyboardHelper.hideKeyboard(this);
    }
}
