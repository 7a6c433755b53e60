/*
 * Serializable record of a motif's id, name and mode, with plain getters and setters and no checks
 * on any value.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

public class Motif implements Serializable {

	private String motifid;
	private String motifname;
	/**
	 * A primitive int, so an unset mode reads as 0 rather than null.
	 */
	private int motifmode;

	public String getMotifid() {
		return motifid;
	}

	public void setMotifid(String motifid) {
		this.motifid = motifid;
	}

	public String getMotifname() {
		return motifname;
	}

	public void setMotifname(String motifname) {
		this.motifname = motifname;
	}

	public int getMotifmode() {
		return motifmode;
	}

	public void setMotifmode(int motifmode) {
		this.motifmode = motifmode;
	}
}
