/*
 * Grid view that shows full-width header rows above the adapter's items. When headers exist,
 * setAdapter wraps the caller's adapter in HeaderViewGridAdapter, which reserves one whole row of
 * slots per header. The first slot of each row returns the header's container, the other slots
 * return invisible placeholders, and later positions are shifted to the wrapped adapter. The click
 * wrapper subtracts the same slot count, using the shared getColumnsCount.
 */
package com.wellabex.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部视图的 GridView。头部视图横跨整行；
 * 点击回调里的 position 已减去头部所占的格子数，即数据在原 adapter 中的位置。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Record for one header: the caller's view, the container that stretches it across the grid,
     * the item getItem returns for it, and whether its row is enabled.
     */
    private static class FixedViewInfo {
        View view;
        ViewGroup viewContainer;
        Object data;
        boolean isSelectable;
    }

    private final List<FixedViewInfo> headerViewInfos = new ArrayList<>();
    /**
     * The last value passed to setNumColumns, used while the grid reports no positive column
     * count.
     */
    private int numColumns = AUTO_FIT;
    /**
     * The caller's unwrapped adapter, kept so that adding a header later can wrap it again.
     */
    private ListAdapter originalAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        FullWidthFixedViewLayout container = new FullWidthFixedViewLayout(getContext());
        // The header keeps its own height but is forced to full width inside a container whose
        // layout params suit the grid.
        if (v.getLayoutParams() != null) {
            container.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, v.getLayoutParams().height));
            v.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, v.getLayoutParams().height));
        }
        container.addView(v);
        info.view = v;
        info.viewContainer = container;
        info.data = data;
        info.isSelectable = isSelectable;
        headerViewInfos.add(info);
        // A header added after the adapter causes a rewrap, so the new row is counted.
        if (originalAdapter != null) {
            setAdapter(originalAdapter);
        }
    }

    public int getHeaderViewCount() {
        return headerViewInfos.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
        ListAdapter adapter = getAdapter();
        // Slot counts depend on the column count, so the wrapper is told to recount.
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    private int getColumnsCount() {
        // getNumColumns can be AUTO_FIT (-1) or another non-positive value. The stored value is
        // used then, and 1 as a last resort, so the slot count is never zero or negative.
        int n = getNumColumns();
        if (n > 0) {
            return n;
        }
        return numColumns > 0 ? numColumns : 1;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        if (!headerViewInfos.isEmpty() && adapter != null) {
            super.setAdapter(new HeaderViewGridAdapter(adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 3 columns and 2 headers, 6 slots are reserved, so grid position 7 becomes
                // data position 1. Clicks inside header rows give negative positions and are
                // dropped. The id is passed through unchanged.
                int dataPosition = position - headerViewInfos.size() * getColumnsCount();
                if (dataPosition >= 0) {
                    listener.onItemClick(parent, view, dataPosition, id);
                }
            }
        });
    }

    /** 宽度总是取整个 GridView 的宽度，使头部视图横跨所有列 */
    private class FullWidthFixedViewLayout extends FrameLayout {
        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            // Width comes from the grid's measured width minus its padding, not from the column
            // width offered, so the header spans every column. Before the grid is measured, the
            // given spec is kept.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class HeaderViewGridAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        /**
         * Passes change and invalidation of the wrapped adapter on to the grid through this
         * wrapper.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderViewGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        private int headerSlots() {
            return headerViewInfos.size() * getColumnsCount();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerSlots() + adapter.getCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int slots = headerSlots();
            if (position < slots) {
                // In header rows only the first slot of a selectable header is enabled. With 3
                // columns, position 4 is slot 1 of header 1, so it is disabled.
                return position % getColumnsCount() == 0
                        && headerViewInfos.get(position / getColumnsCount()).isSelectable;
            }
            return adapter.isEnabled(position - slots);
        }

        @Override
        public Object getItem(int position) {
            int slots = headerSlots();
            if (position < slots) {
                return position % getColumnsCount() == 0
                        ? headerViewInfos.get(position / getColumnsCount()).data : null;
            }
            return adapter.getItem(position - slots);
        }

        @Override
        public long getItemId(int position) {
            int slots = headerSlots();
            return position < slots ? -1 : adapter.getItemId(position - slots);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Header slots use ITEM_VIEW_TYPE_IGNORE, so the grid never recycles a header
            // container or a placeholder into a data position.
            return position < headerSlots() ? AdapterView.ITEM_VIEW_TYPE_IGNORE
                    : adapter.getItemViewType(position - headerSlots());
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int slots = headerSlots();
            if (position < slots) {
                FixedViewInfo info = headerViewInfos.get(position / getColumnsCount());
                if (position % getColumnsCount() == 0) {
                    return info.viewContainer;
                }
                // 同一行其余格子放一个不可见的占位视图
                View placeholder = new View(parent.getContext());
                placeholder.setVisibility(View.INVISIBLE);
                // The placeholder takes the header's current height so it does not shorten the
                // row; that height is 0 until the container has been laid out.
                placeholder.setMinimumHeight(info.viewContainer.getHeight());
                return placeholder;
            }
            return adapter.getView(position - slots, convertView, parent);
        }
    }
}
