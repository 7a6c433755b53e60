package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The older API generation that the legacy client (common.net.ActionOfRequst, "api/*.action")
 * and the V1 screens (string-resource URLs) call. Its answers are not the {success,msg,data}
 * envelope but the legacy shapes their parsers read: {"result":"0"|code,"message":...} for
 * actions, positional rows ({"total":N,"rows":[[...]]}) and named row arrays for lists.
 * Paths: the script game (scriptgameurl), the older play page (REQUEST_VIDEOPLAY_DATA), its
 * play count (VIDEO_TIP_COUNT) and video reports (REPORT_VIDEO).
 */
public class LegacyApi extends Api {
    private final Random random = new Random();

    public LegacyApi(State state) {
        super(state);
    }

    @Override
    public void register(Router r) {
        r.register("/api/getScriptGame.action", this::scriptGame);
        r.register("/api/getAllListUserComments.action", this::playData);
        r.register("/api/saveViewsVideo.action", this::addView);
        r.register("/api/saveUserReports.action", this::report);
    }

    static JSONObject result(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("result", code);
        o.put("message", message);
        return o;
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * The user of the legacy session fields (userid + token), else the user the request names,
     * when known.
     */
    private JSONObject actor(Req r, String... names) {
        String userid = r.str("userid");
        String token = r.str("token");
        if (userid != null && token != null && token.equals(state.tokens.get(userid))) return state.user(userid);
        String named = r.str(names);
        return named == null ? null : state.user(named);
    }

    // ---------------------------------------------------------------- script game

    /**
     * Without cateid: the script categories (the script groups) as rows [cateid, name, percentage
     * of all scripts, picture]. With cateid: one lens of a random script of that category as
     * "videoRandom" (its length in seconds; lenses keep milliseconds).
     */
    private JSONObject scriptGame(Req r) {
        String cateid = r.str("cateid");
        if (cateid == null) {
            JSONArray rows = new JSONArray();
            int all = state.scripts.size();
            for (JSONObject c : state.scriptChannels) {
                List<JSONObject> scripts = scriptsOf(c.getString("channelid"));
                JSONArray row = new JSONArray();
                row.add(c.getString("channelid"));
                row.add(c.getString("channelname"));
                row.add(all == 0 ? "0" : String.valueOf(100 * scripts.size() / all));
                row.add(scripts.isEmpty() ? "" : scripts.get(0).getString("jpgurl"));
                rows.add(row);
            }
            JSONObject o = new JSONObject(true);
            o.put("total", rows.size());
            o.put("rows", rows);
            return o;
        }
        List<JSONObject[]> lenses = new ArrayList<>();
        for (JSONObject s : scriptsOf(cateid)) {
            JSONArray list = s.getJSONArray("videoLensList");
            if (list != null) for (int i = 0; i < list.size(); i++) lenses.add(new JSONObject[]{s, list.getJSONObject(i)});
        }
        if (lenses.isEmpty()) return result("1", "该分类还没有剧本");
        JSONObject[] drawn = lenses.get(random.nextInt(lenses.size()));
        JSONObject script = drawn[0], lens = drawn[1];
        JSONObject v = new JSONObject(true);
        v.put("cateid", cateid);
        v.put("description", script.getString("scriptname"));
        v.put("uploadtime", script.getString("createdate"));
        v.put("userid", script.getString("userid"));
        v.put("videoid", lens.getString("id"));
        v.put("videomp4", lens.getString("lensurl"));
        v.put("picturejpg", lens.getString("lensjpgurl"));
        v.put("timelength", String.valueOf(Math.max(1, lens.getLongValue("timelength") / 1000)));
        JSONObject o = result("0", "");
        o.put("videoRandom", v);
        return o;
    }

    private List<JSONObject> scriptsOf(String channelid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : state.scripts.values()) if (channelid.equals(s.getString("channelid"))) out.add(s);
        return out;
    }

    // ---------------------------------------------------------------- older play page

    /**
     * (userId, touserId, videoId, postdatetime, whereType, commentId, scriptId) -> favorList
     * [[favorites, views, shares, isfavor]], randList (other videos, most viewed first), comList
     * and tcList (ordinary and selected comments, newest first), scrList (the video's script) and
     * state (1 = may follow the uploader, 0 = followed, 3 = oneself or nobody logged in).
     */
    private JSONObject playData(Req r) {
        JSONObject v = state.video(r.str("videoId", "videoid"));
        if (v == null) return result("1", "视频不存在或已删除");
        String id = v.getString("videoid");
        String viewer = r.str("userId");
        if (viewer != null && state.user(viewer) == null) viewer = null;
        JSONObject o = new JSONObject(true);
        JSONArray favor = new JSONArray();
        JSONArray counts = new JSONArray();
        counts.add(state.favorCount(id));
        counts.add(v.getIntValue("views"));
        counts.add(v.getIntValue("shares"));
        counts.add(viewer != null && state.isFavored(viewer, id) ? 1 : 0);
        favor.add(counts);
        o.put("favorList", favor);
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject x : state.videos()) if (!id.equals(x.getString("videoid"))) others.add(x);
        others.sort((a, b) -> b.getIntValue("views") - a.getIntValue("views"));
        JSONArray rand = new JSONArray();
        for (JSONObject x : others.subList(0, Math.min(2, others.size()))) rand.add(videoRow(x));
        o.put("randList", rand);
        JSONArray com = new JSONArray();
        JSONArray tc = new JSONArray();
        for (JSONObject c : state.comments(id)) (c.getBooleanValue("tc") ? tc : com).add(commentRow(c));
        o.put("comList", com);
        o.put("tcList", tc);
        JSONArray scr = new JSONArray();
        JSONObject s = state.script(v.getString("scriptid"));
        if (s != null) {
            JSONObject so = new JSONObject(true);
            for (String k : new String[]{"createdate", "enddate", "id", "isone", "jpgurl", "onofftime", "scriptcontent",
                    "scriptname", "scripttype", "state", "userid"}) {
                so.put(k, s.containsKey(k) ? s.getString(k) : "");
            }
            JSONObject author = state.user(s.getString("userid"));
            so.put("uInfo", author == null ? "" : author.getString("nickname"));
            scr.add(so);
        }
        o.put("scrList", scr);
        int attention = attention(viewer, v.getString("userid"));
        o.put("state", attention == 0 ? 3 : attention == 1 || attention == 2 ? 0 : 1);
        return o;
    }

    private JSONArray videoRow(JSONObject x) {
        JSONObject u = state.user(x.getString("userid"));
        JSONArray row = new JSONArray();
        row.add(x.getString("videoid"));
        row.add(x.getString("userid"));
        row.add(u == null ? "" : u.getString("nickname"));
        row.add(u == null ? "" : u.getString("headportrait"));
        row.add(x.getString("videotitle"));
        row.add(x.containsKey("description") ? x.getString("description") : "");
        row.add(x.getString("picturejpg"));
        row.add(x.getString("videomp4"));
        row.add("");
        row.add(x.getIntValue("views"));
        row.add(state.favorCount(x.getString("videoid")));
        row.add(state.commentCount(x.getString("videoid")));
        row.add(date(x.getLongValue("uploadtime")));
        row.add("0");
        row.add("");
        row.add(x.containsKey("scriptid") ? x.getString("scriptid") : "");
        row.add(x.containsKey("themeid") ? x.getString("themeid") : "");
        row.add(u != null && u.getBooleanValue("sex"));
        row.add(u == null ? "1" : String.valueOf(u.getIntValue("usertype")));
        row.add(x.getIntValue("isvr"));
        return row;
    }

    private JSONArray commentRow(JSONObject c) {
        JSONObject u = state.user(c.getString("userid"));
        JSONObject to = state.user(c.getString("touserid"));
        JSONArray row = new JSONArray();
        row.add(c.getString("videoid"));
        row.add(c.getString("commentid"));
        row.add(c.getString("content"));
        row.add(c.getString("userid"));
        row.add(u == null ? "" : u.getString("nickname"));
        row.add(u == null ? "" : u.getString("headportrait"));
        row.add(c.containsKey("tocommentid") ? c.getString("tocommentid") : "");
        row.add(to == null ? "" : to.getString("nickname"));
        row.add(to == null ? "" : to.getString("headportrait"));
        row.add(date(c.getLongValue("postdatetime")));
        row.add(u == null ? "1" : String.valueOf(u.getIntValue("usertype")));
        row.add(u != null && u.getBooleanValue("sex"));
        row.add(c.getBooleanValue("isvoice"));
        row.add(c.getIntValue("seconds"));
        return row;
    }

    /** (video.videoid): one more play; answers the new count as total. */
    private JSONObject addView(Req r) {
        JSONObject v = state.video(r.str("video.videoid", "videoid"));
        if (v == null) return result("1", "视频不存在或已删除");
        v.put("views", v.getIntValue("views") + 1);
        JSONObject o = result("0", "");
        o.put("total", v.getIntValue("views"));
        return o;
    }

    // ---------------------------------------------------------------- reports

    /** userReports.{userid, reportvideoid, reportreason}: a user reports a video. */
    private JSONObject report(Req r) {
        JSONObject u = actor(r, "userReports.userid");
        if (u == null) return result("1", "请先登录");
        JSONObject v = state.video(r.str("userReports.reportvideoid"));
        if (v == null) return result("1", "视频不存在或已删除");
        String reason = r.str("userReports.reportreason");
        if (reason == null) return result("1", "请选择举报原因");
        JSONObject rep = new JSONObject(true);
        rep.put("userid", u.getString("userid"));
        rep.put("videoid", v.getString("videoid"));
        rep.put("reason", reason);
        rep.put("time", state.now());
        state.reports.add(rep);
        return result("0", "举报成功");
    }
}
