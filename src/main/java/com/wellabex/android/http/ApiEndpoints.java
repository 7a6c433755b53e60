/*
 * Holds the host name, a player link prefix and the relative route paths that the HTTP layer sends
 * requests to, grouped by resource: users, sms, video, motif, script, comments, feedback, theme,
 * default, advert, music, version, search, pushMsg, userInfo and reports. Every route starts with
 * a slash and carries no host, and callers pass a constant as-is, as LoginManager does with
 * USERS_LOGIN. apiHost is the only non-final member. It is filled once, when the class is first
 * used, from shared preferences under the key "debugIP", and falls back to API_HOST.
 */
package com.wellabex.android.http;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.utils.SharedPreferencesUtils;

/**
 * Api 路由端点
 *
 */
public class ApiEndpoints {

    /**
     * Bare host with no scheme or path. It is the default for apiHost when no "debugIP" preference
     * is stored.
     */
    public static final String API_HOST = "api.video-host.example";

    /**
     * Ends in "videoId=", so a video id appended directly gives a complete player link: prefix +
     * "42" yields the player page for video 42.
     */
    public static final String PLAYER_URL_PREFIX = "http://www.video-host.example/player?videoId=";


    /**
     * 用户api
     */

    //注册
    public static final String USERS_REGISTER = "/users/register";
    //退出登陆
    public static final String USERS_LOGOUT = "/users/logout";
    //登陆
    public static final String USERS_LOGIN = "/users/login";
    //第三方登陆
    public static final String USERS_THIRD_LOGIN = "/users/thirdLogin";
    //忘记密码
    public static final String USERS_FORGET_PWD = "/users/forgetPwd";
    //首页视频提拨
    public static final String USERS_HOME_PAGE = "/users/homePage";
    public static final String USERS_MAY = "/users/may";
    //升级
    public static final String USERS_UPGRADE = "/users/upgrade";
    //修改密码
    public static final String USERS_UPDATE_PWD = "/users/updatePwd";
    //提交个人信息
    public static final String USERS_PERFECT_INFO = "/users/perfectInfo";
    //获取等级
    public static final String USERS_LEVEL = "/users/level";

    public static final String USERS_CHECK_TOKEN = "/users/checkToken";
    public static final String USERS_SEARCH = "/users/search";
    public static final String USERS_INIT = "/users/init";

    /**
     * SMS API
     */
    //发送
    public static final String SMS_SEND = "/sms/send";

    /**
     * video api
     */
    //发送
    public static final String VIDEO_UPLOAD = "/video/upload";
    //收藏
    public static final String VIDEO_COLLECT = "/video/collect";
    //赞
    public static final String VIDEO_FAVOR = "/video/favor";
    //浏览
    public static final String VIDEO_VIEWS = "/video/views";
    //某个视频详情
    public static final String VIDEO_SEARCH = "/video/search";
    //发布
    public static final String VIDEO_PUSH = "/video/push";
    //删除
    public static final String VIDEO_DELETE = "/video/delete";
    public static final String VIDEO_THEME = "/video/theme";
    public static final String VIDEO_SHARES = "/video/shares";
    public static final String VIDEO_IS_APPLY = "/video/isApply";
    public static final String VIDEO_DYNAMIC = "/video/dynamic";


    /**
     * motif api
     */
    //取得列表
    public static final String MOTIF_HOME = "/motif/home";
    //取得列表详情
    public static final String MOTIF_DETAILS = "/motif/details";

    /**
     * 剧本 api
     */
    public static final String SCRIPT_LIBRARY = "/script/library";
    //精品剧本
    public static final String SCRIPT_ELITE = "/script/elite";
    //查看详情
    public static final String SCRIPT_DETAILS = "/script/details";
    //下载
    public static final String SCRIPT_DOWNLOAD = "/script/downLoad";

    /**
     * 评论api
     */
    //发布评论
    public static final String COMMENTS_POST = "/comments/post";
    //删除评论
    public static final String COMMENTS_DELETE = "/comments/delete";
    //查看
    public static final String COMMENTS_PLAY = "/comments/play";
    //我的评论
    public static final String COMMENTS_MINE = "/comments/mine";
    //评论阅读
    public static final String COMMENTS_READ = "/comments/read";

    /**
     * 反馈api
     */

    public static final String FEEDBACK_POST = "/feedback/post";
    /**
     * 主题api
     */

    public static final String THEME_ELITE = "/theme/elite";

    /**
     * 默认
     */
    //签发token
    public static final String DEFAULT_GET_TOKEN = "/default/getToken";

    /**
     * 获列表信息
     */
    public static final String ADVERT_GET_LIST = "/advert/getList";

    /**
     * 音乐api
     **/
    public static final String MUSIC_LIST = "/music/list";

    /**
     * 检测版本
     */
    public static final String VERSION_CHECK = "/version/check";

    /**
     * 搜索
     */
    public static final String SEARCH = "/search";

    /**
     * Keeps the capital F. URL paths are generally compared case-sensitively, so the spelling must
     * match the server exactly; changing the case gives a different route.
     */
    public static final String SEARCH_FUZZY = "/search/Fuzzy";

    //消息列表
    public static final String PUSH_MSG = "/pushMsg/msg";
    //消息已读
    public static final String PUSH_MSG_READ = "/pushMsg/read";

    //用户拉黑
    public static final String USER_INFO_BLACK = "/userInfo/black";
    //清除某个联系人
    public static final String USER_INFO_REMOVE = "/userInfo/remove";
    //保存某个联系人
    public static final String USER_INFO_SAVE = "/userInfo/save";
    //查找联系人信息
    public static final String USER_INFO_CONTACT = "/userInfo/contact";
    //提交举报信息
    public static final String REPORTS_POST = "/reports/post";

    /**
     * Evaluated once during static initialization, using whatever KpieApplication.getInstance()
     * returns at that moment. The cast requires the stored value to be a String. Later edits to
     * the preference are not picked up unless this field is reassigned. With nothing stored, it
     * equals API_HOST.
     */
    public static  String apiHost = (String)SharedPreferencesUtils.getValue(KpieApplication.getInstance(), "debugIP", ApiEndpoints.API_HOST);


}
