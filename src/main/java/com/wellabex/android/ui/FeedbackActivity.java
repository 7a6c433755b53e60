/*
 * Collects user feedback, made of one of four ratings plus free text, and posts it as a
 * UserFeedBack body to /feedback/post. initData fills in the user id and contact, and initView
 * preselects rating 1. selectStatus keeps the status field and the request's status in step and
 * moves the pointer view under the chosen option. Empty text is accepted only for rating 1, which
 * then sends a default text. A successful post shows a thank-you toast and closes the screen.
 */
package com.wellabex.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.utils.DisplayUtils;
import com.wellabex.android.utils.ToastUtils;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.UserFeedBack;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.widget.bar.TitleBar;

import org.song.http.framework.HttpException;
import org.song.http.framework.WWWMMMWWMWMMMWMM;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.v_jiao)
    View vJiao;

    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.v_3)
    View v3;
    @BindView(R.id.v_4)
    View v4;
    @BindView(R.id.face_edit_text)
    ContainsEmojiEditText faceEditText;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_post)
    TextView tvPost;

    /**
     * Request body reused across posts; its fields are overwritten by each selection and each
     * submit.
     */
    UserFeedBack feedback = new UserFeedBack();
    /**
     * Selected rating, 1 to 4, mirrored into feedback by selectStatus.
     */
    int status;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        feedback.setUserid(getUser().getUserid());
        feedback.setUsercontact(getUser().getUserInfo().getContact());
    }

    @Override
    protected void initView() {
        // When light status bar mode takes effect, the bar takes the page's light gray; otherwise
        // it is black.
        if (checkStatusBarMode(true)) {
            setStatusBarColor(Color.parseColor("#F8F8F8"), false);
        } else {
            setStatusBarColor(Color.BLACK, false);
        }
        titlebar.setTitle("意见反馈");
        titlebar.setDividerVisible(true);
        titlebar.setStyleColor(Color.BLACK);

        // Preselecting rating 1 means status is never 0 when posting.
        selectStatus(1);
    }

    @Override
    protected void initListener() {
        faceEditText.setTextLenListenner(new ContainsEmojiEditText.TextLengthListener() {
            @Override
            public void onTextLengthChanged(int lenth) {
                // For example, 37 characters shows "37/200"; the 200 is only display text in this
                // method.
                tvCount.setText(lenth + "/200");
            }
        });
    }


    @OnClick(R.id.tv_post)
    public void onViewClicked() {
        // The text is stored before the check, so the check tests exactly what will be sent.
        feedback.setFeedbackcontent(faceEditText.getText().toString());
        if (TextUtils.isEmpty(feedback.getFeedbackcontent())) {
            // Ratings 2 to 4 require text; rating 1 with empty text sends a fixed default instead.
            if (status > 1) {
                ToastUtils.showToast("亲!说说你的看法哦");
                return;
            } else {
                feedback.setFeedbackcontent("不错");
            }
        }

        // The loading state is set before the request and cleared in onFinish whatever the
        // outcome.
        setLoading(false);
        ApiClient.post("/feedback/post")

                .body(feedback)
                .model(BaseNetModel.class)
                .request(new HttpCallback() {
                    @Override
                    protected void onSuccess(WWWMMMWWMWMMMWMM result) {
                        ToastUtils.showToast("感谢您的反馈");
                        finish();
                    }

                    @Override
                    protected void onError(HttpException e) {
                        // The screen stays open on error, so the user can post again.
                        e.show();
                    }


                    @Override
                    protected boolean isAttached() {
                        // Tells the callback whether the activity is still alive.
                        return alive;
                    }

                    @Override
                    protected void onFinish() {
                        hideLoading();
                    }
                });
    }

    private void selectStatus(int i) {
        status = i;
        v1.setBackgroundResource(1 == i ? R.mipmap.img_yjfk_bq_zjy_h : R.mipmap.img_yjfk_bq_zjy_n);
        v2.setBackgroundResource(2 == i ? R.mipmap.img_yjfk_bq_yb_h : R.mipmap.img_yjfk_bq_yb_n);
        v3.setBackgroundResource(3 == i ? R.mipmap.img_yjfk_bq_bc_h : R.mipmap.img_yjfk_bq_bc_n);
        v4.setBackgroundResource(4 == i ? R.mipmap.img_yjfk_bq_ytc_h : R.mipmap.img_yjfk_bq_ytc_n);
        // The option row, less 40 dp of margins, splits into eight slots, two per option. The
        // pointer sits one slot plus 6 dp into its option. Example: at 3 px per dp on a 1080 px
        // screen, width = (1080 - 120) / 8 = 120, and for i = 3 the margin is 120*2*2 + 18 + 120 =
        // 618 px.
        int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40)) / 8;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vJiao.getLayoutParams();
        layoutParams.leftMargin = width * (i - 1) * 2 + DisplayUtils.dp2px(6) + width;
        // Changing layoutParams alone does not move the view; requestLayout applies the new
        // margin.
        vJiao.requestLayout();
        feedback.setStatus(i);
    }

    /**
     * Maps the four option rows to ratings 1 to 4; any other id is ignored.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
                selectStatus(1);
                break;
            case R.id.ll_2:
                selectStatus(2);
                break;
            case R.id.ll_3:
                selectStatus(3);
                break;
            case R.id.ll_4:
                selectStatus(4);
                break;
        }
    }
}
