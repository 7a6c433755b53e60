/*
 * Wraps Universal Image Loader behind one lazily created shared instance. It loads an image URL
 * into an ImageView with display options built from the given placeholder drawable, and passes one
 * reused AnimateFirstDisplayListener as the load listener. Any exception thrown while starting the
 * load is ignored.
 */
package com.wellabex.android.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.wellabex.android.helper.AnimateFirstDisplayListener;
import com.wellabex.android.helper.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类名称： ImageLoader 辅助加载 Instance， 提供面向需求的方法调用方式<br>
 */
public class ImageLoaderHelper {
	
	private static ImageLoaderHelper instance;
	private AnimateFirstDisplayListener options;
	
	private ImageLoaderHelper(){
		options = new AnimateFirstDisplayListener();
	}
	
	public static ImageLoaderHelper getInstance(){
		if(instance == null)
			instance = new ImageLoaderHelper();
		return instance;
	}

	public void displayImage(String imageUrl, ImageView iv, Drawable drawable ){
		try{
	        ImageLoader.getInstance().displayImage(imageUrl, iv, 
	                ImageOptions.getInstance().drawableOptions(drawable), options);			

		}catch (Exception e) {
		}
		
	}
	
}
