package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in server knows, in memory. Records are fastjson objects with the field
 * names the app reads (userid, videoid, ...); media paths are kept as "/media/..." and made
 * absolute when an answer is written. Loaded from seed.json at start; every request changes it
 * only through the API handlers. Tests read it through the public methods (the server locks on
 * this object while a request runs).
 */
public class State {
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** userid -> current token (one session per user; a new login replaces the old token). */
    final Map<String, String> tokens = new LinkedHashMap<>();
    /** mobile -> last code issued by /sms/send. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, JSONObject> videos = new LinkedHashMap<>();
    final List<JSONObject> comments = new ArrayList<>();
    /** {userid, videoid, time} */
    final List<JSONObject> favors = new ArrayList<>();
    /** {userid, touserid, time}: userid follows touserid. */
    final List<JSONObject> follows = new ArrayList<>();
    /** "userid|touserid": userid has blocked touserid. */
    final Set<String> blocks = new LinkedHashSet<>();
    /** "userid|commentid": comments a user has marked read. */
    final Set<String> readComments = new LinkedHashSet<>();
    final List<JSONObject> notices = new ArrayList<>();
    /** "userid|pushmsgid" or "token:&lt;devicetoken&gt;|pushmsgid". */
    final Set<String> readNotices = new LinkedHashSet<>();
    final Map<String, JSONObject> scripts = new LinkedHashMap<>();
    final List<JSONObject> scriptChannels = new ArrayList<>();
    final List<JSONObject> music = new ArrayList<>();
    final List<JSONObject> adverts = new ArrayList<>();
    final List<JSONObject> motifs = new ArrayList<>();
    final List<JSONObject> channels = new ArrayList<>();
    final List<JSONObject> columns = new ArrayList<>();
    final List<JSONObject> groups = new ArrayList<>();
    final List<JSONObject> sorts = new ArrayList<>();
    final List<JSONObject> themes = new ArrayList<>();
    final List<JSONObject> secCovers = new ArrayList<>();
    final List<JSONObject> levels = new ArrayList<>();
    final List<JSONObject> titles = new ArrayList<>();
    final List<JSONObject> events = new ArrayList<>();
    /** "userid|eventid|day" (or "userid|eventid" for novice tasks) -> growth earned. */
    final Map<String, Integer> eventLog = new LinkedHashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    /** {userid, videoid, reason, time}: videos reported by users. */
    final List<JSONObject> reports = new ArrayList<>();
    /** {videoid or null, userid, time, kind: "video"|"invite"} */
    final List<JSONObject> shares = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Every API request that reached a handler: {path, args, params, userid}. */
    final List<JSONObject> requests = new ArrayList<>();
    JSONObject version = new JSONObject(true);

    private long lastTime;
    private int seq = 1000;

    // ---------------------------------------------------------------- loading

    static State load(File seed) {
        State s = new State();
        if (seed == null || !seed.isFile()) {
            System.out.println("[stubserver] no seed file, starting empty");
            return s;
        }
        try {
            String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
            s.seed(JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seed, e);
        }
        return s;
    }

    /** Seed times are given as "ago" minutes before the server started. */
    private void seed(JSONObject root) {
        long start = now();
        for (JSONObject u : list(root, "users")) {
            u.put("regdate", start - 30L * 24 * 3600 * 1000);
            if (!u.containsKey("userInfo")) u.put("userInfo", new JSONObject(true));
            users.put(u.getString("userid"), u);
        }
        motifs.addAll(list(root, "motifs"));
        channels.addAll(list(root, "channels"));
        columns.addAll(list(root, "columns"));
        groups.addAll(list(root, "groups"));
        sorts.addAll(list(root, "sorts"));
        themes.addAll(list(root, "themes"));
        secCovers.addAll(list(root, "secCovers"));
        for (JSONObject v : list(root, "videos")) {
            v.put("uploadtime", start - v.getLongValue("ago") * 60000L);
            v.remove("ago");
            videos.put(v.getString("videoid"), v);
        }
        for (JSONObject c : list(root, "comments")) {
            c.put("postdatetime", start - c.getLongValue("ago") * 60000L);
            c.remove("ago");
            comments.add(c);
        }
        JSONArray f = root.getJSONArray("follows");
        if (f != null) for (Object o : f) follow(((JSONArray) o).getString(0), ((JSONArray) o).getString(1), start - 3600000L);
        JSONArray fv = root.getJSONArray("favors");
        if (fv != null) for (Object o : fv) favor(((JSONArray) o).getString(0), ((JSONArray) o).getString(1), start - 1800000L);
        scriptChannels.addAll(list(root, "scriptChannels"));
        for (JSONObject sc : list(root, "scripts")) scripts.put(sc.getString("id"), sc);
        music.addAll(list(root, "music"));
        adverts.addAll(list(root, "adverts"));
        levels.addAll(list(root, "levels"));
        titles.addAll(list(root, "titles"));
        events.addAll(list(root, "events"));
        for (JSONObject n : list(root, "notices")) {
            n.put("createdate", start - n.getLongValue("ago") * 60000L);
            n.remove("ago");
            notices.add(n);
        }
        if (root.getJSONObject("version") != null) version = root.getJSONObject("version");
    }

    private static List<JSONObject> list(JSONObject root, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = root.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    // ---------------------------------------------------------------- ids and time

    /** Strictly increasing millis, so records made in one request still have an order. */
    synchronized long now() {
        long t = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = t;
        return t;
    }

    synchronized String newId(String prefix) {
        return prefix + (++seq);
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(t));
    }

    // ---------------------------------------------------------------- changes used by handlers

    void follow(String userid, String touserid, long time) {
        if (isFollowing(userid, touserid)) return;
        JSONObject f = new JSONObject(true);
        f.put("userid", userid);
        f.put("touserid", touserid);
        f.put("time", time);
        follows.add(f);
    }

    void unfollow(String userid, String touserid) {
        for (int i = follows.size() - 1; i >= 0; i--) {
            JSONObject f = follows.get(i);
            if (userid.equals(f.getString("userid")) && touserid.equals(f.getString("touserid"))) follows.remove(i);
        }
    }

    void favor(String userid, String videoid, long time) {
        if (isFavored(userid, videoid)) return;
        JSONObject f = new JSONObject(true);
        f.put("userid", userid);
        f.put("videoid", videoid);
        f.put("time", time);
        favors.add(f);
    }

    void unfavor(String userid, String videoid) {
        for (int i = favors.size() - 1; i >= 0; i--) {
            JSONObject f = favors.get(i);
            if (userid.equals(f.getString("userid")) && videoid.equals(f.getString("videoid"))) favors.remove(i);
        }
    }

    /** Adds a growth task's points unless today's (or, for novice tasks, the one-time) limit is reached. */
    int award(String userid, String eventid) {
        JSONObject u = users.get(userid);
        JSONObject ev = null;
        for (JSONObject e : events) if (e.getString("eventid").equals(eventid)) ev = e;
        if (u == null || ev == null) return 0;
        String key = userid + "|" + eventid + ("novice".equals(ev.getString("kind")) ? "" : "|" + day(now()));
        int earned = eventLog.containsKey(key) ? eventLog.get(key) : 0;
        int add = Math.min(ev.getIntValue("growth"), ev.getIntValue("daylimit") - earned);
        if (add <= 0) return 0;
        eventLog.put(key, earned + add);
        u.put("growth", u.getIntValue("growth") + add);
        return add;
    }

    int earnedToday(String userid, JSONObject ev) {
        String key = userid + "|" + ev.getString("eventid") + ("novice".equals(ev.getString("kind")) ? "" : "|" + day(now()));
        return eventLog.containsKey(key) ? eventLog.get(key) : 0;
    }

    // ---------------------------------------------------------------- reads (also for tests)

    public synchronized JSONObject user(String userid) {
        return userid == null ? null : users.get(userid);
    }

    public synchronized JSONObject userByPhone(String phone) {
        if (phone == null) return null;
        for (JSONObject u : users.values()) {
            if (phone.trim().equals(u.getString("cellphonenumber"))) return u;
        }
        return null;
    }

    public synchronized List<JSONObject> users() {
        return new ArrayList<>(users.values());
    }

    /** Starts a session for the user as a login does (for a test that begins logged in); answers its token. */
    public synchronized String startSession(String userid) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(userid, token);
        return token;
    }

    /** The token of the user's live session, or null when logged out. */
    public synchronized String token(String userid) {
        return tokens.get(userid);
    }

    /** The last SMS code issued for a mobile number (also printed on the console). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized JSONObject video(String videoid) {
        return videoid == null ? null : videos.get(videoid);
    }

    /** All videos, newest upload first. */
    public synchronized List<JSONObject> videos() {
        List<JSONObject> out = new ArrayList<>(videos.values());
        Collections.sort(out, (a, b) -> Long.compare(b.getLongValue("uploadtime"), a.getLongValue("uploadtime")));
        return out;
    }

    public synchronized List<JSONObject> videosOf(String userid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : videos()) if (userid.equals(v.getString("userid"))) out.add(v);
        return out;
    }

    /** Comments of one video, newest first (all comments when videoid is null). */
    public synchronized List<JSONObject> comments(String videoid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments) if (videoid == null || videoid.equals(c.getString("videoid"))) out.add(c);
        Collections.sort(out, (a, b) -> Long.compare(b.getLongValue("postdatetime"), a.getLongValue("postdatetime")));
        return out;
    }

    public synchronized JSONObject comment(String commentid) {
        for (JSONObject c : comments) if (c.getString("commentid").equals(commentid)) return c;
        return null;
    }

    public synchronized boolean isFollowing(String userid, String touserid) {
        for (JSONObject f : follows) {
            if (f.getString("userid").equals(userid) && f.getString("touserid").equals(touserid)) return true;
        }
        return false;
    }

    public synchronized boolean isFavored(String userid, String videoid) {
        for (JSONObject f : favors) {
            if (f.getString("userid").equals(userid) && f.getString("videoid").equals(videoid)) return true;
        }
        return false;
    }

    public synchronized boolean isBlocked(String userid, String touserid) {
        return blocks.contains(userid + "|" + touserid);
    }

    public synchronized int favorCount(String videoid) {
        int n = 0;
        for (JSONObject f : favors) if (f.getString("videoid").equals(videoid)) n++;
        return n;
    }

    public synchronized int commentCount(String videoid) {
        int n = 0;
        for (JSONObject c : comments) if (c.getString("videoid").equals(videoid)) n++;
        return n;
    }

    public synchronized int fansCount(String userid) {
        int n = 0;
        for (JSONObject f : follows) if (f.getString("touserid").equals(userid)) n++;
        return n;
    }

    public synchronized int focusCount(String userid) {
        int n = 0;
        for (JSONObject f : follows) if (f.getString("userid").equals(userid)) n++;
        return n;
    }

    public synchronized JSONObject script(String id) {
        return id == null ? null : scripts.get(id);
    }

    public synchronized List<JSONObject> notices() {
        return new ArrayList<>(notices);
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<JSONObject> shares() {
        return new ArrayList<>(shares);
    }

    public synchronized List<JSONObject> music() {
        return new ArrayList<>(music);
    }

    public synchronized JSONObject version() {
        return version;
    }

    /** Requests that reached a handler, oldest first: {path, args, params, userid}. */
    public synchronized List<JSONObject> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to an API path (e.g. "/video/views"), or null. */
    public synchronized JSONObject lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getString("path").equals(path)) return requests.get(i);
        }
        return null;
    }

    public synchronized byte[] upload(String mediaPath) {
        return uploads.get(mediaPath);
    }

    /** Stores a file served under /media/&lt;name&gt; (also done by PUT/POST to that path). */
    public synchronized void putUpload(String name, byte[] data) {
        uploads.put(name.startsWith("/") ? name.substring(1) : name, data);
    }
}
