/*
 * Supplies the floating drag image for DragSortListView by copying the dragged row into a Bitmap
 * shown in one reused ImageView. createFloatView must come before destroyFloatView, which clears
 * that image and recycles the bitmap the create call made. Drag movement needs no handling here.
 */
package com.wellabex.android.views.dragsortlistview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

public class FloatViewManager implements DragSortListView.FloatViewHandler {

    private ListView listView;
    private Bitmap floatBitmap;
    private ImageView floatView;
    private int backgroundColor = Color.BLACK;

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public FloatViewManager(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View createFloatView(int position) {
        // Converts an adapter position into a child index by adding the header count and
        // subtracting the first visible position; for example, position 5 with one header and
        // first visible 3 gives child 3.
        View v = listView.getChildAt(position + listView.getHeaderViewsCount()
                - listView.getFirstVisiblePosition());

        // A row scrolled off screen has no child view, so no float view is made for it.
        if (v == null) {
            return null;
        }

        // Clears the pressed state so the snapshot does not capture the pressed highlight.
        v.setPressed(false);

        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory

        v.setDrawingCacheEnabled(true);
        floatBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        // The floatView is the ImageView that floats above the ListView
        if (floatView == null) {
            floatView = new ImageView(listView.getContext());
        }
        floatView.setBackgroundColor(backgroundColor);
        floatView.setPadding(0, 0, 0, 0);
        floatView.setImageBitmap(floatBitmap);
        // The float view is given the row's size so the image covers the same area.
        floatView.setLayoutParams(new ViewGroup.LayoutParams(
                v.getWidth(), v.getHeight()));

        return floatView;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    }

    @Override
    public void destroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        // Relies on a prior successful createFloatView having set floatBitmap.
        floatBitmap.recycle();
        floatBitmap = null;
    }
}
