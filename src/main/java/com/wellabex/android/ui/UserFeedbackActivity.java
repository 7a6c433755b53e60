/*
 * Feedback screen that posts the user's message and contact to /feedback/post. initData caches the
 * current user's id. The send click reads both text fields, requires both to be non-empty, builds
 * a UserFeedBack and enqueues the request. On success it shows a toast and closes the screen, and
 * on error it lets the exception show itself.
 */
package com.wellabex.android.ui;

import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.http.model.request.UserFeedBack;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;

/**
 * 应用的反馈
 */
public class UserFeedbackActivity extends BaseActivity {

    @InjectView(R.id.bt_feedback_send)
    Button bt_feedback_send;
    @InjectView(R.id.et_feedback_num)
    EditText et_feedback_num;
    @InjectView(R.id.et_feedback_mes)
    EditText et_feedback_mes;

    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initViews() {
        setLiftImageTitle("使用反馈");
    }

    @Override
    public void initData() {
        // userId stays null until this runs, and feedBackSend sends whatever value is held here.
        userId = getCurrentUser().getUserid();

    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.bt_feedback_send)
    public void feedBackSend() {
        String msg_feed = et_feedback_mes.getText().toString();
        String msg_tel = et_feedback_num.getText().toString();
        // Both fields must be non-empty; for example a message of "slow" with an empty contact
        // skips the request and shows content_number_not_null instead.
        if (!StringUtils.isEmpty(msg_feed) && !StringUtils.isEmpty(msg_tel)) {
            //设置反馈用户的模型
            UserFeedBack feedback = new UserFeedBack();
            feedback.setUserid(userId);
            feedback.setFeedbackcontent(msg_feed);
            feedback.setUsercontact(msg_tel);
            HttpClient.post("/feedback/post")
                    .setBody(feedback)
                    .setResultType(ResultObject.class)
                    .execute()
                    .enqueue(new HttpCallback() {
                        @Override
                        protected void onSuccess(Object object) {
                            // Finishing after the toast closes this screen once the server accepts
                            // the feedback.
                            ToastUtil.postText(getResources().getString(R.string.feedback_success));
                            finish();
                        }

                        @Override
                        protected void showError(HttpException error) {
                            error.show();
                        }

                        // Returns the activity's destroyed flag, so the callback reports itself
                        // cancelled once the screen is gone.
                        @Override
                        protected boolean isCancelled() {
                            return destroyed;
                        }
                    });

        } else {
            ToastUtil.postText(getResources().getString(R.string.content_number_not_null));
        }

    }
}
