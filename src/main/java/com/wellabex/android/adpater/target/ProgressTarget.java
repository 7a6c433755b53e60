/*
 * Wraps another Glide target and reports download progress for one model to subclass hooks. When a
 * load starts it registers itself with VideoListGlideModule under toKey(model) and sends itself a
 * start signal. Module updates are then routed to onStart, onProgress or onComplete. A ready,
 * failed or cleared load unregisters it, calls onReset and nulls the model before the event goes
 * on to the wrapped target.
 */
package com.wellabex.android.adpater.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public abstract class ProgressTarget<T, Z> extends WrappingTarget<Z>
		implements VideoListGlideModule.UIProgressListener {
	/**
	 * Progress callbacks are dropped while true; it is false only between registerListener and
	 * unregisterListener.
	 */
	private boolean idle = true;
	private T model;

	public ProgressTarget(T model, Target<Z> target) {
		super(target);
		this.model = model;
	}

	public ProgressTarget(Target<Z> target) {
		this(null, target);
	}

	public final T getModel() {
		return model;
	}

	public final void setModel(T model) {
		// Clearing first lets onLoadCleared unregister the listener under the old key before the
		// new model is stored.
		Glide.clear(this);
		this.model = model;
	}

	protected String toKey(T model) {
		return String.valueOf(model);
	}

	@Override
	public float getProgressGranularity() {
		return 1.0f;
	}

	@Override
	public void onProgressUpdate(long bytesRead, long expectedLength) {
		if (idle)
			return;
		// Long.MAX_VALUE as the expected length marks the start of a load
		if (expectedLength == Long.MAX_VALUE)
			onStart();
		else if (bytesRead == expectedLength)
			onComplete();
		else
			onProgress(bytesRead, expectedLength);
	}

	private void registerListener() {
		VideoListGlideModule.addProgressListener(toKey(model), this);
		idle = false;
		// idle must already be false, or this start signal would be dropped.
		onProgressUpdate(0, Long.MAX_VALUE);
	}

	private void unregisterListener() {
		idle = true;
		// The key is taken from the model before it is nulled below, so removal uses the same key
		// as registration.
		T model = this.model;
		onReset();
		VideoListGlideModule.removeProgressListener(toKey(model));
		this.model = null;
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		super.onLoadStarted(placeholder);
		registerListener();
	}

	@Override
	public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
		unregisterListener();
		super.onResourceReady(resource, glideAnimation);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		unregisterListener();
		super.onLoadFailed(e, errorDrawable);
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
		unregisterListener();
		super.onLoadCleared(placeholder);
	}

	protected abstract void onProgress(long progress, long total);

	protected abstract void onStart();

	protected abstract void onComplete();

	protected abstract void onReset();
}
