/*
 * Lists downloadable background music, one row per BgMusicInfo, showing its name and a download
 * button whose label and background follow the item's status. Clicks go to a DownloadListener set
 * from outside, and only for items in status 0.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.model.BgMusicInfo;

import java.util.List;

public class OnlineMusicAdpater extends GenericListAdapter<BgMusicInfo> {
	DownloadListener downloadListener;
	public interface DownloadListener {
		public void onDownloadClick(BgMusicInfo musicInfo, int position);
	}
	public OnlineMusicAdpater(Context context, List<BgMusicInfo> dataList) {
		super(context, dataList);
	}
	
	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.online_music_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BgMusicInfo musicInfo = getItemAt(position);
		holder.tvSong.setText(musicInfo.getName());
		
		// Status 0 shows the download label, 1 the downloading label and 2 the downloaded label,
		// each with its own background.
		final int status = musicInfo.getStatus();
		if (status == 2) {
			holder.btnDownload.setText("已下载");
			holder.btnDownload.setBackgroundResource(R.drawable.bt_script_start_n);
		} else if (status == 0) {
			holder.btnDownload.setText("下载");
			holder.btnDownload.setBackgroundResource(R.color.bt_script_start_selector);
		} else if (status == 1) {
			holder.btnDownload.setText("下载中");
			holder.btnDownload.setBackgroundResource(R.drawable.bt_script_start_s);
		}
		// A new click listener is set on each bind and replaces the one a recycled row had. It
		// captures this row's position, item and status as they were at bind time, so a status
		// change only affects clicks after the list is redrawn.
		holder.btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (status == 0) {
					// setDownloadListener must be called before a status 0 button is clicked,
					// because the field is used here without a null check.
					downloadListener.onDownloadClick(musicInfo, position);
				}
			}
		});
		return convertView;
	}

	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}
	
	public class ViewHolder {
		@InjectView(R.id.btn_download)
		Button btnDownload;
		@InjectView(R.id.tv_song)
		TextView tvSong;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
