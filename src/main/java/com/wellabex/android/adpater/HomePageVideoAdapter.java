/*
 * Backs a list of Video items with a plain BaseAdapter. getCount and getItem tolerate a null list.
 * getView fills a recycled row with the video's title, formatted time and screenshot, and gives
 * the row container a VideoClickListener that starts VideoPlayBaseActivity. setVideos swaps the
 * list and calls notifyDataSetChanged so the attached view redraws from the new data.
 */
package com.wellabex.android.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.utils.DateUtil;
import com.wellabex.android.entity.Video;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人空间 作品
 */
public class HomePageVideoAdapter extends BaseAdapter {

	private Context context;
	private List<Video> videos;
	/**
	 * Created only when a non-null context is supplied. getView relies on it to inflate new rows.
	 */
	private LayoutInflater inflater;

    public HomePageVideoAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
        if (this.context != null) {
            inflater = LayoutInflater.from(this.context);
        }
    }

    /**
     * The list is held by reference, not copied. notifyDataSetChanged makes the attached view call
     * getCount and getView again.
     */
    public void setVideos(List<Video> videos) {
        this.videos = videos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        if (videos == null) {
            return 0;
        } else {
            return videos.size();
        }
    }

	@Override
	public Object getItem(int position) {
        if (videos == null) {
            return null;
        } else {
            return videos.get(position);
        }
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order, not video identity.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
        if (position > videos.size()) {// 超出索引范围
            return null;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_myhomepage_video, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Video video = videos.get(position);
        // A fresh listener is set on every bind so that a recycled row opens the video now at this
        // position.
        viewHolder.listitem.setOnClickListener(new VideoClickListener(position));
        viewHolder.tvMyhomepageVideotitle.setText(video.getVideotitle());
        viewHolder.tvMyhomepageVideotime.setText(DateUtil.formatTime(DateUtil.parseTime(video.getOnmstime())));
        String videolocationjpg = video.getPicturejpg();
        ImageLoader.getInstance().displayImage(videolocationjpg, viewHolder.ivMyhomepageScreenshot, ImageOptions.getInstance().imageWithoutPictureOptions());
		return convertView;
	}

	/**
	 * Holds only the position and reads the video from the adapter's current list at click time,
	 * so a click after setVideos gets whatever video is now at that index.
	 */
	private class VideoClickListener implements View.OnClickListener {

		private int position;

		public VideoClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Video video = videos.get(position);
			// The context is cast to Activity, so the adapter must be built with an Activity
			// context for clicks to work.
			VideoPlayBaseActivity.start((Activity) context, video);
		}
	}

	static class ViewHolder {

		@InjectView(R.id.iv_myhomepage_screenshot)
		ImageView ivMyhomepageScreenshot;

		@InjectView(R.id.tv_myhomepage_videotitle)
		TextView tvMyhomepageVideotitle;

		@InjectView(R.id.tv_myhomepage_videotime)
		TextView tvMyhomepageVideotime;

		@InjectView(R.id.listitem)
		RelativeLayout listitem;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
