/*
 * Holds one shot of a script: its description, scene, dialogue, action, preview and sample URLs,
 * length, a selection flag, and separate temp URL, temp image URL and temp length values. It is
 * Serializable so it can be written out inside Script's lens list. It keeps Object's equals and
 * hashCode, so two instances with the same id are still distinct.
 */
package com.wellabex.android.model;

import java.io.Serializable;

public class ScriptLens implements Serializable {
	/**
	 * Streams written with a different value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 77L;

	private String scriptId;// 影讯Id
	/**
	 * Stays "1" with the no-arg and id-only constructors; the two-argument and full constructors
	 * overwrite it, null included.
	 */
	private String lensId = "1";// 镜头ID
	private String id;// 镜头详细信息
	private String createdate;// 创建时间
	private String hasNum;// 是否有数据
	private String shoots;// 分镜头描述
	private String sceneInfo;// 场景
	private String jpgURL;// 镜头预览图
	private String lensURL;// 镜头样片URL
	private String timeLength;// 镜头时长
	/**
	 * Starts as an empty string rather than null, unless the full constructor passes null.
	 */
	private String actionInfo = "";// 动作
	private String tempURL;
	private String tempJpgURL;

	/**
	 * Holds a long, unlike timeLength, which is text. No constructor sets it, so it is 0 until
	 * setTempTimeLength is called, just as tempURL and tempJpgURL stay null until set.
	 */
	private long tempTimeLength;
	// 台词
	private String talkInfo;

	private boolean isChoiced;// 是否选中

	public long getTempTimeLength() {
		return tempTimeLength;
	}

	public void setTempTimeLength(long tempTimeLength) {
		this.tempTimeLength = tempTimeLength;
	}

	public String getTempURL() {
		return tempURL;
	}

	public void setTempURL(String tempURL) {
		this.tempURL = tempURL;
	}

	public String getTempJpgURL() {
		return tempJpgURL;
	}

	public void setTempJpgURL(String tempJpgURL) {
		this.tempJpgURL = tempJpgURL;
	}

	public ScriptLens() {
		super();
	}

	public ScriptLens(String id) {
		super();
		this.id = id;
	}

	/**
	 * Sets only scriptId and lensId; every other field keeps its default.
	 */
	public ScriptLens(String scriptId, String lensId) {
		super();
		this.scriptId = scriptId;
		this.lensId = lensId;
	}

	/**
	 * Takes twelve String parameters in nearly alphabetical order with actionInfo last, so
	 * arguments in the wrong slot still compile. The temp fields and isChoiced keep their
	 * defaults.
	 */
	public ScriptLens(String createdate, String hasNum, String id,
			String jpgURL, String lensId, String lensURL, String sceneInfo,
			String scriptId, String shoots, String talkInfo, String timeLength,
			String actionInfo) {
		super();
		this.createdate = createdate;
		this.hasNum = hasNum;
		this.id = id;
		this.jpgURL = jpgURL;
		this.lensId = lensId;
		this.lensURL = lensURL;
		this.sceneInfo = sceneInfo;
		this.scriptId = scriptId;
		this.shoots = shoots;
		this.talkInfo = talkInfo;
		this.timeLength = timeLength;
		this.actionInfo = actionInfo;
	}

	public boolean isChoiced() {
		return isChoiced;
	}

	public void setChoiced(boolean isChoiced) {
		this.isChoiced = isChoiced;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getHasNum() {
		return hasNum;
	}

	public void setHasNum(String hasNum) {
		this.hasNum = hasNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJpgURL() {
		return jpgURL;
	}

	public void setJpgURL(String jpgURL) {
		this.jpgURL = jpgURL;
	}

	public String getLensId() {
		return lensId;
	}

	public void setLensId(String lensId) {
		this.lensId = lensId;
	}

	public String getLensURL() {
		return lensURL;
	}

	public void setLensURL(String lensURL) {
		this.lensURL = lensURL;
	}

	public String getSceneInfo() {
		return sceneInfo;
	}

	public void setSceneInfo(String sceneInfo) {
		this.sceneInfo = sceneInfo;
	}

	public String getScriptId() {
		return scriptId;
	}

	public void setScriptId(String scriptId) {
		this.scriptId = scriptId;
	}

	public String getShoots() {
		return shoots;
	}

	public void setShoots(String shoots) {
		this.shoots = shoots;
	}

	public String getTalkInfo() {
		return talkInfo;
	}

	public void setTalkInfo(String talkInfo) {
		this.talkInfo = talkInfo;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public String getActionInfo() {
		return actionInfo;
	}

	public void setActionInfo(String actionInfo) {
		this.actionInfo = actionInfo;
	}
}
