/*
 * List adapter that shows each ScriptLens as a row with a thumbnail, the lens id and a check-mark
 * icon. Rows reuse a ViewHolder kept in the view's tag. Thumbnails load through Universal Image
 * Loader with one shared set of display options: from a local file when the lens has a temp URL,
 * and from its jpg URL otherwise. The two setters both swap the list reference; setLenses
 * invalidates the attached views, while replaceLenses only refreshes them.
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
import com.wellabex.android.util.StringUtils;
import com.wellabex.android.model.ScriptLens;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ScriptChoiceAdapter extends BaseAdapter {
	
	private Context context;
	private List<ScriptLens> lenses;
	private DisplayImageOptions displayOptions;
	
	public ScriptChoiceAdapter(Context context,List<ScriptLens> lenses){
		this.context = context;
		this.lenses = lenses;
		// Images are cached in memory and on disk, decoded as RGB_565 with power-of-two
		// subsampling, drawn with a 360 corner radius and rotated according to their EXIF data.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360))
		.considerExifParams(true).build();
	}
	
	public void setLenses(List<ScriptLens> lenses){
		this.lenses = lenses;
		notifyDataSetInvalidated();
	}
	
	public void replaceLenses(List<ScriptLens> lenses){
		this.lenses = lenses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lenses == null? 0 : lenses.size();
	}

	@Override
	public Object getItem(int position) {
		return lenses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.script_choice_scene_list_item, parent, false);
			holder.sceneImage = (ImageView)convertView.findViewById(R.id.iv_scene);
			holder.sceneName = (TextView)convertView.findViewById(R.id.tv_scene);
			holder.choicedIcon = (ImageView)convertView.findViewById(R.id.iv_choiced_scene);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String lensId = lenses.get(position).getLensId();
		if(lenses.get(position).getTempURL() != null){
			//本地
			ImageLoader.getInstance().displayImage("file://"+lenses.get(position).getTempJpgURL(), holder.sceneImage, displayOptions);
			holder.sceneName.setText(StringUtils.isEmpty(lensId)? "镜头":lensId+" √");
			holder.sceneName.setTextColor(context.getResources().getColor(R.color.main_theme_color));
		}else{
			ImageLoader.getInstance().displayImage(lenses.get(position).getJpgURL(), holder.sceneImage, displayOptions);
			holder.sceneName.setText(StringUtils.isEmpty(lensId)? "镜头":lensId);
			holder.sceneName.setTextColor(Color.parseColor("#FFFFFF"));
		}
		// When a row's lens is marked as choiced, its icon is shown and then the choiced flag is
		// cleared on every lens in the list, not only this one.
		if(lenses.get(position).isChoiced()){
			holder.choicedIcon.setVisibility(View.VISIBLE);
			for(ScriptLens lens:lenses){
				lens.setChoiced(false);
			}
		}else{
			holder.choicedIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	/**
	 * Keeps the three child views found when the row is inflated, so rebinding a reused row skips
	 * findViewById.
	 */
	private class ViewHolder{
		private ImageView sceneImage,choicedIcon;
		private TextView sceneName;
	}

}
