/*
 * Phone-number registration screen: the user enters a number, asks for an SMS code, then submits a
 * password and the code. getYnum checks the number and starts a 60-second countdown that disables
 * the code button. It then builds a signed request and posts it to /sms/send, and a failure
 * cancels the countdown and re-enables the button. doRegister checks the password length and
 * number format, RSA-encrypts the password, and registerUser posts to /users/register, then saves
 * the returned user and opens ModifiedDataActivity. codeTimer is created in initData, and getYnum,
 * the handler and onDestroy all dereference it.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.security.SecureRandom;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.helper.PushManager;
import com.wellabex.android.http.HttpRequest;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.request.RegisterRequest;
import com.wellabex.android.http.model.request.SmsRequest;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.http.model.result.UserRO;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.PasswordTextWatcher;
import com.wellabex.android.util.PasswordTextWatcher2;
import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.video.VideoHandler;

/**
 * 注册
 */
public class RegisterActivity extends BaseLoginShareActivity{

    /**
     * These fields are filled by RegisterActivity$$ViewInjector.inject and are package-visible so
     * that class can assign them.
     */
    @InjectView(R.id.edittext_num)
    EditText edittext_num;
    @InjectView(R.id.edittext_pas)
    EditText edittext_pas;
    @InjectView(R.id.edittext_ynum)
    EditText edittext_ynum;
    @InjectView(R.id.ynum_get)
    Button ynum_get;
    @InjectView(R.id.btn_register)
    Button btn_register;
    @InjectView(R.id.userprotocol)
    LinearLayout userprotocol;

    /**
     * getYnum stores the trimmed field text here, and doRegister overwrites it with the untrimmed
     * text.
     */
    private String phoneNumber; //手机号
    private String password; //密码
    private String encryptedPassword; //加密后的密码
    private String validateCode; //验证码
    private CodeCountDownTimer codeTimer;
    /**
     * Supplies the key that getYnum uses to encrypt the request digest.
     */
    private VideoHandler deviceInfo;

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        deviceInfo = new VideoHandler(this);
    }

    @Override
    public void initData() {
        setLiftImageTitle("手机号码注册");
        // 60000 ms in total with a tick every 1000 ms; each tick shows the whole seconds left, and
        // onFinish makes the button clickable again.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public void initListeners() {
        edittext_num.addTextChangedListener(new PasswordTextWatcher2(this, btn_register, edittext_num, edittext_pas));
        edittext_pas.addTextChangedListener(new PasswordTextWatcher(this, btn_register, edittext_num, edittext_pas));
    }

    /**
     * msg.what carries the result code, and a network error and a plain failure share one toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.async_request_net_error: //网络出错
                case R.id.async_request_fail:
                    ToastUtil.postText(getResources().getString(R.string.operating_fail));
                    break;
                // arg1 selects the outcome: 0 and 1 show the text in obj, and any other value
                // cancels the countdown and re-enables the code button.
                case R.id.async_request_vdecode:
                    int status = msg.arg1;
                    if (0 == status) {
                        ToastUtil.postText((String) msg.obj);
                    } else if (1 == status) {
                        ToastUtil.postText((String) msg.obj);
                    } else {
                        codeTimer.cancel();
                        ynum_get.setText("重新获取");
                        ynum_get.setClickable(true);
                        ToastUtil.postText(getResources().getString(R.string.send_email_fail));
                    }
                    break;
            }
        }
    };

    /**
     * 发送验证码
     */
    @OnClick(R.id.ynum_get)
    public void getYnum() {
        // The number is trimmed before the empty and format checks, and the countdown starts only
        // when both checks pass.
        phoneNumber = edittext_num.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtil.postText(getResources().getString(R.string.phone_num_is_not_null));
        } else if (!StringUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.postText(getResources().getString(R.string.phone_num_error));
        } else {
            // The countdown starts before the request is sent, so the button is disabled at once;
            // showError undoes this on failure.
            codeTimer.start();
            // ANDROID_ID is sent as snCode and is also part of the signed text.
            String snCode = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String token = String.valueOf(System.currentTimeMillis());
            // nextInt(90000000) yields 0 to 89999999, so adding 10000000 gives an eight-digit
            // value from 10000000 to 99999999. This local shadows the password field.
            String password = String.valueOf(new SecureRandom().nextInt(90000000) + 10000000);

            RsaEncryptor encryptor = new RsaEncryptor();
            StringBuilder builder = new StringBuilder();
            // The four values fill the template in the order snCode, mobile, password, token, and
            // the same values are set on the request below, so the signed text matches the fields
            // sent.
            String arg32 = builder.append("snCode=$&mobile=$&password=$&token=$").toString();
            arg32 = StringUtils.format(arg32, snCode, phoneNumber, password, token);
            // The digest is upper-cased and then encrypted with deviceInfo's key to form vCode.
            String digest = StringUtils.digest(arg32, 32);
            String uppercase = digest.toUpperCase();
            String vcode = encryptor.encryptWithKey(uppercase, deviceInfo.getKey2());
            // Line breaks in the encryptor output are removed so vCode is sent as one line.
            String encryptVcode = vcode.replace("\n", "");

            final SmsRequest request = new SmsRequest();
            request.setMobile(phoneNumber);
            request.setPassword(password);
            request.setToken(token);
            request.setvCode(encryptVcode);
            request.setSnCode(snCode);

            HttpRequest.HttpClient.post("/sms/send")
                    .body(request)
                    .asClass(ResultObject.class)
                    .build().enqueue(new HttpRequest.HttpCallback() {
                @Override
                protected boolean isCancelled() {
                    return destroyed;
                }

                @Override protected void onSuccess(Object entity) {
                    ToastUtil.showText("获取验证码成功");
                }

                // Shows the server prompt when there is one, otherwise a generic message, then
                // resets the countdown and button the same way as the handler's failure branch.
                @Override protected void showError(HttpException error) {
                    if (TextUtils.isEmpty(error.getPrompt())) {
                        ToastUtil.showText("未知错误");
                    } else {
                        error.show();
                    }
                    codeTimer.cancel();
                    ynum_get.setText("重新获取");
                    ynum_get.setClickable(true);
                }
            });
        }
    }

    /**
     * 验证码计时器
     */
    private class CodeCountDownTimer extends CountDownTimer {
        private CodeCountDownTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ynum_get.setText("重新获取");
            ynum_get.setClickable(true);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // The button is disabled again on every tick, and only onFinish or a failed send makes
            // it clickable.
            ynum_get.setClickable(false);
            // Integer division turns, for example, 42300 ms into 42, which is shown followed by
            // the seconds suffix.
            ynum_get.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 注册
     */
    @OnClick(R.id.btn_register)
    public void doRegister() {
        // Unlike getYnum, the number is not trimmed here, so any surrounding spaces reach the
        // format check.
        phoneNumber = edittext_num.getText().toString();
        password = edittext_pas.getText().toString();
        Logger.logInfo("设备tonken" ,PushManager.getPushToken());
        // The length is counted on the untrimmed text, so at least 8 characters are required,
        // while the value encrypted below is trimmed.
        if (password.length() <= 7) {
            ToastUtil.postText(getResources().getString(R.string.password_least_eight_bits));
        } else {
            encryptedPassword = new RsaEncryptor().encrypt(password.trim());
            // The code is sent as typed, with no emptiness check.
            validateCode = edittext_ynum.getText().toString();

            if (StringUtils.isPhoneNumber(phoneNumber)) {
                final RegisterRequest request = new RegisterRequest();
                request.setCellphonenumber(phoneNumber);
                request.setPassword(encryptedPassword);
                request.setValidatecode(validateCode);

                registerUser(request);
            } else {
                ToastUtil.postText(getResources().getString(R.string.phone_num_error));
            }
        }
    }

    private void registerUser(RegisterRequest request) {
        HttpRequest.HttpClient.post("/users/register")
                .body(request)
                .asClass(UserRO.class)
                .build()
                .enqueue(new HttpRequest.HttpCallback() {
                    @Override
                    protected boolean isCancelled() {
                        // Never reports cancellation, unlike the SMS callback, which follows the
                        // destroyed flag.
                        return false;
                    }

                    @Override protected void onSuccess(Object data) {
                        // Stores the returned user before the login broadcast and before
                        // ModifiedDataActivity opens with values set to true. finish then removes
                        // the registration screen from the back stack.
                        UserStore.saveUser(((UserRO) data).getData());

                        sendLoginBroadcast();
                        Intent intent = new Intent(RegisterActivity.this, ModifiedDataActivity.class);
                        intent.putExtra("values", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override protected void showError(HttpException error) {
                        error.show();
                    }
                });
    }

    /**
     * 显示用户协议
     */
    @OnClick(R.id.userprotocol)
    public void showProtocol() {
        startActivity(new Intent(this, UserProtocolActivity.class));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops onTick and onFinish from updating ynum_get after the
        // activity is destroyed.
        codeTimer.cancel();
    }

    @Override
    public void onThemeChanged() {

    }
}
