/*
 * Connects MokaAddActivity's annotated fields to the views inside a given root view and routes
 * clicks on the seven covers and tv_up to the activity's onViewClicked. The constructor finds each
 * required view by id, checks its type and stores it into the target's field. For clickable views
 * it also keeps a private reference and installs a debouncing listener. unbind nulls every target
 * field, removes the click listeners through the private references and drops the target, so a
 * second call throws.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.widget.bar.TitleBar;

public class MokaAddActivity_ViewBinding<T extends MokaAddActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks that the bindings are
     * already cleared.
     */
    protected T target;

    /**
     * Clickable views are kept here as well as in the target, so unbind can still reach them after
     * nulling the target's fields.
     */
    private View cover0View;
    private View cover1View;
    private View cover2View;
    private View cover3View;
    private View cover4View;
    private View cover5View;
    private View cover6View;
    private View tvUpView;

    @UiThread
    public MokaAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // from source or the view has another type.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        View view;
        // The description names both the field and the method, since this view serves both.
        view = Utils.findRequiredView(source, R.id.iv_cover0, "field 'ivCover0' and method 'onViewClicked'");
        target.ivCover0 = Utils.castView(view, R.id.iv_cover0, "field 'ivCover0'", ImageView.class);
        cover0View = view;
        // DebouncingOnClickListener filters quick repeated clicks before calling doClick; the
        // clicked view is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each remaining cover repeats the same find, cast, store and listen steps.
        view = Utils.findRequiredView(source, R.id.iv_cover1, "field 'ivCover1' and method 'onViewClicked'");
        target.ivCover1 = Utils.castView(view, R.id.iv_cover1, "field 'ivCover1'", ImageView.class);
        cover1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover2, "field 'ivCover2' and method 'onViewClicked'");
        target.ivCover2 = Utils.castView(view, R.id.iv_cover2, "field 'ivCover2'", ImageView.class);
        cover2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover3, "field 'ivCover3' and method 'onViewClicked'");
        target.ivCover3 = Utils.castView(view, R.id.iv_cover3, "field 'ivCover3'", ImageView.class);
        cover3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover4, "field 'ivCover4' and method 'onViewClicked'");
        target.ivCover4 = Utils.castView(view, R.id.iv_cover4, "field 'ivCover4'", ImageView.class);
        cover4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover5, "field 'ivCover5' and method 'onViewClicked'");
        target.ivCover5 = Utils.castView(view, R.id.iv_cover5, "field 'ivCover5'", ImageView.class);
        cover5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover6, "field 'ivCover6' and method 'onViewClicked'");
        target.ivCover6 = Utils.castView(view, R.id.iv_cover6, "field 'ivCover6'", ImageView.class);
        cover6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These three views take no clicks, so no private reference is kept for them.
        target.llMoka = Utils.findRequiredViewAsType(source, R.id.ll_moka, "field 'llMoka'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_up, "field 'tvUp' and method 'onViewClicked'");
        // tv_up is bound like the covers and shares the same onViewClicked handler, which ignores
        // its id.
        target.tvUp = Utils.castView(view, R.id.tv_up, "field 'tvUp'", TextView.class);
        tvUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titlebar = null;
        target.ivCover0 = null;
        target.ivCover1 = null;
        target.ivCover2 = null;
        target.ivCover3 = null;
        target.ivCover4 = null;
        target.ivCover5 = null;
        target.ivCover6 = null;
        target.llMoka = null;
        target.tvName = null;
        target.tvInfo = null;
        target.tvUp = null;
        // Listeners are removed through the private references because the target fields were
        // nulled above; this also drops each listener's hold on the activity.
        cover0View.setOnClickListener(null);
        cover0View = null;
        cover1View.setOnClickListener(null);
        cover1View = null;
        cover2View.setOnClickListener(null);
        cover2View = null;
        cover3View.setOnClickListener(null);
        cover3View = null;
        cover4View.setOnClickListener(null);
        cover4View = null;
        cover5View.setOnClickListener(null);
        cover5View = null;
        cover6View.setOnClickListener(null);
        cover6View = null;
        tvUpView.setOnClickListener(null);
        tvUpView = null;
        this.target = null;
    }
}
