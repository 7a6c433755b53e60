/*
 * Connects a UserHomeMoka to its inflated layout. Six required views are looked up and stored into
 * the target, and the manage label and the add button get listeners that forward to onViewClicked.
 * unbind clears every field and listener once, and a second call throws.
 */
package com.wellabex.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

import org.song.refreshlayout.QSRefreshLayout;

public class UserHomeMoka_ViewBinding<T extends UserHomeMoka> implements Unbinder {
    /**
     * The constructor sets this and unbind checks it before any cleanup, leaving it null
     * afterwards.
     */
    protected T target;

    /**
     * Held here because unbind nulls the target's fields before it removes the listeners and still
     * needs these references to do that.
     */
    private View tvManageView;

    private View btnAddView;

    @UiThread
    public UserHomeMoka_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvEmbty = Utils.findRequiredViewAsType(source, R.id.tv_embty, "field 'tvEmbty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.qsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.qsRefreshLayout, "field 'qsRefreshLayout'", QSRefreshLayout.class);
        target.tvMoka = Utils.findRequiredViewAsType(source, R.id.tv_moka, "field 'tvMoka'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and reports a mismatch using the given
        // field name.
        target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
        tvManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        // btnAdd is declared as a View, so no cast is needed.
        target.btnAdd = view;
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvEmbty = null;
        target.recyclerView = null;
        target.qsRefreshLayout = null;
        target.tvMoka = null;
        target.tvManage = null;
        target.btnAdd = null;

        // Removing the listeners drops their captured reference to the target, so these views no
        // longer keep it reachable.
        tvManageView.setOnClickListener(null);
        tvManageView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        this.target = null;
    }
}
