/*
 * Turns each image file path into an ImageView holding the picture scaled to 200 pixels tall, with
 * a fading mirrored copy below it, sized for a Gallery. buildReflections must run before the
 * adapter is shown, because getItemView only returns views stored in the array that method fills.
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

public class ReflectedImageAdapter extends GenericListAdapter<String> {
	/**
	 * One slot per path, sized at construction; a slot stays null until buildReflections fills it.
	 */
	private ImageView[] reflectedViews;

	public ReflectedImageAdapter(Context context, List<String> objects) {
		super(context, objects);
		this.reflectedViews = new ImageView[objects.size()];
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return reflectedViews[position];
	}

	public boolean buildReflections() {

		int position = 0;
		for (String item : this.getItems()) {
			// 取出相应的资源
			Bitmap source = BitmapFactory.decodeFile(item.toString());
			if (source == null) {
				// A path that does not decode still gets an empty ImageView, which keeps slots
				// aligned with positions.
				reflectedViews[position++] = new ImageView(context);
				continue;
			}

			int w = source.getWidth();
			// 固定封面的高度，压缩封面
			float scaleFactor = 200 / (float) source.getHeight();
			Matrix ms = new Matrix();
			ms.postScale(scaleFactor, scaleFactor);
			Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					source.getHeight(), ms, true);
			// 释放原图（缩放未改变时 createBitmap 会返回原图本身）
			if (scaled != source) {
				source.recycle();
			}
			source = scaled;

			int width = source.getWidth();
			int height = source.getHeight();// 获取缩小后的高度

			/**
			 * 制作倒影部分
			 */
			// 创建矩阵实例
			Matrix matrix = new Matrix();

			// 得到倒转的bitmap
			matrix.preScale(1, -1);
			// The lower half of the scaled image, flipped vertically; for height 200 this is 100
			// rows.
			Bitmap reverseBitmap = Bitmap.createBitmap(source, 0, height / 2,
					width, height / 2, matrix, false);

			// 在已有的bitmap基础上创建一个带有倒影的bitmap
			Bitmap bitmapWithReflection = Bitmap.createBitmap(width, height + height
					/ 2, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmapWithReflection);

			// 画上原图像
			canvas.drawBitmap(source, 0, 0, null);
			Paint defaultPaint = new Paint();
			// A 4-pixel strip in the default opaque black paint separates picture and reflection.
			// The flipped half starts below it, so for height 200 it spans rows 204 to 304 of a
			// 300-row bitmap, and its last 4 rows are not drawn.
			canvas.drawRect(0, height, width, height + 4, defaultPaint);

			// 画上倒影

			canvas.drawBitmap(reverseBitmap, 0, height + 4, null);

			/**
			 * 生成倒影渐变效果
			 */
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// With DST_IN, whatever is already drawn under the rectangle keeps its colour but
			// takes the gradient's alpha, fading from 0x70 at the picture's bottom edge to fully
			// transparent.
			LinearGradient shader = new LinearGradient(0, source.getHeight(), 0,
					bitmapWithReflection.getHeight() + 4, 0x70ffffff, 0x00ffffff,
					Shader.TileMode.CLAMP);
			paint.setShader(shader);

			// 效果合并
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

			// 画上用于倒影的渐变
			canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + 4,
					paint);

			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmapWithReflection);
			// For the 400x800 example the view is 400*0.25 = 100 wide and 200*3/2+4 = 304 tall.
			imageView.setLayoutParams(new Gallery.LayoutParams(
					(int) (w * scaleFactor), (int) (height * 3 / 2.0 + 4)));

			imageView.setScaleType(ImageView.ScaleType.MATRIX);

			reflectedViews[position++] = imageView;
		}
		return true;
	}

	public float getScale(boolean focused, int offset) {
		// Halves per step of distance: offset 0 gives 1, ±1 gives 0.5, ±2 gives 0.25; focused does
		// not affect the result.
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}
}
