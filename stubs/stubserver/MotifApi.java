package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The browse tree (motif -> channel -> column -> group/theme) and the home feed: /motif/*, /advert/getList. */
public class MotifApi extends Api {

    public MotifApi(State state) {
        super(state);
    }

    @Override
    public void register(Router r) {
        r.register("/motif/home", this::home);
        r.register("/motif/details", this::details);
        r.register("/advert/getList", this::adverts);
    }

    private static List<JSONObject> where(List<JSONObject> list, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) if (value != null && value.equals(o.getString(key))) out.add(o);
        return out;
    }

    private static JSONArray copy(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (JSONObject o : list) a.add(o.clone());
        return a;
    }

    private JSONObject column(String columnid) {
        List<JSONObject> c = where(state.columns, "columnid", columnid);
        return c.isEmpty() ? null : c.get(0);
    }

    /**
     * MotifRequest{upType 0/1/2, onmsTime, videoId}: the newest videos (paged), and on the first
     * page the banner (videos and columns marked "banner"; a column travels as elitetype 3 with
     * videomp4 = column id and picturejpg = "firstcover,secondcover,name,theme"), the strip of
     * videos marked "elite", and the motifs.
     */
    private JSONObject home(Req r) {
        String viewer = viewerId(r, -1, "userId");
        Integer up = r.integer(-1, "upType");
        JSONObject d = new JSONObject(true);
        JSONArray banner = new JSONArray();
        JSONArray strip = new JSONArray();
        if (up == null || up == 0) {
            for (JSONObject v : state.videos()) {
                if (v.getBooleanValue("banner")) banner.add(videoJson(v, viewer));
                if (v.getBooleanValue("elite")) strip.add(videoJson(v, viewer));
            }
            for (JSONObject c : state.columns) {
                if (!c.getBooleanValue("banner")) continue;
                JSONObject b = new JSONObject(true);
                b.put("videoid", "column-" + c.getString("columnid"));
                b.put("videotitle", c.getString("columnname"));
                b.put("description", c.getString("columndesc"));
                b.put("elitetype", 3 + c.getIntValue("isactive"));
                b.put("videomp4", c.getString("columnid"));
                b.put("picturejpg", c.getString("firstcover") + "," + c.getString("secondcover") + ","
                        + c.getString("columnname") + "," + c.getString("themename"));
                banner.add(b);
            }
        }
        d.put("HomeBarEliteData", banner);
        d.put("HomeKpieEliteData", strip);
        d.put("HomeMotifData", up == null || up == 0 ? copy(state.motifs) : new JSONArray());
        d.put("HomeSelectData", videoList(page(state.videos(), up, r.str("videoId"), "videoid",
                r.time(-1, "onmsTime", "time"), "uploadtime", PAGE), viewer));
        return ok("", d);
    }

    /**
     * MotifRequest. Without motif, channel or column: FindMotifData (all motifs). With a motif:
     * its VideoChannelsData and VideoColumnData. With a channel: its columns, and the videos of
     * the channel. With a column: VideoColumn, VideoGroupData, VideoSortData, VideoThemeData,
     * SecCoverData, VideoScriptData (script columns) and VideoData. Videos are filtered by
     * channel/column/group/theme, ordered by sortBy (0 upload time, 1 views, 2 likes, 3 co-shoots,
     * 4 votes) and paged by upType with the last videoId (or time / amount).
     */
    private JSONObject details(Req r) {
        String viewer = viewerId(r, -1, "userId");
        String motifId = r.str("motifId", "motifid");
        String channelId = r.str("channelId", "channelid");
        String columnId = r.str("columnId", "columnid");
        String groupId = r.str("groupId", "groupid");
        String themeId = r.str("themeId", "themeid");
        JSONObject d = new JSONObject(true);
        if (motifId == null && channelId == null && columnId == null) {
            d.put("FindMotifData", copy(state.motifs));
            return ok("", d);
        }
        if (motifId != null && channelId == null && columnId == null) {
            if (where(state.motifs, "motifid", motifId).isEmpty()) throw new Fail("主题不存在");
            d.put("VideoChannelsData", copy(where(state.channels, "motifid", motifId)));
            d.put("VideoColumnData", copy(where(state.columns, "motifid", motifId)));
            return ok("", d);
        }
        if (channelId != null) {
            if (where(state.channels, "channelid", channelId).isEmpty()) throw new Fail("频道不存在");
            d.put("VideoColumnData", copy(where(state.columns, "channelid", channelId)));
        }
        if (columnId != null) {
            JSONObject col = column(columnId);
            if (col == null) throw new Fail("栏目不存在");
            d.put("VideoColumn", col.clone());
            List<JSONObject> groups = where(state.groups, "columnid", columnId);
            d.put("VideoGroupData", copy(groups));
            // A column with groups answers for its first group when none is named, as the client reads it.
            if (groupId == null && !groups.isEmpty()) groupId = groups.get(0).getString("groupid");
            d.put("VideoSortData", copy(state.sorts));
            List<JSONObject> themes = where(state.themes, "columnid", columnId);
            if (groupId != null) {
                List<JSONObject> ofGroup = where(themes, "groupid", groupId);
                if (!ofGroup.isEmpty()) themes = ofGroup;
            }
            d.put("VideoThemeData", copy(themes));
            d.put("SecCoverData", copy(where(state.secCovers, "columnid", columnId)));
            JSONArray scripts = new JSONArray();
            if (col.getBooleanValue("scripts")) {
                for (JSONObject s : state.scripts.values()) {
                    JSONObject o = scriptJson(s);
                    o.put("downloadcount", s.getIntValue("downloadcount"));
                    scripts.add(o);
                }
            }
            d.put("VideoScriptData", scripts);
        }
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject v : state.videos()) {
            if (channelId != null && !channelId.equals(v.getString("channelid"))) continue;
            if (columnId != null && !columnId.equals(v.getString("columnid"))) continue;
            if (groupId != null && !groupId.equals(v.getString("groupid"))) continue;
            if (themeId != null && !themeId.equals(v.getString("themeid"))) continue;
            videos.add(videoJson(v, viewer));
        }
        Integer sortBy = r.integer(-1, "sortBy", "sortby");
        final String key = sortBy == null || sortBy == 0 ? "uploadtime"
                : sortBy == 1 ? "views" : sortBy == 2 ? "favorites" : sortBy == 3 ? "templets" : "votes";
        videos.sort((a, b) -> {
            int c = Long.compare(b.getLongValue(key), a.getLongValue(key));
            return c != 0 ? c : Long.compare(b.getLongValue("uploadtime"), a.getLongValue("uploadtime"));
        });
        Long cursor = "uploadtime".equals(key) ? r.time(-1, "onmsTime", "time") : r.time(-1, "amount");
        d.put("VideoData", page(videos, r.integer(-1, "upType"), r.str("videoId", "videoid"), "videoid", cursor, key, PAGE));
        return ok("", d);
    }

    /** advertList1: full-screen adverts (position 1); advertList2: cards (position 2). Video adverts carry their video. */
    private JSONObject adverts(Req r) {
        String viewer = viewerId(r, -1, "userId");
        JSONObject d = new JSONObject(true);
        JSONArray full = new JSONArray();
        JSONArray cards = new JSONArray();
        for (JSONObject a : state.adverts) {
            JSONObject o = (JSONObject) a.clone();
            if (a.getIntValue("adverttype") == 1) {
                JSONObject v = state.video(a.getString("adverturl"));
                if (v == null) continue;
                o.put("video", videoJson(v, viewer));
            }
            (a.getIntValue("position") == 1 ? full : cards).add(o);
        }
        d.put("advertList1", full);
        d.put("advertList2", cards);
        return ok("", d);
    }
}
