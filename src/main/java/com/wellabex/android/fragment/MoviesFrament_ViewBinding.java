/*
 * Connects MoviesFrament's recycler view and background image fields to views found by id in the
 * fragment's layout, and clears them on unbind. Lookups throw if a required view is missing; after
 * unbind the target reference is null, so calling unbind again throws.
 */
package com.wellabex.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class MoviesFrament_ViewBinding<T extends MoviesFrament> implements Unbinder {
    protected T target;

    @UiThread
    public MoviesFrament_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.recyclerview = null;
        target.iv_bg = null;

        this.target = null;
    }
}
