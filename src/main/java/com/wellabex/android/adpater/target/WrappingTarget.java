package com.wellabex.android.adpater.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public class WrappingTarget<Z> implements Target<Z> {
	protected final Target<Z> wrapped;

	public WrappingTarget(Target<Z> wrapped) {
		this.wrapped = wrapped;
	}

	@Override
	public void getSize(SizeReadyCallback cb) {
		wrapped.getSize(cb);
	}

	@Override
	public void a(Drawable placeholder) {
		wrapped.a(placeholder);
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
	public void b(Drawable placeholder) {
		wrapped.b(placeholder);
	}

	@Override
	public Request c_() {
		return wrapped.c_();
	}

	@Override
	public void setRequest(Request request) {
		wrapped.setRequest(request);
	}

	@Override
	public void g() {
		wrapped.g();
	}

	@Override
	public void h() {
		wrapped.h();
	}

	@Override
	public void i() {
		wrapped.i();
	}
}
