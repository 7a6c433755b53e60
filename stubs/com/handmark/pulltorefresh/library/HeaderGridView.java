// Stand-in for the HeaderGridView this app kept in com.handmark.pulltorefresh.library (the AOSP
// Gallery HeaderGridView): no published artifact carries it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views above its items. Each header fills a whole row: it takes the
 * first cell of the row (stretched to the grid's width) and the other cells of that row are empty
 * placeholders, so the adapter's items start at position headers * columns.
 */
public class HeaderGridView extends GridView {

    private final ArrayList<FixedViewInfo> mHeaderViewInfos = new ArrayList<>();
    private int mRequestedNumColumns = AUTO_FIT;

    private static final class FixedViewInfo {
        View view;
        ViewGroup viewContainer;
    }

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a full-width view above the items; headers show in the order they are added. */
    public void addHeaderView(View v) {
        // Adding a header after a plain adapter has been set only records it here, so it shows
        // after the next setAdapter; AOSP's HeaderGridView throws an IllegalStateException in that
        // case.
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout container = new FullWidthFixedViewLayout(getContext());
        container.addView(v);
        info.view = v;
        info.viewContainer = container;
        mHeaderViewInfos.add(info);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return mHeaderViewInfos.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mRequestedNumColumns = numColumns;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter && numColumns > 0) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(numColumns);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter && getNumColumns() > 0) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    protected void layoutChildren() {
        // A header that changed its height since the last layout gives its placeholders a new one.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Placeholder) {
                getChildAt(i).forceLayout();
            }
        }
        super.layoutChildren();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mHeaderViewInfos.size() > 0 && adapter != null) {
            HeaderViewGridAdapter wrapper = new HeaderViewGridAdapter(mHeaderViewInfos, adapter);
            int numColumns = mRequestedNumColumns > 0 ? mRequestedNumColumns : getNumColumns();
            if (numColumns > 1) {
                wrapper.setNumColumns(numColumns);
            }
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    /** Measures its header with the grid's full inner width instead of one column's. */
    private class FullWidthFixedViewLayout extends FrameLayout {
        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int targetWidth = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            if (targetWidth > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private static class Placeholder extends View {
        View header;

        Placeholder(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /** Puts the header rows (header + placeholders) before the wrapped adapter's items. */
    private static class HeaderViewGridAdapter implements WrapperListAdapter {
        private final DataSetObservable mDataSetObservable = new DataSetObservable();
        private final ListAdapter mAdapter;
        private final ArrayList<FixedViewInfo> mHeaderViewInfos;
        private int mNumColumns = 1;

        HeaderViewGridAdapter(ArrayList<FixedViewInfo> headerViewInfos, ListAdapter adapter) {
            mAdapter = adapter;
            mHeaderViewInfos = headerViewInfos;
        }

        void setNumColumns(int numColumns) {
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            if (mNumColumns != numColumns) {
                mNumColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }

        private int headerCells() {
            return mHeaderViewInfos.size() * mNumColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + (mAdapter == null ? 0 : mAdapter.getCount());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter == null || (mHeaderViewInfos.isEmpty() && mAdapter.areAllItemsEnabled());
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            // Header cells are never enabled in this stub. In AOSP's HeaderGridView the cell
            // holding a header follows the isSelectable flag given to addHeaderView, which is true
            // by default.
            if (position < cells) {
                return false;
            }
            return mAdapter != null && mAdapter.isEnabled(position - cells);
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            if (position < cells) {
                return position % mNumColumns == 0 ? mHeaderViewInfos.get(position / mNumColumns).view : null;
            }
            return mAdapter == null ? null : mAdapter.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            if (mAdapter != null && position >= cells) {
                return mAdapter.getItemId(position - cells);
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter != null && mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position < cells) {
                View headerContainer = mHeaderViewInfos.get(position / mNumColumns).viewContainer;
                if (position % mNumColumns == 0) {
                    return headerContainer;
                }
                if (!(convertView instanceof Placeholder)) {
                    convertView = new Placeholder(parent.getContext());
                }
                // A placeholder: invisible, as high as the header of its row. The grid takes a
                // row's height from its last cell, so the placeholder follows the header's
                // measure of this pass, not its height of the last layout.
                convertView.setVisibility(View.INVISIBLE);
                ((Placeholder) convertView).header = headerContainer;
                return convertView;
            }
            return mAdapter.getView(position - cells, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            if (position < cells && position % mNumColumns != 0) {
                return mAdapter != null ? mAdapter.getViewTypeCount() : 1;
            }
            if (mAdapter != null && position >= cells) {
                return mAdapter.getItemViewType(position - cells);
            }
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter != null ? mAdapter.getViewTypeCount() + 1 : 2;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.registerObserver(observer);
            if (mAdapter != null) {
                mAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
            if (mAdapter != null) {
                mAdapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public boolean isEmpty() {
            return (mAdapter == null || mAdapter.isEmpty()) && mHeaderViewInfos.isEmpty();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }
    }
}
