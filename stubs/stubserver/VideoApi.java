package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Videos: /video/*, the upload topics /theme/elite and the searches /search, /search/Fuzzy. */
public class VideoApi extends Api {

    public VideoApi(State state) {
        super(state);
    }

    @Override
    public void register(Router r) {
        r.register("/video/theme", this::theme);
        r.register("/video/dynamic", this::dynamic);
        r.register("/video/favor", this::favor);
        r.register("/video/views", this::views);
        r.register("/video/shares", this::shares);
        r.register("/video/search", this::videoSearch);
        r.register("/video/collect", this::collect);
        r.register("/video/delete", this::delete);
        r.register("/video/push", this::push);
        r.register("/video/upload", this::upload);
        r.register("/video/isApply", this::isApply);
        r.register("/theme/elite", this::eliteTopics);
        r.register("/search", this::suggest);
        r.register("/search/Fuzzy", this::fuzzy);
        r.register("/reports/post", this::report);
    }

    /** Pages a newest-first video list by the request's upType / videoId / time cursor. */
    private List<JSONObject> pageVideos(Req r, List<JSONObject> newestFirst) {
        return page(newestFirst, r.integer(-1, "upType"), r.str("videoId", "videoid"), "videoid",
                r.time(-1, "time", "onmsTime", "postdatetime"), "uploadtime", PAGE);
    }

    /** Videos whose description carries the topic (#topic#). */
    private JSONObject theme(Req r) {
        String name = r.str(0, "themeName", "themename", "topic");
        if (name == null) throw new Fail("话题不能为空");
        String tag = name.startsWith("#") ? name : "#" + name + "#";
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : state.videos()) if (contains(v.getString("description"), tag)) out.add(v);
        return ok("", videoList(pageVideos(r, out), viewerId(r, -1, "userId")));
    }

    /** The friends' feed: videos of the people one follows, and one's own. */
    private JSONObject dynamic(Req r) {
        String me = needUser(r).getString("userid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : state.videos()) {
            String owner = v.getString("userid");
            if (owner.equals(me) || state.isFollowing(me, owner)) out.add(v);
        }
        return ok("", videoList(pageVideos(r, out), me));
    }

    /** (userId, videoId, 0 = like / 1 = take the like back) */
    private JSONObject favor(Req r) {
        String me = needUser(r).getString("userid");
        JSONObject v = videoOrFail(r.str(1, "videoId", "videoid"));
        int type = r.integer(2, 0, "type", "state", "isfavor");
        if (type == 1) {
            state.unfavor(me, v.getString("videoid"));
            return ok("已取消赞", null);
        }
        state.favor(me, v.getString("videoid"), state.now());
        state.award(me, "favor");
        return ok("点赞成功", null);
    }

    private JSONObject views(Req r) {
        JSONObject v = videoOrFail(r.str(0, "videoId", "videoid"));
        v.put("views", v.getIntValue("views") + 1);
        return ok("", null);
    }

    /** (videoId, accountId) after a successful share of a video. */
    private JSONObject shares(Req r) {
        JSONObject v = videoOrFail(r.str(0, "videoId", "videoid"));
        String account = r.str(1, "accountId", "userId", "userid");
        JSONObject u = account == null ? sessionUser(r) : state.user(account);
        v.put("shares", v.getIntValue("shares") + 1);
        JSONObject s = new JSONObject(true);
        s.put("kind", "video");
        s.put("videoid", v.getString("videoid"));
        s.put("userid", u == null ? null : u.getString("userid"));
        s.put("time", state.now());
        state.shares.add(s);
        if (u != null) state.award(u.getString("userid"), "share");
        return ok("分享成功", null);
    }

    private List<JSONObject> matching(String key) {
        List<JSONObject> out = new ArrayList<>();
        if (key == null) return out;
        for (JSONObject v : state.videos()) {
            if (contains(v.getString("videotitle"), key) || contains(v.getString("description"), key)) out.add(v);
        }
        return out;
    }

    private List<JSONObject> matchingUsers(String key) {
        List<JSONObject> out = new ArrayList<>();
        if (key == null) return out;
        for (JSONObject u : state.users.values()) if (contains(u.getString("nickname"), key)) out.add(u);
        return out;
    }

    private JSONObject videoSearch(Req r) {
        String key = r.str(0, "keyWord", "keyword");
        return ok("", videoList(pageVideos(r, matching(key)), viewerId(r, 1, "userId")));
    }

    /** The videos a user liked, most recent like first. */
    private JSONObject collect(Req r) {
        String me = needUser(r).getString("userid");
        String userId = r.str(0, "userId", "userid");
        if (userId == null) userId = me;
        List<JSONObject> likes = new ArrayList<>();
        for (JSONObject f : state.favors) if (f.getString("userid").equals(userId)) likes.add(f);
        sortDesc(likes, "time");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : likes) {
            JSONObject v = state.video(f.getString("videoid"));
            if (v != null) list.add(v);
        }
        Integer up = r.integer(-1, "upType");
        return ok("", videoList(page(list, up, r.str("videoId"), "videoid", null, null, PAGE), me));
    }

    /** (userId, videoId): only the uploader may delete; its comments and likes go with it. */
    private JSONObject delete(Req r) {
        String me = needUser(r).getString("userid");
        JSONObject v = videoOrFail(r.str(1, "videoId", "videoid"));
        if (!me.equals(v.getString("userid"))) throw new Fail("只能删除自己的视频");
        String id = v.getString("videoid");
        state.videos.remove(id);
        for (Iterator<JSONObject> it = state.comments.iterator(); it.hasNext(); ) {
            if (id.equals(it.next().getString("videoid"))) it.remove();
        }
        for (Iterator<JSONObject> it = state.favors.iterator(); it.hasNext(); ) {
            if (id.equals(it.next().getString("videoid"))) it.remove();
        }
        return ok("删除成功", null);
    }

    /** One video by id, as a list (push / notice taps). */
    private JSONObject push(Req r) {
        JSONObject v = videoOrFail(r.str(0, "videoId", "videoid"));
        List<JSONObject> one = new ArrayList<>();
        one.add(v);
        return ok("", videoList(one, viewerId(r, -1, "userId")));
    }

    /** UpVideoRequest after the files went to storage: records the video and answers it with its new id. */
    private JSONObject upload(Req r) {
        JSONObject me = needUser(r);
        String myId = me.getString("userid");
        String mp4 = r.str("videomp4");
        if (mp4 == null) throw new Fail("视频地址不能为空");
        JSONObject v = new JSONObject(true);
        v.put("videoid", state.newId("v"));
        v.put("userid", myId);
        v.put("videotitle", r.str("videotitle") == null ? "" : r.str("videotitle"));
        v.put("description", r.str("description") == null ? "" : r.str("description"));
        v.put("videomp4", mp4);
        v.put("picturejpg", r.str("picturejpg"));
        v.put("isvr", 0);
        v.put("elitetype", 0);
        v.put("views", 0);
        v.put("shares", 0);
        v.put("templets", 0);
        v.put("votes", 0);
        v.put("isapply", r.bool("isapply"));
        v.put("gpsx", r.raw("gpsx"));
        v.put("gpsy", r.raw("gpsy"));
        String templet = r.str("templetid");
        if (templet != null) {
            v.put("templetid", templet);
            JSONObject t = state.video(templet);
            if (t != null) t.put("templets", t.getIntValue("templets") + 1);
        }
        String script = r.str("scriptid");
        if (script != null) v.put("scriptid", script);
        v.put("uploadtime", state.now());
        state.videos.put(v.getString("videoid"), v);
        if (r.bool("isapply")) me.put("isapply", true);
        if (state.videosOf(myId).size() == 1) state.award(myId, "firstupload");
        state.award(myId, "upload");
        return ok("上传成功", videoJson(v, myId));
    }

    /** {"isApply": whether the user already lets others co-shoot with their videos} */
    private JSONObject isApply(Req r) {
        JSONObject me = needUser(r);
        JSONObject d = new JSONObject(true);
        d.put("isApply", me.getBooleanValue("isapply"));
        return ok("", d);
    }

    /** The topics to pick when uploading: the #topic# tags of the videos, the most used first (VideoTheme{themeid, themename}). */
    private JSONObject eliteTopics(Req r) {
        final Map<String, Integer> uses = new LinkedHashMap<>();
        Pattern tag = Pattern.compile("#[^#\\s]+#");
        for (JSONObject v : state.videos()) {
            Matcher m = tag.matcher(String.valueOf(v.getString("description")));
            while (m.find()) uses.merge(m.group(), 1, Integer::sum);
        }
        List<String> names = new ArrayList<>(uses.keySet());
        names.sort((a, b) -> uses.get(b) - uses.get(a));
        List<JSONObject> out = new ArrayList<>();
        for (String name : names) {
            JSONObject t = new JSONObject(true);
            t.put("themeid", name.substring(1, name.length() - 1));
            t.put("themename", name);
            out.add(t);
        }
        return ok("", out);
    }

    /** VideoReports{userid, reportvideoid, reportuserid, reportreason}: the player's "more" menu reports a video. */
    private JSONObject report(Req r) {
        String me = needUser(r).getString("userid");
        JSONObject v = videoOrFail(r.str("reportvideoid"));
        String reason = r.str("reportreason");
        if (reason == null) throw new Fail("请选择举报原因");
        JSONObject rep = new JSONObject(true);
        rep.put("userid", me);
        rep.put("videoid", v.getString("videoid"));
        rep.put("reason", reason);
        rep.put("time", state.now());
        state.reports.add(rep);
        return ok("举报成功", null);
    }

    /** Typing suggestions: users by nickname and videos by title. */
    private JSONObject suggest(Req r) {
        String key = r.str(0, "keyWord", "keyword");
        String viewer = viewerId(r, 1, "userId");
        List<JSONObject> videos = new ArrayList<>();
        if (key != null) for (JSONObject v : state.videos()) if (contains(v.getString("videotitle"), key)) videos.add(v);
        JSONObject d = new JSONObject(true);
        d.put("NickName", userList(matchingUsers(key), viewer));
        d.put("VideoTitle", videoList(videos, viewer));
        return ok("", d);
    }

    private JSONObject fuzzy(Req r) {
        String key = r.str(0, "keyWord", "keyword");
        String viewer = viewerId(r, 1, "userId");
        JSONObject d = new JSONObject(true);
        d.put("UserList", userList(matchingUsers(key), viewer));
        d.put("VideoList", videoList(page(matching(key), 0, null, null, null, null, PAGE), viewer));
        return ok("", d);
    }
}
