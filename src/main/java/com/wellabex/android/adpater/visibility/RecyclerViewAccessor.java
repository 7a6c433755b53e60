/*
 * Children accessor for a RecyclerView laid out by a LinearLayoutManager. Child lookup and the
 * visible positions come from the layout manager, while indexOfChild and getChildCount ask the
 * RecyclerView itself.
 */
package com.wellabex.android.adpater.visibility;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewAccessor implements ChildrenAccessor
{
   private LinearLayoutManager layoutManager;
   private RecyclerView recyclerView;

   public RecyclerViewAccessor(LinearLayoutManager layoutManager, RecyclerView recyclerView)
   {
      this.layoutManager = layoutManager;
      this.recyclerView = recyclerView;
   }

   @Override
   public View getChildAt(int index)
   {
      return layoutManager.getChildAt(index);
   }

   @Override
   public int indexOfChild(View view)
   {
      return recyclerView.indexOfChild(view);
   }

   @Override
   public int getChildCount()
   {
      return recyclerView.getChildCount();
   }

   @Override
   public int getLastVisiblePosition()
   {
      // Partly visible items count as visible, and RecyclerView.NO_POSITION is returned when
      // nothing is visible.
      return layoutManager.findLastVisibleItemPosition();
   }

   @Override
   public int getFirstVisiblePosition()
   {
      return layoutManager.findFirstVisibleItemPosition();
   }
}
