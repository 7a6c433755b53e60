/*
 * Connects a UserHomeJingLi to its inflated layout. The constructor resolves six required views
 * into the target's fields and attaches click listeners to the manage label and the add button,
 * and both listeners forward to onViewClicked. unbind reverses this by clearing the fields and
 * listeners, so the target and the views stop referencing each other.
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

public class UserHomeJingLi_ViewBinding<T extends UserHomeJingLi> implements Unbinder {
    protected T target;

    /**
     * Private copies of the two clickable views let unbind detach their listeners after the
     * target's fields have been nulled.
     */
    private View tvManageView;

    private View btnAddView;

    @UiThread
    public UserHomeJingLi_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvEmbty = Utils.findRequiredViewAsType(source, R.id.tv_embty, "field 'tvEmbty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.qsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.qsRefreshLayout, "field 'qsRefreshLayout'", QSRefreshLayout.class);
        target.tvJingli = Utils.findRequiredViewAsType(source, R.id.tv_jingli, "field 'tvJingli'", TextView.class);
        View view;
        // Fetched as a plain View first so that one reference can be cast for the field and also
        // receive the listener. The message names both uses in case the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
        target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
        tvManageView = view;
        // The debouncing listener filters out rapid repeat clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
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
        // A second unbind call throws instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvEmbty = null;
        target.recyclerView = null;
        target.qsRefreshLayout = null;
        target.tvJingli = null;
        target.tvManage = null;
        target.btnAdd = null;

        // Removing the listeners drops their captured reference to the target.
        tvManageView.setOnClickListener(null);
        tvManageView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        this.target = null;
    }
}
