/*
 * Feeds a grid of face icons from a list of RankInfo entries. It inflates one item_face cell per
 * position and reuses recycled cells through a small holder kept in the view tag. Each bind picks
 * one of three looks: the delete icon on a cleared background, a blank cell when the entry's tag
 * is empty, or the entry's rank drawable with the entry attached to the icon.
 */
package com.wellabex.android.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellabex.android.R;
import com.wellabex.android.model.RankInfo;

import java.util.List;

public class FaceAdapter extends BaseAdapter {

	private List<RankInfo> faces;
	private LayoutInflater inflater;
	/**
	 * Set from the list size in the constructor, so getCount keeps reporting that size even if the
	 * list changes later.
	 */
	private int count = 0;

	public FaceAdapter(Context context, List<RankInfo> faces) {
		inflater = LayoutInflater.from(context);
		this.faces = faces;
		count = faces.size();
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		return this.faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankInfo face = this.faces.get(position);
		// Below API 16 (JELLY_BEAN) only setBackgroundDrawable exists, so each background clear
		// branches on this level.
		int key = Build.VERSION.SDK_INT;
		FaceHolder holder = null;
		if (null == convertView) {
			holder = new FaceHolder();
			convertView = inflater.inflate(R.layout.item_face, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);
			convertView.setTag(holder);
		} else {
			holder = (FaceHolder) convertView.getTag();
		}
		if (face.getRank() == R.drawable.face_del_icon) {
			if (key < Build.VERSION_CODES.JELLY_BEAN) {
				convertView.setBackgroundDrawable(null);
			} else {
				convertView.setBackground(null);
			}
			holder.icon.setImageResource(face.getRank());

		} else if (TextUtils.isEmpty(face.getTag())) {
			if (key < Build.VERSION_CODES.JELLY_BEAN) {
				convertView.setBackgroundDrawable(null);
			} else {
				convertView.setBackground(null);
			}
			holder.icon.setImageDrawable(null);

		} else {
			holder.icon.setTag(face);
			holder.icon.setImageResource(face.getRank());
		}

		return convertView;
	}

	private class FaceHolder {
		private ImageView icon;
	}

}
