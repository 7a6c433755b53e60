/*
 * Lets a user reset a password by phone: request an SMS code, then submit the code together with a
 * new password. Clicking the code button checks the number, starts a 60-second countdown that
 * locks the button, and sends the SMS on a worker thread through codeSender. Clicking submit
 * checks that all fields are filled, that the number is valid and that both passwords match and
 * have at least 8 characters. It then encrypts the password and hands it, with the phone, code and
 * type, to a worker thread. Text watchers on the phone and password fields share these same views
 * and the submit button.
 */
package com.wellabex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellabex.android.R;
import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.PasswordTextWatcher;
import com.wellabex.android.util.PhoneTextWatcher;
import com.wellabex.android.util.SmsSender;
import com.wellabex.android.util.StringUtils;

/**
 * 修改密码获取验证码界面
 */
@SuppressLint("HandlerLeak")
public class ChangePasFirstActivity extends BaseActivity implements
		View.OnClickListener {

	protected static final String logTag = "ChangePasFirst";
	private EditText phoneInput, verifyCodeInput, passwordInput, confirmInput;// 手机号输入框，验证码输入框，密码输入框，再次确认密码输入框
	private LinearLayout exitLayout; // 返回
	private Button submitButton; // 完成修改按钮
	Button sendCodeButton; // 获取验证码按钮
	SmsSender codeSender;
	String phoneNumber;// 手机号
	ResendCodeTimer codeTimer; // 重新倒计时计时器

	Handler uiHandler = new ChangePasHandler(ChangePasFirstActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changepas_first);

		// Translucent status bar
		setImmerseLayout(findViewById(R.id.activity_changepas_first));

		phoneInput = (EditText) findViewById(R.id.et_num_changepas);
		sendCodeButton = (Button) findViewById(R.id.ynum_get_changepas);
		verifyCodeInput = (EditText) findViewById(R.id.et_unum_changepas);
		passwordInput = (EditText) findViewById(R.id.et_pas_changepas);
		confirmInput = (EditText) findViewById(R.id.et_pas_changepas2);
		exitLayout = (LinearLayout) findViewById(R.id.exit_changepas);
		submitButton = (Button) findViewById(R.id.button_changepas);

		// Counts 60 000 ms in 1 000 ms ticks. onTick shows the seconds left, and onFinish makes
		// the button clickable again.
		codeTimer = new ResendCodeTimer(60000L, 1000L);
		codeSender = new SmsSender(this);

		exitLayout.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		phoneInput.addTextChangedListener(new PhoneTextWatcher(this,
				submitButton, phoneInput, passwordInput, confirmInput));

		passwordInput.addTextChangedListener(new PasswordTextWatcher(this,
				submitButton, phoneInput, passwordInput, confirmInput));

		confirmInput.addTextChangedListener(new PasswordTextWatcher(this,
				submitButton, phoneInput, passwordInput, confirmInput));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_changepas:// 返回或关闭
			finish();
			break;
		case R.id.ynum_get_changepas:// 获取验证码
			phoneNumber = phoneInput.getText().toString();
			// An invalid number stops here, before the countdown starts, so the button stays
			// usable.
			if (!StringUtils.isMobileNumber(phoneNumber)) {
				showToast("您输入的手机号码格式错误，请核实！");
				break;
			}
			// The countdown starts before the text check, so the button is locked even when no SMS
			// is sent.
			codeTimer.start(); // 启动倒计时
			String smsText = getResources().getString(
					R.string.getValidatecode);
			if (!StringUtils.isEmpty(smsText)
					&& !StringUtils.isEmpty(phoneNumber)) {
				codeSender.setContent(smsText); // 设置短信内容
				codeSender.setPhone(phoneNumber); // 设置短信接收者
				codeSender.setType("1"); // 设置短信业务标识
				// 启动子线程发送短信
				new Thread(new SendCodeTask(this)).start();
			}
			System.out.println("huoquyanzhengma");
			break;
		case R.id.button_changepas:// 完成
			String type = getResources().getString(
					R.string.forgetpass);
			String phoneNum = phoneInput.getText().toString(); // 手机号
			
			String verifyCode = verifyCodeInput.getText().toString(); // 验证码
			String pwd = passwordInput.getText().toString(); // 密码明文
			String pwdAgain = confirmInput.getText().toString(); // 确认密码
			// Messages are checked in the order phone, password, code. If only the confirmation or
			// the type is empty, the generic message appears.
			if (StringUtils.isEmpty(type)
					|| StringUtils.isEmpty(phoneNum)
					|| StringUtils.isEmpty(pwd) || StringUtils.isEmpty(pwdAgain)
					|| StringUtils.isEmpty(verifyCode)) {
				if (StringUtils.isEmpty(phoneNum)) {
					showToast("手机号不能为空");
				} else if (StringUtils.isEmpty(pwd)) {
					showToast("密码不能为空");
				} else if (StringUtils.isEmpty(verifyCode)) {
					showToast("验证码不能为空");
				} else {
					showToast("用户名密码不能为空");
				}
			} else if (StringUtils.isMobileNumber(phoneNum)) {
				if (pwd.equals(pwdAgain)) {
					// A length greater than 7 means at least 8 characters: 7 characters are
					// rejected and 8 are accepted.
					if(pwd.length()>7){
						// Only the encrypted form goes to the worker thread; the plain text stays
						// local to this method.
						RsaEncryptor pe = new RsaEncryptor();
						String encryptedPwd = pe.encrypt(pwd); // 密码密文
						// 子线程提交修改
						new Thread(new ChangePasswordTask(
								ChangePasFirstActivity.this, phoneNum, encryptedPwd,
								verifyCode, type)).start();
					}else{
						showToast("密码至少8位");
					}
				} else {
					showToast("两次密码输入不同");
				}
			} else {
				showToast("您输入的手机号码格式错误，请核实！");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 重新获取验证码计时
	 */
	class ResendCodeTimer extends CountDownTimer {
		public ResendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			// Clickable is set on every tick, so the button stays disabled for the whole count.
			// The text shows whole seconds, truncated: 45 300 ms shows 45秒.
			sendCodeButton.setClickable(false);
			sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			sendCodeButton.setClickable(true);
			sendCodeButton.setText("重新获取");
		}
	}
}
