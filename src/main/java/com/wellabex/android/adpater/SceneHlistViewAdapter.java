/*
 * Horizontal list adapter that shows a thumbnail, a title and a check mark for each ScriptLens. A
 * lens with a temporary local video shows its local frame image and a highlighted title, and the
 * rest load their remote image under a white title. setLenses invalidates the list, while
 * updateLenses only reports a content change. Rows are reused through a holder stored in the view
 * tag.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.model.ScriptLens;
import com.wellabex.android.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 场景编辑选项横向滚动列表视图的adapter
 * 
 */
public class SceneHlistViewAdapter extends BaseAdapter {

	private Context context;
	private List<ScriptLens> lenses;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

	public SceneHlistViewAdapter(Context context, List<ScriptLens> lenses) {
		this.context = context;
		this.lenses = lenses;
		
		// All rows share one option set: images are cached in memory and on disk, decoded as
		// RGB_565 with integer sampling, and drawn with a corner radius of 360 for a rounded look.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(360)).considerExifParams(true)
				.build();
	}
	
	public void setLenses(List<ScriptLens> lenses) {
		this.lenses = lenses;
		notifyDataSetInvalidated();
	}
	
	/**
	 * 修改镜头视频或配置后刷新列表
	 * @param lenses
	 */
	public void updateLenses(List<ScriptLens> lenses) {
		this.lenses = lenses;
		notifyDataSetChanged();
	}

	public int getCount() {

		return lenses == null ? 0 : lenses.size();
	}

	public Object getItem(int position) {

		return lenses.get(position);
	}

	public long getItemId(int position) {

		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		
		if(convertView == null){
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.script_choice_scene_list_item,
					parent, false);
			
			holderView.thumbnail = (ImageView) convertView.findViewById(R.id.iv_scene);
			holderView.titleView = (TextView) convertView.findViewById(R.id.tv_scene);
			holderView.checkMark = (ImageView) convertView.findViewById(R.id.iv_choiced_scene);
			
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		
		String scene_name = lenses.get(position).getLensId();
		if(lenses.get(position).getTempURL() != null){  //在本次添加了本地视频的镜头
			ImageLoader.getInstance().displayImage("file://"+lenses.get(position).getTempJpgURL(), holderView.thumbnail, displayOptions);
			holderView.titleView.setText(StringUtils.isEmpty(scene_name) ? "镜头" : scene_name + " √");
			holderView.titleView.setTextColor(context.getResources().getColor(R.color.main_theme_color));
		}else{
			holderView.titleView.setTextColor(Color.parseColor("#FFFFFF"));
			ImageLoader.getInstance().displayImage(lenses.get(position).getJpgURL(), holderView.thumbnail, displayOptions);
			holderView.titleView.setText(StringUtils.isEmpty(scene_name) ? "镜头" : scene_name);
		}
		
		// While the mark is shown, every flag is cleared, this lens's included. The mark therefore
		// appears only on the first bind after a flag is set, and any later bind of this row hides
		// it.
		if(lenses.get(position).isChoiced()){
			holderView.checkMark.setVisibility(View.VISIBLE);
			//确保每次只有一个场景镜头被选中。
			for(ScriptLens lens : lenses){
				lens.setChoiced(false);
			}
		}else{
			holderView.checkMark.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private class HolderView {
		private ImageView thumbnail;
		private TextView titleView;
		private ImageView checkMark;
	}

}
