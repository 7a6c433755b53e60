/*
 * Runs the password-reset screen. The user enters a phone number, asks for an SMS code, then
 * enters the code and the new password twice and submits. The captcha button starts a 60-second
 * countdown, signs a request and posts it to /sms/send. The submit button checks the fields,
 * RSA-encrypts the password, posts it to /users/forgetPwd and closes the screen on success. The
 * countdown timer, the SMS error callback and onStop all change the same captcha button, and
 * onClick relies on captchaTimer and presenter having been created in initData.
 */
package com.wellabex.android.ui;

import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.RegisterRequest;
import com.wellabex.android.http.model.request.SmsRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.util.PasswordTextWatcher;
import com.wellabex.android.util.PasswordTextWatcher2;
import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.video.VideoHandler;

import java.security.SecureRandom;

public class ForgetPasswordActivity extends BaseActivity {

    @InjectView(R.id.et_num_forget)
    EditText etNumForget;
    @InjectView(R.id.et_pas_forget)
    EditText etPasForget;
    @InjectView(R.id.et_pas_forget_verify)
    EditText etPasForgetVerify;
    @InjectView(R.id.captcha_get_forget)
    Button captchaGetForget;
    @InjectView(R.id.et_captcha_forget)
    EditText etCaptchaForget;
    @InjectView(R.id.button_forget)
    Button buttonForget;
    /**
     * Built in initData, started by the captcha click, and cancelled by a failed SMS request and
     * by onStop.
     */
    private ForgetPasswordActivity.CaptchaCountDownTimer captchaTimer;
    /**
     * Used in this class only to supply the key that signs the SMS request.
     */
    private VideoHandler presenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViews() {
        setDefaultTitle("找回密码");
    }

    @Override
    public void initData() {
        // The timer runs for 60,000 ms with a tick every 1,000 ms. onTick shows whole seconds cut
        // down by integer division, so 59,999 ms left shows as 59.
        captchaTimer = new ForgetPasswordActivity.CaptchaCountDownTimer(60 * 1000, 1000);
        presenter = new VideoHandler(this);
    }

    @Override
    public void initListeners() {
        etNumForget.addTextChangedListener(new PasswordTextWatcher2(this, buttonForget, etNumForget, etPasForget, etPasForgetVerify));
        etPasForget.addTextChangedListener(new PasswordTextWatcher(this, buttonForget, etNumForget, etPasForget, etPasForgetVerify));
        etPasForgetVerify.addTextChangedListener(new PasswordTextWatcher(this, buttonForget, etNumForget, etPasForget, etPasForgetVerify));
    }

    @OnClick({R.id.captcha_get_forget, R.id.button_forget})
    public void onClick(View view) {
        // Stays null unless every submit check passes.
        RegisterRequest registerRequest = null;
        switch (view.getId()) {
            case R.id.captcha_get_forget:   // 获取验证码

                // The number is trimmed before it is checked and sent. The submit branch reads it
                // without trimming.
                String number = etNumForget.getText().toString().trim();
                if (StringUtils.isEmpty(number)) {
                    ToastUtil.postText(getResources().getString(R.string.phone_num_is_not_null));
                } else if (!StringUtils.isPhoneNumber(number)) {
                    ToastUtil.postText(getResources().getString(R.string.phone_num_error));
                } else {
                    // The timer starts before the request goes out, so the button is locked at
                    // once. If the request fails, showError cancels the timer and unlocks the
                    // button.
                    captchaTimer.start();

                    String sn = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    String t = String.valueOf(System.currentTimeMillis());
                    // nextInt(90000000) gives 0 to 89,999,999, and adding 10,000,000 gives
                    // 10,000,000 to 99,999,999, so the value always has eight digits.
                    String pas = String.valueOf(new SecureRandom().nextInt(90000000) + 10000000);
                    // The template has four $ placeholders, and format is given sn, number, pas
                    // and t in that order.
                    String str = "snCode=$&mobile=$&password=$&token=$";
                    str = StringUtils.format(str, sn, number, pas, t);
                    // The hash covers the same four values that are set on smsRequest below.
                    str = StringUtils.hash(str, 32).toUpperCase();
                    // Newlines are stripped from the encrypted output so vCode is sent as a single
                    // line.
                    String vCode = new RsaEncryptor().encryptWithKey(str, presenter.getKey2()).replace("\n", "");

                    SmsRequest smsRequest = new SmsRequest();
                    smsRequest.setAct(1);
                    smsRequest.setMobile(number);
                    smsRequest.setPassword(pas);
                    smsRequest.setToken(t);
                    smsRequest.setSnCode(sn);
                    smsRequest.setvCode(vCode);
                    requestSmsCode(smsRequest);
                }
                break;

            case R.id.button_forget:
                String num = etNumForget.getText().toString();
                String captcha = etCaptchaForget.getText().toString();
                String pas1 = etPasForget.getText().toString();
                String pas2 = etPasForgetVerify.getText().toString();
                // Empty fields are reported in this order: number, password, captcha. If only the
                // confirm field is empty, none of these three checks returns, so the generic toast
                // below is shown.
                if (StringUtils.isEmpty(num) || StringUtils.isEmpty(pas1) || StringUtils.isEmpty(pas2) || StringUtils.isEmpty(captcha)) {
                    if (StringUtils.isEmpty(num)) {
                        ToastUtil.postText(getResources().getString(R.string.phone_num_is_not_null));
                        return;
                    }
                    if (StringUtils.isEmpty(pas1)) {
                        ToastUtil.postText(getResources().getString(R.string.password_is_null));
                        return;
                    }
                    if (StringUtils.isEmpty(captcha)) {
                        ToastUtil.postText(getResources().getString(R.string.pleause_input_code));
                        return;
                    }
                    ToastUtil.postText(getResources().getString(R.string.username_or_password_is_null));

                } else {
                    // The phone format is checked only once every field is filled in.
                    if (!StringUtils.isPhoneNumber(num)) {
                        ToastUtil.postText(getResources().getString(R.string.phone_num_error));
                        return;
                    }
                    // The two entries must match exactly, and length > 7 means at least eight
                    // characters. For example, "abcdefg" (7) is rejected and "abcdefgh" (8) is
                    // accepted.
                    if (pas1.equals(pas2)) {
                        if (pas1.length() > 7) {
                            // Only the first password is encrypted and sent. The confirm field is
                            // used only for the match check.
                            String pwd = new RsaEncryptor().encrypt(pas1);
                            registerRequest = new RegisterRequest();
                            registerRequest.setCellphonenumber(num);
                            registerRequest.setPassword(pwd);
                            registerRequest.setValidatecode(captcha);
                            submitRegister(registerRequest);
                        } else {
                            ToastUtil.postText(getResources().getString(R.string.password_least_eight_bits));
                        }
                    } else {
                        ToastUtil.postText(getResources().getString(R.string.two_password_diff));
                    }

                }
                break;
        }
    }

    /**
     * Posts asynchronously. On success it only shows a toast and leaves the countdown running.
     */
    private void requestSmsCode(SmsRequest request) {
        HttpClient.post("/sms/send")
                .body(request)
                .responseType(ResultObject.class).execute()
                .enqueue(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtil.showText("获取验证码成功");
                    }

                    @Override
                    protected void showError(HttpException e) {
                        // If the error carries no prompt, a generic toast is shown. Otherwise the
                        // exception shows its own message.
                        if (TextUtils.isEmpty(e.getPrompt())) {
                            ToastUtil.showText("未知错误");
                        } else {
                            e.show();
                        }

                        // A failed request stops the countdown and unlocks the button at once,
                        // instead of making the user wait the full 60 seconds.
                        captchaTimer.cancel();
                        captchaGetForget.setText("重新获取");
                        captchaGetForget.setClickable(true);
                    }

                    @Override
                    protected boolean isCancelled() {
                        // Reports the destroyed flag from BaseActivity as this callback's
                        // cancellation state.
                        return destroyed;
                    }
                });
    }

    /**
     * Posts the reset request. On success it shows the server's message and closes the activity.
     * On error the screen stays open so the user can retry.
     */
    private void submitRegister(RegisterRequest request) {
        HttpClient.post("/users/forgetPwd")
                .body(request)
                .responseType(ResultObject.class).execute()
                .enqueue(new HttpCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        ((ResultObject) data).show();
                        finish();
                    }

                    @Override
                    protected void showError(HttpException e) {
                        e.show();
                    }

                    @Override
                    protected boolean isCancelled() {
                        return destroyed;
                    }
                });
    }

    /**
     * 短信验证倒计时
     */
    private class CaptchaCountDownTimer extends CountDownTimer {
        /**
         * Only initData creates this timer. Its callbacks write directly to the outer activity's
         * captchaGetForget.
         */
        private CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            captchaGetForget.setText("重新获取");
            captchaGetForget.setClickable(true);
        }

        public void onTick(long millisUntilFinished) {
            // The button is locked again on every tick, so it stays unclickable for as long as the
            // countdown runs.
            captchaGetForget.setClickable(false);
            captchaGetForget.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The countdown is cancelled in onStop. cancel() does not call onFinish, so the button is
        // reset here by hand.
        captchaTimer.cancel();
        captchaGetForget.setText("重新获取");
        captchaGetForget.setClickable(true);
    }

}
