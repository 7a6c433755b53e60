package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Accounts and people: /users/*, /sms/send and /userInfo/* (follow, block, contact).
 *
 * Passwords: the app encrypts them with RSA under a public key it holds (util/RsaEncryptor,
 * PKCS#1 padding, so every ciphertext differs) and this server has no private key. It therefore
 * checks what it can: the number must be registered (login with an unknown number fails), a
 * password must be present, SMS codes must match, and the user must be known. It stores the
 * ciphertext as sent but cannot tell a wrong password from the right one.
 */
public class UsersApi extends Api {
    private final SecureRandom random = new SecureRandom();

    public UsersApi(State state) {
        super(state);
    }

    @Override
    public void register(Router r) {
        r.register("/users/login", this::login);
        r.register("/users/thirdLogin", this::thirdLogin);
        r.register("/users/register", this::registerUser);
        r.register("/users/forgetPwd", this::forgetPwd);
        r.register("/users/updatePwd", this::updatePwd);
        r.register("/users/checkToken", this::checkToken);
        r.register("/users/logout", this::logout);
        r.register("/users/perfectInfo", this::perfectInfo);
        r.register("/users/homePage", this::homePage);
        r.register("/users/may", this::may);
        r.register("/users/search", this::search);
        r.register("/users/upgrade", this::upgrade);
        r.register("/users/level", this::level);
        r.register("/users/init", this::init);
        r.register("/sms/send", this::smsSend);
        r.register("/userInfo/save", req -> follow(req, true));
        r.register("/userInfo/remove", req -> follow(req, false));
        r.register("/userInfo/black", this::black);
        r.register("/userInfo/contact", this::contact);
    }

    /** Starts a session (replacing any earlier one) and answers the user with its token. */
    private JSONObject session(JSONObject u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(u.getString("userid"), token);
        state.award(u.getString("userid"), "login");
        JSONObject o = userJson(u, u.getString("userid"));
        o.put("token", token);
        return ok(msg, o);
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private JSONObject login(Req r) {
        String phone = r.str(0, "cellphonenumber", "mobile", "phone");
        String password = r.str(1, "password");
        if (phone == null) throw new Fail("请输入手机号");
        if (password == null) throw new Fail("请输入密码");
        JSONObject u = state.userByPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        String device = r.str(2, "devicetokens");
        if (device != null) u.put("devicetokens", device);
        return session(u, "登录成功");
    }

    private JSONObject thirdLogin(Req r) {
        JSONObject in = r.obj("users");
        if (in == null) in = r.params;
        String uid = str(in, "cellphonenumber");
        String channel = str(in, "channel");
        if (uid == null || channel == null) throw new Fail("授权信息不完整");
        if (r.str("accessToken") == null) throw new Fail("授权信息不完整");
        JSONObject u = null;
        for (JSONObject x : state.users.values()) {
            if (uid.equals(x.getString("thirdid")) && channel.equals(x.getString("channel"))) u = x;
        }
        if (u == null) {
            u = new JSONObject(true);
            u.put("userid", state.newId(""));
            u.put("thirdid", uid);
            u.put("channel", channel);
            u.put("nickname", str(in, "nickname") == null ? channel + "用户" : str(in, "nickname"));
            u.put("headportrait", str(in, "headportrait"));
            u.put("sex", "true".equals(str(in, "sex")));
            u.put("vip", false);
            u.put("usertype", 1);
            u.put("growth", 0);
            u.put("password", str(in, "password"));
            u.put("regdate", state.now());
            JSONObject info = new JSONObject(true);
            JSONObject sentInfo = in.getJSONObject("userInfo");
            info.put("city", sentInfo == null ? null : sentInfo.getString("city"));
            u.put("userInfo", info);
            state.users.put(u.getString("userid"), u);
        }
        String device = str(in, "devicetokens");
        if (device != null) u.put("devicetokens", device);
        u.put("platform", str(in, "platform"));
        return session(u, "登录成功");
    }

    /** Checks and uses up the code /sms/send issued for the number. */
    private void checkCode(String phone, String code) {
        if (code == null) throw new Fail("请输入验证码");
        String issued = state.smsCodes.get(phone);
        if (issued == null || !issued.equals(code)) throw new Fail("验证码错误");
        state.smsCodes.remove(phone);
    }

    private JSONObject registerUser(Req r) {
        String phone = r.str("cellphonenumber", "mobile");
        String password = r.str("password");
        if (!isMobile(phone)) throw new Fail("手机号码格式不正确");
        if (password == null) throw new Fail("请输入密码");
        if (state.userByPhone(phone) != null) throw new Fail("该手机号已注册");
        checkCode(phone, r.str("validatecode", "vCode", "code"));
        JSONObject u = new JSONObject(true);
        u.put("userid", state.newId(""));
        u.put("cellphonenumber", phone);
        u.put("password", password);
        u.put("nickname", "用户" + phone.substring(7));
        u.put("sex", false);
        u.put("vip", false);
        u.put("usertype", 1);
        u.put("channel", "phone");
        u.put("growth", 0);
        u.put("regdate", state.now());
        u.put("userInfo", new JSONObject(true));
        String device = r.str("devicetokens");
        if (device != null) u.put("devicetokens", device);
        state.users.put(u.getString("userid"), u);
        return session(u, "注册成功");
    }

    private JSONObject forgetPwd(Req r) {
        String phone = r.str("cellphonenumber", "mobile");
        String password = r.str("password");
        if (phone == null) throw new Fail("请输入手机号");
        if (password == null) throw new Fail("请输入密码");
        JSONObject u = state.userByPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        checkCode(phone, r.str("validatecode", "vCode", "code"));
        u.put("password", password);
        return ok("密码重置成功", null);
    }

    private JSONObject updatePwd(Req r) {
        JSONObject u = needUser(r);
        if (r.str("oldPassword") == null) throw new Fail("请输入原密码");
        String password = r.str("password");
        if (password == null) throw new Fail("请输入新密码");
        u.put("password", password);
        return ok("密码修改成功", null);
    }

    private JSONObject checkToken(Req r) {
        JSONObject u = sessionUser(r);
        if (u == null && r.header("sessionKey") == null) {
            String id = r.str(0, "userid", "userId");
            String token = r.str(1, "token");
            if (id != null && token != null && token.equals(state.tokens.get(id))) u = state.user(id);
        }
        if (u == null) throw new Fail("登录已失效,没有权限,请重新登录");
        return ok("", null);
    }

    private JSONObject logout(Req r) {
        JSONObject u = sessionUser(r);
        if (u != null) state.tokens.remove(u.getString("userid"));
        return ok("退出成功", null);
    }

    private JSONObject perfectInfo(Req r) {
        JSONObject u = needUser(r);
        String nickname = r.str("nickname");
        if (nickname != null) u.put("nickname", nickname);
        String head = r.str("headportrait");
        if (head != null) u.put("headportrait", head);
        if (r.str("sex") != null) u.put("sex", r.bool("sex"));
        if (r.str("birthdate") != null) u.put("birthdate", r.str("birthdate"));
        JSONObject sent = r.obj("userInfo");
        JSONObject info = u.getJSONObject("userInfo");
        if (sent != null) {
            for (String k : new String[]{"city", "mydescription", "nationality", "contact", "emailaddress", "height", "weight"}) {
                if (sent.containsKey(k)) info.put(k, sent.get(k));
            }
        }
        state.award(u.getString("userid"), "perfect");
        JSONObject saved = userJson(u, u.getString("userid"));
        saved.put("token", state.tokens.get(u.getString("userid")));
        return ok("保存成功", saved);
    }

    /** Users one follows (or one's fans), newest relation first, each with attentiontime. */
    private List<JSONObject> relations(String userid, boolean focus, String viewer) {
        List<JSONObject> rel = new ArrayList<>();
        for (JSONObject f : state.follows) {
            if (userid.equals(f.getString(focus ? "userid" : "touserid"))) rel.add(f);
        }
        sortDesc(rel, "time");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : rel) {
            JSONObject other = state.user(f.getString(focus ? "touserid" : "userid"));
            if (other == null) continue;
            JSONObject o = userJson(other, viewer);
            o.put("attentiontime", f.getLongValue("time"));
            out.add(o);
        }
        return out;
    }

    private JSONObject homePage(Req r) {
        String viewer = viewerId(r, 0, "userId", "userid");
        String toUserId = r.str(1, "toUserId", "touserid");
        if (toUserId == null) toUserId = viewer;
        JSONObject to = userOrFail(toUserId);
        int loadType = r.integer(-1, 0, "loadType");
        Integer upType = r.integer(-1, "upType");
        Long time = r.time(-1, "time");
        String videoId = r.str("videoId");

        JSONObject data = new JSONObject(true);
        data.put("Users", userJson(to, viewer));
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject v : state.videosOf(toUserId)) videos.add(videoJson(v, viewer));
        data.put("UserVideoData", loadType == 1 ? page(videos, upType, videoId, "videoid", time, "uploadtime", PAGE)
                : page(videos, 0, null, null, null, null, PAGE));
        List<JSONObject> focus = relations(toUserId, true, viewer);
        data.put("FocusUserData", loadType == 2 ? page(focus, upType, null, null, time, "attentiontime", PAGE)
                : page(focus, 0, null, null, null, null, PAGE));
        List<JSONObject> fans = relations(toUserId, false, viewer);
        data.put("FansUserData", loadType == 3 ? page(fans, upType, null, null, time, "attentiontime", PAGE)
                : page(fans, 0, null, null, null, null, PAGE));
        return ok("", data);
    }

    /** Recommended people: not oneself, not followed, not blocked; most works first. */
    private JSONObject may(Req r) {
        String me = viewerId(r, 0, "userId", "userid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : state.users.values()) {
            String id = u.getString("userid");
            if (id.equals(me) || (me != null && (state.isFollowing(me, id) || state.isBlocked(me, id)))) continue;
            out.add(u);
        }
        out.sort((a, b) -> {
            int c = state.videosOf(b.getString("userid")).size() - state.videosOf(a.getString("userid")).size();
            return c != 0 ? c : state.fansCount(b.getString("userid")) - state.fansCount(a.getString("userid"));
        });
        // "换一批" (upType 2) sends the works count of the last one shown: the next batch has fewer works.
        Integer videos = r.integer(-1, "videos");
        if (r.integer(-1, 0, "upType") == 2 && videos != null) {
            out.removeIf(u -> state.videosOf(u.getString("userid")).size() >= videos);
        }
        return ok("", userList(out.subList(0, Math.min(PAGE, out.size())), me));
    }

    private JSONObject search(Req r) {
        String key = r.str(0, "keyWord", "keyword");
        String me = viewerId(r, 1, "userId", "userid");
        List<JSONObject> out = new ArrayList<>();
        if (key != null) {
            for (JSONObject u : state.users.values()) {
                if (contains(u.getString("nickname"), key) || key.equals(u.getString("cellphonenumber"))) out.add(u);
            }
        }
        // Newest registration first; "more" (upType 2) pages on the last one's regdate.
        sortDesc(out, "regdate");
        return ok("", userList(page(out, r.integer(-1, "upType"), null, null, r.time(-1, "time"), "regdate", PAGE), me));
    }

    private JSONObject upgrade(Req r) {
        JSONObject u = needUser(r);
        JSONObject data = new JSONObject(true);
        JSONObject level = levelFor(u.getIntValue("growth"));
        JSONObject title = titleFor(level.getIntValue("levelname"));
        title.put("users", userJson(u, u.getString("userid")));
        title.put("userLevel", level);
        JSONArray current = new JSONArray();
        current.add(title);
        data.put("level", current);
        for (String kind : new String[]{"basic", "grow", "novice"}) {
            JSONArray list = new JSONArray();
            for (JSONObject ev : state.events) {
                if (!kind.equals(ev.getString("kind"))) continue;
                JSONObject e = (JSONObject) ev.clone();
                e.put("score", state.earnedToday(u.getString("userid"), ev));
                list.add(e);
            }
            data.put(kind, list);
        }
        return ok("", data);
    }

    /** All titles with the growth range they cover. */
    private JSONObject level(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject t : state.titles) {
            JSONObject o = (JSONObject) t.clone();
            JSONObject range = new JSONObject(true);
            for (JSONObject l : state.levels) {
                int n = l.getIntValue("levelname");
                if (n == t.getIntValue("minlv")) range.put("mingrowth", l.getIntValue("mingrowth"));
                if (n == t.getIntValue("maxlv")) range.put("maxgrowth", l.getIntValue("maxgrowth"));
            }
            o.put("userLevel", range);
            out.add(o);
        }
        return ok("", out);
    }

    /** The invite share (SharePopupWindow type 1) done by an account. */
    private JSONObject init(Req r) {
        String id = r.str(0, "accountId", "userId", "userid");
        JSONObject u = id == null ? sessionUser(r) : state.user(id);
        if (u == null) throw new Fail("用户不存在");
        JSONObject s = new JSONObject(true);
        s.put("kind", "invite");
        s.put("userid", u.getString("userid"));
        s.put("time", state.now());
        state.shares.add(s);
        state.award(u.getString("userid"), "share");
        return ok("分享成功", null);
    }

    private JSONObject smsSend(Req r) {
        String mobile = r.str(0, "mobile", "cellphonenumber");
        if (!isMobile(mobile)) throw new Fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(mobile, code);
        System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject follow(Req r, boolean follow) {
        JSONObject me = needUser(r);
        String myId = me.getString("userid");
        String to = r.str(1, "toUserId", "touserid");
        userOrFail(to);
        if (myId.equals(to)) throw new Fail("不能关注自己");
        if (follow) {
            state.follow(myId, to, state.now());
            return ok("关注成功", null);
        }
        state.unfollow(myId, to);
        return ok("已取消关注", null);
    }

    private JSONObject black(Req r) {
        JSONObject me = needUser(r);
        String to = r.str(1, "toUserId", "touserid");
        userOrFail(to);
        String key = me.getString("userid") + "|" + to;
        if ("1".equals(r.str(2, "type", "state", "black"))) {
            state.blocks.add(key);
            return ok("已加入黑名单", null);
        }
        state.blocks.remove(key);
        return ok("已移出黑名单", null);
    }

    private JSONObject contact(Req r) {
        JSONObject me = needUser(r);
        String contact = r.str(1, "contact");
        if (!isMobile(contact)) throw new Fail("手机号码格式不正确");
        me.getJSONObject("userInfo").put("contact", contact);
        return ok("绑定成功", null);
    }
}
