/*
 * Lists VideoPlaylist groups, each row showing the group title above a grid of its videos driven
 * by a fresh ImportVideoGridviewAdapter. This adapter registers itself as each grid's selection
 * listener, so a tapped video opens ClipVideoActivity for a result. The shared retriever and the
 * checked flag are handed down to every grid.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.model.VideoPlaylist;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.ui.ClipVideoActivity;
import com.wellabex.android.views.MaterialGridView;

import java.util.List;

/**
 * @Description : 本地素材
 */
public class ImportVideoListAdpater extends GenericListAdapter<VideoPlaylist>implements ImportVideoGridviewAdapter.VideoSelectListener {
	/**
	 * Passed to the grid adapter as its hideChecks argument, so true hides the check marks in
	 * every grid.
	 */
	private boolean checked = true;
	private ImportVideoGridviewAdapter gridAdapter;
	private MediaMetadataRetriever retriever;

	public ImportVideoListAdpater(Context context,
								List<VideoPlaylist> objects,MediaMetadataRetriever retriever) {
		super(context, objects);
		this.retriever = retriever;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public class ViewHolder {
		@InjectView(R.id.tv_time)
		TextView tv_time;
		@InjectView(R.id.gd_material)
		MaterialGridView gd_material;

		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}

	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_material_list_item, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(getItems().size() >0 ){
		holder.tv_time.setText(getItemAt(position).getTitle());
		// A new grid adapter is built on every bind; the field only keeps the one made for the
		// most recently bound row.
		gridAdapter = new ImportVideoGridviewAdapter(context,getItemAt(position).getVideos(),this,this.getChecked(),retriever);
			holder.gd_material.setAdapter(gridAdapter);
		}
		return convertView;
	}


	@Override
	public void onVideoSelected(VideoInfo video) {
		// The context must be an Activity, since it is cast to one to start the clip screen. The
		// result returns with request code 17, and the video travels under the "values" extra.
		Intent intent = new Intent(context, ClipVideoActivity.class);
		intent.putExtra("values", video);
		((Activity)context).startActivityForResult(intent, 17);
	}

}
