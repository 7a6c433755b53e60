/*
 * Holds the choice page's data as two lists, banners and columns, filled through the setters.
 */
package com.wellabex.android.http.model.result.bean;

import com.wellabex.android.bean.Banner;
import com.wellabex.android.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice page: its banners and its columns.
 */
public class ColumnDataBean extends BaseEntity {

	private List<Banner> banner;
	/**
	 * Starts as an empty list, so getColumn returns non-null unless setColumn is given null.
	 * banner has no such default and stays null until set.
	 */
	private List<ColumnItemBean> column = new ArrayList<>();

	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}

	public List<ColumnItemBean> getColumn() {
		return column;
	}

	public void setColumn(List<ColumnItemBean> column) {
		this.column = column;
	}
}
