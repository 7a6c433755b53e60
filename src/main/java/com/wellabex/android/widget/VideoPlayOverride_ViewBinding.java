/*
 * Connects a VideoPlayOverride's annotated fields to child views found by id under a source view,
 * and sends back-button clicks to its iv_back method. The constructor does all lookups at once,
 * and each required lookup fails if its id is missing or has the wrong type. unbind reverses this
 * by nulling the fields, dropping the click listener and marking the binding as cleared, so it can
 * run only once.
 */
package com.wellabex.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;

public class VideoPlayOverride_ViewBinding<T extends VideoPlayOverride> implements Unbinder {
    /**
     * Non-null from construction until unbind. Null means the bindings are already cleared.
     */
    protected T target;

    /**
     * Kept separately so unbind can still reach the view to remove its listener after
     * target.ivBack has been nulled.
     */
    private View viewIvBack;

    @UiThread
    public VideoPlayOverride_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
        // Found once as a plain View because it serves both the field and the click method. The
        // description names both for the error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'iv_back'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops rapid repeat clicks, so iv_back does not run several times
        // for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_back();
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.llAtegory = Utils.findRequiredViewAsType(source, R.id.ll_ategory, "field 'llAtegory'", LinearLayout.class);
        target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
        target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.tvVideoDetail = Utils.findRequiredViewAsType(source, R.id.tv_video_detail, "field 'tvVideoDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvSet = null;
        target.ivBack = null;
        target.recyclerview = null;
        target.scrollView = null;
        target.llAtegory = null;
        target.tvViews = null;
        target.tvTeam = null;
        target.tvDetail = null;
        target.llVideo = null;
        target.tvVideoTitle = null;
        target.tvVideoDetail = null;

        // Removing the listener drops the anonymous class's reference to target, so the clicked
        // view no longer keeps the overlay reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        this.target = null;
    }
}
