/*
 * Keeps LinearLayoutManager snapping, but while the public skipSnap flag is true it reports zero
 * distance, so a settling scroll stops where it is.
 */
package com.wellabex.android.widget.gallery;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardLinearSnapHelper extends LinearSnapHelper {
    public boolean skipSnap = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (skipSnap) {
            // A zero offset on both axes tells the RecyclerView there is nothing left to scroll.
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}
