/*
 * Shows a bottom share board from its constructor and shares a prepared Umeng ShareAction to the
 * target whose button is tapped. Callers first build the action with create, for a web page, or
 * with buildShareInfo, for a video's player page. They then pass it in along with a shareType that
 * the popup only stores and returns. Each tap sets the platform and a callback on that same
 * action. The callback dismisses the board on success, failure or cancel, and shows a toast for
 * the first two. The cancel button and the outside view fall to the last branch and only dismiss.
 */
package com.wellabex.android.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.wellabex.android.R;
import com.wellabex.android.bean.Video;
import com.wellabex.android.http.ApiEndpoints;
import com.wellabex.android.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

/**
 * The share board of the V3 screens: it shows itself when made, and a tapped target shares the
 * prepared ShareAction there. shareType (2 a video or a user page, 3 an activity) is kept for the
 * caller.
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

    private final ShareAction shareAction;
    private final int shareType;

    public SharePopup(Activity activity, int shareType, ShareAction shareAction) {
        super(activity);
        this.shareAction = shareAction;
        this.shareType = shareType;
        View view = LayoutInflater.from(activity).inflate(R.layout.umeng_share_custom_board, null);
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        view.findViewById(R.id.btn_cancle_share).setOnClickListener(this);
        view.findViewById(R.id.outside_view).setOnClickListener(this);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#76000000")));
        // Shown from the constructor at the bottom of the activity's decor view, so creating the
        // popup is enough to display it.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * A web page to share: its title, text, picture and address.
     */
    public static ShareAction create(Activity activity, String title, String text, String imageUrl, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // An empty text falls back to the title, so a page with no text is described by its title.
        web.setDescription(TextUtils.isEmpty(text) ? title : text);
        // The thumbnail is left off when no picture address is given.
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        return new ShareAction(activity).withMedia(web);
    }

    /**
     * A video to share, as its player page.
     */
    public static ShareAction buildShareInfo(Activity activity, Video video) {
        // The shared address is the player prefix followed by the video id, so a video with id 123
        // shares PLAYER_URL_PREFIX + "123".
        UMVideo media = new UMVideo(ApiEndpoints.PLAYER_URL_PREFIX + video.getVideoid());
        media.setThumb(new UMImage(activity, video.getPicturejpg()));
        media.setTitle(video.getVideotitle());
        // An empty description is replaced by a fixed default share text.
        media.setDescription(TextUtils.isEmpty(video.getDescription()) ? "视频分享" : video.getDescription());
        return new ShareAction(activity).withMedia(media);
    }

    @Override
    public void onClick(View v) {
        // Any view not matched below, here the cancel button and outside_view, reaches the final
        // dismiss branch.
        int id = v.getId();
        if (id == R.id.wechat) {
            shareTo(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.wechat_circle) {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.qq) {
            shareTo(SHARE_MEDIA.QQ);
        } else if (id == R.id.sina) {
            shareTo(SHARE_MEDIA.SINA);
        } else if (id == R.id.qzone) {
            shareTo(SHARE_MEDIA.QZONE);
        } else {
            dismiss();
        }
    }

    private void shareTo(SHARE_MEDIA media) {
        // setPlatform and setCallback change the shared action object itself, so a later tap
        // replaces the previous platform and callback before sharing again.
        shareAction.setPlatform(media).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            // Success and error both toast and dismiss. Cancel, below, only dismisses.
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showText("分享成功");
                dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showText("分享失败");
                dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismiss();
            }
        }).share();
    }
}
