/*
 * Butter Knife binding for AuditionFrament: the constructor looks up the refresh layout and the
 * RecyclerView by id in the source view and writes them into the fragment's fields, and unbind
 * sets both fields and the held target to null.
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

public class AuditionFrament_ViewBinding<T extends AuditionFrament> implements Unbinder {
    protected T target;

    @UiThread
    public AuditionFrament_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has another type, and names the
        // field in its message.
        target.qsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.qsRefreshLayout, "field 'qsRefreshLayout'", QSRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.qsRefreshLayout = null;
        target.recyclerview = null;

        this.target = null;
    }
}
