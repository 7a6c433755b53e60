/*
 * Runs one of three account requests selected by type: 0 asks for a verification code, 1 registers
 * a user, 2 recovers a password. Each branch stores its parsed reply in its own field, and
 * onSuccess reads the field of the same branch. It sends a message with that branch's what code
 * only when the reply reports success. The two error callbacks are shared by all three types and
 * carry no type information.
 */
package com.wellabex.android.common.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellabex.android.R;
import com.wellabex.android.common.json.ForgetPassWordParser;
import com.wellabex.android.common.json.RegisterUserParser;
import com.wellabex.android.common.json.RegisterVdCodeParser;
import com.wellabex.android.common.net.ActionOfRequst;
import com.wellabex.android.common.net.BaseAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 注册用户的异步请求类和获取验证码的异步请求类
 * 
 * 
 */
public class RegisterUserAsync extends BaseAsyncTask {

	/**
	 * 私有参数
	 */

	private RegisterVdCodeParser.RegisterVdCodeResult vdCodeResult;
	private RegisterUserParser.RegisterUserResult registerResult;
	private ForgetPassWordParser.ForgetPassWordResult forgetPasswordResult;
	/**
	 * Defaults to 0 with the first two constructors, so those instances ask for a verification
	 * code.
	 */
	private int type;
	/**
	 * Form sent by types 1 and 2; type 0 ignores it, and the first two constructors leave it null.
	 */
	private List<NameValuePair> params;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 * @param loadingMode
	 * @param context
	 */
	public RegisterUserAsync(Handler handler, int loadingMode, Context context) {
		super(handler, loadingMode, context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public RegisterUserAsync(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param type
	 *            0是获取验证码，1是注册用户,2 是找回密码
	 */

	public RegisterUserAsync(Handler handler, Context context, int type,
			List<NameValuePair> params) {
		super(handler, context);
		this.type = type;
		this.params = params;
	}

	/**
	 * 准备操作函数，在开启线程之前，需要做的一些操作，从UI上或者从本地获取数据
	 */
	@Override
	protected void onPrepare() {

	}

	/**
	 * 【子线程运行】子线程请求网络数据，返回状态，"0"表示成功，"1"表示失败 type==0
	 * 表示获取验证码，type==1表示注册用户
	 */
	@Override
	protected String requestInBackground(String... params) throws Exception {
		// Stays null for a type outside 0 to 2, and that null is then returned as the status.
		String status = null;
		if (type == 1) {// 注册用户
			registerResult = (RegisterUserParser.RegisterUserResult) httpTask.requestJson(
					ActionOfRequst.JsonAction.USER_REGISTER, params[0], this.params, false);
			status = registerResult != null ? "0" : "1";
		} else if (type == 0) {// 获取验证码用户
			// The verification-code request passes only the address in params[0], with no form.
			vdCodeResult = (RegisterVdCodeParser.RegisterVdCodeResult) httpTask.requestJson(
					ActionOfRequst.JsonAction.USER_GET_VDCODE, params[0], false);
			status = vdCodeResult != null ? "0" : "1";
		} else if (type == 2) {// 找回密码
			forgetPasswordResult = (ForgetPassWordParser.ForgetPassWordResult) httpTask
					.requestJson(ActionOfRequst.JsonAction.FORGET_PASS_WORD, params[0], this.params, false);
			status = forgetPasswordResult != null ? "0" : "1";
		}

		return status;
	}

	/**
	 * 请求成功之后需要做的操作，解析数据，更新UI
	 */
	@Override
	protected void onSuccess() {
		if (type == 0) {// 获取验证码
			if (vdCodeResult != null && vdCodeResult.isSuccess()) {
				Message msg = Message.obtain();
				// arg1 gets the code from getVdCodeMessage, converted by Integer.valueOf, and obj
				// gets the message text.
				msg.arg1 = Integer.valueOf(vdCodeResult.getVdCodeMessage());
				msg.obj = vdCodeResult.getMessage();
				msg.what = R.id.async_request_vdecode;
				handler.sendMessage(msg);
			}
		} else if (type == 1) {// 注册用户
			if (registerResult != null && registerResult.isSuccess()) {
				Message msg = Message.obtain();
				msg.arg1 = Integer.valueOf(registerResult.getResult());
				// Example: a result code of 0 sends the user object in obj; any other code sends
				// the server's message text instead, so the handler must check arg1 before casting
				// obj.
				if (msg.arg1 == 0) {// 注册成功
					msg.obj = registerResult.getUser();
				} else {// 注册失败
					msg.obj = registerResult.getMessage();
				}
				msg.what = R.id.async_register_user;
				handler.sendMessage(msg);
			}
		} else if (type == 2) {
			if (forgetPasswordResult != null && forgetPasswordResult.isSuccess()) {
				Message msg = Message.obtain();
				msg.obj = forgetPasswordResult.getMessage();
				msg.what = R.id.async_forget_password;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 请求错误之后需要做的操作
	 */
	@Override
	protected void onServerError() {
		Message msg = Message.obtain();
		msg.what = R.id.async_request_fail;
		handler.sendMessage(msg);
	}

	/**
	 * 网络错误之后需要做的操作，比如提示网络没连上
	 */
	@Override
	protected void onNetworkError() {
		Message msg = Message.obtain();
		msg.what = R.id.async_request_net_error;
		handler.sendMessage(msg);
	}
}
