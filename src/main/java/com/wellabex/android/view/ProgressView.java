/*
 * Draws recorded clip lengths as a bar of consecutive segments scaled against a maximum duration,
 * in one of two orientations chosen by setIsHorizontal. Callers supply the clip list with setData
 * and the scale with setMaxDuration, and onDraw reads both on every pass. Each pass draws a
 * divider between clips, a marker at 3 seconds until that much is recorded, and an optional cursor
 * at the end. A ProgressHandler bound to the view receives MSG_REFRESH_INDICATOR while the view is
 * attached, and MSG_ANIMATE_CURSOR between startAnimating and stopAnimating.
 */
package com.wellabex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.wellabex.android.R;
import com.wellabex.android.domain.VideoInfo;
import com.wellabex.android.util.DensityUtil;

import java.util.Iterator;
import java.util.List;

public class ProgressView extends View {
	private static final int MSG_REFRESH_INDICATOR = 10;
	private static final int MSG_ANIMATE_CURSOR = 11;
	private Paint backgroundPaint;
	private Paint cursorPaint;
	private Paint splitPaint;
	private Paint deletePaint;
	private Paint warningPaint;
	private Paint overflowPaint;
	private Handler handler = new ProgressHandler(this);
	/**
	 * Package-visible flags: detached follows window attachment, animating follows startAnimating
	 * and stopAnimating, and showCursor decides whether onDraw paints the cursor.
	 */
	boolean detached;
	boolean animating;
	boolean showCursor;
	private List<VideoInfo> videoList;
	private long maxDuration;
	private long dividerWidth;
	/**
	 * 1 selects drawVerticalProgress; any other value selects drawHorizontalProgress.
	 */
	private int isHorizontal = 0;

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ProgressView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		backgroundPaint = new Paint();
		cursorPaint = new Paint();
		splitPaint = new Paint();
		deletePaint = new Paint();
		warningPaint = new Paint();
		overflowPaint = new Paint();
		// The divider between clips is 1 dp wide, converted to pixels for the screen density.
		dividerWidth = DensityUtil.dpToPx(getContext(), 1);
		setBackgroundColor(getResources().getColor(R.color.camera_bg));
		backgroundPaint
				.setColor(getResources().getColor(R.color.title_background_color));
		backgroundPaint.setStyle(Paint.Style.FILL);

		cursorPaint.setColor(getResources().getColor(R.color.text_white));
		cursorPaint.setStyle(Style.FILL);

		splitPaint.setColor(getResources().getColor(R.color.camera_progress_split));
		splitPaint.setStyle(Style.FILL);

		deletePaint.setColor(getResources().getColor(R.color.camera_progress_delete));
		deletePaint.setStyle(Style.FILL);

		warningPaint.setColor(getResources().getColor(R.color.camera_progress_three));
		warningPaint.setStyle(Style.FILL);

		overflowPaint.setColor(getResources().getColor(R.color.camera_progress_overflow));
		overflowPaint.setStyle(Style.FILL);
	}

	public long getDuration() {
		// Sums all clip durations, or returns 0 when no list is set; the drawing code compares
		// this total with maxDuration.
		long ms = 0;
		if (videoList != null) {
			for (VideoInfo videoInfo : videoList) {
				ms += videoInfo.getDuration();
			}
		}
		return ms;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isHorizontal == 1) {
			drawVerticalProgress(canvas);
		} else {
			drawHorizontalProgress(canvas);
		}
	}

	private void drawHorizontalProgress(Canvas canvas) {
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		int left = 0;
		long recordTime = 0;
		if (videoList != null && videoList.size() > 0) {
			Iterator<VideoInfo> i = videoList.iterator();
			boolean hasNext = i.hasNext();
			long maxDuration = this.maxDuration;
			boolean isLastVideo = false;
			// Once recording passes the maximum, the cursor animation stops.
			if (getDuration() > this.maxDuration) {
				isLastVideo = true;
				stopAnimating();
				// the overflow part is not drawn in this layout
				isLastVideo = false;
			}
			while (hasNext) {
				VideoInfo videoInfo = i.next();
				final long duration = videoInfo.getDuration();
				// Each clip gets a width proportional to its share of maxDuration: with
				// maxDuration 10000, width 600 and a 2500 ms clip, the segment is 150 pixels.
				// Truncation happens per clip, so a few pixels can be lost over many clips.
				int right = left
						+ (int) (duration * 1.f / maxDuration * width);
				// Clips marked selected are drawn in the delete colour instead.
				if (videoInfo.selected)
					canvas.drawRect(left, 0, right, height, deletePaint);
				else if (isLastVideo) {
					// draw leave part
					int leave = left
							+ (int) ((this.maxDuration - recordTime) * 1.f
									/ maxDuration * width);
					canvas.drawRect(left, 0, leave, height, backgroundPaint);
					// draw overflow part
					right = leave
							+ (int) ((duration - (this.maxDuration - recordTime))
									* 1.f / maxDuration * width);
					canvas.drawRect(leave, 0, right, height, overflowPaint);
				} else {
					// The segment colour depends on how far its right edge reaches: rgb(255, 30,
					// 30) at per 0, about rgb(220, 218, 132) near 0.3, and about rgb(100, 206,
					// 169) at per 1. The colour stays on backgroundPaint and carries over to later
					// draws.
					float per = right / (float) width;
					if (per < 0.3f) {
						backgroundPaint
								.setColor(Color.rgb(
										(int) (220 + (1 - per * 3.3f) * 35),
										(int) (220 - (1 - per * 3.3f) * 190),
										(int) (134 - (1 - per * 3.3f) * 104)));
					} else {
						backgroundPaint
								.setColor(Color
										.rgb((int) (98 + (1 - (per - 0.3f) * 1.4f) * 122),
												(int) (206 + (1 - (per - 0.3f) * 1.4f) * 14),
												(int) (170 - (1 - (per - 0.3f) * 1.4f) * 36)));
					}
					canvas.drawRect(left, 0, right, height, backgroundPaint);
				}
				// draw split line between videos
				hasNext = i.hasNext();
				if (hasNext) {
					canvas.drawRect(right - dividerWidth, 0, right, height,
							splitPaint);
				}
				left = right;
				recordTime += duration;
			}
		}
		// Until 3 seconds are recorded, a thin marker shows where 3000 ms falls; with maxDuration
		// 10000 and width 600, it sits at x 180.
		if (recordTime < 3000) {
			int three = (int) (3000.f / maxDuration * width);
			canvas.drawRect(three, 0, three + dividerWidth, height,
					warningPaint);
		}
		if (showCursor) {
			// The 8 pixel cursor sits at the end of the recorded part and is pulled back so it
			// stays within the view.
			if (left + 8 >= width)
				left = width - 8;
			canvas.drawRect(left, 0, left + 8, getMeasuredHeight(),
					cursorPaint);
		}
	}

	private void drawVerticalProgress(Canvas canvas) {
		getMeasuredWidth();
		final int height = getMeasuredHeight();
		int top = 0;
		long recordTime = 0;
		if (videoList != null && videoList.size() > 0) {
			Iterator<VideoInfo> i = videoList.iterator();
			boolean hasNext = i.hasNext();
			long maxDuration = this.maxDuration;
			long totalDuration = getDuration();
			boolean isLastVideo = false;
			// When recording exceeds the maximum, this scale grows to the total rather than
			// staying at maxDuration, so all clips fit and the excess can be shown in the overflow
			// colour.
			if (totalDuration > this.maxDuration) {
				isLastVideo = true;
			} else {
				totalDuration = maxDuration;
			}
			while (hasNext) {
				VideoInfo videoInfo = i.next();
				final long duration = videoInfo.getDuration();
				int bottom = top
						+ (int) (duration * 1.f / totalDuration * height);
				if (videoInfo.selected)
					canvas.drawRect(0, top, height, bottom, deletePaint);
				else if (isLastVideo) {
					// draw leave part
					int leave = top
							+ (int) ((this.maxDuration - recordTime) * 1.f
									/ totalDuration * height);
					// leave marks where maxDuration falls. With maxDuration 10000, a total of
					// 12000 and height 600, a 4000 ms clip starting at 400 after 8000 ms runs from
					// 400 to 500 in the normal colour and from 500 to 600 in the overflow colour.
					canvas.drawRect(0, top, height, leave, backgroundPaint);
					// draw overflow part
					bottom = leave
							+ (int) ((duration - (this.maxDuration - recordTime))
									* 1.f / totalDuration * height);
					canvas.drawRect(0, leave, height, bottom, overflowPaint);
				} else {
					canvas.drawRect(0, top, height, bottom, backgroundPaint);
				}
				// draw split line between videos
				hasNext = i.hasNext();
				if (hasNext) {
					canvas.drawRect(0, bottom - dividerWidth, height, bottom,
							splitPaint);
				}
				top = bottom;
				recordTime += duration;
			}
		}
		if (recordTime < 3000) {
			int three = (int) (3000.f / maxDuration * height);
			canvas.drawRect(0, three, height, three + dividerWidth, warningPaint);
		}
		if (showCursor) {
			if (top + 8 >= height)
				top = height - 8;
			canvas.drawRect(0, top, getMeasuredHeight(), top + 8, cursorPaint);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		// Attaching queues a refresh message for the handler; detaching removes pending ones and
		// sets detached.
		handler.sendEmptyMessage(MSG_REFRESH_INDICATOR);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		handler.removeMessages(MSG_REFRESH_INDICATOR);
	}

	public void setData(List<VideoInfo> videoList) {
		// The list is kept as given and read on each draw, so later changes to it appear on the
		// next redraw.
		this.videoList = videoList;
	}

	public boolean isEmpty() {
		return videoList == null || videoList.size() == 0;
	}

	public void setMaxDuration(long maxDuration) {
		this.maxDuration = maxDuration;
	}

	public void startAnimating() {
		// A zero delay posts the first cursor message at once; stopAnimating removes any cursor
		// messages still queued.
		handler.sendEmptyMessageDelayed(MSG_ANIMATE_CURSOR, 0);
		animating = true;
	}

	public void stopAnimating() {
		handler.removeMessages(MSG_ANIMATE_CURSOR);
		animating = false;
	}

	public int getIsHorizontal() {
		return isHorizontal;
	}

	public void setIsHorizontal(int isHorizontal) {
		this.isHorizontal = isHorizontal;
	}
}
