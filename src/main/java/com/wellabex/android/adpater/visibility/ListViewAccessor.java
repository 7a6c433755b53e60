/*
 * Children accessor backed by a ListView that passes each call straight to the list. ListView
 * child indices start at its first visible position, which matches ExposureTracker's lookups by
 * position minus first visible position. getChildAt returns null for an index outside the attached
 * children, and the tracker's null checks rely on that.
 */
package com.wellabex.android.adpater.visibility;

import android.view.View;
import android.widget.ListView;

public class ListViewAccessor implements ChildrenAccessor
{
   private final ListView listView;

   public ListViewAccessor(ListView listView)
   {
      this.listView = listView;
   }

   @Override
   public View getChildAt(int index)
   {
      return listView.getChildAt(index);
   }

   @Override
   public int indexOfChild(View view)
   {
      return listView.indexOfChild(view);
   }

   @Override
   public int getChildCount()
   {
      return listView.getChildCount();
   }

   @Override
   public int getLastVisiblePosition()
   {
      return listView.getLastVisiblePosition();
   }

   @Override
   public int getFirstVisiblePosition()
   {
      return listView.getFirstVisiblePosition();
   }
}
