/*
 * For each image file path in the list, builds an ImageView that shows the picture scaled to 200
 * pixels high above a faded mirror copy of its lower half. buildReflections must run before the
 * widget asks for rows, because getItemView only returns views stored in an array sized from the
 * constructor's list.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

public class UploadImage3DAdpater extends BaseListAdapter<String> {
	
	private ImageView[] imageViews;
	
	public UploadImage3DAdpater(Context context, List<String> items) {
		super(context, items);
		imageViews = new ImageView[items.size()];
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		return imageViews[position];
	}

	public boolean buildReflections() {
		int i = 0;
		for(String url : getItems()){
			Bitmap originalImage = BitmapFactory.decodeFile(url.toString()); 
			// A file that fails to decode still gets an empty ImageView, so each later view stays
			// at the index of its path.
			if (originalImage == null) {
				imageViews[i++] = new ImageView(context);
				continue;
			}
			int width = originalImage.getWidth(); 
			
			//图片缩放比例200/height 
			float scale = 200/(float)originalImage.getHeight(); 
			//矩阵对象 
			Matrix matrix = new Matrix(); 
			//缩放原图 
			matrix.postScale(scale,scale); 
			// Scaling by 200 over the height gives every output a height of about 200; an image
			// 400 wide and 800 high has scale 0.25 and becomes 100 by 200.
			Bitmap scaledImage = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, true); 
			// createBitmap may return the source itself when nothing changes
			if (scaledImage != originalImage) {
				originalImage.recycle(); 
			}

			int scaledWidth = scaledImage.getWidth(); 
			int height = scaledImage.getHeight(); 

			Matrix matrixFlipV = new Matrix(); 
			matrixFlipV.preScale(1,-1); 
			
			Bitmap reflectionImage = Bitmap.createBitmap(scaledImage, 0, height/2, scaledWidth, height/2, matrixFlipV, false); 

			Bitmap bitmapWithReflection = Bitmap.createBitmap(scaledWidth, (height + height/2), Bitmap.Config.ARGB_8888); 
			Canvas canvas = new Canvas(bitmapWithReflection); 
			canvas.drawBitmap(scaledImage, 0, 0, null); 

			Paint deafaultPaint = new Paint(); 
			// A 4-pixel band in the default black paint separates image and reflection; the
			// reflection starts below the band and so loses its last 4 rows in the 300-row bitmap.
			canvas.drawRect(0, height, scaledWidth, height + 4, deafaultPaint); 
			canvas.drawBitmap(reflectionImage, 0,height + 4, null); 

			Paint paint = new Paint(); 
			paint.setAntiAlias(true); 
			// Under DST_IN the gradient only scales the alpha already drawn, so the band and the
			// reflection fade out downward.
			LinearGradient shader = new LinearGradient(0, scaledImage.getHeight(), 0, bitmapWithReflection.getHeight() + 4, 1895825407,0x00ffffff,Shader.TileMode.CLAMP); 
			paint.setShader(shader); 
			// Set the Transfer mode to be porter duff and destination in 
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); 
			// Draw a rectangle using the paint with our linear gradient 
			canvas.drawRect(0, height, scaledWidth, bitmapWithReflection.getHeight() + 4, paint); 

			ImageView imageView = new ImageView(context); 
			imageView.setImageBitmap(bitmapWithReflection); 
			// In the example the view is 100 by 304, since width times scale equals the scaled
			// width.
			imageView.setLayoutParams(new Gallery.LayoutParams((int)(width * scale), (int)(height * 1.5 + 4)));
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			
			imageViews[i] = imageView;
			
			i++;
		}

		return true; 
		}
	
	/** 
		* 根据与中心的距离计算缩放比例：1/2^|scale|
		*/ 
	public float computeScale(boolean x, int scale) { 
		// A distance of 2 or -2 gives 1/4.
		return Math.max((float) 0.0f, (float) (1.0f / Math  
				.pow(2.0, Math.abs(scale)))); 
		} 
	
}
