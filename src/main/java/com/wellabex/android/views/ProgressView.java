/*
 * Draws a recording progress bar in which recorded clips are laid end to end as segments scaled
 * against a maximum duration, with split lines between clips, a 3000 ms marker and a blinking
 * cursor at the end. Callers supply the clips through setData and the scale through
 * setMaxDuration, and onDraw picks one of two layouts from isHorizontal. A Handler drives redraws
 * with two loops: a 300 ms blink loop that runs while the view is attached, and a 50 ms animate
 * loop that runs between startAnimating and stopAnimating. Horizontal drawing records the latest
 * gradient colour, which getProgressViewColor exposes.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.wellabex.android.R;
import com.wellabex.android.util.DeviceUtils;
import com.wellabex.android.model.VideoInfo;

import java.util.Iterator;
import java.util.List;

public class ProgressView extends View {

	/**
	 * Held by reference and iterated on every draw, so changes the caller makes to this list show
	 * up on the next invalidate.
	 */
	private List<VideoInfo> videoInfos;

	private Paint progressPaint, textPaint, splitPaint, deletePaint, threePaint,
			overflowPaint;

	/** 是否横屏,默认竖屏 */
	private int isHorizontal = 0;

	/**
	 * The split and 3-second marker thickness in pixels, 1dp converted once at construction.
	 */
	private long splitWidth;

	private boolean cursorVisible; // 光标位置是否可见
	/**
	 * The duration that spans the full bar; every segment length is its duration divided by this,
	 * times the view size.
	 */
	private long maxDuration;
	private boolean animating;
	private boolean detached;

	public ProgressView(Context context) {
		super(context);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		progressPaint = new Paint();
		textPaint = new Paint();
		splitPaint = new Paint();
		deletePaint = new Paint();
		threePaint = new Paint();
		overflowPaint = new Paint();
		splitWidth = DeviceUtils.dpToPx(getContext(), 1.0F);
		setBackgroundColor(getResources().getColor(R.color.camera_bg));

		progressPaint.setColor(getResources().getColor(
				R.color.title_background_color));
		progressPaint.setStyle(Paint.Style.FILL);

		textPaint.setColor(getResources().getColor(R.color.text_white));
		textPaint.setStyle(Paint.Style.FILL);

		splitPaint.setColor(getResources()
				.getColor(R.color.camera_progress_split));
		splitPaint.setStyle(Paint.Style.FILL);

		deletePaint.setColor(getResources().getColor(
				R.color.camera_progress_delete));
		deletePaint.setStyle(Paint.Style.FILL);

		threePaint.setColor(getResources().getColor(
				R.color.camera_progress_three));
		threePaint.setStyle(Paint.Style.FILL);

		overflowPaint.setColor(getResources().getColor(
				R.color.camera_progress_overflow));
		overflowPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Sums the clip durations, removed clips included, and returns 0 when no list has been set.
	 */
	public long getDuration() {
		if (videoInfos == null) {
			return 0;
		} else {
			int time = 0;
			for (VideoInfo info : videoInfos) {
				time += info.getDuration();
			}
			return time;
		}
	}

	public int getFrames() {
		if (videoInfos != null) {
			int frames = 0;
			for (VideoInfo videoInfo : videoInfos) {
				frames += videoInfo.frame;
			}
			return frames;
		} else {
			return 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isHorizontal == 1) {
			drawVertical(canvas);
		} else {
			drawHorizontal(canvas);
		}
	}

	private void drawHorizontal(Canvas canvas) {
		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();

		int timeCount = 0;
		int offset = 0;
		if (videoInfos != null && videoInfos.size() > 0) {
			Iterator<VideoInfo> its = videoInfos.iterator();
			boolean hasNext = its.hasNext();
			// Scale example: maxDuration 10000 ms and a 1000 px view give a 2500 ms clip a width
			// of 250 px.
			long duration = maxDuration; // 可录制的时长(更新虚拟值)
			// When the total passes maxDuration, the animate loop is stopped and the flag is then
			// cleared, so every clip below is drawn through the gradient branch.
			boolean overflow = getDuration() > maxDuration;
			if (overflow) {
				overflow = false;
				stopAnimating();
			}
			while (hasNext) {
				VideoInfo info = its.next();
				long last = info.getDuration();
				int lastWidth = (int) ((last * 1f / duration) * viewWidth);
				int thisWidth = offset + lastWidth;
				// Clips flagged remove are painted with deletePaint at their full scaled width.
				if (info.remove) {
					canvas.drawRect(offset, 0, thisWidth, viewHeight,
							deletePaint);
				} else {
					if (overflow) {
						// 正常长度
						thisWidth = offset
								+ (int) ((maxDuration - timeCount) * 1f
										/ duration * viewWidth);
						canvas.drawRect(offset, 0, thisWidth, viewHeight,
								progressPaint);
						// 超出部分
						int overflowWidth = thisWidth
								+ (int) ((last - (maxDuration - timeCount))
										* 1f / duration * viewWidth);
						canvas.drawRect(thisWidth, 0, overflowWidth,
								viewHeight, overflowPaint);
						thisWidth = overflowWidth;
					} else {
						int color;
						// ratio is how far the segment's right edge sits along the bar; it selects
						// one of two colour ramps.
						float ratio = 1.0f * thisWidth / viewWidth;
						// 从第一个进度条到最后一个进度条会根据进度条的位置变换色值
						if (ratio < 0.3f) {
							color = Color
									.rgb((int) (220 + 35 * (1 - 3.3f * ratio)),
											(int) (220 - 190 * (1 - 3.3f * ratio)),
											(int) (134 - (1 - ratio * 3.3f) * 104));
							progressPaint.setColor(color);
						} else {
							color = Color
									.rgb((int) (98 + 122 * (1 - 1.4f * (ratio - 0.3f))),
											(int) (206 + 14 * (1 - 1.4f * (ratio - 0.3f))),
											(int) (170 - (1 - (ratio - 0.3f) * 1.4f) * 36));
							progressPaint.setColor(color);
						}
						// Kept for getProgressViewColor; after a full pass it holds the colour of
						// the last non-removed clip drawn.
						setProgressViewColor(color);
						canvas.drawRect(offset, 0, thisWidth, viewHeight,
								progressPaint);
					}
				}
				hasNext = its.hasNext();
				// The split is drawn inside the end of the current segment and only between clips,
				// never after the last one.
				if (hasNext) {
					// 如果可以继续循环，绘制分割线
					canvas.drawRect(thisWidth - splitWidth, 0, thisWidth,
							viewHeight, splitPaint);
				}
				timeCount += last;
				// The next segment starts where this one ended, and after the loop offset marks
				// the end of the bar, where the cursor goes.
				offset = thisWidth;
			}
		}

		// The marker disappears once 3000 ms have been recorded. Example: maxDuration 10000 and
		// width 1000 put it at x = 300.
		if (timeCount < 3000) {
			// 标记3秒的分割线
			int three = (int) (3000f / (maxDuration) * viewWidth);
			canvas.drawRect(three, 0, three + splitWidth, viewHeight,
					threePaint);
		}

		if (cursorVisible) {
			// 如果光标可见，绘制光标
			if (offset + 8 >= viewWidth) {
				// 不能超出View的范围
				offset = viewWidth - 8;
			}
			canvas.drawRect(offset, 0, offset + 8, getMeasuredHeight(),
					textPaint);
		}

	}

	private int progressColor = Color.BLACK;

	public void setProgressViewColor(int color) {
		progressColor = color;
	}

	/**
	 * Returns black while nothing is recorded, even if a colour was stored earlier.
	 */
	public int getProgressViewColor() {
		if (getDuration() == 0) {
			return Color.BLACK;
		} else {
			return progressColor;
		}
	}

	private void drawVertical(Canvas canvas) {
		int viewHeight = getMeasuredHeight();

		int timeCount = 0;
		int offset = 0;
		if (videoInfos != null && videoInfos.size() > 0) {
			Iterator<VideoInfo> its = videoInfos.iterator();
			boolean hasNext = its.hasNext();
			long duration = maxDuration; // 可录制的时长(更新虚拟值)
			// When the total passes maxDuration, the scale switches to the total so the whole bar
			// fits. Example: total 12000 ms and height 600 px make a 4000 ms clip 200 px tall.
			boolean overflow = getDuration() > maxDuration;
			if (overflow) {
				duration = getDuration();
			}
			while (hasNext) {
				VideoInfo info = its.next();
				long last = info.getDuration();
				int lastHeight = (int) ((last * 1f / duration) * viewHeight);
				int thisHeight = offset + lastHeight;
				if (info.remove) {
					canvas.drawRect(0, offset, viewHeight, thisHeight,
							deletePaint);
				} else {
					// The part of each clip up to maxDuration is painted normally and the rest
					// with overflowPaint.
					if (overflow) {
						// 正常长度
						thisHeight = offset
								+ (int) ((maxDuration - timeCount) * 1f
										/ duration * viewHeight);
						canvas.drawRect(0, offset, viewHeight, thisHeight,
								progressPaint);
						// 超出部分
						int overflowWidth = thisHeight
								+ (int) ((last - (maxDuration - timeCount))
										* 1f / duration * viewHeight);
						canvas.drawRect(0, thisHeight, viewHeight,
								overflowWidth, overflowPaint);
						thisHeight = overflowWidth;
					} else {
						canvas.drawRect(0, offset, viewHeight, thisHeight,
								progressPaint);
					}
				}
				hasNext = its.hasNext();
				if (hasNext) {
					// 如果可以继续循环，绘制分割线
					canvas.drawRect(0, thisHeight - splitWidth, viewHeight,
							thisHeight, splitPaint);
				}
				timeCount += last;
				offset = thisHeight;
			}
		}

		if (timeCount < 3000) {
			// 标记3秒的分割线
			int three = (int) (3000f / (maxDuration) * viewHeight);
			canvas.drawRect(0, three, viewHeight, three + splitWidth, threePaint);
		}

		if (cursorVisible) {
			// 如果光标可见，绘制光标
			if (offset + 8 >= viewHeight) {
				// 不能超出View的范围
				offset = viewHeight - 8;
			}
			canvas.drawRect(0, offset, getMeasuredHeight(), offset + 8,
					textPaint);
		}
	}

	private static final int MSG_BLINK = 10;
	private static final int MSG_ANIMATE = 11;

	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Each case reposts itself to keep its loop running. Blink toggles the cursor after
			// requesting a redraw, and animate continues only while animating is true.
			switch (msg.what) {
			case MSG_BLINK:
				invalidate();
				cursorVisible = !cursorVisible;
				if (!detached) {
					sendEmptyMessageDelayed(MSG_BLINK, 300);
				}
				break;
			case MSG_ANIMATE:
				invalidate();
				if (animating) {
					sendEmptyMessageDelayed(MSG_ANIMATE, 50);
				}
				break;
			default:
			}
			// The base dispatch still runs, so a handleMessage added later would also receive
			// these messages.
			super.dispatchMessage(msg);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		// Restarts the blink loop that onDetachedFromWindow cancelled, and resumes animation if it
		// was on before detaching.
		handler.sendEmptyMessage(MSG_BLINK);
		// The hasMessages check avoids starting a second 50 ms chain alongside one that is still
		// queued.
		if (animating && !handler.hasMessages(MSG_ANIMATE)) {
			handler.sendEmptyMessage(MSG_ANIMATE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Setting detached stops a blink message that is already being handled from reposting
		// itself; removeMessages clears the ones still queued.
		detached = true;
		handler.removeMessages(MSG_BLINK);
		handler.removeMessages(MSG_ANIMATE);
	}

	public void setData(List<VideoInfo> videos) {
		this.videoInfos = videos;
	}

	public boolean isEmpty() {
		return videoInfos == null || videoInfos.size() == 0;
	}

	public void setMaxDuration(long duration) {
		this.maxDuration = duration;
	}

	public void startAnimating() {
		// The message is queued rather than handled at once, so on the handler's own thread
		// animating is already true when it runs and the loop continues.
		handler.sendEmptyMessageDelayed(MSG_ANIMATE, 0);
		animating = true;
	}

	public void stopAnimating() {
		// Removing the pending message and clearing the flag together ends the loop even if a
		// message is being handled at that moment.
		handler.removeMessages(MSG_ANIMATE);
		animating = false;
	}

	public int getIsHorizontal() {
		return isHorizontal;
	}

	public void setIsHorizontal(int isHorizontal) {
		this.isHorizontal = isHorizontal;
	}

}
