package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Comments: the play page data (/comments/play, sent with a trailing space), post, delete, mine, read. */
public class CommentsApi extends Api {
    /** Comments per page on the play page (the app pages from 10 on). */
    static final int COMMENT_PAGE = 10;

    public CommentsApi(State state) {
        super(state);
    }

    @Override
    public void register(Router r) {
        r.register("/comments/play", this::play);
        r.register("/comments/post", this::post);
        r.register("/comments/delete", this::delete);
        r.register("/comments/mine", this::mine);
        r.register("/comments/read", this::read);
    }

    /**
     * UserCommentsRequest{videoId, userId, toUserId, upType, commentId, postdatetime} ->
     * VideoData, TcCommentData (selected comments), OrdCommentData (the others, paged),
     * RandVideoData (other videos, most viewed first), FavorUserData (likers, latest first),
     * attentionstate (viewer -> uploader).
     */
    private JSONObject play(Req r) {
        JSONObject v = videoOrFail(r.str(0, "videoId", "videoid"));
        String id = v.getString("videoid");
        String viewer = viewerId(r, -1, "userId", "userid");
        JSONObject d = new JSONObject(true);
        d.put("VideoData", videoJson(v, viewer));
        JSONArray tc = new JSONArray();
        List<JSONObject> ord = new ArrayList<>();
        for (JSONObject c : state.comments(id)) {
            if (c.getBooleanValue("tc")) tc.add(commentJson(c, viewer, false));
            else ord.add(commentJson(c, viewer, false));
        }
        d.put("TcCommentData", tc);
        d.put("OrdCommentData", page(ord, r.integer(-1, "upType"), r.str("commentId", "commentid"), "commentid",
                r.time(-1, "postdatetime"), "postdatetime", COMMENT_PAGE));
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject o : state.videos()) if (!id.equals(o.getString("videoid"))) others.add(o);
        others.sort((a, b) -> b.getIntValue("views") - a.getIntValue("views"));
        d.put("RandVideoData", videoList(others.subList(0, Math.min(6, others.size())), viewer));
        List<JSONObject> likes = new ArrayList<>();
        for (JSONObject f : state.favors) if (id.equals(f.getString("videoid"))) likes.add(f);
        sortDesc(likes, "time");
        JSONArray likers = new JSONArray();
        for (JSONObject f : likes) {
            JSONObject u = state.user(f.getString("userid"));
            if (u != null) likers.add(userJson(u, viewer));
        }
        d.put("FavorUserData", likers);
        d.put("attentionstate", attention(viewer, v.getString("userid")));
        return ok("", d);
    }

    /** UserComments{userid, videoid, content, tocommentid, isvoice, seconds} */
    private JSONObject post(Req r) {
        String me = needUser(r).getString("userid");
        JSONObject v = videoOrFail(r.str("videoid", "videoId"));
        String content = r.str("content");
        if (content == null) throw new Fail("评论内容不能为空");
        JSONObject c = new JSONObject(true);
        c.put("commentid", state.newId("c"));
        c.put("userid", me);
        c.put("videoid", v.getString("videoid"));
        c.put("content", content);
        c.put("isvoice", r.bool("isvoice"));
        c.put("seconds", r.raw("seconds") == null ? 0 : r.raw("seconds"));
        String to = r.str("tocommentid");
        if (to != null) {
            JSONObject target = state.comment(to);
            if (target == null) throw new Fail("回复的评论不存在");
            c.put("tocommentid", to);
            c.put("touserid", target.getString("userid"));
        }
        c.put("postdatetime", state.now());
        state.comments.add(c);
        state.award(me, "comment");
        return ok("评论成功", null);
    }

    /** (commentId, videoId): the comment's author or the video's uploader may delete it. */
    private JSONObject delete(Req r) {
        String me = needUser(r).getString("userid");
        JSONObject c = state.comment(r.str(0, "commentId", "commentid"));
        if (c == null) throw new Fail("评论不存在或已删除");
        JSONObject v = state.video(c.getString("videoid"));
        if (!me.equals(c.getString("userid")) && (v == null || !me.equals(v.getString("userid")))) {
            throw new Fail("只能删除自己的评论或自己视频下的评论");
        }
        state.comments.remove(c);
        return ok("删除成功", null);
    }

    /** Comments addressed to a user: on their videos by others, and replies to them; newest first. */
    private List<JSONObject> addressedTo(String me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : state.comments(null)) {
            if (me.equals(c.getString("userid"))) continue;
            JSONObject v = state.video(c.getString("videoid"));
            if (me.equals(c.getString("touserid")) || (v != null && me.equals(v.getString("userid")))) out.add(c);
        }
        return out;
    }

    private JSONObject mine(Req r) {
        String me = needUser(r).getString("userid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : addressedTo(me)) list.add(commentJson(c, me, true));
        return ok("", page(list, r.integer(-1, "upType"), r.str("commentId", "commentid"), "commentid",
                r.time(-1, "postdatetime"), "postdatetime", PAGE));
    }

    private JSONObject read(Req r) {
        String me = needUser(r).getString("userid");
        for (JSONObject c : addressedTo(me)) state.readComments.add(me + "|" + c.getString("commentid"));
        return ok("", null);
    }
}
