/*
 * Drives a horizontal RecyclerView as a centered carousel. updateItem sets item margins that pad
 * the ends, so the first and last items can reach the center. The snap helper attached in attachTo
 * settles scrolling on one item, and after each settle the snapped item becomes the selected
 * position. Every scroll and layout change reports each visible child's distance from the center
 * to the listener, measured in item pitches and capped at 1. setCurrentItem and selectPosition do
 * nothing until attachTo has been called.
 */
package com.wellabex.android.widget.gallery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把横向 RecyclerView 变成画廊：每一项宽 itemWidth，当前项居中，两侧露出相邻项；
 * 滑动停止时吸附到最近的一项，并回调选中位置和每一项离中心的距离（0 为居中，1 为相隔一项）。
 */
public class GalleryController {

    public interface GalleryListener {
        void onPageSelected(int position);

        void transformPage(View page, float position);
    }

    private final int containerWidth;
    private final int itemWidth;
    private final int itemSpace;
    private RecyclerView recyclerView;
    private final CardLinearSnapHelper snapHelper = new CardLinearSnapHelper();
    private GalleryListener listener;
    /**
     * Stays -1 until a first selection is made, so the first settled item always fires
     * onPageSelected.
     */
    private int selectedPosition = -1;

    /**
     * @param containerWidth 画廊（RecyclerView）的宽度
     * @param itemWidth      每一项的宽度
     * @param itemSpace      相邻两项之间的间距
     */
    public GalleryController(int containerWidth, int itemWidth, int itemSpace) {
        this.containerWidth = containerWidth;
        this.itemWidth = itemWidth;
        this.itemSpace = itemSpace;
    }

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The selection only updates once scrolling stops, not during a drag or fling.
                    updateSelection();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformPages();
            }
        });
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                transformPages();
            }
        });
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置某一项的左右间距：首项左边、末项右边留出让它能居中的空白。
     */
    public void updateItem(View itemView, int position, int itemCount) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
        // Example: container 1080, item 800 and space 40 give an edge of 140 and a half gap of 20,
        // so the first item's left gap and the last item's right gap each leave that item
        // centered.
        int edge = Math.max(0, (containerWidth - itemWidth) / 2);
        int half = itemSpace / 2;
        int left = position == 0 ? edge : half;
        int right = position == itemCount - 1 ? edge : half;
        // Layout params are reassigned only on change, which avoids requesting a new layout on
        // every bind.
        if (lp.leftMargin != left || lp.rightMargin != right || lp.width != itemWidth) {
            lp.leftMargin = left;
            lp.rightMargin = right;
            lp.width = itemWidth;
            itemView.setLayoutParams(lp);
        }
    }

    /** 直接跳到某一项并居中 */
    public void setCurrentItem(final int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // Continuing the example, an offset of 120 plus the item's 20 px left margin puts it
            // at 140, centered. Position 0 needs no offset because its edge margin already centers
            // it.
            int offset = position == 0 ? 0 : (containerWidth - itemWidth) / 2 - itemSpace / 2;
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
        // Posted so the selection and transforms are computed after the jump has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateSelection();
                transformPages();
            }
        });
    }

    /** 平滑滚动到某一项并居中 */
    public void selectPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        View view = lm == null ? null : lm.findViewByPosition(position);
        if (view != null) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(lm, view);
            // A nonzero distance scrolls toward the snap point, and the selection then updates
            // when scrolling goes idle; an item that is already centered is selected at once.
            if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                recyclerView.smoothScrollBy(distance[0], distance[1]);
                return;
            }
            updateSelection();
        } else {
            // The item is not laid out, so it is scrolled into view and the selection follows once
            // scrolling goes idle.
            recyclerView.smoothScrollToPosition(position);
        }
    }

    private int centerX() {
        // Falls back to half the configured width before the view has been measured.
        return recyclerView.getWidth() > 0 ? recyclerView.getWidth() / 2 : containerWidth / 2;
    }

    private void updateSelection() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        View center = lm == null ? null : snapHelper.findSnapView(lm);
        if (center == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(center);
        // NO_POSITION and repeats are ignored, so the listener fires only when the centered item
        // changes.
        if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }

    private void transformPages() {
        if (listener == null || recyclerView == null) {
            return;
        }
        int center = centerX();
        float pageDistance = itemWidth + itemSpace;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Example with a pitch of 840 and a center of 540: a child centered at 540 gives 0,
            // one at 960 gives 0.5, and any child 840 or more away gives 1.
            float position = Math.min(1f, Math.abs(childCenter - center) / pageDistance);
            listener.transformPage(child, position);
        }
    }
}
