/*
 * Gathers the fields that go with publishing a video as a Serializable request: IDs for the
 * template, video, uploader and script, a title and description, the paths or data of the MP4 and
 * its JPG still, a GPS position and the apply flag. Every field has a plain getter and setter with
 * no checks; the strings start null until set.
 */
package com.wellabex.android.http.model.request;

/**
 * 发布视频
 * 
 */
public class UpVideoRequest extends BaseRequest {
	private String templetid;// 模板编号
	private String videoid;// 视频编号
	private String videotitle;// 视频标题
	private String userid;// 上传者ID
	private String videomp4;// 视频MP4数据文件
	/**
	 * Primitive double, so both coordinates read 0.0 when never set, and that cannot be told apart
	 * from a real position at 0.0.
	 */
	private double gpsx ;// 经度
	private double gpsy;// 纬度
	private String picturejpg;//视频截图文件
	private String description;// 视频描述
	/**
	 * Starts false, but the setter accepts null because the type is boxed; getIsapply then returns
	 * null, and unboxing that into a boolean throws a NullPointerException.
	 */
	private Boolean isapply = false ;// 是否申请精选
	private String scriptid;



	
	public String getTempletid() {
		return templetid;
	}

	
	public void setTempletid(String templetid) {
		this.templetid = templetid;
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


	public String getVideomp4() {
		return videomp4;
	}

	
	public void setVideomp4(String videomp4) {
		this.videomp4 = videomp4;
	}


	public double getGpsx() {
		return gpsx;
	}


	public void setGpsx(double gpsx) {
		this.gpsx = gpsx;
	}


	public double getGpsy() {
		return gpsy;
	}


	public void setGpsy(double gpsy) {
		this.gpsy = gpsy;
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

	
	public Boolean getIsapply() {
		return isapply;
	}
	
	public void setIsapply(Boolean isapply) {
		this.isapply = isapply;
	}


	
	public String getScriptid() {
		return scriptid;
	}


	
	public void setScriptid(String scriptid) {
		this.scriptid = scriptid;
	}

	
}
