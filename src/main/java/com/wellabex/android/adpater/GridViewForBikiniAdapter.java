/*
 * Grid adapter that shows the theme name of each VideoTheme as a text label and highlights one
 * position. Rows are inflated once and reused through a holder kept in the view tag, and both
 * setters trigger a redraw.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.entity.VideoTheme;

import java.util.List;

public class GridViewForBikiniAdapter extends BaseAdapter {

	private List<VideoTheme> themes;

	private Context context;

	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public GridViewForBikiniAdapter(Context context, List<VideoTheme> themes) {
		this.context = context;
		this.themes = themes;
	}
    
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public void setThemes(List<VideoTheme> themes) {
		this.themes = themes;
		notifyDataSetChanged();
	}

	public int getCount() {
		return themes.size();
	}

	public Object getItem(int position) {
		return themes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new GridViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.griditem_for_column, parent, false);
			viewHolder.label = (TextView) convertView.findViewById(R.id.tv_for_column);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}
		
		String name = themes.get(position).getThemename();
		// A "#hide" prefix drops its five characters and the final character, so "#hideBeach#"
		// shows as "Beach"; any other leading "#" removes every "#" in the name.
		if(name.startsWith("#hide")){
			name = name.substring(5, name.length() - 1);
		}else if(name.startsWith("#")){
			name = name.replace("#", "");
		}
		viewHolder.label.setText(name);
		
		// Both branches run so a recycled label never keeps the highlight of the position it
		// showed before.
		if(position == selectedPosition){
			viewHolder.label.setSelected(true);
		}else{
			viewHolder.label.setSelected(false);
		}

		return convertView;
	}

	private class GridViewHolder {
		TextView label;
	}

}
