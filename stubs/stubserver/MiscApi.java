package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Music, feedback, version check and notices: /music/list, /feedback/post, /version/check, /pushMsg/*. */
public class MiscApi extends Api {

    public MiscApi(State state) {
        super(state);
    }

    @Override
    public void register(Router r) {
        r.register("/music/list", this::music);
        r.register("/feedback/post", this::feedback);
        r.register("/version/check", this::version);
        r.register("/pushMsg/msg", this::notices);
        r.register("/pushMsg/read", this::noticesRead);
    }

    /** [{musicid, musicname, musictype, musicurl}] */
    private JSONObject music(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject m : state.music) out.add(m.clone());
        return ok("", out);
    }

    /** UserFeedBack{userid, feedbackcontent, usercontact} */
    private JSONObject feedback(Req r) {
        String content = r.str("feedbackcontent", "content");
        if (content == null) throw new Fail("反馈内容不能为空");
        JSONObject u = sessionUser(r);
        JSONObject f = new JSONObject(true);
        f.put("userid", u != null ? u.getString("userid") : r.str("userid", "userId"));
        f.put("feedbackcontent", content);
        f.put("usercontact", r.str("usercontact", "contact"));
        f.put("time", state.now());
        state.feedback.add(f);
        return ok("感谢您的反馈", null);
    }

    /** Version{code, message, download} of the newest release. */
    private JSONObject version(Req r) {
        if (state.version == null || state.version.isEmpty()) throw new Fail("没有版本信息");
        return ok("", state.version.clone());
    }

    private List<JSONObject> noticesFor(String userid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : state.notices) {
            String to = n.getString("userid");
            if (to == null || to.equals(userid)) out.add(n);
        }
        sortDesc(out, "createdate");
        return out;
    }

    /** PushMsgRequest{userId, userType, upType, createDate}: the notices for everyone and for the user, newest first. */
    private JSONObject notices(Req r) {
        String me = needUser(r).getString("userid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : noticesFor(me)) {
            JSONObject o = (JSONObject) n.clone();
            o.put("state", state.readNotices.contains(me + "|" + n.getString("pushmsgid")) ? 1 : 0);
            list.add(o);
        }
        return ok("", page(list, r.integer(-1, "upType"), null, null, r.time(-1, "createDate", "createdate"), "createdate", PAGE));
    }

    /** (device token): marks the notices read for the session user, or for the device token. */
    private JSONObject noticesRead(Req r) {
        JSONObject u = sessionUser(r);
        String who = u != null ? u.getString("userid") : "token:" + r.str(0, "token", "pushToken", "devicetokens");
        for (JSONObject n : noticesFor(u == null ? null : u.getString("userid"))) {
            state.readNotices.add(who + "|" + n.getString("pushmsgid"));
        }
        return ok("", null);
    }
}
