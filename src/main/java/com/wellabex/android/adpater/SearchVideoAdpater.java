/*
 * Shows search-result videos as list rows, recycling row views through a ViewHolder whose click
 * methods act on the video it currently holds. getItemView inflates or reuses a row, stores the
 * Video on the holder and fills in title, play count, cover, avatar, sex icon, relative upload
 * time, like and comment counts. Taps on the row body or comment area open playback, the avatar
 * opens the uploader's page, the like area posts a toggle to the server and updates the model, and
 * share goes to an optional ShareListener. The player size is computed once and shared by every
 * row.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.wellabex.android.R;
import com.wellabex.android.entity.Video;
import com.wellabex.android.helper.ActivityStack;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.http.HttpRequest.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.model.result.ResultObject;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.SearchActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.util.CommentSender;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.ImagePathUtils;
import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.util.UserStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchVideoAdpater extends GenericListAdapter<Video> {
	private DisplayImageOptions avatarOptions = ImageOptions.getInstance().placeholderStretchedCircleOptions();
	private DisplayImageOptions coverOptions = ImageOptions.getInstance().videoRoundedOptions();

    public SearchVideoAdpater(Context ctx, List<Video> items) {
        super(ctx, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder is stored in the tag; recycled rows recover that holder with getTag.
        if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_video, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        
		Video video = getItems().get(position);
		// Rebinding replaces the holder's video, so later taps and any like response act on or
		// check against the item now shown.
		holder.video = video;
		
		// player spans the screen width at a 16:9 ratio
		if(layoutParams == null) {
			layoutParams = new LinearLayout.LayoutParams(ScreenUtil.screenWidth((Activity) context),
					ScreenUtil.screenWidth((Activity) context) * 9 / 16);
		}
		holder.rlPlayer.setLayoutParams(layoutParams);
		
        holder.tvVideoname.setText(video.getVideotitle());
		holder.tvViews.setText("播放次数:" + video.getViews());

		ImageLoader.getInstance().displayImage(ImagePathUtils.cropWidthDefault(video.getPicturejpg(), 0.5f, 0), holder.ivVideocover, coverOptions);
		
		ImageLoader.getInstance().displayImage(video.getUsers().getHeadportrait(), holder.ivHeadportrait, avatarOptions);
		// false selects the male icon; true selects the female icon.
		if (video.getUsers().getSex() == false) {
			holder.ivSex.setBackgroundResource(R.mipmap.male);
		} else {
			holder.ivSex.setBackgroundResource(R.mipmap.female);
		}
		// The upload time is turned into a formatted string and parsed back to milliseconds before
		// formatTimeAgo produces the relative text.
		String temp = DateUtil.formatDateTimeFromLong(video.getUploadtime());
		holder.tvDate.setText(CommentSender.formatTimeAgo(CommentSender.parseToMillis(temp)));
		holder.tvUsername.setText(video.getUsers().getNickname());
		// Concatenating with an empty string turns the count into text before it is shown.
		holder.tvZan.setText("" + video.getFavorites());
		holder.tvComment.setText("" + video.getComments());
		// The like icon is highlighted only when the current user has already liked this video.
		if (video.isfavor()) {
			holder.ivZan.setImageResource(R.mipmap.dynamic_icon_like_h);
		} else {
			holder.ivZan.setImageResource(R.drawable.btn_dongtai_zan);
		}
        return convertView;
    }

    /**
     * Null until the first getItemView call, then reused for every row.
     */
    LinearLayout.LayoutParams layoutParams;
    /**
     * Declared as an inner class so its click methods can read the adapter's context and
     * shareListener.
     */
    public class ViewHolder {
    	@InjectView(R.id.rl_player)
    	RelativeLayout rlPlayer;
		@InjectView(R.id.rl_videocover)
		RelativeLayout rlVideocover;
		@InjectView(R.id.iv_videocover)
		ImageView ivVideocover;
		@InjectView(R.id.iv_palybtn_one)
		ImageView ivPalybtnOne;
		@InjectView(R.id.tv_videoname)
		TextView tvVideoname;
		@InjectView(R.id.iv_headportrait)
		ImageView ivHeadportrait;

		@OnClick(R.id.iv_headportrait)
		public void headClick() {
			Intent intent = new Intent(context, MyHomePageActivity.class);
			intent.putExtra("toUserId", video.getUserid());
			context.startActivity(intent);
		}
		
		@InjectView(R.id.tv_username)
		TextView tvUsername;
		@InjectView(R.id.iv_sex)
		ImageView ivSex;
		@InjectView(R.id.tv_date)
		TextView tvDate;
		@InjectView(R.id.tv_views)
		TextView tvViews;
		@InjectView(R.id.i_am_divider)
		View iAmDivider;

		@InjectView(R.id.iv_zan)
		ImageView ivZan;
		@InjectView(R.id.tv_zan)
		TextView tvZan;
		
		@InjectView(R.id.ll_zan)
		LinearLayout llZan;
		@OnClick(R.id.ll_zan)
		public void zanClick() {
			if (((SearchActivity) context).requireLogin()) {
				if(!zanPending) {
					zanPending = true;
					final Video target = video;
					HttpClient.post("/video/favor").params(UserStore.getUser().getUserid(), video.getVideoid(), video.isfavor() ? 1 : 0)
							.responseType(ResultObject.class).execute()
							.enqueue(new com.wellabex.android.http.HttpRequest.HttpCallback() {
								@Override
								protected void onSuccess(Object resultObj) {
									((ResultObject) resultObj).show();
									// The state is flipped first, and the count then moves by the
									// new state: an unliked video with 5 likes becomes liked with
									// 6.
									target.setIsfavor(!target.isfavor());
									target.setFavorites(target.getFavorites() + (target.isfavor() ? 1 : -1));
									if (video == target) {
										ivZan.setImageResource(target.isfavor() ? R.mipmap.dynamic_icon_like_h
												: R.drawable.btn_dongtai_zan);
										tvZan.setText(target.getFavorites() + "");
									}
								}

								@Override
								protected void showError(HttpException e) {
									e.show();
								}

								@Override
								protected boolean isCancelled() {
									return false;
								}
								
								@Override
								protected void onFinish() {
									zanPending = false;
								}
							});
				}
			}
		};
		
		/**
		 * Kept per holder, so only taps on the same row are blocked while its request is in
		 * flight.
		 */
		private boolean zanPending = false;
		
		@InjectView(R.id.iv_comment)
		ImageView ivComment;
		@InjectView(R.id.tv_comment)
		TextView tvComment;
		@InjectView(R.id.ll_comment)
		LinearLayout llComment;
		
		@OnClick(R.id.ll_comment)
		public void commentClick() {
			this.playVideo();
		};
		
		@InjectView(R.id.ll_share)
		LinearLayout llShare;
		@OnClick(R.id.ll_share)
		public void shareClick() {
			// With no listener set, share taps do nothing.
			if(shareListener != null) {
				shareListener.onShare(video);
			}
		}
		
		Video video;
    	
    	ViewHolder(View view) {
    		ButterKnife.inject(this, view);
    		// Makes the whole row clickable, so taps not consumed by a child view start playback.
    		view.setClickable(true);
    		view.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					playVideo();
    				}
    			});
    	}
    	
    	private void playVideo() {
			// Playback is started from the activity at the top of ActivityStack, not from the
			// adapter's context, with the source tag "news".
			VideoPlayBaseActivity.start(ActivityStack.getTopActivity(), video, "news");
		}
    }
    
    private ShareListener shareListener;
    
    /**
     * Optional; it may be set or replaced at any time, because shareClick reads the field at tap
     * time.
     */
    public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public static interface ShareListener {
    	public void onShare(Video video);
    }
}
