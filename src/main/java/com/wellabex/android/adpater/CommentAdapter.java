/*
 * Fills the rows of a list of user comments, reusing each row view through a ViewHolder kept in
 * the row's tag. Each bind shows the commenter's avatar, VIP mark, nickname, sex icon, video title
 * and post time, and wires taps to open the video or the commenter's home page. Voice comments get
 * a playback bubble whose width grows with duration. Taps toggle playback through AudioPlayer,
 * using the bubble view's own tag "1" as a playing flag. VoiceClickListener sets that flag, and
 * the completion and stop callbacks clear it. Text comments are passed through ExpressionHelper
 * before display.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.helper.AudioPlayer;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.ExpressionHelper;
import com.wellabex.android.entity.UserComments;
import com.wellabex.android.entity.Users;
import com.wellabex.android.ui.MyHomePageActivity;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends GenericListAdapter<UserComments> {

	private DisplayImageOptions imageOptions;

	/**
	 * One listener instance is shared by every avatar load in this adapter.
	 */
	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

	public CommentAdapter(Context context, List<UserComments> dataList) {
		super(context, dataList);
		imageOptions = ImageOptions.getInstance().drawableStretchedOptions();
	}

	@Override
	public View getItemView(int position, View converView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and inject only when there is no recycled row. Otherwise reuse the holder stored
		// in the recycled row's tag.
		if (converView == null) {
			converView = inflater.inflate(
					R.layout.fragment_comment_list_item, parent, false);
			holder = new ViewHolder(converView);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		final UserComments comment = getItems().get(position);
		Users users;
		// An empty Users stands in when the comment has no author, so the getters below are called
		// on an object rather than on null.
		if (comment.getUsers() == null) {
			users = new Users();
		} else {
			users = comment.getUsers();
		}

		// A new listener is set on every bind, replacing the one from the row's previous item so a
		// recycled row opens its current comment's video. The context must be an Activity for this
		// cast.
		holder.item_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				VideoPlayBaseActivity.start((Activity) context,comment.getVideo());
			}
		});

		ImageLoader.getInstance().displayImage(users.getHeadportrait(),
				holder.iv_head, imageOptions, animateFirstListener);

		holder.iv_vip_mark.setVisibility(users.isVip() ? View.VISIBLE
				: View.GONE);

		holder.tv_nickname.setText(users.getNickname());
		holder.tv_videoname.setText("《" + comment.getVideo().getVideotitle()
				+ "》");

		holder.tv_time.setText(DateUtil.formatTime(Long.valueOf(comment
				.getPostdatetime())));

		// Only a user type of 10 changes this label, to the text "查看" (view).
		if (users.getUsertype() == 10) {
			holder.tv_pl.setText("查看");
		}
		// A final copy, so the anonymous click listener below can capture the author.
		final Users owner = users;

		holder.iv_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CommentAdapter.this.context,
						MyHomePageActivity.class);
				intent.putExtra("toUserId", owner.getUserid());
				context.startActivity(intent);
			}
		});

		// A state of 0 shows the dot, and any other state hides it.
		if (comment.getState() == 0) {
			holder.report_hot_dot_img.setVisibility(View.VISIBLE);
		} else {
			holder.report_hot_dot_img.setVisibility(View.GONE);
		}

		// getSex() true picks the female icon, false the male one.
		holder.iv_sex.setBackgroundResource(users.getSex() ? R.mipmap.female
				: R.mipmap.male);

		if (comment.getIsvoice()) {
			holder.iv_voice_content.setVisibility(View.VISIBLE);

			// For example, 30 seconds gives 30*88/60+68 = 112 dp, and anything from 60 seconds up
			// gives 156 dp. dip2px then converts the dp value to pixels.
			float seconds = comment.getSeconds();
			// bubble width in dp, 68-156, capped at 60 seconds
			int width = DensityUtil.dip2px(context,
					((seconds < 60f ? seconds : 60f) * 88) / 60 + 68);

			// The bubble's parent must be a LinearLayout, or this cast fails.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_voice_content
					.getLayoutParams();
			lp.width = width;
			holder.iv_voice_content.setLayoutParams(lp);
			// The trimmed content is what AudioPlayer.play receives for a voice comment. A fresh
			// listener per bind keeps it tied to this row's item.
			holder.iv_voice_content.setOnClickListener(new VoiceClickListener(
					position, getItems().get(position).getContent().trim()));

			// For voice comments the text shows only the duration followed by the ″ mark.
			holder.tv_content.setText(seconds + "″");
		} else {
			holder.iv_voice_content.setVisibility(View.GONE);

			String content = comment.getContent();

			// When the text contains "@", everything up to and including the first ":" is dropped,
			// so "@Tom:hi" becomes "hi". If there is no ":", indexOf gives -1 and substring(0)
			// keeps the whole text.
			if (content.indexOf("@") != -1) {
				content = content.substring(content.indexOf(":") + 1);
			}

			SpannableString spanner = ExpressionHelper.getInstance()
					.replaceExpressions(context, content);

			holder.tv_content.setText(spanner);
		}

		return converView;
	}

	class VoiceClickListener implements View.OnClickListener {
		String text;
		int position;

		public VoiceClickListener(int position, String text) {
			this.position = position;
			this.text = text;
		}

		// the tag "1" marks a view whose voice is currently playing
		@Override
		public void onClick(View v) {
			// This flag lives on the bubble view's tag, separate from the row view's tag that
			// holds the ViewHolder. A second tap while it reads "1" pauses playback and restores
			// the still image.
			if (v.getTag() != null && v.getTag().equals("1")) {
				v.setTag(null);
				v.setBackgroundResource(R.drawable.x_yuyin_image);
				AudioPlayer.pause();
			} else {
				// The flag is set before playback starts. The yuyin_playing drawable must be an
				// AnimationDrawable for the cast on the next line.
				v.setTag("1");
				v.setBackgroundResource(R.drawable.yuyin_playing);
				((AnimationDrawable) v.getBackground()).start();
				// Both callbacks get the same view, so either one can clear the flag and restore
				// the image.
				AudioPlayer.play(text, new VoiceCompletionListener(v),
						new VoiceStopCallback(v));
			}
		}
	}

	/**
	 * When the MediaPlayer finishes, clears the playing flag, restores the still image and stops
	 * AudioPlayer.
	 */
	class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

		View view;

		public VoiceCompletionListener(View view) {
			this.view = view;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			view.setTag(null);
			view.setBackgroundResource(R.drawable.x_yuyin_image);
			AudioPlayer.stop();
		}
	}

	/**
	 * Clears the flag and restores the image when AudioPlayer reports completion. Unlike
	 * VoiceCompletionListener, it does not call stop.
	 */
	class VoiceStopCallback implements AudioPlayer.PlaybackCallback {

		View view;

		public VoiceStopCallback(View view) {
			this.view = view;
		}

		@Override
		public void onComplete() {
			view.setTag(null);
			view.setBackgroundResource(R.drawable.x_yuyin_image);
		}

	}

	/**
	 * The fields are filled by ButterKnife.inject through the generated injector, which looks up
	 * each annotated id.
	 */
	public class ViewHolder {
		@InjectView(R.id.iv_head)
		ImageView iv_head;
		@InjectView(R.id.report_hot_dot_img)
		ImageView report_hot_dot_img;
		@InjectView(R.id.iv_sex)
		ImageView iv_sex;
		@InjectView(R.id.tv_nickname)
		TextView tv_nickname;
		@InjectView(R.id.tv_content)
		TextView tv_content;
		@InjectView(R.id.tv_time)
		TextView tv_time;
		@InjectView(R.id.tv_videoname)
		TextView tv_videoname;
		@InjectView(R.id.tv_pl)
		TextView tv_pl;
		@InjectView(R.id.iv_voice_content)
		ImageView iv_voice_content;
		@InjectView(R.id.rl_btn)
		RelativeLayout item_btn;
		@InjectView(R.id.listitem)
		RelativeLayout listitem;

		@InjectView(R.id.iv_vip_mark)
		View iv_vip_mark;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
