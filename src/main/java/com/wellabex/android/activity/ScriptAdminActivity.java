/*
 * Lists the scripts stored locally with state "1" in a swipe-menu list whose items show a title, a
 * text and a cover image. loadScripts reads them from ScriptDao and, only when there are any,
 * shows the list and attaches the adapter, the menu creator and the menu click listener. The back
 * button and the back key both open ScriptLibActivity, marked as coming from this screen, and
 * finish this activity.
 */
package com.wellabex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.wellabex.android.R;
import com.wellabex.android.db.dao.ScriptDao;
import com.wellabex.android.domain.ScriptInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class ScriptAdminActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private SwipeMenuListView scriptList;
	private LinearLayout backLayout;
	ScriptDao scriptDao;
	ArrayList<ScriptInfo> scripts;
	ScriptAdminAdapter adapter;
	private ProgressBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script_admin);
		setImmerseLayout(findViewById(R.id.ll_script_admin));
		scriptDao = new ScriptDao(this);
		scriptList = (SwipeMenuListView) findViewById(R.id.script_content_data);
		backLayout = (LinearLayout) findViewById(R.id.ll_script_admin_btn_back);
		loadingBar = (ProgressBar) findViewById(R.id.script_admin_loading);
		backLayout.setOnClickListener(this);
		loadScripts();

	}

	private void loadScripts() {
		// Only scripts whose state is "1" are listed.
		scripts = scriptDao.getScriptsByState("1");
		// With no scripts a long toast says none have been downloaded, the spinner is hidden and
		// the list is not shown.
		if (scripts.size()==0) {
			Toast.makeText(ScriptAdminActivity.this, "你暂无下载过的剧本!", Toast.LENGTH_LONG)
					.show();
            loadingBar.setVisibility(View.INVISIBLE);
		}else{
			loadingBar.setVisibility(View.INVISIBLE);
			scriptList.setVisibility(View.VISIBLE);
			adapter = new ScriptAdminAdapter(this, scripts);
			scriptList.setAdapter(adapter);

			// step 1. create a MenuCreator
			ScriptMenuCreator creator = new ScriptMenuCreator(this);
			// set creator
			scriptList.setMenuCreator(creator);

			// step 2. listener item click event
			scriptList
					.setOnMenuItemClickListener(new ScriptMenuItemClickListener(
							this));
		}
	}

	/**
	 * Converts density-independent pixels to screen pixels, e.g. 90 dp on a screen with density
	 * 2.0 gives 180 px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	class ScriptAdminAdapter extends BaseAdapter {

		private ArrayList<ScriptInfo> scripts;
		private Context context;
		private DisplayImageOptions displayOptions;

		public ScriptAdminAdapter(Context context, ArrayList<ScriptInfo> scripts) {
			this.context = context;
			this.scripts = scripts;
            // The same placeholder drawable is shown while loading, for an empty URI and on
            // failure; images are cached in memory and on disk, decoded as RGB_565 and drawn with
            // corners rounded by 20.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_bg_script)
                    .showImageForEmptyUri(R.drawable.img_bg_script)
                    .showImageOnFail(R.drawable.img_bg_script)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
                    .considerExifParams(true).build();

		}

		/**
		 * Replaces the list the adapter reads and redraws the rows.
		 */
		public void setScripts(ArrayList<ScriptInfo> scripts) {
			this.scripts = scripts;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			return this.scripts.size();
		}

		@Override
		public Object getItem(int position) {

			return this.scripts.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View viewItem;
			ScriptAdminViewHolder holder;
			// Inflates a row and its holder only when no recycled view exists, and otherwise
			// reuses the holder stored in the view's tag.
			if (convertView == null) {
				holder = new ScriptAdminViewHolder();
				viewItem = LayoutInflater.from(context).inflate(
						R.layout.listitem_script_library, null);
				holder.titleView = (TextView) viewItem
						.findViewById(R.id.script_admin_title);
				holder.contentView = (TextView) viewItem
						.findViewById(R.id.script_admin_content);
				holder.downloadIcon = (ImageView) viewItem
						.findViewById(R.id.script_admin_isdown_img);
				holder.coverView = (ImageView) viewItem
						.findViewById(R.id.script_admin_item_img);
				viewItem.setTag(holder);
			} else {
				viewItem = convertView;
				holder = (ScriptAdminViewHolder) viewItem.getTag();
			}
			holder.titleView.setText(scripts.get(position).getTitle());
			holder.contentView.setText(scripts.get(position).getContent());
            // ImageLoader loads the cover in the background and uses the placeholder drawable
            // until it arrives.
            ImageLoader.getInstance().displayImage(scripts.get(position).getImageUrl(), holder.coverView,
                    displayOptions);
			return viewItem;
		}

	}

	class ScriptAdminViewHolder {
		TextView titleView;
		TextView contentView;
		ImageView downloadIcon;
		ImageView coverView;
	}

	/**
	 * Deletes the file at the given path when it exists; a missing file is only logged.
	 */
	public void deleteImageFile(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
			Log.i("删除镜头成功", fileName);
		} else {
			Log.i("删除镜头失败", "该镜头可能从文件夹删除");
		}
	}

	@Override
	public void onClick(View v) {

		// Opens the script library with the extra "from" set to "scriptadminactivity" and finishes
		// this screen.
		if (v.getId() == R.id.ll_script_admin_btn_back) {

			Intent intent = new Intent(ScriptAdminActivity.this,
					ScriptLibActivity.class);
			intent.putExtra("from", "scriptadminactivity");
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back button before reaching the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ScriptAdminActivity.this,
					ScriptLibActivity.class);
			intent.putExtra("from", "scriptadminactivity");

			startActivity(intent);
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
