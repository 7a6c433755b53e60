/*
 * Backs the script game's category row with one TextView per ScriptInfo, built in code and reused
 * when the ListView hands it back. The category whose selected field is "1" is drawn in the accent
 * colour and all others in white. refreshData swaps in a new list and redraws the row.
 */
package com.wellabex.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellabex.android.domain.ScriptInfo;
import com.wellabex.android.util.DensityUtil;

import java.util.ArrayList;

/**
 * The script game's row of script categories: one text per category, the selected one
 * highlighted.
 */
public class ScriptListAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<ScriptInfo> scripts;

	public ScriptListAdapter(Context context, ArrayList<ScriptInfo> scripts) {
		this.context = context;
		this.scripts = scripts;
	}

	public void refreshData(ArrayList<ScriptInfo> scripts) {
		this.scripts = scripts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so refreshData(null) clears the row instead of failing
		// here.
		return scripts == null ? 0 : scripts.size();
	}

	@Override
	public ScriptInfo getItem(int position) {
		return scripts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any convertView here is a TextView made below, so the cast holds. Only new views get
		// their padding and centring.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			// Gives 12 dp of horizontal padding and half that, 6 dp, of vertical padding.
			int padding = DensityUtil.dip2px(context, 12f);
			text.setPadding(padding, padding / 2, padding, padding / 2);
			text.setGravity(Gravity.CENTER);
		}
		ScriptInfo script = scripts.get(position);
		text.setText(script.getName());
		// Only the exact string "1" counts as selected; null or any other value is shown in white.
		text.setTextColor("1".equals(script.getSelected()) ? Color.parseColor("#FF5A5F") : Color.WHITE);
		return text;
	}
}
