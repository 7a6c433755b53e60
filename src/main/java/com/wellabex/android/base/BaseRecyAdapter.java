/*
 * Adapts a list of items to a RecyclerView, with at most one fixed view above the items and one
 * below. Adapter positions are shifted by the header: getItemViewType, setItem and
 * onBindViewHolder add or subtract headerCount() to move between adapter rows and data indexes.
 * Header and footer views are wrapped in plain holders. Every other type goes down the
 * createHolder chain to a subclass, and only holders of the nested ViewHolder type get data bound.
 * Every change to the data or to the header and footer ends in a notify call, so the list redraws.
 */
package com.wellabex.android.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * RecyclerView 适配器基类：持有数据列表，可加一个头部和一个尾部视图。
 * 子类创建自己的 {@link ViewHolder}，基类负责把对应位置的数据交给它绑定。
 * <p>
 * 子类创建 holder 的方法名不统一（createHolder / createViewHolder / createHolderByType /
 * onCreateHolder），每个默认实现都转调下一个，子类覆盖其中任意一个即可。
 */
public abstract class BaseRecyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both values sit at the bottom of the int range, far from the default 0 of getDataItemType;
     * subclass types must not use them, or their rows would be taken for the header or footer.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;
    protected View headerView;
    protected View footerView;

    public BaseRecyAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The caller's list itself is kept, not copied, so setData, addData and clear change that
        // list too.
        this.data = data != null ? data : new ArrayList<T>();
    }

    // ---------------- 数据 ----------------

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** 替换为新的数据并刷新 */
    public void setData(List<T> list) {
        // When the same list is passed back, clearing it first would empty it before addAll;
        // skipping both just redraws its current contents.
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
        if (list != null && !list.isEmpty()) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /** 替换某个位置的数据并刷新该条，位置无效时不处理 */
    public void setItem(int position, T item) {
        if (position >= 0 && position < data.size()) {
            data.set(position, item);
            // The data index moves by one when a header is shown, e.g. item 2 is adapter row 3.
            notifyItemChanged(position + headerCount());
        }
    }

    public void removeItem(T item) {
        if (data.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    // ---------------- 头部、尾部 ----------------

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example five items with both header and footer give 7 rows: header at 0, items at 1
        // to 5, footer at 6.
        return data.size() + headerCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Checked after the header, so with an empty list and both views set, row 0 is the header
        // and row 1 the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getDataItemType(position - headerCount());
    }

    /** 数据项的视图类型，默认都是 0 */
    public int getDataItemType(int position) {
        return 0;
    }

    // ---------------- 创建与绑定 ----------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent; when RecyclerView makes a new holder for the same
            // header or footer view, the view is first taken from its old parent so adding it
            // again does not fail.
            return new FixedViewHolder(detach(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(detach(footerView));
        }
        return createHolder(parent, inflater, viewType);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public RecyclerView.ViewHolder createHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return createViewHolder(parent, inflater, viewType);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return createHolderByType(parent, inflater, viewType);
    }

    public RecyclerView.ViewHolder createHolderByType(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return onCreateHolder(parent, inflater, viewType);
    }

    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // Reached only when a subclass overrides none of the four create methods.
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are FixedViewHolder and get nothing bound.
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        int dataPosition = position - headerCount();
        // The range check also skips rows whose data index falls outside the list, such as -1 for
        // the header row.
        if (dataPosition >= 0 && dataPosition < data.size()) {
            ((ViewHolder<T>) holder).bindData(dataPosition, data.get(dataPosition));
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 数据项的 holder：构造时绑定注解的视图，点击条目回调 {@link #onClick(View)}。
     * 绑定方法名有 bindData / bind 两种，覆盖其一即可。
     */
    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        protected Context itemContext;

        public ViewHolder(View itemView) {
            super(itemView);
            itemContext = itemView.getContext();
            // Runs after super so itemView is set; the subclass's annotated fields are filled from
            // itemView here, before any bind call.
            ButterKnife.bind(this, itemView);
            // A click anywhere on the row goes to this holder's onClick.
            itemView.setOnClickListener(this);
        }

        public void bindData(int position, T item) {
            bind(position, item);
        }

        public void bind(int position, T item) {
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }
}
