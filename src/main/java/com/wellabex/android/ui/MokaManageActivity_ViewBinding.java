/*
 * Binds MokaManageActivity's four annotated fields to views found by id in a root view and clears
 * them again in unbind; no click handlers are installed.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

import org.song.refreshlayout.QSRefreshLayout;

public class MokaManageActivity_ViewBinding<T extends MokaManageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MokaManageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is missing or the view has the
        // wrong type.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tvEmbty = Utils.findRequiredViewAsType(source, R.id.tv_embty, "field 'tvEmbty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.qsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.qsRefreshLayout, "field 'qsRefreshLayout'", QSRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titlebar = null;
        target.tvEmbty = null;
        target.recyclerView = null;
        target.qsRefreshLayout = null;
        // No listeners were set, so only fields are cleared.
        this.target = null;
    }
}
