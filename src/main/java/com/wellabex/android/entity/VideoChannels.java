/*
 * Serializable channel record with plain string accessors, each null until set; motifid is a bare
 * id string, and no Motif object is nested here.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

public class VideoChannels implements Serializable {

	private String channelid;
	private String channelname;
	private String channelimg;
	private String channeldesc;
	/**
	 * Holds only the id, so reading a motif's name or mode needs a Motif looked up by it.
	 */
	private String motifid;

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getChannelname() {
		return channelname;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public String getChannelimg() {
		return channelimg;
	}

	public void setChannelimg(String channelimg) {
		this.channelimg = channelimg;
	}

	public String getChanneldesc() {
		return channeldesc;
	}

	public void setChanneldesc(String channeldesc) {
		this.channeldesc = channeldesc;
	}

	public String getMotifid() {
		return motifid;
	}

	public void setMotifid(String motifid) {
		this.motifid = motifid;
	}
}
