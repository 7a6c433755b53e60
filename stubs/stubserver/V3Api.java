package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The newer (V3) client's paths: certification (/userAuth/*), artists, events and recruitment
 * (/active/*), moments and auditions (/video/v2/upload, /video/list, /video/mine, /video/play,
 * /video/likes), threaded comments (/comment/v2/*, /reply/*), the V3 home page and linked accounts.
 *
 * Records are State's: users (certification states realNameAuthState / artistAuthState, 0 none,
 * 2 under review, 1 approved; linked accounts in userInfo.qq/wechat/weibo), videos (a V3 post has
 * type 1 = moment or 2 = audition, an audition its activeid/recruitid and procestate 0 = under
 * review), comments (a reply is a comment with tocommentid, and touserid when it answers a reply).
 * Events (actives), home channels, banners and the artist accounts come from seed-v3.json next to
 * seed.json; the home page's adverts are State's.
 */
public class V3Api extends Api {
    /** Page size of the V3 lists (the app pages on full pages of 10). */
    static final int V3_PAGE = 10;

    private final List<JSONObject> actives = new ArrayList<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> channels = new ArrayList<>();

    public V3Api(State state) {
        super(state);
        File seed = new File(StubServer.seedFile().getAbsoluteFile().getParentFile(), "seed-v3.json");
        if (!seed.isFile()) return;
        JSONObject root;
        try {
            root = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed, e);
        }
        long start = state.now();
        for (JSONObject u : list(root, "users")) {
            u.put("regdate", start - 30L * 24 * 3600 * 1000);
            state.users.put(u.getString("userid"), u);
        }
        banners.addAll(list(root, "banners"));
        channels.addAll(list(root, "channels"));
        for (JSONObject a : list(root, "actives")) {
            a.put("endtime", start + a.getLongValue("daysLeft") * 24 * 3600 * 1000);
            a.remove("daysLeft");
            JSONObject g = a.getJSONObject("groupNews");
            if (g != null) {
                g.put("boottime", String.valueOf(start + g.getLongValue("bootInDays") * 24 * 3600 * 1000));
                g.remove("bootInDays");
            }
            actives.add(a);
        }
    }

    private static List<JSONObject> list(JSONObject root, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = root.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    @Override
    public void register(Router r) {
        r.register("/userAuth/state", this::authState);
        r.register("/userAuth/realname", this::realname);
        r.register("/userAuth/artist", this::artist);
        r.register("/users/artist", this::artists);
        r.register("/users/v2/homePage", this::homePage);
        r.register("/users/thirdBind", this::thirdBind);
        r.register("/channel/v2/list", req -> ok("", new ArrayList<>(channels)));
        r.register("/advert/getNewList", this::adverts);
        r.register("/active/list", this::activeList);
        r.register("/active/detail", this::activeDetail);
        r.register("/video/v2/upload", this::upload);
        r.register("/video/list", this::auditions);
        r.register("/video/mine", this::myAuditions);
        r.register("/video/likes", this::likes);
        r.register("/video/play", this::play);
        r.register("/comment/v2/post", this::commentPost);
        r.register("/comment/v2/list", this::commentList);
        r.register("/comment/v2/delete", this::commentDelete);
        r.register("/reply/list", this::replyList);
        r.register("/reply/delete", this::replyDelete);
    }

    // ---------------------------------------------------------------- certification

    private JSONObject authState(Req r) {
        JSONObject u = needUser(r);
        JSONObject o = new JSONObject(true);
        o.put("realNameAuthState", u.getIntValue("realNameAuthState"));
        o.put("artistAuthState", u.getIntValue("artistAuthState"));
        return ok("", o);
    }

    /** Real-name application: name, ID number (15 or 18 characters) and the ID photo's URL; it waits for review. */
    private JSONObject realname(Req r) {
        JSONObject u = needUser(r);
        int st = u.getIntValue("realNameAuthState");
        if (st == 1) throw new Fail("您已实名认证");
        if (st == 2) throw new Fail("实名认证正在审核中");
        String name = r.str("realname");
        String idcard = r.str("idcardno");
        String photo = r.str("idphoto");
        if (name == null) throw new Fail("请输入证件姓名");
        if (idcard == null || !idcard.matches("\\d{15}|\\d{17}[0-9Xx]")) throw new Fail("证件号码有误");
        if (photo == null) throw new Fail("请上传证件照");
        u.put("realname", name);
        u.put("idcardno", idcard);
        u.put("idphoto", photo);
        u.put("realNameAuthState", 2);
        return ok("已提交审核", null);
    }

    private JSONObject artist(Req r) {
        JSONObject u = needUser(r);
        if (u.getIntValue("realNameAuthState") != 1) throw new Fail("请先进行实名认证");
        int st = u.getIntValue("artistAuthState");
        if (st == 1) throw new Fail("您已艺人认证");
        if (st == 2) throw new Fail("艺人认证正在审核中");
        u.put("artistAuthState", 2);
        return ok("已提交审核", null);
    }

    // ---------------------------------------------------------------- people

    /** A user as bean.Users reads it (usertype: 0 plain, 1/2 real-name certified, 3 artist). */
    private JSONObject v3User(JSONObject u, String viewer) {
        JSONObject o = userJson(u, viewer);
        if (o != null && u.getIntValue("realNameAuthState") == 1) {
            o.put("usertype", u.getIntValue("artistAuthState") == 1 ? 3 : Math.max(2, u.getIntValue("usertype")));
        }
        return o;
    }

    private boolean isArtist(JSONObject u) {
        return u.getIntValue("artistAuthState") == 1 || u.getIntValue("usertype") == 3;
    }

    private JSONObject artists(Req r) {
        String viewer = viewerId(r, -1, "userid", "userId");
        JSONArray list = new JSONArray();
        for (JSONObject u : state.users()) if (isArtist(u)) list.add(v3User(u, viewer));
        JSONObject o = new JSONObject(true);
        o.put("banner", new ArrayList<>(banners));
        o.put("artist", list);
        return ok("", o);
    }

    /** A user's page: the user and one page of their moments (newest first). */
    private JSONObject homePage(Req r) {
        String viewer = viewerId(r, -1, "userId", "userid");
        String to = r.str("toUserId", "touserid");
        if (to == null) to = viewer;
        JSONObject u = userOrFail(to);
        List<JSONObject> moments = new ArrayList<>();
        for (JSONObject v : state.videosOf(to)) if (v.getIntValue("type") != 2) moments.add(v);
        JSONObject o = new JSONObject(true);
        o.put("user", v3User(u, viewer));
        o.put("video", v3Videos(page(moments, r.integer(-1, "upType"), r.str("videoId"), "videoid",
                r.time(-1, "time"), "uploadtime", V3_PAGE), viewer));
        return ok("", o);
    }

    /** thirdSoft 1 WeChat, 2 QQ, 3 Weibo; reqType 1 links the account, 0 unlinks. */
    private JSONObject thirdBind(Req r) {
        JSONObject u = needUser(r);
        Integer soft = r.integer(-1, "thirdSoft");
        String key = soft == null ? null : soft == 1 ? "wechat" : soft == 2 ? "qq" : soft == 3 ? "weibo" : null;
        if (key == null) throw new Fail("不支持的平台");
        JSONObject info = u.getJSONObject("userInfo");
        if (r.integer(-1, 0, "reqType") == 1) {
            String account = r.str("account");
            if (account == null) throw new Fail("授权信息不完整");
            for (JSONObject other : state.users()) {
                JSONObject oi = other.getJSONObject("userInfo");
                if (other != u && oi != null && account.equals(oi.getString(key))) throw new Fail("该账号已绑定其他用户");
            }
            info.put(key, account);
            return ok("绑定成功", null);
        }
        info.remove(key);
        return ok("解绑成功", null);
    }

    /** The home page's adverts: advertList1 the full-screen ones (position 1), advertList2 the cards. */
    private JSONObject adverts(Req r) {
        JSONArray full = new JSONArray(), cards = new JSONArray();
        for (JSONObject a : state.adverts) {
            JSONObject o = (JSONObject) a.clone();
            JSONObject v = state.video(a.getString("adverturl"));
            if (v != null) o.put("video", v3Video(v, viewerId(r, -1, "userid", "userId")));
            (a.getIntValue("position") == 1 ? full : cards).add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("advertList1", full);
        o.put("advertList2", cards);
        return ok("", o);
    }

    // ---------------------------------------------------------------- events and recruitment

    private JSONObject activeJson(JSONObject a) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"activeid", "activename", "activeaddr", "endtime", "firstcover", "secondcover"}) {
            o.put(k, a.get(k));
        }
        int actors = 0;
        for (JSONObject v : state.videos()) if (a.getString("activeid").equals(v.getString("activeid"))) actors++;
        o.put("actors", actors);
        return o;
    }

    private JSONObject active(String id) {
        for (JSONObject a : actives) if (a.getString("activeid").equals(id)) return a;
        return null;
    }

    /** Running events first (soonest end first), then ended ones. */
    private JSONObject activeList(Req r) {
        final long now = System.currentTimeMillis();
        List<JSONObject> sorted = new ArrayList<>(actives);
        Collections.sort(sorted, (a, b) -> {
            boolean ea = a.getLongValue("endtime") < now, eb = b.getLongValue("endtime") < now;
            if (ea != eb) return ea ? 1 : -1;
            return Long.compare(a.getLongValue("endtime"), b.getLongValue("endtime"));
        });
        JSONArray out = new JSONArray();
        for (JSONObject a : sorted) out.add(activeJson(a));
        return ok("", out);
    }

    private JSONObject activeDetail(Req r) {
        JSONObject a = active(r.str(0, "activeid", "activeId"));
        if (a == null) throw new Fail("活动不存在");
        JSONObject o = activeJson(a);
        o.put("groupNews", a.get("groupNews"));
        o.put("recruitRoleList", a.get("recruitRoleList"));
        return ok("", o);
    }

    // ---------------------------------------------------------------- moments and auditions

    /** A video as bean.Video reads it, with the review state and, for an audition, its event. */
    private JSONObject v3Video(JSONObject v, String viewer) {
        JSONObject o = videoJson(v, viewer);
        o.put("users", v3User(state.user(v.getString("userid")), viewer));
        o.put("onmstime", String.valueOf(v.getLongValue("uploadtime")));
        o.put("procestate", v.getIntValue("procestate"));
        o.put("type", v.getIntValue("type"));
        if (v.getString("activeid") != null) {
            JSONObject a = active(v.getString("activeid"));
            if (a != null) o.put("active", activeJson(a));
            o.put("recruitid", v.getString("recruitid"));
        }
        return o;
    }

    private JSONArray v3Videos(List<JSONObject> videos, String viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject v : videos) a.add(v3Video(v, viewer));
        return a;
    }

    /**
     * Publishes a post: type 1 a moment (isvr 4 = pictures, videomp4 their comma-joined URLs; 0 = a
     * video), type 2 an audition for a running event's role, which waits for review.
     */
    private JSONObject upload(Req r) {
        JSONObject u = needUser(r);
        JSONObject in = r.obj("video");
        if (in == null) throw new Fail("缺少视频信息");
        String media = str(in, "videomp4");
        if (media == null) throw new Fail("缺少视频地址");
        int type = r.integer(-1, 1, "type");
        JSONObject v = new JSONObject(true);
        v.put("videoid", state.newId("v"));
        v.put("userid", u.getString("userid"));
        v.put("videotitle", str(in, "videotitle"));
        v.put("description", str(in, "description") == null ? "" : str(in, "description"));
        v.put("videomp4", media);
        v.put("picturejpg", str(in, "picturejpg"));
        v.put("isvr", in.getIntValue("isvr"));
        v.put("type", type);
        if (type == 2) {
            JSONObject a = active(r.str("activeId", "activeid"));
            if (a == null) throw new Fail("活动不存在");
            if (a.getLongValue("endtime") < System.currentTimeMillis()) throw new Fail("活动已结束");
            String role = r.str("recruitId", "recruitid");
            boolean found = false;
            for (Object o : a.getJSONArray("recruitRoleList")) found |= ((JSONObject) o).getString("recruitid").equals(role);
            if (!found) throw new Fail("角色不存在");
            v.put("activeid", a.getString("activeid"));
            v.put("recruitid", role);
            v.put("procestate", 0);
        }
        v.put("views", 0);
        v.put("uploadtime", state.now());
        state.videos.put(v.getString("videoid"), v);
        return ok("发布成功", null);
    }

    /** Audition videos, most viewed first (then newest); a page after the cursor video for upType 2. */
    private JSONObject auditions(Req r) {
        String viewer = viewerId(r, -1, "userId", "userid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : state.videos()) if (v.getIntValue("type") == 2) list.add(v);
        Collections.sort(list, (a, b) -> a.getIntValue("views") != b.getIntValue("views")
                ? Integer.compare(b.getIntValue("views"), a.getIntValue("views"))
                : Long.compare(b.getLongValue("uploadtime"), a.getLongValue("uploadtime")));
        Integer up = r.integer(-1, "upType");
        List<JSONObject> pageList = page(list, up != null && up == 2 ? 2 : 0, r.str("videoId"), "videoid", null, null, V3_PAGE);
        return ok("", v3Videos(pageList, viewer));
    }

    /** One's own auditions, newest first. */
    private JSONObject myAuditions(Req r) {
        JSONObject u = needUser(r);
        String id = u.getString("userid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : state.videosOf(id)) if (v.getIntValue("type") == 2) list.add(v);
        return ok("", v3Videos(page(list, r.integer(-1, "upType"), r.str("videoId"), "videoid",
                r.time(-1, "time"), "uploadtime", V3_PAGE), id));
    }

    /** type 1 likes, 0 takes the like back. */
    private JSONObject likes(Req r) {
        String me = needUser(r).getString("userid");
        JSONObject v = videoOrFail(r.str("videoId", "videoid"));
        if (r.integer(-1, 1, "type") == 1) {
            state.favor(me, v.getString("videoid"), state.now());
            return ok("点赞成功", null);
        }
        state.unfavor(me, v.getString("videoid"));
        return ok("已取消点赞", null);
    }

    /** A post with the first page of its comments. */
    private JSONObject play(Req r) {
        String viewer = viewerId(r, -1, "userid", "userId");
        JSONObject v = videoOrFail(r.str(0, "videoid", "videoId"));
        JSONObject o = new JSONObject(true);
        o.put("video", v3Video(v, viewer));
        o.put("commentList", commentPage(v.getString("videoid"), 0, null, null, viewer));
        return ok("", o);
    }

    // ---------------------------------------------------------------- comments and replies

    private List<JSONObject> topComments(String videoid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : state.comments(videoid)) if (c.getString("tocommentid") == null) out.add(c);
        return out;
    }

    /** Replies of a comment, oldest first. */
    private List<JSONObject> replies(String commentid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : state.comments) if (commentid.equals(c.getString("tocommentid"))) out.add(c);
        Collections.sort(out, (a, b) -> Long.compare(a.getLongValue("postdatetime"), b.getLongValue("postdatetime")));
        return out;
    }

    private JSONObject replyJson(JSONObject c, String viewer) {
        JSONObject o = new JSONObject(true);
        o.put("replyid", c.getString("commentid"));
        o.put("commentid", c.getString("tocommentid"));
        o.put("userid", c.getString("userid"));
        o.put("content", c.getString("content"));
        o.put("users", v3User(state.user(c.getString("userid")), viewer));
        if (c.getString("touserid") != null) o.put("toUsers", v3User(state.user(c.getString("touserid")), viewer));
        return o;
    }

    private JSONArray replyList(String commentid, String viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject c : replies(commentid)) a.add(replyJson(c, viewer));
        return a;
    }

    private JSONArray commentPage(String videoid, int upType, String cursorId, Long cursorTime, String viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject c : page(topComments(videoid), upType, cursorId, "commentid", cursorTime, "postdatetime", V3_PAGE)) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"commentid", "videoid", "userid", "content", "postdatetime"}) o.put(k, c.get(k));
            o.put("users", v3User(state.user(c.getString("userid")), viewer));
            o.put("replyList", replyList(c.getString("commentid"), viewer));
            a.add(o);
        }
        return a;
    }

    /** A comment on a post, or, with commentId, a reply to it (with replyId: an answer to that reply's author). */
    private JSONObject commentPost(Req r) {
        String me = needUser(r).getString("userid");
        String content = r.str("content");
        if (content == null) throw new Fail("评论内容不能为空");
        String to = r.str("commentId", "commentid");
        JSONObject parent = to == null ? null : state.comment(to);
        if (to != null && (parent == null || parent.getString("tocommentid") != null)) throw new Fail("评论不存在或已删除");
        // a reply is sent without the post: it is the one of the comment it answers
        JSONObject v = videoOrFail(parent != null ? parent.getString("videoid") : r.str("videoId", "videoid"));
        JSONObject c = new JSONObject(true);
        c.put("commentid", state.newId("c"));
        c.put("userid", me);
        c.put("videoid", v.getString("videoid"));
        c.put("content", content);
        if (to != null) {
            c.put("tocommentid", to);
            String replyId = r.str("replyId", "replyid");
            if (replyId != null) {
                JSONObject reply = state.comment(replyId);
                if (reply == null || !to.equals(reply.getString("tocommentid"))) throw new Fail("回复不存在或已删除");
                c.put("touserid", reply.getString("userid"));
            }
        }
        c.put("postdatetime", state.now());
        state.comments.add(c);
        return ok(to == null ? "评论成功" : "回复成功", null);
    }

    private JSONObject commentList(Req r) {
        String viewer = viewerId(r, -1, "userId", "userid");
        JSONObject v = videoOrFail(r.str("videoId", "videoid"));
        return ok("", commentPage(v.getString("videoid"), r.integer(-1, 0, "upType"), r.str("commentId"),
                r.time(-1, "postdatetime"), viewer));
    }

    /** The author deletes a comment (its replies go with it). */
    private JSONObject commentDelete(Req r) {
        String me = needUser(r).getString("userid");
        JSONObject c = state.comment(r.str("commentId", "commentid"));
        if (c == null || c.getString("tocommentid") != null) throw new Fail("评论不存在或已删除");
        if (!me.equals(c.getString("userid"))) throw new Fail("只能删除自己的评论");
        String id = c.getString("commentid");
        for (Iterator<JSONObject> it = state.comments.iterator(); it.hasNext(); ) {
            JSONObject x = it.next();
            if (id.equals(x.getString("commentid")) || id.equals(x.getString("tocommentid"))) it.remove();
        }
        return ok("删除成功", null);
    }

    private JSONObject replyList(Req r) {
        String viewer = viewerId(r, -1, "userId", "userid");
        JSONObject c = state.comment(r.str(0, "commentId", "commentid"));
        if (c == null) throw new Fail("评论不存在或已删除");
        return ok("", replyList(c.getString("commentid"), viewer));
    }

    private JSONObject replyDelete(Req r) {
        String me = needUser(r).getString("userid");
        JSONObject c = state.comment(r.str("replyId", "replyid"));
        if (c == null || c.getString("tocommentid") == null) throw new Fail("回复不存在或已删除");
        if (!me.equals(c.getString("userid"))) throw new Fail("只能删除自己的回复");
        state.comments.remove(c);
        return ok("删除成功", null);
    }
}
