/*
 * Holds a list of items for a list widget, answers count and item lookups from it, and hands row
 * creation to subclasses through getItemView. The mutators edit the held list in place and then
 * call notifyDataSetChanged, while setItems swaps the reference instead.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items;
	protected LayoutInflater inflater;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;

		inflater = LayoutInflater.from(context);
	}

	public void replaceItems(List<T> items) {
		// When given the list already held, the copy is skipped so that clear does not empty the
		// source before addAll runs; in either case the held list must be mutable.
		if (this.items != items) {
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void appendItems(List<T> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void addItem(T item) {
		this.items.add(item);
		notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	public void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}
	public T getItemAt(int position){
		return this.items.get(position);
	}
	/**
	 * Adopts the caller's list itself instead of copying its contents as replaceItems does.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}
	
	
	public abstract View getItemView(int position, View convertView, ViewGroup parent) ;

	/**
	 * Looks up a child view, caching it in a SparseArray stored as the parent's tag.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findChildView(View parent, int viewId) {
		// The row's tag becomes the cache, so a row tagged with anything else fails this cast.
		SparseArray<View> childViews = (SparseArray<View>) parent.getTag();
		if (childViews == null) {
			childViews = new SparseArray<View>();
			parent.setTag(childViews);
		}
		View cv = childViews.get(viewId);
		if (cv == null) {
			cv = parent.findViewById(viewId);
			childViews.put(viewId, cv);
		}
		return (T) cv;
	}

}
