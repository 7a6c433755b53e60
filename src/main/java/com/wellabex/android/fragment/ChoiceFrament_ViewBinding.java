/*
 * Connects ChoiceFrament's refresh layout and recycler view fields to views found by id in the
 * inflated layout, and clears them again on unbind. The constructor must run on the UI thread;
 * unbind nulls both fields and its target reference, so a second unbind throws.
 */
package com.wellabex.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;

import org.song.refreshlayout.QSRefreshLayout;

public class ChoiceFrament_ViewBinding<T extends ChoiceFrament> implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceFrament_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.qsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.qsRefreshLayout, "field 'qsRefreshLayout'", QSRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.qsRefreshLayout = null;
        target.recyclerView = null;

        this.target = null;
    }
}
