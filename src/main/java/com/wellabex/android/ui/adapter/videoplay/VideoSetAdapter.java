/*
 * Lists videos as numbered buttons, optionally square, and tracks one selected index. Each holder
 * colors and marks its button by comparing its position with that index. A tap selects the
 * position, refreshes the list if the index changed, then reports event code 11 with the position
 * and its Video to the listener given at construction.
 */
package com.wellabex.android.ui.adapter.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Video;

import java.util.List;

public class VideoSetAdapter extends BaseRecyAdapter<Video> {
    /**
     * Starts at 0, so the first item shows as selected before any tap.
     */
    private int selectedPosition = 0;
    private AdapterEventListener listener;
    private int itemSize;

    public VideoSetAdapter(Context context, List<Video> items, AdapterEventListener listener, int itemSize) {
        super(context, items);
        this.listener = listener;
        this.itemSize = itemSize;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, LayoutInflater LayoutInflater, int viewType) {
        View view = LayoutInflater.inflate(R.layout.item_set, parent, false);
        // When itemSize is zero or negative, the layout's own size is kept. Otherwise each row
        // becomes itemSize by itemSize. This relies on inflate with a parent having set layout
        // params.
        if (itemSize > 0) {
            view.getLayoutParams().height = itemSize;
            view.getLayoutParams().width = itemSize;
        }
        return new Holder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skips the full refresh when the index is unchanged. Tapping the selected item again
        // still notifies the listener.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public class Holder extends ViewHolder<Video> {
        @BindView(R.id.textview)
        TextView stateButton;

        Holder(View itemView) {
            super(itemView);


        }

        @Override
        public void bind(final int position, Video item) {
            stateButton.setTextColor(selectedPosition != position?Color.parseColor("#646464"):itemContext.getResources().getColor(R.color.colorMain));
            // Labels are 1-based, so position 0 shows "1".
            stateButton.setText("" + (position + 1));
            stateButton.setSelected(selectedPosition == position);
            stateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectedPosition(position);
                    // Runs after the selection update, so getSelectedPosition already returns this
                    // position when the listener is called. The listener must be non-null.
                    listener.onItemEvent(11, position, getItem(position));
                }
            });
        }

    }
}
