/*
 * Runs the login screen. When the launching intent carries a "loginFlag" extra equal to
 * "loginFlag", it first clears the session: it finishes the stacked activities, saves a blank user
 * to the "kpie" preferences, broadcasts an empty current user, and deletes the cached head icon.
 * The login button checks both fields, RSA-encrypts the password into the shared user object,
 * shows a loading dialog and starts LoginThread with this activity. If KPieApp holds no token or
 * user id, an AutoLoginThread is started in the background while the form stays usable.
 */
package com.wellabex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellabex.android.ActivityStack;
import com.wellabex.android.KPieApp;
import com.wellabex.android.R;
import com.wellabex.android.domain.UserInfo;
import com.wellabex.android.f.AutoLoginThread;
import com.wellabex.android.f.DialogHelper;
import com.wellabex.android.util.RsaEncryptor;
import com.wellabex.android.util.PasswordTextWatcher;
import com.wellabex.android.f.PhoneTextWatcher;
import com.wellabex.android.f.StringUtils;
import com.umeng.message.UmengRegistrar;

import java.io.File;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	private static final String TAG5="LoginActivity";
	private LinearLayout exitLayout; // 退出图标
	private EditText numberEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private LinearLayout forgetLayout;
	private LinearLayout registerLayout;
	/**
	 * One instance is reused for every attempt; onClick overwrites its phone number, encrypted
	 * password and device token just before LoginThread starts.
	 */
	UserInfo user = new UserInfo();
	DialogHelper dialogHelper;// 通用的dialog
	/**
	 * Replaced by a new loading dialog on each accepted login click.
	 */
	Dialog progressDialog;
	SharedPreferences prefs;
	String registrationId;
	Handler handler = new LoginHandler(this) ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		setImmerseLayout(findViewById(R.id.activity_login));
		Intent intent = getIntent();
		// The extra is compared with equals on the literal, so a missing extra counts as "no
		// logout" rather than throwing.
		if(intent.getExtras()!=null&&"loginFlag".equals(intent.getStringExtra("loginFlag"))){
			ActivityStack.getInstance().finishAllActivities();
			// Overwrites the saved account in the shared "kpie" file with an empty UserInfo, so
			// later loads see no credentials.
			StringUtils.saveUser(getSharedPreferences("kpie", MODE_PRIVATE),new UserInfo() ) ;
			
			Intent intent2 = new Intent() ;
			intent2.setAction("ACTION_FLUSH_FRAGMENTME") ;
			Bundle bundle = new Bundle() ;
			// MainActivity registers for this action; here the curUser extra is null, whereas
			// MainActivity.onResume sends its loaded user.
			bundle.putSerializable("curUser", null) ;
			intent2.putExtras(bundle) ;
			sendBroadcast(intent2) ;
			
			File pathFile = new File(Environment.getExternalStorageDirectory() + "/kPie/cache/image/headicon/myHeaderIcon.jpg");
			// The file is deleted only when it exists as a regular, writable file; the result of
			// delete is not checked.
			if(pathFile.isFile()&&pathFile.canWrite()){
				pathFile.delete() ;
			}
		}
		/**
		 * 变量初始化
		 */
		dialogHelper=new DialogHelper(this);
		// Same preferences file that the logout branch above writes to.
		prefs = this.getSharedPreferences("kpie", MODE_PRIVATE);

		/**
		 * 初始化视图
		 */
		initViews();
		/**
		 * 绑定点击监听
		 */
		bindListeners();
		// Either value being null is enough to try an automatic login; the thread runs alongside
		// the form, so the user can still log in by hand.
		if(KPieApp.getLoginToken()==null||KPieApp.getLoginUserId()==null){  //假如登录已经过期，试着自动登录一次
			new AutoLoginThread(this,"loginactivity").start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		registerLayout = (LinearLayout) findViewById(R.id.register);
		exitLayout = (LinearLayout) findViewById(R.id.exit_logins);
		numberEdit = (EditText) findViewById(R.id.ed_number);
		passwordEdit = (EditText) findViewById(R.id.ed_password);
		loginButton = (Button) findViewById(R.id.bt_login);
		forgetLayout=(LinearLayout)findViewById(R.id.forgetpas);
	}

	/**
	 * 添加点击监听器
	 */
	private void bindListeners() {
		forgetLayout.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		numberEdit.addTextChangedListener(new PhoneTextWatcher(this, loginButton,
				numberEdit, passwordEdit));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this,
				loginButton, numberEdit, passwordEdit));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 退出按钮
		 */
		case R.id.exit_logins:
			finish();
			break;
		/**
		 * 登录按钮
		 */
		case R.id.bt_login:
			String username = numberEdit.getText().toString();
			String password = passwordEdit.getText().toString();
		    // Fetched on every click and stored as the device token sent with the login.
		    registrationId = UmengRegistrar.getRegistrationId(this);
			/**
			 * 判断用户名密码不能为空
			 */
			if (StringUtils.isEmpty(username)
					|| StringUtils.isEmpty(password)){
				showToast("用户名密码不能为空！");
			} else {
				// Passwords shorter than 8 characters fall through silently: a 7-character
				// password shows no toast and sends no request.
				if (password.length() >= 8) {
					// 对密码进行加密
					String encryptedPwd = new RsaEncryptor()
							.encrypt(password);
					user.setPhoneNumber(username);
					// Only the encrypted form of the password is kept on the user object.
					user.setPassword(encryptedPwd);
					user.setDeviceToken(registrationId);
					progressDialog = dialogHelper.createLoadingDialog("正在登录… ");
					// A tap outside the dialog does not dismiss it while the request runs.
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					// 请求网络
					new LoginThread(this).start();
				}
			}
			break;
		/**
		 * 注册
		 */
		case R.id.register:
			startActivity(new Intent(this, RegisterFirstActivity.class));
			// Registration replaces this screen, while forgot-password (below) leaves it on the
			// stack to return to.
			finish();
			break;
		case R.id.forgetpas:
			
			startActivity(new Intent(this, ChangePasFirstActivity.class));
			break;
		default:
			break;
		}

	}

}
