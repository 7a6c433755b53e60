// Stand-in for Chris Banes' Android-PullToRefresh 2.1.1 (com.handmark.pulltorefresh.library): only
// an apklib (sources, no classes) is on Maven Central, without this app's HeaderGridView additions.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // As in the library (list view extras): a header row above the items, so callers' item
        // positions start at 1.
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }
}
