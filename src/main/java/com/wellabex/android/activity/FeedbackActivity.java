/*
 * Collects feedback text and a contact entry, then posts them together with the stored user id as
 * form pairs from a FeedbackSubmitTask on a background thread. Sending only goes ahead when both
 * fields are non-empty. handleFeedbackResponse parses the server reply, closing the screen when
 * its "result" field is "0" and showing a failure message otherwise.
 */
package com.wellabex.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellabex.android.R;
import com.wellabex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * 
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout exitLayout;
	private EditText feedbackContent,contactInput;
	private Button sendButton;
	private SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setImmerseLayout(findViewById(R.id.activity_feedback));
		prefs=getSharedPreferences("kpie", MODE_PRIVATE);
		
		exitLayout=(LinearLayout)findViewById(R.id.ll_exit_feedback);
		feedbackContent=(EditText)findViewById(R.id.et_feedback_mes);
		contactInput=(EditText)findViewById(R.id.et_feedback_num);
		sendButton=(Button)findViewById(R.id.bt_feedback_send);
		sendButton.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_exit_feedback:
			finish();
			break;
		case R.id.bt_feedback_send:
			// If no user id is stored, an empty string is sent.
			String userId = prefs.getString("userid", "");
			String content=feedbackContent.getText().toString();
			String mobile=contactInput.getText().toString();
			
			if(!StringUtils.isEmpty(content) && !StringUtils.isEmpty(mobile)){
				String feedback=getResources().getString(R.string.feedback);
				List<NameValuePair>list=new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("userFeedback.userid", userId));
				list.add(new BasicNameValuePair("userFeedback.feedbackcontent", content));
				list.add(new BasicNameValuePair("userFeedback.usercontact", mobile));
				// The request runs on a new thread so the UI thread is not blocked.
				Runnable run=new FeedbackSubmitTask(FeedbackActivity.this, feedback, list);
				new Thread(run).start();
			}else{
				showToast("内容和联系方式均不能为空！");
			}
			break;
		}
	}
	/**
	 * Created with this activity when the instance is constructed, before onCreate runs.
	 */
	Handler responseHandler=new FeedbackHandler(FeedbackActivity.this);
	/**
	 * A reply whose "result" is "0" shows a success message and finishes the screen. Any other
	 * value shows a failure message. A reply that is not valid JSON is only printed, with no
	 * message shown.
	 */
	public void handleFeedbackResponse(String result) {
		try {
			JSONObject json=new JSONObject(result);
			if("0".equals(json.optString("result"))){
				showToast("回复反馈信息成功！");
				finish();
			}else
				showToast("回复反馈信息失败！");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
