/*
 * Draws a single page indicator dot whose fill colour depends on a checked flag, in one of four
 * shapes picked by a mode constant. The setters store colours, checked state or mode and call
 * invalidate, so the next onDraw repaints with the new values. PageControl creates one of these
 * per page and moves the checked state between them as pages change.
 */
package com.wellabex.android.widget.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @ClassName: MyPointView
 * @Description: 自定义指示器
 */
public class MyPointView extends View {
	private Paint paint;

	private boolean checked;

	private int uncheckedColor = Color.parseColor("#ffffff");

	private int checkedColor = Color.parseColor("#000000");

	/**
	 * Holds one of the MODE_ constants; since the switch in onDraw has no default branch, any
	 * other value draws nothing.
	 */
	private int drawMode = 0;

	public static final int MODE_CIRCLE = 0;

	public static final int MODE_RECT = 1;

	public static final int MODE_STAR = 2;

	public static final int MODE_ROUND_RECT = 3;

	public MyPointView(Context context) {
		super(context);
	}

	public MyPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float width = getWidth();
		float height = getHeight();

		paint = new Paint();
		// The colour is picked on every draw, so a later setCheck or setColors takes effect as
		// soon as invalidate schedules the redraw.
		paint.setColor(checked ? checkedColor : uncheckedColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		switch (drawMode) {
			case MODE_CIRCLE:
				canvas.drawCircle(height / 2f, height / 2f, width < height ? width / 2f : height / 2f, paint);
				break;
			case MODE_RECT:
				canvas.drawRect(0, 0, width, width, paint);
				break;
			case MODE_STAR:
				drawStar(canvas);
				break;
			case MODE_ROUND_RECT:
				RectF rectF = new RectF(0, 0, width, height);
				// Checked draws a pill whose corner radius is half the height, so its ends are
				// fully rounded; unchecked draws a circle centred in the view, using the smaller
				// of half the width and half the height as its radius.
				if (checked)
					canvas.drawRoundRect(rectF, height / 2f, height / 2f, paint);
				else
					canvas.drawCircle(width / 2f, height / 2f, width < height ? width / 2f : height / 2f, paint);
				break;
		}

	}

	/**
	 * @Title: setColors
	 * @param uncheckedColor
	 * @param checkedColor
	 */
	public void setColors(int uncheckedColor, int checkedColor) {
		this.uncheckedColor = uncheckedColor;
		this.checkedColor = checkedColor;
		// Each setter ends with invalidate so the view redraws without the caller asking for it.
		invalidate();
	}

	/**
	 * @Title: setCheck
	 * @param checked
	 */
	public void setCheck(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	/**
	 * @Title: setDrawMode
	 * @Description: 设置绘制模式
	 * @param drawMode
	 */
	public void setDrawMode(int drawMode) {
		this.drawMode = drawMode;
		invalidate();
	}

	/**
	 * Builds a five-pointed star from ten points that alternate between an outer radius of h/2 and
	 * an inner radius of h/4, centred at (h/2, h/2). For example, with h = 20 the outer points lie
	 * 10 from the centre (10, 10) and the inner ones 5.
	 */
	private void drawStar(Canvas canvas) {
		int h = getHeight();
		float degree = (float) Math.PI * 2 / 10;
		float[][] x = new float[10][2];// 10个点，每个点包含（x,y）坐标
		float radius = h / 2;// 半径
		float radius2 = h / 4;// 中间的五个点形成的五边形的半径
		// Starting at -18 degrees and stepping 36 degrees puts the outer points at -18, 54, 126,
		// 198 and 270 degrees; because canvas y grows downward, the 270 degree point is the top
		// tip.
		float currentRadian = (float) -Math.PI / 10;// 当前的弧度
		boolean isOut = true;// 是否属于大五边形外面的点
		// 计算10个点的坐标
		for (int i = 0; i < 10; i++) {
			float r = isOut ? radius : radius2;
			x[i][0] = (float) (r * Math.cos(currentRadian));
			x[i][1] = (float) (r * Math.sin(currentRadian));
			// 换下一个点
			currentRadian += degree;
			isOut = !isOut;
		}

		// 绘制五角星，10个坐标点依次相连
		Path path = new Path();
		path.moveTo(x[0][0] + h / 2, x[0][1] + h / 2);
		for (float[] point : x) {
			// Points are relative to the centre, so h / 2 shifts them into the view; the path
			// starts at the first point, so every lineTo joins two star points.
			path.lineTo(point[0] + h / 2, point[1] + h / 2);
		}
		path.lineTo(x[0][0] + h / 2, x[0][1] + h / 2);
		path.close();
		canvas.drawPath(path, paint);
	}
}
