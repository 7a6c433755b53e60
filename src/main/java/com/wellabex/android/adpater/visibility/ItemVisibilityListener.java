/*
 * Callbacks from ExposureTracker, passing the row view and its adapter position, when an item
 * gains or loses the selection.
 */
package com.wellabex.android.adpater.visibility;

import android.view.View;

public interface ItemVisibilityListener
{
   void onItemSelected(View view, int position);

   void onItemDeselected(View view, int position);
}
