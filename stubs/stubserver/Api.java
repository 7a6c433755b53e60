package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the handler classes: the envelope, the session check and the JSON views of the records
 * (field names as the app's entity getters and parsers read them).
 */
public abstract class Api {
    /** Page size for lists the app pages through. */
    static final int PAGE = 20;

    protected final State state;

    protected Api(State state) {
        this.state = state;
    }

    /** Registers this area's paths. */
    public abstract void register(Router router);

    /** A failed request: answered as {"success":false,"msg":msg}. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    public static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("msg", msg == null ? "" : msg);
        if (data != null) o.put("data", data);
        return o;
    }

    public static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("msg", msg);
        return o;
    }

    // ---------------------------------------------------------------- session

    /** The user whose session the headers sessionKey (userid) / checkTokenKey (token) name, or null. */
    protected JSONObject sessionUser(Req r) {
        String userid = r.header("sessionKey");
        String token = r.header("checkTokenKey");
        if (userid == null || token == null) return null;
        String live = state.tokens.get(userid.trim());
        return live != null && live.equals(token.trim()) ? state.users.get(userid.trim()) : null;
    }

    /** The logged-in user; a missing or stale session fails with "权限", which the app treats as expiry. */
    protected JSONObject needUser(Req r) {
        JSONObject u = sessionUser(r);
        if (u == null) throw new Fail("登录已失效,没有权限,请重新登录");
        return u;
    }

    /** The viewer for per-user flags (isfavor, attentionstate): the session user, else a sent user id. */
    protected String viewerId(Req r, int pos, String... names) {
        JSONObject u = sessionUser(r);
        if (u != null) return u.getString("userid");
        String id = r.str(pos, names);
        return id != null && state.users.containsKey(id) ? id : null;
    }

    protected JSONObject userOrFail(String userid) {
        JSONObject u = state.user(userid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    protected JSONObject videoOrFail(String videoid) {
        JSONObject v = state.video(videoid);
        if (v == null) throw new Fail("视频不存在或已删除");
        return v;
    }

    static String str(JSONObject o, String... names) {
        Object v = Req.get(o, names);
        String s = v == null ? null : String.valueOf(v);
        return Req.empty(s) ? null : s.trim();
    }

    static boolean contains(String text, String key) {
        return text != null && key != null && text.toLowerCase().contains(key.toLowerCase());
    }

    // ---------------------------------------------------------------- paging

    /**
     * One page of a list already in display order. upType 0 (or null): the first page; 2: the
     * items after the cursor (load more); 1: the items before it (pull down for newer). The cursor
     * is the id of the edge item, or, when that item is gone, its time compared with timeKey (the
     * list being newest first).
     */
    static List<JSONObject> page(List<JSONObject> list, Integer upType, String cursorId, String idKey,
                                 Long cursorTime, String timeKey, int size) {
        int up = upType == null ? 0 : upType;
        int idx = -1;
        if (cursorId != null) {
            for (int i = 0; i < list.size(); i++) if (cursorId.equals(list.get(i).getString(idKey))) idx = i;
        }
        List<JSONObject> out = new ArrayList<>();
        if (up == 2) {
            if (idx >= 0) {
                out.addAll(list.subList(idx + 1, list.size()));
            } else if (cursorTime != null && timeKey != null) {
                for (JSONObject o : list) if (o.getLongValue(timeKey) < cursorTime) out.add(o);
            } else if (cursorId == null && cursorTime == null) {
                out.addAll(list);
            }
            return new ArrayList<>(out.subList(0, Math.min(size, out.size())));
        }
        if (up == 1) {
            if (idx >= 0) {
                out.addAll(list.subList(0, idx));
            } else if (cursorTime != null && timeKey != null) {
                for (JSONObject o : list) if (o.getLongValue(timeKey) > cursorTime) out.add(o);
            } else {
                out.addAll(list);
            }
            return new ArrayList<>(out.subList(Math.max(0, out.size() - size), out.size()));
        }
        return new ArrayList<>(list.subList(0, Math.min(size, list.size())));
    }

    static void sortDesc(List<JSONObject> list, final String key) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(key), a.getLongValue(key));
            }
        });
    }

    // ---------------------------------------------------------------- views

    /** A level entry for a growth value (the last one when the growth is above all ranges). */
    protected JSONObject levelFor(int growth) {
        JSONObject found = null;
        for (JSONObject l : state.levels) {
            if (found == null || growth >= l.getIntValue("mingrowth")) found = l;
        }
        return found == null ? new JSONObject(true) : (JSONObject) found.clone();
    }

    protected JSONObject titleFor(int levelNumber) {
        JSONObject found = null;
        for (JSONObject t : state.titles) {
            if (found == null || levelNumber >= t.getIntValue("minlv")) found = t;
        }
        return found == null ? new JSONObject(true) : (JSONObject) found.clone();
    }

    /**
     * attentionstate of a user as the viewer sees it: 1 both follow each other, 2 the viewer
     * follows, 3 only the user follows the viewer, 4 neither (0 for oneself or no viewer).
     */
    protected int attention(String viewer, String userid) {
        if (viewer == null || viewer.equals(userid)) return 0;
        boolean mine = state.isFollowing(viewer, userid);
        boolean theirs = state.isFollowing(userid, viewer);
        return mine && theirs ? 1 : mine ? 2 : theirs ? 3 : 4;
    }

    /** A user as the Users entity reads it; never carries the password, carries the token only for oneself at login. */
    protected JSONObject userJson(JSONObject u, String viewer) {
        if (u == null) return null;
        String id = u.getString("userid");
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"userid", "nickname", "headportrait", "sex", "vip", "usertype", "channel",
                "platform", "birthdate", "regdate"}) {
            if (u.containsKey(k)) o.put(k, u.get(k));
        }
        if (id.equals(viewer)) {
            o.put("cellphonenumber", u.getString("cellphonenumber"));
            o.put("devicetokens", u.getString("devicetokens"));
        }
        if (!o.containsKey("sex")) o.put("sex", false);
        if (!o.containsKey("vip")) o.put("vip", false);
        if (!o.containsKey("usertype")) o.put("usertype", 1);
        int growth = u.getIntValue("growth");
        o.put("growth", growth);
        JSONObject info = u.getJSONObject("userInfo") == null ? new JSONObject(true) : (JSONObject) u.getJSONObject("userInfo").clone();
        info.put("userid", id);
        info.put("nickname", u.getString("nickname"));
        info.put("headportrait", u.getString("headportrait"));
        info.put("videos", state.videosOf(id).size());
        info.put("fans", state.fansCount(id));
        info.put("focus", state.focusCount(id));
        o.put("userInfo", info);
        JSONObject level = levelFor(growth);
        o.put("userLevel", level);
        o.put("userTitle", titleFor(level.getIntValue("levelname")));
        o.put("attentionstate", attention(viewer, id));
        o.put("isblack", viewer != null && state.isBlocked(viewer, id));
        return o;
    }

    /** A video as the Video entity reads it, with its uploader and the viewer's like. */
    protected JSONObject videoJson(JSONObject v, String viewer) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"videoid", "userid", "videotitle", "description", "videomp4", "picturejpg", "isvr",
                "elitetype", "views", "shares", "templets", "votes", "scriptid", "templetid", "isapply", "soundmp3",
                "channelid", "columnid", "groupid", "themeid", "uploadtime"}) {
            if (v.containsKey(k)) o.put(k, v.get(k));
        }
        for (String k : new String[]{"isvr", "elitetype", "views", "shares", "templets", "votes"}) {
            if (!o.containsKey(k)) o.put(k, 0);
        }
        if (!o.containsKey("description")) o.put("description", "");
        String id = v.getString("videoid");
        o.put("onmstime", v.getLongValue("uploadtime"));
        int favorites = state.favorCount(id);
        o.put("favorites", favorites);
        o.put("likes", favorites);
        o.put("comments", state.commentCount(id));
        o.put("isfavor", viewer != null && state.isFavored(viewer, id));
        o.put("users", userJson(state.user(v.getString("userid")), viewer));
        return o;
    }

    protected JSONArray videoList(List<JSONObject> videos, String viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject v : videos) a.add(videoJson(v, viewer));
        return a;
    }

    protected JSONArray userList(List<JSONObject> users, String viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject u : users) a.add(userJson(u, viewer));
        return a;
    }

    /** A comment as UserComments reads it; state 1 = read by the viewer. */
    protected JSONObject commentJson(JSONObject c, String viewer, boolean withVideo) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"commentid", "userid", "videoid", "content", "isvoice", "seconds", "tocommentid",
                "touserid", "postdatetime", "tc"}) {
            if (c.containsKey(k)) o.put(k, c.get(k));
        }
        if (!o.containsKey("isvoice")) o.put("isvoice", false);
        if (!o.containsKey("seconds")) o.put("seconds", 0);
        o.put("state", viewer != null && state.readComments.contains(viewer + "|" + c.getString("commentid")) ? 1 : 0);
        o.put("users", userJson(state.user(c.getString("userid")), viewer));
        if (c.getString("touserid") != null) o.put("toUsers", userJson(state.user(c.getString("touserid")), viewer));
        if (withVideo) {
            JSONObject v = state.video(c.getString("videoid"));
            if (v != null) o.put("video", videoJson(v, viewer));
        }
        return o;
    }

    /** A script as the app's script parsers read it (all values present, as text). */
    protected JSONObject scriptJson(JSONObject s) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "scriptname", "scriptcontent", "scripttype", "jpgurl", "isone", "state",
                "userid", "createdate", "enddate", "onofftime", "channelid"}) {
            o.put(k, s.containsKey(k) ? String.valueOf(s.get(k)) : "");
        }
        o.put("downloadcount", s.getIntValue("downloadcount"));
        o.put("users", userJson(state.user(s.getString("userid")), null));
        JSONArray lenses = new JSONArray();
        JSONArray src = s.getJSONArray("videoLensList");
        if (src != null) {
            for (int i = 0; i < src.size(); i++) {
                JSONObject l = src.getJSONObject(i);
                JSONObject lo = new JSONObject(true);
                for (String k : new String[]{"id", "lensid", "lensurl", "lensjpgurl", "actioninfo", "sceneinfo", "talkinfo",
                        "timelength", "shoots", "hasnum", "createdate"}) {
                    lo.put(k, l.containsKey(k) ? String.valueOf(l.get(k)) : "");
                }
                lo.put("scriptid", s.getString("id"));
                lenses.add(lo);
            }
        }
        o.put("videoLensList", lenses);
        return o;
    }
}
