package com.wellabex.android.event;

import android.view.View;

/**
 * Click and long click on a RecyclerView row, with the row's adapter position.
 */
public interface ItemClickListener {

    /**
     * position is an adapter position; check it against the data before indexing.
     */
    void onItemClick2(View view, int position);

    void onItemLongClick(View view, int position);
}
