/*
 * Draws a horizontal two-thumb range slider and lets the user drag either thumb to pick a
 * sub-range of an integer interval. Both thumb positions are held as fractions from 0 to 1 of the
 * track. The public setters and getters convert between those fractions and integer values using
 * the absolute minimum and maximum, while touch handling converts screen x positions to fractions.
 * A drag starts on ACTION_DOWN only when it lands on a thumb, is tracked through ACTION_MOVE, and
 * ends on ACTION_UP, where the registered listener receives the selected minimum and maximum.
 * onDraw reads the same fractions to paint the track, the selected span and both thumb bitmaps.
 */
package com.wellabex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

import com.wellabex.android.R;

public class MaterialRangeSeekBar extends ImageView {
	public static final int ALPHA_OPAQUE = 255;
	public static final int SCALE_STEPS = 6;
	public static final int POINTER_INDEX_MASK = 0xFF00;
	public static final int THUMB_PADDING = 8;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Bitmap thumbNormal = BitmapFactory.decodeResource(
			getResources(), R.drawable.icon_seek_thumb_normal);
	private final Bitmap thumbPressed = BitmapFactory.decodeResource(
			getResources(), R.drawable.icon_seek_thumb_pressed);
	private final float thumbWidth = thumbNormal.getWidth();
	/**
	 * Thumb centres are kept at least half a thumb width from each edge, so a thumb at fraction 0
	 * or 1 is still drawn fully inside the view.
	 */
	private final float halfThumbWidth = 0.5f * thumbWidth;
	private final float halfThumbHeight = 0.5f * thumbNormal.getHeight();
	/**
	 * xToNormalized uses this inset and normalizedToX uses halfThumbWidth; because the two are
	 * equal, the two conversions invert each other.
	 */
	private final float thumbInset = halfThumbWidth;
	private int touchSlop;

	private double absoluteMinValue;
	private double absoluteMaxValue;
	/**
	 * Selected range as fractions of the track; the normalized setters keep 0 <= normalizedMin <=
	 * normalizedMax <= 1.
	 */
	private double normalizedMin = 0d;
	private double normalizedMax = 1d;

	/**
	 * Thumb being dragged, or null when the current gesture did not start on a thumb; onDraw also
	 * uses it to pick the pressed bitmap.
	 */
	private Thumb pressedThumb = null;
	private boolean notifyWhileDragging = false;
	private OnRangeSeekBarChangeListener rangeChangeListener;

	/**
	 * primary touch ID
	 */

	private int activePointerId = ALPHA_OPAQUE;

	public MaterialRangeSeekBar(final Context context) {
		this(context, null);
	}

	public MaterialRangeSeekBar(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialRangeSeekBar(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// Attribute index 0 gives the absolute minimum (default 0) and index 1 the maximum
		// (default 100); each float is rounded to the nearest integer, so 2.5 becomes 3.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.mySeekBar, defStyle, 0);
		absoluteMinValue = Integer.valueOf(
				Math.round(a.getFloat(0, 0))).intValue();
		absoluteMaxValue = Integer.valueOf(Math.round(a.getFloat(
				1, 100))).intValue();
		setFocusable(true);
		setFocusableInTouchMode(true);
		initTouchSlop();
		a.recycle();
	}

	private final void initTouchSlop() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setAbsoluteMinValue(int absoluteMinValue) {
		this.absoluteMinValue = Integer.valueOf(absoluteMinValue);
	}

	public void setAbsoluteMaxValue(int absoluteMaxValue) {
		this.absoluteMaxValue = Integer.valueOf(absoluteMaxValue);
	}

	/**
	 * An empty absolute range parks the minimum thumb at the start of the track.
	 */
	public void setSelectedMinValue(Integer selectedMinValue) {
		if (0 == (absoluteMaxValue - absoluteMinValue)) {
			setNormalizedMinValue(0d);
		} else {
			setNormalizedMinValue(valueToNormalized(selectedMinValue));
		}
	}

	/**
	 * An empty absolute range parks the maximum thumb at the end of the track.
	 */
	public void setSelectedMaxValue(Integer selectedMaxValue) {
		if (0 == (absoluteMaxValue - absoluteMinValue)) {
			setNormalizedMaxValue(1d);
		} else {
			setNormalizedMaxValue(valueToNormalized(selectedMaxValue));
		}
	}

	/**
	 * Clamps first to the current maximum and then into [0,1]. With normalizedMax 0.6, a request
	 * of 0.8 gives 0.6, so the minimum thumb stops at the maximum one.
	 */
	public void setNormalizedMinValue(double value) {
		normalizedMin = Math.max(0d,
				Math.min(1d, Math.min(value, normalizedMax)));
		invalidate();
	}

	/**
	 * Mirror of setNormalizedMinValue: the value is raised to at least normalizedMin before being
	 * clamped into [0,1].
	 */
	public void setNormalizedMaxValue(double value) {
		normalizedMax = Math.max(0d,
				Math.min(1d, Math.max(value, normalizedMin)));
		invalidate();
	}

	/**
	 * The cast truncates toward zero: with an absolute range of 0 to 100, a fraction of 0.375
	 * yields 37.5 and returns 37.
	 */
	private Integer normalizedToValue(double normalized) {
		return (int) (absoluteMinValue + normalized
				* (absoluteMaxValue - absoluteMinValue));
	}

	/**
	 * Inverse of normalizedToValue: with a range of 20 to 120, value 70 maps to 0.5. Values
	 * outside the range give fractions outside [0,1], which the normalized setters then clamp.
	 */
	private double valueToNormalized(Integer value) {
		if (0 != absoluteMaxValue - absoluteMinValue) {
			return (value.doubleValue() - absoluteMinValue)
					/ (absoluteMaxValue - absoluteMinValue);
		} else {
			return 0d;
		}
	}

	/**
	 * Maps a fraction onto the usable track between the two half-thumb margins; with width 300 and
	 * halfThumbWidth 20, fraction 0.5 lands at x 150.
	 */
	private float normalizedToX(double value) {
		return (float) (halfThumbWidth + (getWidth() - 2 * halfThumbWidth)
				* value);
	}

	/**
	 * Inverse of normalizedToX, clamped to [0,1]. With width 300 and inset 20, x 160 gives 140 /
	 * 260, about 0.54. A view too narrow to hold two half thumbs reports 0.
	 */
	private double xToNormalized(float x) {
		final int width = getWidth();

		if (width <= 2 * thumbInset) {
			return 0d;
		} else {
			return Math.min(1d,
					Math.max(0d, (x - thumbInset) / (width - 2 * thumbInset)));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// A disabled bar consumes no touch events, so they fall through to the parent.
		if (!isEnabled()) {
			return false;
		}
		int pointerIndex;

		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN: {
			// Remember where the motion event started
			activePointerId = ev.getPointerId(ev.getPointerCount() - 1);
			// The newest pointer becomes the tracked one, and its x is kept in touchX for the
			// thumb hit test.
			pointerIndex = ev.findPointerIndex(activePointerId);
			touchX = (ev.getX(pointerIndex));

			pressedThumb = getPressedThumb(touchX);

			// Only handle thumb presses.
			if (pressedThumb == null) {
				// Touches that miss both thumbs go to ImageView's normal handling, and no drag is
				// tracked.
				return super.onTouchEvent(ev);
			}

			// Starting a drag marks the view pressed, switches to the pressed bitmap, and sets
			// touchActive so ACTION_MOVE tracks. It also moves the thumb to the touch point and
			// stops ancestors such as scroll containers from taking over the gesture.
			setPressed(true);
			invalidate();
			onStartTouch();
			trackTouchEvent(ev);
			requestParentNoIntercept();
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != null) {

				// Moves are applied only while a drag that started on a thumb is active.
				if (touchActive) {
					trackTouchEvent(ev);
				}
				// notifyWhileDragging starts false, so by default the listener hears only the
				// final values on ACTION_UP.
				if (notifyWhileDragging && rangeChangeListener != null) {
					rangeChangeListener.onRangeSeekBarValuesChanged(this,
							getSelectedMinValue(), getSelectedMaxValue());
				}

			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN: {

			// A newly added finger takes over as the active pointer, and later moves follow it.
			final int index = ev.getPointerCount() - 1;
			touchX = ev.getX(index);
			activePointerId = ev.getPointerId(index);
			invalidate();
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			// The last position is applied before the drag ends. The listener is called on each
			// ACTION_UP, whether or not a thumb was dragged.
			if (touchActive) {
				trackTouchEvent(ev);
				onStopTouch();
				setPressed(false);
			}
			pressedThumb = null;
			invalidate();
			if (rangeChangeListener != null) {
				rangeChangeListener.onRangeSeekBarValuesChanged(this,
						getSelectedMinValue(), getSelectedMaxValue());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ends the drag without applying the last position or notifying
			// the listener.
			if (touchActive) {
				onStopTouch();
				setPressed(false);
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	private float touchX;

	private final void onSecondaryPointerUp(MotionEvent ev) {
		// The pointer index of a POINTER_UP is packed into bits 8 to 15 of the action, so masking
		// with 0xFF00 and shifting right by 8 extracts it.
		final int pointerIndex = (ev.getAction() & POINTER_INDEX_MASK) >> 8;
		final int pointerId = ev.getPointerId(pointerIndex);

		if (pointerId == activePointerId) {
			// This was our active pointer going up. Choose a new
			// active pointer and adjust accordingly.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			// With the active finger lifted, another of the first two pointers takes over: a lift
			// at index 0 hands off to index 1, and any other index hands off to 0.
			touchX = ev.getX(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
		}
	}

	private final void trackTouchEvent(MotionEvent event) {
		// Uses the tracked pointer rather than index 0, so after a hand-off the thumb keeps
		// following the remaining finger.
		final int pointerIndex = event.findPointerIndex(activePointerId);

		final float x = event.getX(pointerIndex);

		if (Thumb.MIN.equals(pressedThumb)) {
			setNormalizedMinValue(xToNormalized(x));
		} else if (Thumb.MAX.equals(pressedThumb)) {
			setNormalizedMaxValue(xToNormalized(x));
		}
	}

	/**
	 * Tries to claim the user's drag motion, and requests disallowing any
	 * ancestors from stealing events in the drag.
	 */

	private void requestParentNoIntercept() {
		final ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	private boolean touchActive;

	void onStartTouch() {
		touchActive = true;
	}

	void onStopTouch() {
		touchActive = false;

	}

	/**
	 * Uses the offered sizes as they are, whatever the measure mode, so wrap_content fills all the
	 * space the parent allows.
	 */
	@Override
	protected synchronized void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// set the view to take max width
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// The track starts at half the thumb height, so the thumb bitmaps, drawn from y 0, rise
		// above it. The selected span reuses the same rectangle with its sides moved to the two
		// thumb centres.
		RectF rect = new RectF(halfThumbWidth, halfThumbHeight,
				getWidth() - halfThumbWidth, getHeight());
		trackPaint.setStyle(Paint.Style.FILL);
		trackPaint
				.setColor(getResources().getColor(R.color.slider_unChecked));
		trackPaint.setAntiAlias(true);
		canvas.drawRect(rect, trackPaint);
		rect.left = normalizedToX(normalizedMin);
		rect.right = normalizedToX(normalizedMax);
		trackPaint.setColor(getResources().getColor(R.color.slider_checked));
		canvas.drawRect(rect, trackPaint);
		drawThumb(normalizedToX(normalizedMin), Thumb.MIN.equals(pressedThumb),
				canvas);
		drawThumb(normalizedToX(normalizedMax), Thumb.MAX.equals(pressedThumb),
				canvas);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Saves the two fractions under MIN and MAX, with the parent state under SUPER;
		// onRestoreInstanceState reads the same keys.
		final Bundle bundle = new Bundle();
		bundle.putParcelable("SUPER", super.onSaveInstanceState());
		bundle.putDouble("MIN", normalizedMin);
		bundle.putDouble("MAX", normalizedMax);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable parcel) {
		// Expects the Bundle built by onSaveInstanceState; any other Parcelable fails the cast.
		final Bundle bundle = (Bundle) parcel;
		super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
		normalizedMin = bundle.getDouble("MIN");
		normalizedMax = bundle.getDouble("MAX");
	}

	private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
		// The bitmap's left edge is placed half a width before the thumb centre, at the top of the
		// view.
		canvas.drawBitmap(pressed ? thumbPressed : thumbNormal, screenCoord
				- halfThumbWidth, 0f, trackPaint);
	}

	private Thumb getPressedThumb(float touchX2) {
		Thumb pressedThumb = null;
		boolean minThumbPressed = isThumbHit(touchX2, normalizedMin);
		boolean maxThumbPressed = isThumbHit(touchX2, normalizedMax);
		if (minThumbPressed && maxThumbPressed) {

			// When both thumbs are within reach, a touch right of the middle picks MIN and one
			// left of it picks MAX. Overlapping thumbs near the right end have MAX near 1, where
			// only MIN can still move left; near the left end the reverse holds.
			pressedThumb = (touchX2 / getWidth()) > 0.5f ? Thumb.MIN
					: Thumb.MAX;

		} else if (minThumbPressed) {
			pressedThumb = Thumb.MIN;
		} else if (maxThumbPressed) {
			pressedThumb = Thumb.MAX;
		}
		return pressedThumb;
	}

	private boolean isThumbHit(float touchX2, double normalizedThumb) {
		// A hit is any touch within half a thumb width of the thumb centre horizontally; the y
		// position is not checked.
		return Math.abs(touchX2 - normalizedToX(normalizedThumb)) <= halfThumbWidth;
	}

	private enum Thumb {
		MIN, MAX
	};

	public static interface OnRangeSeekBarChangeListener {
		public void onRangeSeekBarValuesChanged(
				MaterialRangeSeekBar mRangeSeekBar, Integer minValue,
				Integer maxValue);
	}

	public void setOnRangeSeekBarChangeListener(
			OnRangeSeekBarChangeListener listener) {
		this.rangeChangeListener = listener;
	}

	public Integer getAbsoluteMinValue() {
		// The absolute bounds are stored as doubles but are only ever assigned integer values, so
		// the cast loses nothing.
		return Integer.valueOf((int) absoluteMinValue);
	}

	public Integer getAbsoluteMaxValue() {
		return Integer.valueOf((int) absoluteMaxValue);

	}

	/**
	 * Selected values are recomputed from the fractions on each call and truncated as in
	 * normalizedToValue.
	 */
	public Integer getSelectedMinValue() {
		return normalizedToValue(normalizedMin);
	}

	public Integer getSelectedMaxValue() {
		return normalizedToValue(normalizedMax);
	}
}
