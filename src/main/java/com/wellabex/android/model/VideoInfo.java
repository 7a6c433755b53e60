/*
 * Holds the state of one video item (ids, local and server paths, counters, flags, timing) and
 * moves it between Android components as a Parcelable. writeToParcel writes forty values in a
 * fixed order, and readFromParcel, reached through CREATOR, reads them back into a fresh instance
 * made by the no-arg constructor. Thirteen fields never enter the parcel (videoUrl,
 * parentDirectory, likes, createDate, isCheck, isvisible, videoHitCount, user, labelname,
 * creating, Longitude, Latitude, remove), so a copy that crosses a parcel holds their starting
 * values instead. Equality and hashing use videoid alone.
 */
package com.wellabex.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class VideoInfo implements Parcelable {
    private String videoid;// 视频编号
    private String videotitle;// 视频标题
    private String videoUrl;// 视频URL
    private String uperNickName;
    private String videoPath;// 视频本地路径
    private String screenshotPath;// 封面图片路径
    private String picturejpg;
    private String videoName;// 视频文件名称
    private String parentDirectory;
    private String userid;// 用户id
    private String scriptid;
    /**
     * Not parceled; set through two setLikes overloads (int and Integer) and read through a getter
     * that boxes it, so getLikes never returns null.
     */
    private int likes;
    private String description;// 描述
    private String shootTime;//拍摄时间
    private String episodeid;
    private int views;
    private int favorites;
    private int comments;
    private Date createDate;// 添加时间
    /**
     * Both boxed flags start false and are not parceled, so a copy rebuilt from a parcel reads
     * false for each; a setter given null stores null, and unboxing such a value throws a
     * NullPointerException.
     */
    private Boolean isCheck = false;
    private Boolean isvisible = false;
    private String cateid;// 分类编号
    private String videoIsFavorite;// 是否收藏
    private int videoHitCount;// 视频点击量
    private String videoindex;// 视频序号
    private long starttime;// 视频开始时间
    private long endtime; // 视频结束时间
    private UserInfo user;// 用户信息
    private String labelname;//标签名称
    private String videolensid;
    /**
     * isUpload and isDraft travel in the parcel; creating, the third int flag here, does not, so
     * it is back to 0 after parceling.
     */
    private int isUpload = 0; //是否上传
    private int isDraft = 0; //是短视频还是草稿
    private int creating = 0;//是否正在制作
    /**
     * The no-arg constructor assigns this default again; the long constructor replaces it with
     * whatever is passed, even null, and readFromParcel overwrites it with the parceled value.
     */
    private String videotype = "video_type_default";// 视频类型
    /**
     * Parceled and printed by toString as the raw stored value, while getDuration may report an
     * elapsed time in its place when it is not positive.
     */
    private long duration;// 视频时间长度
    private String themeId;// 视频所属的主题id
    private int sex;//视频所属的人物性别
    private String uploadtime;//上传时间
    private String audioPath;
    private String cacheScreenshotFolderPath;//缓存截图路径
    private String screenShootPathOnService;//服务器截图路径
    private String topicId;//所属专题id
    private String Longitude;//经度
    private String Latitude;//纬度
    private String scriptName;
    /**
     * String flag that starts as "0"; it is parceled as a string, so a null set here comes back as
     * null, not "0".
     */
    private String isApply="0";
    /**
     * Public and transient, and skipped by writeToParcel, so every parceled copy starts with
     * false.
     */
    public transient boolean remove = false;
    /**
     * Carries extra boolean key/value pairs; it is parceled with writeBundle and readBundle
     * between scriptName and favorites.
     */
    private Bundle booleanBundle;//布尔类型,键值对
    /**
     * Public int, 0 by default, parceled right after topicId.
     */
    public int frame = 0;
    public int getUsedTimes() {
		return usedTimes;
	}

	public void setUsedTimes(int usedTimes) {
		this.usedTimes = usedTimes;
	}
    /**
     * Declared after its accessors, which Java allows; it is the last value parceled, so it must
     * stay last in both the write and the read.
     */
    private int usedTimes;//用过几次了
    private int recommendType;//该条数据被推荐在哪里了

	public String getWriteTextParameter() {
		return writeTextParameter;
	}

	public void setWriteTextParameter(String writeTextParameter) {
		this.writeTextParameter = writeTextParameter;
	}

	/**
	 * Starts as an empty string rather than null and is parceled second to last.
	 */
	private String writeTextParameter="";
    /**
     * Int flag, 0 by default, parceled right after shootTime.
     */
    private int isVR = 0;//标记是否为vr视频

	public int getIsVR() {
		return isVR;
	}

	public void setIsVR(int isVR) {
		this.isVR = isVR;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}

	/**
	 * readFromParcel builds each instance through this constructor, so the field initializers give
	 * the unparceled fields their starting values before parcel data is copied in.
	 */
	public VideoInfo() {
        this.videotype = "video_type_default";

    }


	/**
	 * Boxed Integer and Long parameters are unboxed into int and long fields, so passing null for
	 * isUpload, views, favorites, comments or duration throws a NullPointerException. Fields
	 * outside the parameter list keep their initializers, such as isApply "0" and
	 * writeTextParameter "", while videotype takes the argument even when it is null.
	 */
	public VideoInfo(String videoid, String videotitle, String videoUrl,
			String videoPath, String screenshotPath, String picturejpg,
			String videoName, String videotype, String userid,
			String scriptid, String description, Integer isUpload,
			String shootTime, String episodeid, String uperNickName,
			Integer views, Integer favorites, Integer comments,
			String themeId, String uploadtime, String audioPath,
			String cacheScreenshotFolderPath, Long duration) {
		super();
		this.videoid = videoid;
		this.videotitle = videotitle;
		this.videoUrl = videoUrl;
		this.videoPath = videoPath;
		this.screenshotPath = screenshotPath;
		this.picturejpg = picturejpg;
		this.videoName = videoName;
		this.videotype = videotype;
		this.userid = userid;
		this.scriptid = scriptid;
		this.description = description;
		this.isUpload = isUpload;
		this.shootTime = shootTime;
		this.episodeid = episodeid;
		this.uperNickName = uperNickName;
		this.views = views;
		this.favorites = favorites;
		this.comments = comments;
		this.themeId = themeId;
		this.uploadtime = uploadtime;
		this.audioPath = audioPath;
		this.cacheScreenshotFolderPath = cacheScreenshotFolderPath;
		this.duration = duration;
	}

	public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCacheScreenshotFolderPath() {
        return cacheScreenshotFolderPath;
    }

    public void setCacheScreenshotFolderPath(String cacheScreenshotFolderPath) {
        this.cacheScreenshotFolderPath = cacheScreenshotFolderPath;
    }

    public String getScreenShootPathOnService() {
        return screenShootPathOnService;
    }

    public void setScreenShootPathOnService(String screenShootPathOnService) {
        this.screenShootPathOnService = screenShootPathOnService;
    }

    public Bundle getBooleanBundle() {
        return booleanBundle;
    }

    public void setBooleanBundle(Bundle booleanBundle) {
        this.booleanBundle = booleanBundle;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Overloads the Integer setter further down: an int argument picks this one, while the Integer
     * version unboxes and throws on null.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getUperNickName() {
        return uperNickName;
    }

    public void setUperNickName(String uperNickName) {
        this.uperNickName = uperNickName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getCreating() {
        return creating;
    }

    public void setCreating(int creating) {
        this.creating = creating;
    }

    public int getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(int isDraft) {
        this.isDraft = isDraft;
    }

    public Boolean getIsvisible() {
        return isvisible;
    }

    public void setIsvisible(Boolean isvisible) {
        this.isvisible = isvisible;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getShootTime() {
        return shootTime;
    }

    public void setShootTime(String shootTime) {
        this.shootTime = shootTime;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }


    /**
     * Returning 0 declares no special contents such as file descriptors in the written data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. readFromParcel takes values by position, not by name, so
     * adding, removing or retyping a write without the matching read shifts every later field; an
     * extra int after isUpload, for example, would make starttime read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoid);
        dest.writeString(screenshotPath);
        dest.writeString(videoPath);
        dest.writeString(videoName);
        dest.writeString(cateid);
        dest.writeString(userid);
        dest.writeString(videotitle);
        dest.writeString(description);
        dest.writeString(videoindex);
        dest.writeString(videoIsFavorite);
        dest.writeString(videolensid);
        dest.writeString(scriptid);
        dest.writeInt(isUpload);
        dest.writeLong(starttime);
        dest.writeLong(endtime);
        dest.writeLong(duration);
        dest.writeString(videotype);
        dest.writeInt(isDraft);
        dest.writeString(audioPath);
        dest.writeString(uperNickName);
        dest.writeString(uploadtime);
        dest.writeString(picturejpg);
        dest.writeInt(views);
        dest.writeString(episodeid);
        dest.writeInt(sex);
        dest.writeString(scriptName);
        // The nested Bundle sits in the middle of the sequence; its read must stay at the same
        // position.
        dest.writeBundle(booleanBundle);
        dest.writeInt(favorites);
        dest.writeInt(comments);
        dest.writeString(screenShootPathOnService);
        dest.writeString(themeId);
        dest.writeString(cacheScreenshotFolderPath);
        dest.writeString(topicId);
        dest.writeInt(frame);
        dest.writeString(isApply);
        dest.writeInt(recommendType);
        dest.writeString(shootTime);
        dest.writeInt(isVR);
        dest.writeString(writeTextParameter);
        dest.writeInt(usedTimes);
    }


    /**
     * Android looks up this public static field by name to rebuild instances; newArray serves
     * typed array reads and returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator() {

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }

        @Override
        public VideoInfo createFromParcel(Parcel in) {
            // Delegates to readFromParcel, which holds the read order matching writeToParcel.
            return VideoInfo.readFromParcel(in);
        }
    };

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    // Reads fields in the same order as writeToParcel writes them
    private static VideoInfo readFromParcel(Parcel source) {
        // Starting from the no-arg constructor leaves the thirteen unparceled fields at their
        // starting values.
        VideoInfo vi = new VideoInfo();
        vi.videoid = source.readString();
        vi.screenshotPath = source.readString();
        vi.videoPath = source.readString();
        vi.videoName = source.readString();
        vi.cateid = source.readString();
        vi.userid = source.readString();
        vi.videotitle = source.readString();
        vi.description = source.readString();
        vi.videoindex = source.readString();
        vi.videoIsFavorite = source.readString();
        vi.videolensid = source.readString();
        vi.scriptid = source.readString();
        vi.isUpload = source.readInt();
        vi.starttime = source.readLong();
        vi.endtime = source.readLong();
        vi.duration = source.readLong();
        vi.videotype = source.readString();
        vi.isDraft = source.readInt();
        vi.audioPath = source.readString();
        vi.uperNickName = source.readString();
        vi.uploadtime = source.readString();
        vi.picturejpg = source.readString();
        vi.views = source.readInt();
        vi.episodeid = source.readString();
        vi.sex = source.readInt();
        vi.scriptName = source.readString();
        // Must stay at this position to match the writeBundle call.
        vi.booleanBundle = source.readBundle();
        vi.favorites = source.readInt();
        vi.comments = source.readInt();
        vi.screenShootPathOnService = source.readString();
        vi.themeId = source.readString();
        vi.cacheScreenshotFolderPath = source.readString();
        vi.topicId = source.readString();
        vi.frame = source.readInt();
        vi.isApply = source.readString();
        vi.recommendType = source.readInt();
        vi.shootTime = source.readString();
        vi.isVR = source.readInt();
        vi.writeTextParameter = source.readString();
        // Final read; a value appended at the end of writeToParcel is read after this line.
        vi.usedTimes = source.readInt();
        return vi;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }


    /**
     * Returns the int field autoboxed, so the result is never null.
     */
    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * When no duration is stored (0 or negative), reports elapsed milliseconds since starttime,
     * for example now 10000 and starttime 4000 gives 6000.
     */
    public long getDuration() {

        // While duration is not positive, the result changes from call to call because it reads
        // the clock each time.
        return this.duration > 0 ? this.duration : (System.currentTimeMillis() - this.starttime);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoHitCount() {
        return videoHitCount;
    }

    public void setVideoHitCount(int videoHitCount) {
        this.videoHitCount = videoHitCount;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoindex() {
        return videoindex;
    }

    public void setVideoindex(String videoindex) {
        this.videoindex = videoindex;
    }

    public String getVideoIsFavorite() {
        return videoIsFavorite;
    }

    public void setVideoIsFavorite(String videoIsFavorite) {
        this.videoIsFavorite = videoIsFavorite;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    /**
     * Compares by videoid only. Traced: both ids null gives true; this id null and the other set
     * gives false; this id set uses String.equals, which gives false when the other id is null.
     * Any object that is not a VideoInfo, including null, gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof VideoInfo) {
            VideoInfo vi = (VideoInfo) o;
            if (this.videoid == null && vi.getVideoid() == null) {
                ret = true;
            } else if (this.videoid != null) {
                ret = this.videoid.equals(vi.getVideoid());
            }
        }
        return ret;
    }

    /**
     * Agrees with equals: equal videoids, or two null ids, give the same hash, with null mapping
     * to 0. Because videoid has a setter, changing it while the object sits in a hash-based
     * collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return videoid == null ? 0 : videoid.hashCode();
    }

    /**
     * Prints the raw duration field, not getDuration, so an unset duration shows 0; each value is
     * formatted with %s, so nulls print as "null".
     */
    @Override
    public String toString() {
        return String.format("videoId=%s,video.Duration=%s,videoName=%s,video.videoType=%s,video.userid=%s,video.start=%s,video.end=%s,video.path=%s",
                videoid, duration, videoName, videotype, userid,
                starttime, endtime, videoPath);

    }

    public String getVideolensid() {
        return videolensid;
    }

    public void setVideolensid(String videolensid) {
        this.videolensid = videolensid;
    }

    public String getScriptid() {
        return scriptid;
    }

    public void setScriptid(String scriptid) {
        this.scriptid = scriptid;
    }

    public String getEpisodeid() {
        return episodeid;
    }

    public void setEpisodeid(String episodeid) {
        this.episodeid = episodeid;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getParentDirectory() {
        return parentDirectory;
    }

    public void setParentDirectory(String parentDirectory) {
        this.parentDirectory = parentDirectory;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }


}
