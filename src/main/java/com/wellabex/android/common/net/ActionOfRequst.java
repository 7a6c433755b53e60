/*
 * Maps each JsonAction to the parser class that reads its reply and to the server address it is
 * sent to. Every address is BASE_URL plus a relative path chosen by one of two switches:
 * getActionUrl mostly returns GET templates whose query values are "$" slots, while
 * getSecondaryActionUrl returns bare paths. The parser name from getClzName and the URL from
 * either method are read independently, and nothing here ties one to the other.
 */
package com.wellabex.android.common.net;

/**
 *	请求的URL地址
 */
public class ActionOfRequst {

	/**
	 * Fixed at class load from ApiEndpoints.apiHost, uses plain http, and ends in "/" so the
	 * relative paths below are appended directly.
	 */
	private static final String BASE_URL = "http://" + com.wellabex.android.http.ApiEndpoints.apiHost + "/";
	/** 请求返回的数据的策略封装包名 */
	private static final String JSON_PACKAGE = "com.wellabex.android.common.json.";


	/**
	 *	地址的枚举标识
	 */
	public static enum JsonAction{
		/**
		 * Each constant stores a simple class name that getClzName prefixes with JSON_PACKAGE, so
		 * SEND_VEDIO_COMMENT yields "com.wellabex.android.common.json.SendCommentParser";
		 * constants built with "" yield the bare package string.
		 */
		FORGET_PASS_WORD("ForgetPassWordParser"),
		REQUEST_MODIFIED_DATA("ModifiedDataAsyncParser"),
		REQUEST_MYHOME_VIDEOS("MyHomeVideoParser"),
		REQUEST_HOME_PAGE("RequestMyHomePageParser"),
		SEND_VEDIO_COMMENT("SendCommentParser"),
		DELETE_USER_COMMENT("DeleteCommentParser"),
		MAIN_ADVERTISE_SHOW("AdvertisementParser"),
		FRIENDS_NEWS_DATA("FriendsNewsParser"),
		USER_GET_VDCODE("RegisterVdCodeParser"),						//用户获取验证码
		USER_REGISTER("RegisterUserParser"),							//用户注册
		REQUEST_CHOICE_DATA("RequestChoiceDataParser"),
		REQUEST_COLUMN_DATA("RequestColumnParser"),
		REQUEST_MY_LIKES("RequestMyLikesParser"),
		REQUEST_MY_PRODUCT("RequestMyProductParser"),
		REQUEST_MY_FOCUS("RequestMyFocusParser"),
		REQUEST_MY_LEVEL("RequestLevelDataParser"),
		REQUEST_COMMENT_DATA("RequestCommentDataParser"),
		FEBACK_COMMENT_ISREAD("FebackCommentParser"),
		REQUEST_NOTICE_DATA("RequestNoticeParser"),
		REQUEST_LEVEL_DETAILS("RequestMyLevelDetailsParser"),
		REQUEST_APP_VERSION("RequestAppVersionParser"),				//系统升级
		REQUEST_VIDEOPLAY_DATA("RequestVideoPlayDataParser"),			//获取视频播放的相关信息
		/**
		 * QUIT_VIDEO and SAVE_VIDEO share one parser, while getActionUrl gives them different
		 * removal and save paths.
		 */
		QUIT_VIDEO("SaveAndQuitVideoParser"),
		SAVE_VIDEO("SaveAndQuitVideoParser"),
		REQUEST_SCRIPT_LIBRARY_DATA("RequestScriptLibDataParser"),		//脚本库
		REQUEST_SCRIPT_BY_ID("RequestScriptLibDataByIdParser"),		//脚本库查看剧本
		UPLOAD_VOICE_COMMENT("UploadVoiceCommentParser"),
		GET_SCRIPT_DATA("RequestChoiceScriptParser"),					//获取所有剧本数据
		REQUEST_CHANNEL_DETAIL_DATA("RequestChannelDetailParser"),
		REQUEST_CHANNEL_ACTIVITY_DETAIL_DATA("RequestChannelActivityDetailParser"),
		REQUEST_CHANNEL_ACTIVITY_VIDEO_DATA("RequestChannelActivityVideoParser"),
		REQUEST_CHANNEL_DIY_VIDEO_DATA("RequestChannelDiyVideoParser"),
		REQUEST_CHANNEL_DIY_DETAIL_DATA("RequestChannelDiyDetailParser"),
		REQUEST_ONLINE_MUSIC("RequestOnlineMusicParser"),
		/**
		 * From here on many constants pass an empty name, so their getClzName names no class.
		 */
		REQUEST_ISAPPLY_TEACHER(""),									//剧本申请老师状态
		REQUEST_VIDEO_TOPIC("RequestVideoTopicParser"),
		REQUEST_ADD_MYFOCUS("RequestAddMyFocusParser"),
		/**
		 * Reuses the parser of REQUEST_ADD_MYFOCUS, but its URL comes only from
		 * getSecondaryActionUrl.
		 */
		ADD_SEACH_CONDITION("RequestAddMyFocusParser"),				//获取未关注人信息
		ADD_FRIEND(""),												//加为好友
		REMOVE_FRIEND(""),												//移除好友
		REQUEST_SEARCH_DATA("RequestSearchDataParser"),				//第一次搜索
		REQUEST_REAL_TIME_DATA("RequestRealTimeDataParser"),			//实时数据
		REQUEST_ONLY_VIDEO_DATA("RequestSearchVideoParser"),			//只搜视频
		MORE_USERINFO("MoreUserInfoParser"),							//查看更多详情
		/**
		 * GET_ATTENTION_USER and GET_FANS_USER share a parser; getActionUrl sends them to the
		 * focus and fans paths.
		 */
		GET_ATTENTION_USER("MyHomeAttentionFansParser"),
		GET_FANS_USER("MyHomeAttentionFansParser"),
		SEND_COMMENT_CONTENT(""),										//发送评论
		REPORT_VIDEO(""),												//举报视频
		USER_SHAREVIDEO(""),											//分享视频
		INVITATION_FRIEND(""),											//邀请朋友
		USER_FEEDBACK(""),												//反馈
		USER_CHANGE_PASSWORD(""),										//修改密码
		USER_LOGOUT(""),												//用户登出
		REGISTER_USER(""),												//用户注册
		GET_MY_VIDEO_DATA(""),											//获取自己上传的视频数据
		MY_FAVORITE(""),												//我的喜欢
		MY_LEVEL(""),													//我的等级
		LEVEL_DIRECTION(""),											//等级说明
		GET_FANS_DATAS(""),												//我的粉丝
		ADD_BLACKLIST(""),
		MY_FRIENDS(""),													//我的好友
		MODIFIED_USERINFO(""),											//修改个人资料
		GET_ADVERTISEMENT(""),
		GET_APP_SKIN(""),												//检查皮肤更新
		GET_CHANNLE_HEAD_DATAS(""),
		GET_CHANNEL_DETAIL(""),
		GET_BIKINI_GROUP_DATAS(""),
		GET_BIKINI_DATAS(""),
		UPDATE_APP_VERSION(""),
		UPLOAD_VIDEO(""),												//上传视频数据
		GET_NOTICE_DATA(""),											//最新通知
		FEEBACK_ISREAD_COMMENT(""),										//一键已读
		USER_DELETE_COMMENT(""),
		GET_COMMENT_DATAS(""),
		GET_CHOICE_DATAS(""),
		GET_CHANNEL_DATAS(""),
		DELETE_MY_VIDEO(""),											//删除自己视频
		LOGIN_NOMAL(""),												//普通登录
		THREED_LOGIN(""),												//第三方登录
		PLAY_VIDEO(""),
		GET_FRIEND_DATAS(""),
		SIGN_DIFF_MOBILE(""),
		GET_OSS_TOKEN(""),
		VIDEO_TIP_COUNT("");

		/** 数据封装实体类 */
		private  String clzName;

		private JsonAction(String name) {
			this.clzName = name;
		}

		/**
		 * Builds the full class name on each call by concatenating the package prefix.
		 */
		public String getClzName() {
			return JSON_PACKAGE + this.clzName;
		}
	}

	/**
	 * Gives the same result as getActionUrl; actions that have paths only in getSecondaryActionUrl
	 * are not routed there.
	 */
	public static String getUrl(JsonAction action){
		return getActionUrl(action);
	}

	public static String getActionUrl(JsonAction action){
		// Stays null for actions whose case only breaks (such as FORGET_PASS_WORD) or that have no
		// case here; string concatenation then returns BASE_URL followed by "null".
		String result = null;
		switch (action) {
		case FORGET_PASS_WORD:											//忘记密码
			break;
		case REQUEST_MODIFIED_DATA:										//修改个人资料
			break;
		case MAIN_ADVERTISE_SHOW:										//弹窗广告

			break;
		case USER_REGISTER:	//注册

			break;
		case REQUEST_CHOICE_DATA:										//精选
			break;
		case REQUEST_HOME_PAGE:	//我的家

			// Each "$" is one unfilled query value, and the template is returned as is: for
			// example, BASE_URL + "api/getHomePageUser.action?userid=$&touserid=$" with two slots.
			result = "api/getHomePageUser.action?userid=$&touserid=$";
			break;
		case SEND_VEDIO_COMMENT:
			// No query string: this path is returned bare, and getSecondaryActionUrl gives the
			// same path for SEND_COMMENT_CONTENT.
			result = "api/save2UserComments.action";
			break;
		case DELETE_USER_COMMENT:
			// USER_DELETE_COMMENT below maps to this same three-slot template.
			result = "api/deletePhoneUserComments.action?userComments.commentid=$&userComments.isvoice=$&userComments.content=$";
			break;
		case REQUEST_VIDEOPLAY_DATA:									//视频播放数据
			result = "api/getAllListUserComments.action?userId=$&touserId=$&videoId=$&postdatetime=$&whereType=$&commentId=$&scriptId=$";
			break;
		case QUIT_VIDEO:
			result = "api/removeUserFavorites.action?userFavorites.userid=$&userFavorites.videoid=$";
			break;
		case SAVE_VIDEO:
			result="api/save1UserFavorites.action?userFavorites.userid=$&userFavorites.videoid=$";
			break;
		case REQUEST_MYHOME_VIDEOS:
			// Page size is a slot here, while GET_MY_VIDEO_DATA uses the same path with rows fixed
			// at 21.
			result = "api/getMineVideo.action?video.userid=$&page=$&rows=$";
			break;
		case PLAY_VIDEO:
			// The only path in either switch that is not under "api/", with one videoId slot.
			result = "player?videoId=$";
			break;
		case GET_ATTENTION_USER:
			result = "api/getFocusUser.action?userid=$&touserid=$&page=$";
			break;
		case GET_FANS_USER:
			result = "api/getFansUser.action?userid=$&touserid=$&page=$";
			break;
		case REQUEST_ONLINE_MUSIC:
			// Fully fixed query asking for the first page of 20, with no slots to fill.
			result = "api/getMusic.action?page=1&rows=20";
			break;
		case REQUEST_VIDEO_TOPIC:
			result = "api/getEliteListVideoTheme.action?page=$&rows=$";
			break;
		case REQUEST_ADD_MYFOCUS:
			// Page and user id are slots, and rows is fixed at 10.
			result = "api/getMayFriendUser.action?page=$&rows=10&user.userid=$";
			break;
		case REQUEST_SEARCH_DATA:										//第一次进入搜索页面所需要的数据
			result = "api/getFuzzyListVideo.action?userid=$&keyWord=$";
			break;
		case REQUEST_REAL_TIME_DATA:									//实时数据
			result = "api/getUVMatchVideo.action?keyWord=$";
			break;
		case REQUEST_ONLY_VIDEO_DATA:									//只搜视频数据
			result = "api/getMatchVideo.action?userid=$&page=$&rows=10&keyWord=$";
			break;
		case SIGN_DIFF_MOBILE:
			result = "api/checkTokenUser.action?user.userid=$&user.token=$";
			break;
		case GET_CHANNEL_DATAS:
			result= "api/getListVideoColumn.action?videoColumn.channelid=$";
			break;
		case GET_CHOICE_DATAS:
			// Mixes fixed values (keyWord=elite, keyValue=1, sortBy=time) with four slots: views,
			// uploadTime, videoId and upType.
			result= "api/getChoicenessList1Video.action?keyWord=elite&keyValue=1&views=$&uploadTime=$&videoId=$&upType=$&sortBy=time";
			break;
		case GET_COMMENT_DATAS:
			result = "api/getMineList1UserComments.action?&touserId=$&postdatetime=$&whereType=$&commentId=$";
			break;
		case USER_DELETE_COMMENT:
			result = "api/deletePhoneUserComments.action?userComments.commentid=$&userComments.isvoice=$&userComments.content=$";
			break;
		case FEEBACK_ISREAD_COMMENT:
			result = "api/modifyStateUserComments.action?userComments.userid=$";
			break;
		case GET_NOTICE_DATA:
			result = "api/getListCast1PushMsg.action?&page=$&pushMsg.userid=$&usertype=$";
			break;
		case GET_ADVERTISEMENT:
			result = "api/getListAdvert.action?currentTime=$";
			break;
		case MY_FRIENDS:
			result = "api/getFriendsUser.action?page=$&rows=100&user.userid=$";
			break;
		case GET_FANS_DATAS:
			// Same template as GET_FANS_USER.
			result = "api/getFansUser.action?userid=$&touserid=$&page=$";
			break;
		case MY_LEVEL:
			result = "api/getUserTitle.action?user.userid=$";
			break;
		case MY_FAVORITE:
			result = "api/getListUserFavorites.action?page=$&rows=10&userFavorites.userid=$";
			break;
		case GET_MY_VIDEO_DATA:
			result = "api/getMineVideo.action?video.userid=$&page=$&rows=21";
			break;
		case USER_GET_VDCODE:
			// Bare path with no query string, like SEND_VEDIO_COMMENT.
			result = "api/sendSms.action";
			break;
		case USER_LOGOUT:
			result = "api/androidLogoutUser.action?user.userid=$";
			break;

		case INVITATION_FRIEND:
			result = "api/invitUser.action?userid=$&token=$";
			break;
		case USER_SHAREVIDEO:
			result = "api/saveSharesVideo.action?userid=$&token=$&video.userid=$&video.videoid=$";
			break;
		case GET_CHANNEL_DETAIL:
			// Six slots, in order: columnid, type, upType, videoId, views, onofftime;
			// getSecondaryActionUrl maps the same action to a different path.
			result = "api/getColumnAllJsonArrayListVideo.action?columnid=$&type=$&upType=$&videoId=$&views=$&onofftime=$";
			break;
		case VIDEO_TIP_COUNT:
			result = "api/saveViewsVideo.action?video.videoid=$";
			break;
		}
		return BASE_URL + result;
	}

	/**
	 * A second table of paths, mostly without query strings. An action can appear in both
	 * switches, as GET_CHANNEL_DETAIL does, and the method the caller picks decides which path is
	 * used. Actions with no case here also produce BASE_URL followed by "null".
	 */
	public static String getSecondaryActionUrl(JsonAction action){
		String result = null;
		switch (action) {
		case GET_CHANNEL_DETAIL:
			result = "api/getFindJsonArrayList1Video.action";
			break;
		case FORGET_PASS_WORD:											//忘记密码
			result = "api/forgetPasswordUser.action";
			break;
		case REQUEST_MODIFIED_DATA:										//修改个人资料
			// Same path as MODIFIED_USERINFO below.
			result = "api/save1User.action";
			break;
		case REQUEST_SCRIPT_LIBRARY_DATA:								//脚本库
			result = "api/getScriptLibraryVideoScript.action";
			break;
		case REQUEST_SCRIPT_BY_ID:										//脚本库查看剧本
			result = "api/getMoreJsonArrayListVideoScript.action";
			break;
		case GET_SCRIPT_DATA:											//获取所有剧本数据
			result = "api/getEliteListVideoScript.action";
			break;
		case REQUEST_ISAPPLY_TEACHER:									//剧本申请老师状态
			result = "api/isApplyVideo.action";
			break;
		case ADD_SEACH_CONDITION:
			result = "api/getMissFriendUser.action";
			break;
		case ADD_FRIEND:
			// ADD_FRIEND and REMOVE_FRIEND have empty parser names, so only their URLs come from
			// this class.
			result = "api/saveFriends1User.action";
			break;
		case REMOVE_FRIEND:
			result = "api/removeFriendsUser.action";
			break;
		case MORE_USERINFO:
			result = "api/getMatchUser.action";
			break;
		case GET_OSS_TOKEN:
			result = "api/oss.action";
			break;
		case GET_FRIEND_DATAS:
			result = "api/getFriendsJsonArrayList2Video.action";						//好友-》精选
			break;
		case THREED_LOGIN:
			result = "api/WQWThirdLoginUser.action";
			break;
		case LOGIN_NOMAL:
			result = "api/login2User.action";
			break;
		case DELETE_MY_VIDEO:
			result = "api/deletePhoneVideo.action";
			break;
		case UPLOAD_VIDEO:
			result = "api/save3Video.action";
			break;
		case UPDATE_APP_VERSION:
			result = "api/getVersionKpie.action";
			break;
		case GET_BIKINI_DATAS:	//Bikini
			result = "api/getGroupAllJsonArrayListVideo.action";
			break;
		case GET_BIKINI_GROUP_DATAS:
			result = "api/getGroupJsonArrayListVideo.action";
			break;
		case GET_CHANNLE_HEAD_DATAS:
			result = "api/getListVideoChannels.action";
			break;
		case GET_APP_SKIN:
			// The only entry in this method with a query value, fixed at skin.type=0.
			result = "api/getListSkin.action?skin.type=0";
			break;
		case MODIFIED_USERINFO:
			result = "api/save1User.action";
			break;
		case ADD_BLACKLIST:
			result = "api/updateBlackListUser.action";
			break;
		case LEVEL_DIRECTION:	//等级说明
			result=	"api/getListsUserLevel.action";
			break;
		case REGISTER_USER:
			result= "api/registerUser.action";
			break;
		case USER_CHANGE_PASSWORD:
			result = "api/modifyPasswordUser.action";
			break;

		case USER_FEEDBACK:
			result = "api/saveUserFeedback.action";
			break;
		case REPORT_VIDEO:
			result = "api/saveUserReports.action";
			break;
		case SEND_COMMENT_CONTENT:
			result = "api/save2UserComments.action";
			break;
		}
		return BASE_URL + result;
	}
}
