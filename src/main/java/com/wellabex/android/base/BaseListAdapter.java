/*
 * Base for ListView and GridView adapters that keeps a non-null data list and reuses item views
 * through a BaseHolder stored in each view's tag. getView makes a holder when the recycled view
 * has none, then records the position and asks the holder to bind the item. Subclasses supply the
 * holder by overriding onCreateViewHolder or createViewHolder, and the holder binds by overriding
 * bindData or bind. If neither creation method is overridden, the first getView throws.
 */
package com.wellabex.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * ListView/GridView 适配器基类：持有数据列表，用 {@link BaseHolder} 复用条目视图。
 * 子类创建 holder 的方法名有 onCreateViewHolder / createViewHolder 两种，覆盖其一即可。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list is replaced with an empty one, so no other method tests for null. A non-null
        // list is kept as given, so setData and clear change the caller's list.
        this.data = data != null ? data : new ArrayList<T>();
    }

    public List<T> getData() {
        return data;
    }

    /** 替换为新的数据并刷新 */
    public void setData(List<T> list) {
        // Passing the adapter's own list skips the clear, which would otherwise empty that list
        // before addAll copies from it. In every case the adapter keeps the same list object and
        // copies the new items into it.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /** 在末尾追加数据并刷新 */
    public void addData(List<T> list) {
        // Null or empty input changes nothing and skips the redraw.
        if (list != null && !list.isEmpty()) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        // A recycled view whose tag is not a BaseHolder is not reused; a fresh holder and view are
        // made instead.
        if (convertView == null || !(convertView.getTag() instanceof BaseHolder)) {
            holder = onCreateViewHolder(inflater, parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        // Updated on every bind, so a reused holder reports the row it shows now.
        holder.position = position;
        holder.bindData(position, getItem(position));
        return convertView;
    }

    public BaseHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public BaseHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Reached only when a subclass overrides neither creation method.
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    /**
     * 条目视图的 holder：构造时绑定注解的视图。绑定方法名有 bindData / bind 两种，覆盖其一即可。
     */
    public static abstract class BaseHolder<T> {
        public final View itemView;
        protected Context itemContext;
        protected int position;

        public BaseHolder(View itemView) {
            this.itemView = itemView;
            this.itemContext = itemView.getContext();
            // ButterKnife fills the holder's annotated view fields from itemView, so a subclass's
            // fields are ready once its super() call returns.
            ButterKnife.bind(this, itemView);
        }

        public int getPosition() {
            return position;
        }

        public void bindData(int position, T item) {
            bind(position, item);
        }

        /**
         * Empty by default, so a subclass that overrides neither bind method shows the inflated
         * layout unchanged.
         */
        public void bind(int position, T item) {
        }
    }
}
