/*
 * One row type covers every kind of row: columntype picks the kind, and the matching list holds
 * the row's items. The other lists stay null unless they are set.
 */
package com.wellabex.android.http.model.result.bean;

import com.wellabex.android.bean.Advert;
import com.wellabex.android.bean.Banner;
import com.wellabex.android.bean.BaseEntity;
import com.wellabex.android.bean.Users;
import com.wellabex.android.bean.Video;

import java.util.List;

/**
 * One row of the choice page. columntype: 0 banners, 1 videos, 2 artists, 3 an image advert.
 */
public class ColumnItemBean extends BaseEntity {

	/**
	 * A primitive int, so an unset row reads 0, which is the banner kind by the rule above.
	 * Nothing checks that the value lies between 0 and 3.
	 */
	private int columntype;
	private String columnname;
	/**
	 * None of the four lists has a default value. A reader must null-check whichever list
	 * columntype selects, because an unset list is null, not empty.
	 */
	private List<Banner> banners;
	private List<Video> videoList;
	private List<Users> usersList;
	private List<Advert> advertList;

	public int getColumntype() {
		return columntype;
	}

	public void setColumntype(int columntype) {
		this.columntype = columntype;
	}

	public String getColumnname() {
		return columnname;
	}

	public void setColumnname(String columnname) {
		this.columnname = columnname;
	}

	public List<Banner> getBanners() {
		return banners;
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	public List<Video> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<Video> videoList) {
		this.videoList = videoList;
	}

	public List<Users> getUsersList() {
		return usersList;
	}

	public void setUsersList(List<Users> usersList) {
		this.usersList = usersList;
	}

	public List<Advert> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(List<Advert> advertList) {
		this.advertList = advertList;
	}
}
