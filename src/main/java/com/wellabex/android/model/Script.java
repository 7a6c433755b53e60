/*
 * Describes one script with its cover, author, category and schedule values plus a list of
 * ScriptLens shots, all held as text except the selection flag. It is Serializable, so whole
 * instances, lens list included, can be written out. equals and hashCode look at id alone, so two
 * instances with the same id count as one in sets and maps.
 */
package com.wellabex.android.model;

import java.io.Serializable;
import java.util.List;

public class Script implements Serializable {
	/**
	 * If this is changed from 66L, streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 66L;

	private String scriptName;// 片名
	private String scriptContent;// 片名介绍
	private String uperInfo;// 作者信息
	private String uperUserid;// 作者UserId
	private String jpgURL;// 封面URL
	private String scriptType;// 类型
	private String createdate;// 创建时间
	private String state;// 状态
	private String endDate;// 影讯结束日期
	private String onOfftime;// 影讯上架时间
	private String id;// 影讯id
	private String isOne;// 是否置顶
	/**
	 * Starts as "0" with the no-arg and id-only constructors; the full constructor overwrites it
	 * with whatever is passed, null included.
	 */
	private String isDown = "0";// 是否是已下载

	/**
	 * Serialized along with the script, so the List implementation itself must be Serializable.
	 * setScriptLens stores the given list itself, so later changes to that list show through here.
	 */
	private List<ScriptLens> scriptLens;// 分镜头

	private String nowcate;// 至于哪一级分类里
	private String cateId;// 分类的ID
	private String catedescription;// 分类描述
	private String catename;
	/**
	 * Exposed as the bean property choiced through isChoiced and setChoiced, and ignored by
	 * equals.
	 */
	private boolean isChoiced;
	private String scene;// 脚本场景

	public String getCatename() {
		return catename;
	}

	public void setCatename(String catename) {
		this.catename = catename;
	}

	public String getCatedescription() {
		return catedescription;
	}

	public void setCatedescription(String catedescription) {
		this.catedescription = catedescription;
	}

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getNowcate() {
		return nowcate;
	}

	public void setNowcate(String nowcate) {
		this.nowcate = nowcate;
	}

	public boolean isChoiced() {
		return isChoiced;
	}

	public void setChoiced(boolean isChoiced) {
		this.isChoiced = isChoiced;
	}

	public List<ScriptLens> getScriptLens() {
		return scriptLens;
	}

	public void setScriptLens(List<ScriptLens> scriptLens) {
		this.scriptLens = scriptLens;
	}

	public Script() {
		super();
	}

	/**
	 * Enough for lookups, because equals compares only id: new Script("7") matches a fully loaded
	 * script whose id is "7", for instance in List.contains.
	 */
	public Script(String id) {
		super();
		this.id = id;
	}

	/**
	 * All thirteen parameters are Strings, in mostly alphabetical order with isDown and uperUserid
	 * last, so arguments in the wrong slot still compile. nowcate, cateId, catedescription,
	 * catename, scene and scriptLens stay unset.
	 */
	public Script(String createdate, String endDate, String id, String isOne,
			String jpgURL, String onOfftime, String scriptContent,
			String scriptName, String scriptType, String state, String uperInfo,
			String isDown,String uperUserid) {
		super();
		this.createdate = createdate;
		this.endDate = endDate;
		this.id = id;
		this.isOne = isOne;
		this.jpgURL = jpgURL;
		this.onOfftime = onOfftime;
		this.scriptContent = scriptContent;
		this.scriptName = scriptName;
		this.scriptType = scriptType;
		this.state = state;
		this.uperInfo = uperInfo;
		this.isDown = isDown;
		this.uperUserid = uperUserid;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsOne() {
		return isOne;
	}

	public void setIsOne(String isOne) {
		this.isOne = isOne;
	}

	public String getJpgURL() {
		return jpgURL;
	}

	public void setJpgURL(String jpgURL) {
		this.jpgURL = jpgURL;
	}

	public String getOnOfftime() {
		return onOfftime;
	}

	public void setOnOfftime(String onOfftime) {
		this.onOfftime = onOfftime;
	}

	public String getScriptContent() {
		return scriptContent;
	}

	public void setScriptContent(String scriptContent) {
		this.scriptContent = scriptContent;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public String getScriptType() {
		return scriptType;
	}

	public void setScriptType(String scriptType) {
		this.scriptType = scriptType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUperInfo() {
		return uperInfo;
	}

	public void setUperInfo(String uperInfo) {
		this.uperInfo = uperInfo;
	}

	public String getIsDown() {
		return isDown;
	}

	public void setIsDown(String isDown) {
		this.isDown = isDown;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getUperUserid() {
		return uperUserid;
	}

	public void setUperUserid(String uperUserid) {
		this.uperUserid = uperUserid;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false; subclasses of Script pass
		// this check too.
		if (obj instanceof Script) {
			Script temp = (Script) obj;
			// Two scripts whose ids are both null are equal, which matches hashCode giving 0 for a
			// null id; for example, new Script() equals new Script().
			return this.id == null ? temp.getId() == null : this.id.equals(temp.getId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal scripts always share a hash. Changing id
		// with setId while the object sits in a HashSet or HashMap leaves it in the wrong bucket.
		return id == null ? 0 : id.hashCode();
	}
}
