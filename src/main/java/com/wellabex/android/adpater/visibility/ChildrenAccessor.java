/*
 * Gives ExposureTracker a list widget's attached child views, indexed from the first visible row,
 * plus its first and last visible adapter positions.
 */
package com.wellabex.android.adpater.visibility;

import android.view.View;

public interface ChildrenAccessor
{
   View getChildAt(int index);

   int indexOfChild(View view);

   int getChildCount();

   int getLastVisiblePosition();

   int getFirstVisiblePosition();
}
