/*
 * Connects UserHomeDT's empty-state text, recycler view and refresh layout fields to views found
 * by id in its inflated layout, and clears them on unbind. Each lookup throws if the view is
 * missing or of another type. unbind nulls all three fields and then its own target, so a second
 * call throws IllegalStateException.
 */
package com.wellabex.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

import org.song.refreshlayout.QSRefreshLayout;

public class UserHomeDT_ViewBinding<T extends UserHomeDT> implements Unbinder {
    protected T target;

    @UiThread
    public UserHomeDT_ViewBinding(T target, View source) {
        this.target = target;

        target.tvEmbty = Utils.findRequiredViewAsType(source, R.id.tv_embty, "field 'tvEmbty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.qsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.qsRefreshLayout, "field 'qsRefreshLayout'", QSRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvEmbty = null;
        target.recyclerView = null;
        target.qsRefreshLayout = null;

        this.target = null;
    }
}
