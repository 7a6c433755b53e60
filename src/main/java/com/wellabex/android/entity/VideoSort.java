/*
 * Serializable sort option: a name, a boxed sortby that may be null, and a primitive sorttype that
 * reads 0 when unset.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

public class VideoSort implements Serializable {

	private String sortname;
	/**
	 * Unboxing a null sortby into an int throws.
	 */
	private Integer sortby;
	private int sorttype;

	public String getSortname() {
		return sortname;
	}

	public void setSortname(String sortname) {
		this.sortname = sortname;
	}

	public Integer getSortby() {
		return sortby;
	}

	public void setSortby(Integer sortby) {
		this.sortby = sortby;
	}

	public int getSorttype() {
		return sorttype;
	}

	public void setSorttype(int sorttype) {
		this.sorttype = sorttype;
	}
}
