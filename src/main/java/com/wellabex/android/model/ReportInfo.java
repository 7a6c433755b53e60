/*
 * Holds one reported comment record as flat text and int fields, each with a getter and setter,
 * and flattens it into an Android Parcel so it can pass between components. writeToParcel writes
 * 31 values in one fixed order, and CREATOR's readFromParcel reads them back in that same order
 * into a fresh instance. The fields isVR and tousersex are outside that sequence.
 */
package com.wellabex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportInfo implements Parcelable{
	
	/**
	 * Defaults to 0, and setIsVR is the only thing that changes it; neither parcel method touches
	 * it.
	 */
	private int isVR = 0;
	public int getIsVR() {
		return isVR;
	}
	public void setIsVR(int isVR) {
		this.isVR = isVR;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public int getToUserType() {
		return toUserType;
	}
	public void setToUserType(int toUserType) {
		this.toUserType = toUserType;
	}
	public String getTousersex() {
		return tousersex;
	}
	public void setTousersex(String tousersex) {
		this.tousersex = tousersex;
	}
	public int getIsvoice() {
		return isvoice;
	}
	public void setIsvoice(int isvoice) {
		this.isvoice = isvoice;
	}
	public int getVoicelength() {
		return voicelength;
	}
	public void setVoicelength(int voicelength) {
		this.voicelength = voicelength;
	}
	public String getToisvoice() {
		return toisvoice;
	}
	public void setToisvoice(String toisvoice) {
		this.toisvoice = toisvoice;
	}
	public String getTovoicelength() {
		return tovoicelength;
	}
	public void setTovoicelength(String tovoicelength) {
		this.tovoicelength = tovoicelength;
	}
	public String getUploadtime() {
		return uploadtime;
	}
	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}
	public String getUperSex() {
		return uperSex;
	}
	public void setUperSex(String uperSex) {
		this.uperSex = uperSex;
	}
	public String getScriptid() {
		return scriptid;
	}
	public void setScriptid(String scriptid) {
		this.scriptid = scriptid;
	}
	public String getUperUserId() {
		return uperUserId;
	}
	public void setUperUserId(String uperUserId) {
		this.uperUserId = uperUserId;
	}
	public String getPictureJpg() {
		return pictureJpg;
	}
	public void setPictureJpg(String pictureJpg) {
		this.pictureJpg = pictureJpg;
	}
	public String getUperNickName() {
		return uperNickName;
	}
	public void setUperNickName(String uperNickName) {
		this.uperNickName = uperNickName;
	}
	public String getUperHeadPortrait() {
		return uperHeadPortrait;
	}
	public void setUperHeadPortrait(String uperHeadPortrait) {
		this.uperHeadPortrait = uperHeadPortrait;
	}
	public String getViews() {
		return views;
	}
	public void setViews(String views) {
		this.views = views;
	}
	public String getCommentid() {
		return commentid;
	}
	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
	public String getTouserid() {
		return touserid;
	}
	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}
	public String getTonickname() {
		return tonickname;
	}
	public void setTonickname(String tonickname) {
		this.tonickname = tonickname;
	}
	public String getToheadportrait() {
		return toheadportrait;
	}
	public void setToheadportrait(String toheadportrait) {
		this.toheadportrait = toheadportrait;
	}
	public String getTocontent() {
		return tocontent;
	}
	public void setTocontent(String tocontent) {
		this.tocontent = tocontent;
	}
	public String getPostdatetime() {
		return postdatetime;
	}
	public void setPostdatetime(String postdatetime) {
		this.postdatetime = postdatetime;
	}
	public String getVideoid() {
		return videoid;
	}
	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}
	public String getCateid() {
		return cateid;
	}
	public void setCateid(String cateid) {
		this.cateid = cateid;
	}
	public String getVediotitle() {
		return vediotitle;
	}
	public void setVediotitle(String vediotitle) {
		this.vediotitle = vediotitle;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getVedioPath() {
		return vedioPath;
	}
	public void setVedioPath(String vedioPath) {
		this.vedioPath = vedioPath;
	}
	public String getVedio_user() {
		return vedio_user;
	}
	public void setVedio_user(String vedio_user) {
		this.vedio_user = vedio_user;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * The order these fields are declared in does not matter to parceling; only the shared order
	 * of writeToParcel and readFromParcel counts.
	 */
	private String commentid;
	private String userId;
	private String content;
	private String nickname;
	private String headportrait;
	private String touserid;
	private String tonickname;
	private String toheadportrait;
	private String tocontent;
	private String postdatetime;
	private String videoid;
	private String cateid;
	private String vediotitle;
	private String description;
	private String vedioPath;
	private String vedio_user;
	private String state;
	private String views;
	private String pictureJpg;
	private String uperNickName;
	private String uperHeadPortrait;
	private String uperUserId;
	private String uperSex;
	private String scriptid;
	private String uploadtime;
	/**
	 * isvoice and voicelength are ints, while their counterparts toisvoice and tovoicelength are
	 * Strings. Each pair uses its own readInt or readString call, so changing a type here means
	 * changing both parcel methods.
	 */
	private int isvoice;
	private int voicelength;
	private String toisvoice;
	private String tovoicelength;
	/**
	 * Has no initial value and is never parcelled, so it stays null on every copy rebuilt by
	 * CREATOR.
	 */
	private String tousersex;
	/**
	 * Android calls this Creator to rebuild single ReportInfo objects and arrays from a parcel;
	 * both overridden methods hand off to the typed helpers below and return their results as
	 * Object.
	 */
	public static final Creator<ReportInfo> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			// Keeping the whole read sequence in readFromParcel means there is only one place that
			// must mirror writeToParcel.
			return readFromParcel(source);
		}

		@Override
		public Object[] newArray(int size) {
			// The platform supplies size when it unparcels an array; every slot starts null.
			return createArray(size);
		}

		// Reads exactly what writeToParcel writes: 25 strings, isvoice and voicelength as ints,
		// toisvoice and tovoicelength as strings, then userType and toUserType as ints. If a value
		// is added, dropped or moved on only one side, every later read shifts; for example,
		// readInt would then consume a slot that was written as a string.
		public ReportInfo readFromParcel(Parcel source) {
			// Built with the no-arg constructor, so the result has isVR 0 and tousersex null,
			// because neither is read below.
			ReportInfo c = new ReportInfo();
			c.commentid = source.readString();
			c.userId = source.readString();
			c.content = source.readString();
			c.nickname = source.readString();
			c.headportrait = source.readString();
			c.touserid = source.readString();
			c.tonickname = source.readString();
			c.toheadportrait = source.readString();
			c.tocontent = source.readString();
			c.postdatetime = source.readString();
			c.videoid = source.readString();
			c.cateid = source.readString();
			c.vediotitle = source.readString();
			c.description = source.readString();
			c.vedioPath = source.readString();
			c.vedio_user = source.readString();
			c.state = source.readString();
			c.views = source.readString();
			c.pictureJpg = source.readString();
			c.uperNickName = source.readString();
			c.uperHeadPortrait = source.readString();
			c.uperUserId = source.readString();
			c.uperSex = source.readString();
			c.scriptid = source.readString();
			c.uploadtime = source.readString();
			// The switch from readString to readInt here pairs with the two writeInt calls for
			// isvoice and voicelength.
			c.isvoice = source.readInt();
			c.voicelength = source.readInt();
			c.toisvoice = source.readString();
			c.tovoicelength =source.readString();
			// These last two reads pair with the final two writeInt calls in writeToParcel.
			c.userType = source.readInt();
			c.toUserType = source.readInt();
			return c;
		}

		public ReportInfo[] createArray(int size) {
			return new ReportInfo[size];
		}
	};

	/**
	 * Returning 0 tells the platform that the parcel holds no file descriptors or other special
	 * objects.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every parcelled field in the exact sequence readFromParcel expects, and ignores
	 * flags. Null strings are fine because writeString accepts null and readString returns it as
	 * null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(commentid);
		dest.writeString(userId);
		dest.writeString(content);
		dest.writeString(nickname);
		dest.writeString(headportrait);
		dest.writeString(touserid);
		dest.writeString(tonickname);
		dest.writeString(toheadportrait);
		dest.writeString(tocontent);
		dest.writeString(postdatetime);
		dest.writeString(videoid);
		dest.writeString(cateid);
		dest.writeString(vediotitle);
		dest.writeString(description);
		dest.writeString(vedioPath);
		dest.writeString(vedio_user);
		dest.writeString(state);
		dest.writeString(views);
		dest.writeString(pictureJpg);
		dest.writeString(uperNickName);
		dest.writeString(uperHeadPortrait);
		dest.writeString(uperUserId);
		dest.writeString(uperSex);
		dest.writeString(scriptid);
		dest.writeString(uploadtime);
		// These two ints sit between the two runs of strings; their reads in readFromParcel must
		// stay in the same slots.
		dest.writeInt(isvoice);
		dest.writeInt(voicelength);
		dest.writeString(toisvoice);
		dest.writeString(tovoicelength);
		// These are the last two values. A new field has to be written here and read in
		// readFromParcel at the same position.
		dest.writeInt(userType);
		dest.writeInt(toUserType);
	}
	/**
	 * Declared after the methods but still parcelled; both default to 0 until set.
	 */
	private int userType;
	private int toUserType;
}
