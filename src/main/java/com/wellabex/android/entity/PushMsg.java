/*
 * Serializable notice record with plain accessors; it keeps both the bare videoid and an optional
 * nested Video, and each setter sets its own field only, so the two can differ.
 */
package com.wellabex.android.entity;

import java.io.Serializable;

/**
 * A notice; type says what videoid points at.
 */
public class PushMsg implements Serializable {

	private String content;
	/**
	 * Boxed Long, so a missing creation date stays null; unboxing it into a long without a null
	 * check throws.
	 */
	private Long createdate;
	private int type;
	private String videoid;
	private Video video;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Long createdate) {
		this.createdate = createdate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
}
