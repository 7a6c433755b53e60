/*
 * Holds one advert record together with the video, uploader and column data that travel with it,
 * as a plain mutable bean with no logic of its own. Each field is private and reached only through
 * its own getter and setter, which store and return the value unchanged, with no checks and no
 * copies. No constructor is declared, so a new object has null strings, zero ints and false for
 * sex. Its boxed numbers also start as null, and stay that way until a caller fills them in
 * through the setters.
 */
package com.wellabex.android.model;

/**
 * An advert of the /api/*.action home: the advert itself and the video or column it opens.
 */
public class AdvertisementInfo {

	/**
	 * The five advert-prefixed fields come first. The rest hold video, uploader and column data
	 * flat in this same object, rather than in a nested VideoInfo or UserInfo, so one setter call
	 * is needed per value.
	 */
	private String advertid;
	private String advertimg;
	/**
	 * adverttype is a primitive int, so an advert whose type was never set reads as 0. That 0
	 * cannot be told apart from a type that was really set to 0. adverNum below behaves the same
	 * way.
	 */
	private int adverttype;
	private String adverturl;
	private int adverNum;
	/**
	 * The video fields are independent strings. Nothing here checks that videomp4 or picturejpg
	 * belong to videoid, or that any of them is non-null when an advert is of a given type.
	 */
	private String videoid;
	private String videotitle;
	private String videomp4;
	private String picturejpg;
	private String description;
	private String userid;
	private String nickname;
	private String headportrait;
	/**
	 * sex is a boolean here, while UserInfo and CommentInfo keep it as an int. Code copying a
	 * value between these classes has to convert it, and which int maps to true is not fixed by
	 * this class.
	 */
	private boolean sex;
	/**
	 * gpsx and gpsy are boxed Double, not double, so a missing coordinate stays null. Unboxing
	 * getGpsx() or getGpsy() into a double before a null check throws NullPointerException.
	 */
	private Double gpsx;
	private Double gpsy;
	/**
	 * views, favorites and comments are boxed Integer and start as null. Add or compare them only
	 * after a null check, because auto-unboxing a null throws NullPointerException; for example,
	 * getViews() + 1 on a fresh object throws.
	 */
	private Integer views;
	private Integer favorites;
	private Integer comments;
	/**
	 * uploadtime and onofftime are kept as the raw strings they were set with. Nothing here parses
	 * them or checks their format.
	 */
	private String uploadtime;
	private String onofftime;
	/**
	 * videoindex is boxed like the counters, so null means no index was set, while 0 is a real
	 * value.
	 */
	private Integer videoindex;
	private String scriptid;
	private String cateid;
	private String channelid;
	private String columnid;
	/**
	 * The column name and description are set separately from columnid. This class does not keep
	 * the three in step.
	 */
	private String columnname;
	private String columndesc;
	private String secondcover;
	private String themename;

	public String getAdvertid() {
		return advertid;
	}

	public void setAdvertid(String advertid) {
		this.advertid = advertid;
	}

	public String getAdvertimg() {
		return advertimg;
	}

	public void setAdvertimg(String advertimg) {
		this.advertimg = advertimg;
	}

	public int getAdverttype() {
		return adverttype;
	}

	public void setAdverttype(int adverttype) {
		this.adverttype = adverttype;
	}

	public String getAdverturl() {
		return adverturl;
	}

	public void setAdverturl(String adverturl) {
		this.adverturl = adverturl;
	}

	public int getAdverNum() {
		return adverNum;
	}

	public void setAdverNum(int adverNum) {
		this.adverNum = adverNum;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getVideotitle() {
		return videotitle;
	}

	public void setVideotitle(String videotitle) {
		this.videotitle = videotitle;
	}

	public String getVideomp4() {
		return videomp4;
	}

	public void setVideomp4(String videomp4) {
		this.videomp4 = videomp4;
	}

	public String getPicturejpg() {
		return picturejpg;
	}

	public void setPicturejpg(String picturejpg) {
		this.picturejpg = picturejpg;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public boolean getSex() {
		return sex;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}

	public Double getGpsx() {
		return gpsx;
	}

	public void setGpsx(Double gpsx) {
		this.gpsx = gpsx;
	}

	public Double getGpsy() {
		return gpsy;
	}

	public void setGpsy(Double gpsy) {
		this.gpsy = gpsy;
	}

	public Integer getViews() {
		return views;
	}

	public void setViews(Integer views) {
		this.views = views;
	}

	public Integer getFavorites() {
		return favorites;
	}

	public void setFavorites(Integer favorites) {
		this.favorites = favorites;
	}

	public Integer getComments() {
		return comments;
	}

	public void setComments(Integer comments) {
		this.comments = comments;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getOnofftime() {
		return onofftime;
	}

	public void setOnofftime(String onofftime) {
		this.onofftime = onofftime;
	}

	public Integer getVideoindex() {
		return videoindex;
	}

	public void setVideoindex(Integer videoindex) {
		this.videoindex = videoindex;
	}

	public String getScriptid() {
		return scriptid;
	}

	public void setScriptid(String scriptid) {
		this.scriptid = scriptid;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getColumnid() {
		return columnid;
	}

	public void setColumnid(String columnid) {
		this.columnid = columnid;
	}

	public String getColumnname() {
		return columnname;
	}

	public void setColumnname(String columnname) {
		this.columnname = columnname;
	}

	public String getColumndesc() {
		return columndesc;
	}

	public void setColumndesc(String columndesc) {
		this.columndesc = columndesc;
	}

	public String getSecondcover() {
		return secondcover;
	}

	public void setSecondcover(String secondcover) {
		this.secondcover = secondcover;
	}

	public String getThemename() {
		return themename;
	}

	public void setThemename(String themename) {
		this.themename = themename;
	}
}
