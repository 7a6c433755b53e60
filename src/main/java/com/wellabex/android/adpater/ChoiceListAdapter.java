/*
 * Fills a list of video cards, one Video per row, and decides what a tap on a card's cover opens.
 * getItemView reuses the ViewHolder kept in each row's tag and fills title, count, uploader name,
 * avatar, VIP mark and cover from the Video at that position. Each bind attaches a fresh
 * ItemClickListener for that position. Taps on entries with a negative isvr go to openScript,
 * which needs a logged-in user and fetches script details over HTTP; all other entries go through
 * a network-type check before playVideo starts the player. imageDisabled is adapter-wide state
 * read on every bind.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.ImagePathUtils;
import com.wellabex.android.util.ImageUtil;
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.util.UserStore;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.utils.SharedPreferencesUtils;
import com.wellabex.android.entity.Video;
import com.wellabex.android.http.client.HttpCallback;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ScriptRO;
import com.wellabex.android.http.script.ScriptParser;
import com.wellabex.android.ui.LoginWindows;
import com.wellabex.android.ui.ScriptMvActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.views.RippleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ChoiceListAdapter extends BaseListAdapter<Video> {
    /**
     * Guards the delayed start in playVideo so that repeated calls inside the 300 ms window
     * schedule only one launch.
     */
    private boolean clickPending;
    /**
     * Passed as the listener for every cover load in getItemView; it is not an options object
     * despite its name.
     */
    private ImageLoadingListener displayOptions = new AnimateFirstDisplayListener();
    private DisplayImageOptions coverOptions = ImageOptions.getInstance().videoCircleOptions();
    private DisplayImageOptions avatarOptions = ImageOptions.getInstance().placeholderStretchedCircleOptions();
    private boolean imageDisabled;

    /**
     * Only a real change triggers notifyDataSetChanged, so calling this again with the current
     * value does not re-bind the visible rows.
     */
    public void setImageDisabled(boolean disabled) {
        if (imageDisabled != disabled) {
            imageDisabled = disabled;
            notifyDataSetChanged();
        }
    }

    public ChoiceListAdapter(Context context, List<Video> videoList) {
        super(context, videoList);
    }


    /**
     * Reuses the holder stored in the tag when convertView is recycled; a new row is inflated with
     * parent but not attached, and tagged so later binds can find its holder.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.choice_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final Video video = getItems().get(position);

        //获取播放总量
        int videocount;
        // isvr chooses both the number shown and its icon: -1 shows views with the download icon,
        // 2 shows templets with the used-times icon, and any other value shows views with the
        // views icon.
        if (video.getIsvr() == -1) {
            videocount = getItems().get(position).getViews();
            viewHolder.iv_icon_views.setImageResource(R.mipmap.icon_download_n);
        } else if (video.getIsvr() == 2) {
            videocount = getItems().get(position).getTemplets();
            viewHolder.iv_icon_views.setImageResource(R.mipmap.icon_used_times);
        } else {
            videocount = getItems().get(position).getViews();
            viewHolder.iv_icon_views.setImageResource(R.mipmap.icon_views);
        }
        String videocount_view;
        // Counts from 100000 up are shown in units of ten thousand with one truncated decimal
        // followed by 万, e.g. 123456 gives 123456/10000 = 12 and 123456%10000/1000 = 3, so
        // "12.3万"; 99999 stays "99999".
        if (videocount >= 100000) {
            videocount_view = videocount / 10000 + "." + videocount % 10000 / 1000 + "万";
        } else {
            videocount_view = String.valueOf(videocount);
        }
        String videotitle = video.getVideotitle();
        // 设置标题
        viewHolder.tv_videoTitle1.setText(StringUtils.isEmpty(videotitle) ? "分享视频" : videotitle);
        //设置vip标记
        int vip = video.getUsers().isVip() ? View.VISIBLE : View.GONE;
        viewHolder.iv_vip_mark.setVisibility(vip);
        String timeCount = videocount_view;
        // 设置播放量
        viewHolder.tv_videocount1.setText(timeCount);
        // 设置用户名
        viewHolder.tv_videoUperName1.setText(video.getUsers().getNickname());
        // 设置头像
        String userIcon = video.getUsers().getHeadportrait();
        // The avatar URL is first passed through cropWidthDefault with a 0.2 factor before loading
        // into the round placeholder options.
        ImageLoader.getInstance().displayImage(ImagePathUtils.cropWidthDefault(userIcon, 0.2f, 0), viewHolder.iv_user_headport1, avatarOptions);
        // On API 21 and later the ripple duration is set to zero for every bound row.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            viewHolder.rippleview_choiceness.setRippleDuration(0);
        }
        // A new listener is set on each bind, so a recycled row never keeps the position of the
        // item it showed before.
        viewHolder.iv_vedioImage_1.setOnClickListener(new ItemClickListener(position));
        // This item's cover is always loaded; in disabled mode it is shown in grayscale.
        ImageLoader.getInstance().displayImage(getItems().get(position).getPicturejpg(), viewHolder.iv_vedioImage_1, coverOptions, displayOptions);
        if (imageDisabled) {
            ImageUtil.grayscale(viewHolder.iv_vedioImage_1);
        }
        return convertView;
    }


    public class ViewHolder {
        @InjectView(R.id.tv_c_title_1)
        TextView tv_videoTitle1;
        @InjectView(R.id.textview_times_1)
        TextView tv_videocount1;
        @InjectView(R.id.tv_username1)
        TextView tv_videoUperName1;
        @InjectView(R.id.iv_vedioImage_1)
        ImageView iv_vedioImage_1;
        @InjectView(R.id.iv_c_heanicon1)
        ImageView iv_user_headport1;
        @InjectView(R.id.iv_icon_views)
        ImageView iv_icon_views;
        @InjectView(R.id.rippleview_choiceness)
        RippleView rippleview_choiceness;
        @InjectView(R.id.iv_vip_mark)
        View iv_vip_mark;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    // 点击条目跳转实现
    class ItemClickListener implements View.OnClickListener {
        /**
         * The position is fixed when the row is bound; onClick reads the item at that index when
         * the tap happens.
         */
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View view) {
            final Video video = getItemAt(position);
            // Negative isvr values (including -1) open a script instead of playing a video.
            if (video.getIsvr() < 0) {
                openScript(video);
            } else {
                // The three branches below test independent conditions, so for a given type at
                // most one of them fires; a type other than 0, 1 or 2 starts nothing.
                int type = DeviceUtils.getNetworkType();
                Boolean iswifi = (Boolean) SharedPreferencesUtils.getValue(context, "iswifi", true);
                // With the "iswifi" preference on (default true) and type 2, playback waits for
                // the user to confirm the dialog; with it off, a toast is shown and playback
                // starts at once.
                if (iswifi && type == 2) {
                    DialogHelper.showConfirmAlert("提示", "确认在3G/4G状态下播放吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playVideo(video, view);
                        }
                    });
                }
                if (!iswifi && type == 2) {
                    //在网络非wifi状态下，需要做提示
                    ToastUtil.postText("当前为3G/4G网络状态，建议切换为Wifi状态");
                    playVideo(video, view);
                }
                // Type 0 still calls playVideo after the toast, so the player is opened even with
                // that warning.
                if (type == 0) {
                    ToastUtil.postText("当前没有网络请检查您的网络设置");
                    playVideo(video, view);
                }
                if (type == 1) {
                    playVideo(video, view);
                }
            }
        }
    }

    /**
     * Every call from onClick passes the tapped view, so the first branch starts the player at
     * once with that view. Only a call with no views takes the delayed path, which waits 300 ms
     * and ignores further calls until the delayed start runs.
     */
    private void playVideo(final Video video, View... views) {
        if (views.length > 0) {
            VideoPlayBaseActivity.start((Activity) context, video, views[0]);
        } else if (!clickPending) {
            clickPending = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickPending = false;
                    VideoPlayBaseActivity.start((Activity) context, video);
                }
            }, 300);

        }
    }

    /**
     * The login screen is opened from the activity at the top of ActivityStack, while the script
     * screen is started from the adapter's own context.
     */
    private void openScript(final Video video) {
        Activity topActivity = ActivityStack.getTopActivity();
        if (!UserStore.hasUser()) {
            topActivity.startActivity(new Intent(topActivity, LoginWindows.class));
        } else {
            // The request sends the video's scriptid to "/script/details" and parses the reply
            // with ScriptParser; onSuccess casts the result to ScriptRO and passes its data to
            // ScriptMvActivity under the "script" extra.
            HttpClient.request("/script/details").params(video.getScriptid()).parser(new ScriptParser()).build().execute(new HttpCallback() {
                @Override
                protected void onSuccess(Object result) {
                    Intent intent = new Intent(context, ScriptMvActivity.class);
                    intent.putExtra("script", ((ScriptRO) result).getData());
                    context.startActivity(intent);
                }

                @Override
                protected void showError(HttpException e) {
                    // Failures are only shown through the exception itself; no screen is opened.
                    e.show();
                }

                // Reports the request as not cancelled, so the callback does not depend on the
                // state of the adapter or its activity.
                @Override
                protected boolean isCancelled() {
                    return false;
                }
            });
        }
    }

}
