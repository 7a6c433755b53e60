/*
 * Holds the home-screen data as three lists of Video and one list of Motif in a Serializable
 * object. Every getter returns the held list itself, and every setter replaces it.
 */
package com.wellabex.android.http.model.result.data;

import com.wellabex.android.entity.Motif;
import com.wellabex.android.entity.Video;

import java.io.Serializable;
import java.util.List;

public class ChoiceObject implements Serializable {
	
	/**
	 * No field has a starting value, so each getter returns null until its setter runs; callers
	 * must check for null. The setters assign without this because each parameter name differs
	 * from its field only in the case of the first letter.
	 */
	private List<Video> HomeSelectData;
	private List<Video> HomeBarEliteData;
	private List<Video> HomeKpieEliteData;
	private List<Motif> HomeMotifData;
	
	public List<Video> getHomeSelectData() {
		return HomeSelectData;
	}
	public void setHomeSelectData(List<Video> homeSelectData) {
		HomeSelectData = homeSelectData;
	}
	public List<Video> getHomeBarEliteData() {
		return HomeBarEliteData;
	}
	public void setHomeBarEliteData(List<Video> homeBarEliteData) {
		HomeBarEliteData = homeBarEliteData;
	}
	public List<Video> getHomeKpieEliteData() {
		return HomeKpieEliteData;
	}
	public void setHomeKpieEliteData(List<Video> homeKpieEliteData) {
		HomeKpieEliteData = homeKpieEliteData;
	}
	public List<Motif> getHomeMotifData() {
		return HomeMotifData;
	}
	public void setHomeMotifData(List<Motif> homeMotifData) {
		HomeMotifData = homeMotifData;
	}
	
}
