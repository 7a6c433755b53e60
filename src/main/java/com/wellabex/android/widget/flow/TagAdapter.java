/*
 * Holds tag data for TagFlowLayout, builds each tag's view through the subclass, and keeps the
 * initially selected positions that the layout reads whenever it rebuilds. Every change is pushed
 * to the single registered listener, which setAdapter makes the layout itself.
 */
package com.wellabex.android.widget.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@link TagFlowLayout} 的数据适配器：提供每个标签的视图，以及初始选中的位置。
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 设置选中的位置并刷新 */
    public void setSelectedSet(Set<Integer> set) {
        // The given set is copied, so later changes to it have no effect here; null clears the
        // selection. The layout is rebuilt either way.
        selectedPositions.clear();
        if (set != null) {
            selectedPositions.addAll(set);
        }
        notifyDataChanged();
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int p : positions) {
            set.add(p);
        }
        setSelectedSet(set);
    }

    Set<Integer> getPreCheckedList() {
        // Returns the live set, not a copy.
        return selectedPositions;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }
}
