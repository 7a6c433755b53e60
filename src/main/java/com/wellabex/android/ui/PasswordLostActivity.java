/*
 * Password recovery screen: the user enters a phone number, requests an SMS code, then submits the
 * number, code and a new password. sendSmsCode checks the number, signs a request built from the
 * device's ANDROID_ID, a timestamp and a random eight-digit value, and posts it to "/sms/send";
 * success starts a 60-second countdown on the send button. submitRegister checks the password
 * length and the number, encrypts the password and posts it with the code and device token to
 * "/users/forgetPwd", closing the screen on success. The countdown is cancelled on a send error
 * and in onDestroy.
 */
package com.wellabex.android.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.utils.Encryptor;
import com.wellabex.android.utils.StringUtils;
import com.wellabex.android.utils.ToastUtils;
import com.wellabex.android.utils.Md5Digest;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.RegisterRequest;
import com.wellabex.android.http.model.request.SmsRequest;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.manage.DeviceInfo;
import com.wellabex.android.widget.bar.TitleBar;

import java.security.SecureRandom;

import org.song.http.framework.HttpException;
import org.song.http.framework.WWWMMMWWMWMMMWMM;

public class PasswordLostActivity extends BaseActivity{
    /**
     * One shared generator for the random eight-digit value each SMS request carries.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.ed_number)
    EditText edNumber;
    @BindView(R.id.register_send)
    TextView registerSend;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.login_hide)
    ImageView loginHide;

    /**
     * 60 seconds in one-second ticks; started only after a successful SMS send.
     */
    CountDownTimer countDownTimer = new SendCodeTimer(60000, 1000);
    /**
     * Starts false, matching the masked password field.
     */
    private boolean passwordVisible;
    /**
     * sendSmsCode stores the trimmed number, while submitRegister stores the text as typed.
     */
    private String phoneNumber;
    private String password;
    private String verifyCode;
    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_password_lost;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // If light status bar support is reported, the bar is light grey; otherwise it is black.
        if(supportsLightStatus(true)) {
            setStatusBarColor(0xFFF8F8F8,false);
        }else{
            setStatusBarColor(0xFF000000,false);
        }
        titlebar.setTitle("找回密码");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(0xFF000000);

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.register_send, R.id.tv_reset,R.id.login_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_hide:
                // For example, the first tap sets true, which shows the password as plain text
                // with the icon_login_yanjing_h image; the next tap masks it again.
                passwordVisible = !passwordVisible;
                edPassword.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                loginHide.setImageResource(passwordVisible? R.mipmap.icon_login_yanjing_h:R.mipmap.icon_login_yanjing_n);
                break;
            case R.id.register_send:
                sendSmsCode();
                break;
            case R.id.tv_reset:
                submitRegister();
                break;
        }
    }

    /**
     * The length check runs on the untrimmed password, while the trimmed text is what gets
     * encrypted; the phone check comes after encryption and stops the request with a toast if it
     * fails.
     */
    private void submitRegister() {
        phoneNumber = edNumber.getText().toString();
        password = edPassword.getText().toString();
        String deviceToken = DeviceInfo.getDeviceToken();
        if (password.length() < 6) {
            ToastUtils.show(getResources().getString(R.string.password_least_eight_bits));
        } else {
            Encryptor encryptor = new Encryptor();
            String encrypt = encryptor.encrypt(password.trim());
            verifyCode = edCode.getText().toString();
            if (StringUtils.isMobile(phoneNumber)) {
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.setCellphonenumber(phoneNumber);
                registerRequest.setPassword(encrypt);
                registerRequest.setValidatecode(verifyCode);
                registerRequest.setDevicetokens(deviceToken);
                postRegister(registerRequest);
            } else {
                ToastUtils.show(getResources().getString(R.string.phone_num_error));
            }
        }

    }

    private void postRegister(RegisterRequest registerRequest){
        // The loading state begun here is dismissed in both onSuccess and onError.
        setLoading(false);
        ApiClient.url("/users/forgetPwd")
                .body(registerRequest)
                .resultType(BaseNetModel.class)
                .callback(new HttpCallback() {
                    @Override
                    protected void onSuccess(WWWMMMWWMWMMMWMM result) {
                        // The parsed result is cast to the type given to resultType; its message
                        // is shown and the screen closes.
                        BaseNetModel baseNetModel = (BaseNetModel) result.MWMWWMWMWWWWWWWM();
                        baseNetModel.show();
                        dismissLoading();
                        finish();
                    }

                    @Override
                    protected void onError(HttpException e) {
                        e.show();
                        dismissLoading();
                    }

                    @Override
                    protected boolean isActive() {
                        // Uses BaseActivity's active flag to tell whether the screen can still
                        // take the result.
                        return active;
                    }
                });
    }

    /**
     * An invalid number returns before any request or loading state.
     */
    protected void sendSmsCode() {
        phoneNumber = edNumber.getText().toString().trim();
        if(!StringUtils.isMobile(phoneNumber)) {
            ToastUtils.show(getResources().getString(R.string.phone_num_error));
            return;
        }
        // Sent with the request and also part of the signed text.
        String snCode = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The current time in milliseconds, as a decimal string, serves as the token.
        String token = String.valueOf(System.currentTimeMillis());
        // nextInt(90000000) yields 0 to 89,999,999, and adding 10,000,000 gives 10,000,000 to
        // 99,999,999, so the value always has eight digits; a draw of 0 gives "10000000".
        String pawd = String.valueOf(RANDOM.nextInt(90000000) + 10000000);
        // The four values are passed in the order the template names them: snCode, mobile,
        // password, token.
        String src = StringUtils.format("snCode=$&mobile=$&password=$&token=$",snCode,phoneNumber,pawd,token);
        String md5 = Md5Digest.digest(src);
        Encryptor encryptor = new Encryptor();
        // The MD5 digest is uppercased before signing, and any newline characters in the signature
        // are removed.
        String vCode = encryptor.encryptSign(md5.toUpperCase()).replace("\n","");
        SmsRequest smsRequest = new SmsRequest();
        smsRequest.setAct(1);
        smsRequest.setMobile(phoneNumber);
        smsRequest.setPassword(pawd);
        smsRequest.setToken(token);
        smsRequest.setvCode(vCode);
        smsRequest.setSnCode(snCode);
        setLoading(false);
        ApiClient.url("/sms/send")
                .body(smsRequest)
                .resultType(BaseNetModel.class)
                .callback(new HttpCallback() {
                    @Override
                    protected void onSuccess(WWWMMMWWMWMMMWMM result) {
                        // The countdown starts only here, so a failed send leaves the button
                        // usable.
                        countDownTimer.start();
                        ToastUtils.show("获取验证码成功");
                        dismissLoading();
                    }

                    @Override
                    protected void onError(HttpException e) {
                        // A blank prompt from the error falls back to a generic toast.
                        if(!TextUtils.isEmpty(e.getPrompt()))
                            e.show();
                        else
                            ToastUtils.show("未知错误");
                        // Stops any running countdown and restores the button so the user can
                        // retry at once.
                        countDownTimer.cancel();
                        registerSend.setText("重新获取");
                        registerSend.setClickable(true);
                        dismissLoading();
                    }

                    @Override
                    protected boolean isActive() {
                        return active;
                    }

                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the activity is destroyed.
        countDownTimer.cancel();
    }

    /**
     * Locks the send button while the countdown runs and unlocks it when the countdown ends.
     */
    private class SendCodeTimer extends CountDownTimer {
        private SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // After 60 seconds the button reads "重新获取" and is clickable again.
            registerSend.setText("重新获取");
            registerSend.setClickable(true);

        }
        @Override
        public void onTick(long millisUntilFinished) {
            registerSend.setClickable(false);
            // Integer division floors the remaining time, so 59,400 ms left shows "59秒重发".
            registerSend.setText(millisUntilFinished / 1000 + "秒重发");
        }
    }
}
