/*
 * Decides which item of a scrolling list is selected by how much of it is on screen, and reports
 * changes to an ItemVisibilityListener, reading the list through a ChildrenAccessor. The caller
 * calls snapToPosition on scroll events. It works out the scroll direction, moves the selection
 * one step when the neighbour is more visible, and then either reports the new selection at once
 * or marks it as pending. scheduleSnap later posts snapRunnable after a delay to report the
 * pending selection, and the next snapToPosition call cancels that post. A child view is found at
 * adapter position minus first visible position.
 */
package com.wellabex.android.adpater.visibility;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ExposureTracker
{
   private ChildrenAccessor  childrenAccessor;
   private ItemVisibilityListener listener;
   /**
    * Percent of an item's height that counts as mostly visible in shouldAdvance.
    */
   private int scrollThreshold = 70;
   /**
    * lastTop and lastFirstPosition hold the first child's top and the first visible position from
    * the previous call, used to find the direction. selectedPosition is -1 until an item is
    * selected.
    */
   private int lastTop, lastFirstPosition, selectedPosition = -1;
   /**
    * True while the list moves toward later positions.
    */
   private boolean scrollUp = true;
   private boolean autoSnapEnabled = true;
   /**
    * Set when the old item has been deselected but the onItemSelected call for the new one is
    * waiting for snapRunnable.
    */
   private boolean pendingSnap = false;
   private Handler handler = new Handler();
   private Runnable snapRunnable = new Runnable()
   {
      @Override
      public void run()
      {
         pendingSnap = false;
         View view = childrenAccessor.getChildAt(selectedPosition - childrenAccessor.getFirstVisiblePosition());
         if (view != null)
            listener.onItemSelected(view, selectedPosition);
      }
   };
   public ExposureTracker(ChildrenAccessor childrenAccessor, ItemVisibilityListener listener)
   {
      this.childrenAccessor = childrenAccessor;
      this.listener = listener;
   }

   /**
    * 获取选中item索引(position)
    */
   public int getSelectedPosition()
   {
      return selectedPosition;
   }

   /**
    * 设置选中item
    */
   public void setSelectedPosition(int index)
   {
      // Reports the deselect and select at once, only for views that are attached; it leaves
      // pendingSnap and any posted snap alone.
      if (selectedPosition != index)
      {
         int oldIndex = selectedPosition;
         selectedPosition = index;
         int firstPosition = childrenAccessor.getFirstVisiblePosition();
         View view = childrenAccessor.getChildAt(oldIndex - firstPosition);
         if (view != null)
            listener.onItemDeselected(view, oldIndex);
         view = childrenAccessor.getChildAt(index - firstPosition);
         if (view != null)
            listener.onItemSelected(view, index);
      }
   }

   /**
    * 自动选中原则是否开启
    */
   public void setAutoSnapEnabled(boolean autoSnapEnabled)
   {
      this.autoSnapEnabled = autoSnapEnabled;
   }

   public void snapToPosition(int scrollState)
   {
      // Returns early when there is no child at index 0, as in an empty list.
      if (!updateScrollDirection())
         return;
      boolean isScrollIdle = scrollState == RecyclerView.SCROLL_STATE_IDLE;
      // Runs while scrolling, or when idle only if nothing is selected yet; an idle list that has
      // a selection keeps it.
      if (!isScrollIdle || selectedPosition < 0)
      {
         int firstPosition = childrenAccessor.getFirstVisiblePosition();
         int lastPosition = childrenAccessor.getLastVisiblePosition();
         int index = selectedPosition;
         // If the selection has scrolled off screen, the search starts from the first visible item
         // when moving toward later positions, otherwise from the last.
         if (index < firstPosition || index > lastPosition)
            index = scrollUp ? firstPosition : lastPosition;
         View view = childrenAccessor.getChildAt(index - firstPosition);
         int visiblePercent = getVisiblePercent(view);
         // Only the neighbour in the scroll direction is compared, so the selection moves at most
         // one position per call. For example, moving up with the current item 60% visible and the
         // next one 80%: 60 < 70 and 80 >= 70, so the index moves to the next item.
         if (scrollUp)
         {
            if (lastPosition >= index + 1)
            {
               view = childrenAccessor.getChildAt(index + 1 - firstPosition);
               int percent = getVisiblePercent(view);
               if (shouldAdvance(visiblePercent, percent))
                  index++;
            }
         }
         else
         {
            if (firstPosition <= index - 1)
            {
               view = childrenAccessor.getChildAt(index - 1 - firstPosition);
               int percent = getVisiblePercent(view);
               if (shouldAdvance(visiblePercent, percent))
                  index--;
            }
         }

         if (index != selectedPosition)
         {
            view = childrenAccessor.getChildAt(selectedPosition - firstPosition);
            if (view != null)
               listener.onItemDeselected(view, selectedPosition);
            // With auto snap on and an existing selection, the select callback waits for
            // snapRunnable. The first selection, or any selection with auto snap off, is reported
            // at once.
            if (autoSnapEnabled && selectedPosition >= 0)
               pendingSnap = true;
            else
            {
               view = childrenAccessor.getChildAt(index - firstPosition);
               if (view != null)
                  listener.onItemSelected(view, index);
            }
            selectedPosition = index;
         }
         // Cancels any posted snap while scrolling goes on; scheduleSnap has to be called again to
         // deliver the pending selection.
         handler.removeCallbacks(snapRunnable);
      }
   }

   private boolean shouldAdvance(int percent1, int percent2)
   {
      // Advance when the current item drops below the threshold while the neighbour reaches it,
      // when the current item is 1 to 20 percent visible, or when the neighbour is fully visible
      // and the current one is under 95 percent.
      return (percent1 < scrollThreshold && percent2 >= scrollThreshold) ||
         (percent1 <= 20 && percent1 > 0) ||
         (percent1 < 95 && percent2 == 100);
   }

   public void scheduleSnap(int delay)
   {
      // Does nothing unless snapToPosition left a selection waiting; posting again replaces any
      // earlier post.
      if (pendingSnap)
      {
         handler.removeCallbacks(snapRunnable);
         handler.postDelayed(snapRunnable, delay);
      }
   }

   private boolean updateScrollDirection()
   {
      View view = childrenAccessor.getChildAt(0);
      if (view != null)
      {
         int top = view.getTop();
         int position = childrenAccessor.getFirstVisiblePosition();
         // When the first position is unchanged, the direction comes from the first child's top. A
         // larger top means the content moved down, so scrollUp becomes false, and an equal top
         // keeps the last direction.
         if (position == lastFirstPosition)
         {
            if (top > lastTop)
               scrollUp = false;
            else if (top < lastTop)
               scrollUp = true;
         }
         else
            scrollUp = position > lastFirstPosition;
         lastTop = top;
         lastFirstPosition = position;
         return true;
      }
      return false;
   }

   public int getVisiblePercent(View v)
   {
      Rect rect = new Rect();
      // A null view, a view that is not VISIBLE, or a view of zero height counts as 0 percent.
      int height = v != null && v.getVisibility() == View.VISIBLE ? v.getHeight() : 0;

      if (height == 0)
         return 0;
      v.getLocalVisibleRect(rect);

      // Partially visible elements
      int r = 100;
      // If the top is clipped, the visible share is measured from below: height 200 with rect.top
      // 50 gives 150*100/200 = 75. If the bottom is clipped, rect.bottom is used, so a bottom of
      // 150 also gives 75. Integer division truncates, and an unclipped view counts as 100.
      if (isTopPartiallyVisible(rect))
         r = (height - rect.top) * 100 / height;
      else if (isBottomPartiallyVisible(rect, height))
         r = (rect.bottom) * 100 / height;

      return r;
   }

   private boolean isBottomPartiallyVisible(Rect rect, int height)
   {
      return rect.bottom > 0 && rect.bottom < height;
   }

   private boolean isTopPartiallyVisible(Rect rect)
   {
      return rect.top > 0;
   }
}
