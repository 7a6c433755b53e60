/*
 * Callbacks for a tap or long press on a list item, given its view and position.
 */
package com.wellabex.android.event;

import android.view.View;

/**
 * Recycler 条目点击事件
 */
public interface OnRecyclerViewListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
