/*
 * Base list adapter that keeps a list of items, changes it through helper methods that each end
 * with notifyDataSetChanged, and leaves building each row to subclasses through getItemView.
 * getView only forwards to getItemView. The static getViewCached helper lets a subclass find a
 * row's child views through a SparseArray stored as the row view's tag, so it needs no separate
 * holder class.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {
	
	protected Context context;
	/**
	 * The adapter keeps the caller's list by reference: the constructor and setItems store it as
	 * given, so the add and clear helpers change that same list. getCount treats null as empty,
	 * but the add, clear and replace helpers need a non-null list.
	 */
	protected List<T> items;
	
	protected LayoutInflater inflater;
	
	public GenericListAdapter(Context context, List<T> items) {
		super();
		this.context = context;
		this.items = items;
		
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 替换所有数据
	 */
	public void replaceItems(List<T> items) {
		// Skipped when the caller passes the adapter's own list, because clearing it first would
		// empty the source before addAll copies from it.
		if (this.items != items) {
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 添加多条数据
	 */
	public void addAllItems(List<T> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * 添加单条数据
	 */
	public void addItem(T item) {
		this.items.add(item);
		notifyDataSetChanged();
	}
	
	/**
	 * 获取所有数据
	 */
	public List<T> getItems() {
		return this.items;
	}
	
	/**
	 * 清空数据
	 */
	public void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * 获取指定position的数据
	 */
	public T getItemAt(int position) {
		return this.items.get(position);
	}
	
	public void setItems(List<T> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) getItemView(position, convertView, parent);
	}
	
	/**
	 * 获取Item视图,在这里对Item创建 视图对象
	 */
	public abstract View getItemView(int position, View convertView, ViewGroup parent);
	
	/**
	 * 从convertView中获取对应viewId的View对象 , 并缓存起来
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getViewCached(View convertView, int viewId) {
		// The row's tag must be unset or a SparseArray<View> created here, because any other tag
		// object makes this cast fail. When findViewById finds nothing, null is stored, so the
		// next call searches again.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if(holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View childView = holder.get(viewId);
		if(childView == null) {
			childView = convertView.findViewById(viewId);
			holder.put(viewId, childView);
		}
		return (T) childView;
	}

}
