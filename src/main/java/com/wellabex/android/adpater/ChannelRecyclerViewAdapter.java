/*
 * Binds a list of video columns to RecyclerView rows that show a cover, a name and a description.
 * Covers are loaded through the shared ImageLoader. Taps go to an optional OnItemClickListener
 * with the row's current adapter position. setData replaces the list and redraws every row.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellabex.android.R;
import com.wellabex.android.entity.VideoColumn;
import com.wellabex.android.helper.ImageOptions;

import java.util.List;

/**
 * 发现页的栏目列表：每行是栏目封面、名称和简介，点击交给 {@link OnItemClickListener}。
 */
public class ChannelRecyclerViewAdapter extends RecyclerView.Adapter<ChannelRecyclerViewAdapter.ColumnHolder> {

    /**
     * Only the view and the position are passed, so the receiver has to index the same list it
     * gave the adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater inflater;
    /**
     * Kept as given rather than copied, and it may be null, which counts as empty.
     */
    private List<VideoColumn> columns;
    private OnItemClickListener onItemClickListener;

    public ChannelRecyclerViewAdapter(Context context, List<VideoColumn> columns) {
        this.inflater = LayoutInflater.from(context);
        this.columns = columns;
    }

    /**
     * Replaces the list reference and redraws all rows; passing null is allowed and shows nothing.
     */
    public void setData(List<VideoColumn> columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ColumnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColumnHolder(inflater.inflate(R.layout.item_find_column, parent, false));
    }

    @Override
    public void onBindViewHolder(final ColumnHolder holder, int position) {
        VideoColumn column = columns.get(position);
        holder.name.setText(column.getColumnname());
        holder.desc.setText(column.getColumndesc());
        ImageLoader.getInstance().displayImage(column.getFirstcover(), holder.cover,
                ImageOptions.getInstance().defaultOptions());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, because rows may
                // move after binding. NO_POSITION, which occurs while a row is being removed or
                // before layout, is ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return columns == null ? 0 : columns.size();
    }

    static class ColumnHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView desc;

        ColumnHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_column_cover);
            name = (TextView) itemView.findViewById(R.id.tv_column_name);
            desc = (TextView) itemView.findViewById(R.id.tv_column_desc);
        }
    }
}
