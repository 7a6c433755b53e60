/*
 * A Glide Target that passes every callback, size query and request accessor to the target given
 * at construction. Subclasses can override chosen callbacks and still forward them through super.
 * Lifecycle calls onStart, onStop and onDestroy are forwarded as well.
 */
package com.wellabex.android.adpater.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public class WrappingTarget<Z> implements Target<Z> {
	/**
	 * The delegate that receives each event the wrapper forwards.
	 */
	protected final Target<Z> wrapped;

	public WrappingTarget(Target<Z> wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public void getSize(SizeReadyCallback cb) {
		wrapped.getSize(cb);
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		wrapped.onLoadStarted(placeholder);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		wrapped.onLoadFailed(e, errorDrawable);
	}

	@Override
	public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
		wrapped.onResourceReady(resource, glideAnimation);
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
		wrapped.onLoadCleared(placeholder);
	}

	@Override
	public Request getRequest() {
		// The request lives in the wrapped target, so Glide.clear on this wrapper finds the same
		// request the delegate holds.
		return wrapped.getRequest();
	}

	@Override
	public void setRequest(Request request) {
		wrapped.setRequest(request);
	}

	@Override
	public void onStart() {
		wrapped.onStart();
	}

	@Override
	public void onStop() {
		wrapped.onStop();
	}

	@Override
	public void onDestroy() {
		wrapped.onDestroy();
	}
}
