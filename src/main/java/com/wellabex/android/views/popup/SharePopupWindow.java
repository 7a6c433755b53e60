/*
 * Bottom-anchored share sheet that lets the user pick a social platform, runs a prepared Umeng
 * ShareAction on it, and on success notifies the server. Constructing the window also shows it:
 * the constructor stores the activity, action and shareType, then initView inflates the board,
 * wires every tile and calls showAtLocation. A tile tap goes to shareTo, which sets the platform
 * and a callback on the stored ShareAction and starts sharing. On success that callback posts to
 * the server according to shareType, using videoId and accountId, so their setters must run before
 * a share completes.
 */
package com.wellabex.android.views.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.wellabex.android.R;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.base.BaseLoginShareActivity;
import com.wellabex.android.http.HttpRequest.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ResultObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private BaseLoginShareActivity activity;

    private ShareAction shareAction;

    /**
     * Chooses the server notice after a successful share: 1 posts accountId to /users/init, 2 or 3
     * post videoId and accountId to /video/shares, and any other value sends nothing.
     */
    private int shareType;
    private String videoId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    private String accountId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public SharePopupWindow(BaseLoginShareActivity activity, int shareType, ShareAction shareAction) {
        super(activity);
        // The activity field must be assigned before initView, which reads it to find the decor
        // view.
        this.activity = activity;
        this.shareAction = shareAction;
        this.shareType=shareType;
        initView(activity);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.umeng_share_custom_board, null);
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        view.findViewById(R.id.btn_cancle_share).setOnClickListener(this);
        view.findViewById(R.id.outside_view).setOnClickListener(this);
        setContentView(view);

        // Full width and as tall as the board's content, and focusable so the sheet receives touch
        // and key events ahead of the activity.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#76000000")));

        // Lifts the sheet from the bottom by the part of the decor view below the visible frame.
        // For example, a 1920 px decor view with a visible bottom of 1800 gives y = 120, keeping
        // the board above that 120 px strip.
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int hight = activity.getWindow().getDecorView().getHeight();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, hight - rect.bottom);
    }


    @Override
    public void onClick(View v) {
        // The outside_view area and the cancel button both dismiss. Each platform tile starts a
        // share without closing, and the share callback closes the sheet instead.
        switch (v.getId()) {
            case R.id.outside_view:
                dismiss();
                break;
            case R.id.wechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                 break;
            case R.id.wechat_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                 break;
            case R.id.qq:
                shareTo(SHARE_MEDIA.QQ);
                 break;
            case R.id.sina:
                shareTo(SHARE_MEDIA.SINA);
                 break;
            case R.id.qzone:
                shareTo(SHARE_MEDIA.QZONE);
                 break;
            case R.id.btn_cancle_share:
                dismiss();
                 break;
            default:
                 break;
        }
    }

    private void shareTo(SHARE_MEDIA shareMedia) {
        // The same ShareAction instance is reused for every tap, so each call replaces its
        // platform and callback before share() starts the platform flow.
        shareAction.setPlatform(shareMedia).setCallback(new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            	//发送分享通知
                if(shareType==1)
                {
                	// The reply to this notice is handled by resultCallback.
                	HttpClient
                    .post("/users/init")
                    .params(accountId)
                    .resultType(ResultObject.class)
                    .build()
                    .execute(resultCallback);
                }
                else if(shareType==2||shareType==3){
                	HttpClient
                    .post("/video/shares")
                    .params(videoId,accountId)
                    .resultType(ResultObject.class)
                    .build()
                    .execute(resultCallback);
                }

                // Closes the sheet once the notice request, if any, has been issued.
                dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                throwable.printStackTrace();
                // The failure is printed and shown as a toast before the sheet closes.
                ToastUtil.showText("分享失败");
                dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismiss();
            }
        }).share();
    }

    /**
     * Shared by both notice requests: on success it calls show() on the returned ResultObject,
     * errors are ignored, and the request is never reported as cancelled.
     */
    HttpCallback resultCallback = new HttpCallback() {
        @Override
        protected void onSuccess(Object result) {
            ResultObject resultObj = (ResultObject) result;
            resultObj.show();
        }

        @Override
        protected void showError(HttpException error) {

        }

        @Override
        protected boolean isCancelled() {
            return false;
        }

    };

    @TargetApi(17)
    private int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }
}
