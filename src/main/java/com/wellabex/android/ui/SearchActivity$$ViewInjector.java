/*
 * Binds the fields of SearchActivity to views looked up by id through the ButterKnife finder. It
 * also gives the cancel button a debounced click listener that calls cancelSearch. reset nulls the
 * same four fields that inject filled.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wellabex.android.R;

/**
 * Binds the views and the click handler of {@link SearchActivity}.
 */
public class SearchActivity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, whose description string names the field, and for
     * the button also the method, when the id is missing from source. The target is final so the
     * anonymous listener can call cancelSearch on it.
     */
    public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.SearchActivity target, Object source) {
        target.lvVideo = (PullToRefreshListView) finder.findRequiredView(source, R.id.lv_video, "field 'lvVideo'");
        target.lvSerachreocrd = (ListView) finder.findRequiredView(source, R.id.lv_serachreocrd, "field 'lvSerachreocrd'");
        target.etSerach = (EditText) finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelSearch'");
        target.btnCancel = (Button) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.cancelSearch();
            }
        });
    }

    public static void reset(com.wellabex.android.ui.SearchActivity target) {
        target.lvVideo = null;
        target.lvSerachreocrd = null;
        target.etSerach = null;
        target.btnCancel = null;
    }
}
