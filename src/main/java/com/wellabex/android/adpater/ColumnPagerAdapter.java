/*
 * Feeds a looping image carousel from a list of second covers. With more than one cover, getCount
 * reports a huge count and instantiateItem maps each page position back onto the list with a
 * modulo. Each page shows the cover image, loaded with the memory and disk cached options built in
 * the constructor. Its secondcovertype decides two things: whether the play icon and title are
 * visible, and whether a tap opens a web page or plays the attached video.
 */
package com.wellabex.android.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.util.ImagePathUtils;
import com.wellabex.android.entity.VideoColumnSecondCover;
import com.wellabex.android.ui.VideoPlayBaseActivity;
import com.wellabex.android.ui.WebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目界面等数据适配器
 * 
 */
public class ColumnPagerAdapter extends PagerAdapter {
	private static final String TAG = "ColumnPagerAdapter";
	private Context context;

	private List<VideoColumnSecondCover> covers;

	private ImageLoadingListener listener;
	private DisplayImageOptions options;

	public ColumnPagerAdapter(Context context,
			List<VideoColumnSecondCover> covers) {
		this.context = context;
		this.covers = covers;
		listener = new AnimateFirstDisplayListener();
		options = new DisplayImageOptions.Builder()// 创建
				.cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 缩放类型
				.considerExifParams(true)
				 .build();
	}

	// 供外部刷新数据
	public void setCovers(ArrayList<VideoColumnSecondCover> list) {
		// Replaces the list reference, so later getCount and instantiateItem calls read the new
		// list.
		covers = list;
		notifyDataSetChanged();
	}

	/**
	 * 多于一张图片时返回无限大，用于循环轮播
	 */
	@Override
	public int getCount() {
		// A single cover gives a count of 1 and does not loop. An empty list gives 0, so no page
		// is instantiated.
		return covers.size() > 1 ? Integer.MAX_VALUE : covers.size();
	}

	// 判断view和object是否有关系
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so identity comparison
		// is enough.
		return view == object;
	}

	// 移除某一张图
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// With no covers nothing is added to the container and null is returned.
		if(covers.size()>0){
		view = View.inflate(context, R.layout.choice_pager_item, null);
		// 显示图片
		final int index = (position % covers.size());// 取余得到实际下标
		ImageView imagePic = (ImageView) view
				.findViewById(R.id.iv_recommend);
		TextView tv_title= (TextView) view.findViewById(R.id.tv_title);	
		ImageView play= (ImageView) view.findViewById(R.id.ImageView1);	
		// Type 1 shows the play icon and title; every other type hides both.
		if(covers.get(index).getSecondcovertype()==1){
			play.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.VISIBLE);
		}else {
			play.setVisibility(View.GONE);
			tv_title.setVisibility(View.GONE);
		}

		String url=ImagePathUtils.cropWidthDefault(covers.get(index).getSecondcover(), 1f, 0);
		ImageLoader.getInstance().displayImage(url, imagePic, options,
				listener);
		imagePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(covers.get(index).getSecondcovertype()==2)
				{
					String url1=covers.get(index).getSecondcoverpath();
					if (!url1.startsWith("http://") && !url1.startsWith("https://")) {
						url1 = "http://" + url1;
					}
					Intent webIntent = new Intent(context, WebActivity.class);
					webIntent.putExtra("url",url1);
					context.startActivity(webIntent);
				}else if(covers.get(index).getSecondcovertype()==1){
						VideoPlayBaseActivity.start((Activity)context, covers.get(index).getVideo());
				}

			}
		});

		container.addView(view);
		}

		return view;
	}
}
