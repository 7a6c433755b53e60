/*
 * Inflates a row layout into the given parent, binds its annotated views, and routes taps and long
 * presses on the whole row to an optional listener along with the row's adapter position.
 * Subclasses fill the views in bindData.
 */
package com.wellabex.android.adpater.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.wellabex.android.event.ItemClickListener;

/**
 * 基础holder
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    protected Context mContext;
    ItemClickListener listener;

    /**
     * The ViewGroup argument is the parent, not the row. Inflating with attach set to false leaves
     * attaching to RecyclerView, and injection must follow super so that itemView exists.
     */
    public BaseRecyclerViewHolder(Context context, ViewGroup itemView, int layout, ItemClickListener listener) {
        super(LayoutInflater.from(context).inflate(layout, itemView, false));
        ButterKnife.inject(this, this.itemView);

        mContext = context;
        this.listener = listener;

        this.itemView.setOnClickListener(this);
        this.itemView.setOnLongClickListener(this);

    }

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void bindData(T data, int position);

    //单击事件
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick2(v, getAdapterPosition());
        }
    }

    //长按事件
    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(v, getAdapterPosition());
        }
        // Returning true consumes the long press, so the row's click handler does not also fire.
        return true;
    }
}
