/*
 * Collects a phone number, password and optional invite code for the first registration step, and
 * requests an SMS code for the number. The register button checks password length and phone
 * format, RSA-encrypts the trimmed password and starts a RegisterTask. The code button starts a
 * 60-second countdown, sends through SmsSender and starts an SmsTask thread. The two handle
 * methods read a response string from a Message: a registration code of "0" opens
 * RegisterSecondActivity, and SMS failure codes stop the countdown and re-enable the button.
 */
package com.wellabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.callback.ResponseParser;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.PasswordTextWatcher;
import com.wellabex.android.util.PhoneTextWatcher;
import com.wellabex.android.util.SmsSender;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.AppLog;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户首次注册 1
 */
public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener,ResponseParser {

	private Context context;
	
	private LinearLayout protocolLayout;
	
	private LinearLayout backLayout;

	private Button loginButton;

	private EditText phoneEdit;

	private EditText passwordEdit;
	
	private EditText inviteEdit;
	
	private TextView tipView;
	
	Button codeButton;
	
	SendCodeTimer countDownTimer;
	
	SharedPreferences preferences;
	
	SmsSender smsSender;
	
	private RsaEncryptor encryptor;
	
	UserInfo userInfo = new UserInfo();
	
	/**
	 * Holds the last parsed code between attempts; a parse failure leaves the earlier value in
	 * place for the success check.
	 */
	String resultCode = null;
	
	String resultMessage = null;
	
	String phoneNumber;
	
	String password;
	
	String encryptedPassword;
	
	String inviteCode;
	
	String registrationId;
	
	private static final String TAG10 = "RegisterFirstActivity";
	
	Handler handler=new RegisterHandler(this);
	
	/**
	 * 注册handler处理逻辑
	 * @param msg
	 */
	private void handleRegisterResult(Message msg) {
		try {
			String result = msg.obj.toString();
			// When parseResponse hits a JSON error it returns an empty list, so get(0) throws, the
			// catch below logs it and resultCode is not updated.
			List<String> result2 = parseResponse(result);
			resultCode = result2.get(0);
			resultMessage = result2.get(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//注册成功-》成功用户信息首次填写界面
		if (resultCode != null && resultCode.equals("0")) {
			showToast("success");
			Intent intent = new Intent(this, RegisterSecondActivity.class);
			startActivity(intent);
		} 
	}

	/**
	 * 发送短信UI刷新
	 * @param msg
	 */
	private void handleSmsResult(Message msg) {
		String responseCode = msg.obj.toString();
		//短信发送成功
		if ("0".equals(responseCode)) {
			showToast("验证码发送，请查收！");
		//系统异常
		} else if ("2".equals(responseCode) || "-10".equals(responseCode)) {
			countDownTimer.cancel();
			codeButton.setText("重新获取");
			codeButton.setClickable(true);
			showToast("系统异常，发送短信失败！");
		//手机号码注册已存在
		} else if ("1".equals(responseCode)) {
			countDownTimer.cancel();
			codeButton.setText("重新获取");
			codeButton.setClickable(true);
			showToast("您输入的手机号码已经注册了！");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		setImmerseLayout(findViewById(R.id.activity_register1));
		
		preferences = getSharedPreferences("kpie", 0);
		encryptor = new RsaEncryptor();
		// The base context, not the activity, is stored in the field and passed to SmsSender and
		// both text watchers.
		Context context = getBaseContext();
		smsSender = new SmsSender(context);
		this.context = context;
		
		protocolLayout=(LinearLayout)findViewById(R.id.userprotocol);
		backLayout=(LinearLayout) findViewById(R.id.exit_login);
		phoneEdit = (EditText) findViewById(R.id.edittext_num);
		passwordEdit = (EditText) findViewById(R.id.edittext_pas);
		inviteEdit =(EditText) findViewById(R.id.edittext_ynum);
		codeButton = (Button) findViewById(R.id.ynum_get);
		// Sixty seconds in one-second ticks: the button reads e.g. "59秒" and stays unclickable
		// until onFinish runs or a failed send cancels the timer.
		countDownTimer = new SendCodeTimer(60000,1000);
		loginButton = (Button) findViewById(R.id.button_login);
		
		protocolLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		
		//注册文本输入框监听
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this.context, loginButton, phoneEdit,
						passwordEdit));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this.context, loginButton, 
						phoneEdit, passwordEdit));
	}

	class SendCodeTimer extends CountDownTimer {

		public SendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeButton.setText("重新获取");
			codeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeButton.setClickable(false);
			codeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_login:
			phoneNumber = phoneEdit.getText().toString();
			password = passwordEdit.getText().toString();
			registrationId = UmengRegistrar.getRegistrationId(this);
			AppLog.debug("设备tonken", registrationId);
			// Length is checked on the raw text, so "1234567 " with a trailing space passes as 8
			// characters even though the trimmed value that is encrypted has 7.
			if(password.length()<=7){
				showToast("密码至少8位");
			}else{
				encryptedPassword = encryptor.encrypt(password.trim());
				inviteCode=inviteEdit.getText().toString();
				// Unlike the SMS path, the number is not trimmed before this validation.
				if (StringUtils.isValidPhone(phoneNumber)) {
					new RegisterTask(this).start();
				}else{
					showToast("您输入的手机号码格式错误，请核实！");
				}
			}
			break;
		case R.id.ynum_get:
			phoneNumber = phoneEdit.getText().toString().trim();
			if(!StringUtils.isValidPhone(phoneNumber)){
				showToast("您输入的手机号码格式错误，请核实！");
			}else{
				countDownTimer.start();
				// The template id comes from a string resource; sending and the SmsTask thread
				// only happen when it and the number are both non-empty.
				String templateId = getResources().getString(R.string.getValidatecode);
				if(!StringUtils.isEmpty(templateId) && !StringUtils.isEmpty(phoneNumber)){
					smsSender.setTemplateId(templateId);
					smsSender.send(phoneNumber);
					new Thread(new SmsTask(this)).start();
				}
			}
			break;
		case R.id.userprotocol:
			Intent intent=new Intent(this,UserProtocolActivity.class);
			startActivity(intent);
			break;
		case R.id.exit_login:
			finish();
			break;
		}
	}

	@Override
	public List<String> parseResponse(String response) {
		List<String> result = new ArrayList<String>();
		// Takes the text from four characters past the start of "obj" (skipping "obj" and the one
		// character after it) up to, but not including, the last character. That text is then
		// parsed as a JSON object holding "result" and "message" strings.
		int firstIndex = response.indexOf("obj");
		int lastIndex = response.length();
		response = response.substring(firstIndex + 4, lastIndex - 1);
		try {
			JSONObject rootObj = new JSONObject(response);
			String resultCode = rootObj.getString("result");
			String resultMessage = rootObj.getString("message");
			result.add(resultCode);
			result.add(resultMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
