package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Scripts and their lenses: /script/elite, details, library, downLoad. */
public class ScriptApi extends Api {

    public ScriptApi(State state) {
        super(state);
    }

    @Override
    public void register(Router r) {
        r.register("/script/elite", this::elite);
        r.register("/script/details", this::details);
        r.register("/script/library", this::library);
        r.register("/script/downLoad", this::downLoad);
    }

    /** data = [script] (PageHandler mode 0): the scripts marked "elite". */
    private JSONObject elite(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject s : state.scripts.values()) if (s.getBooleanValue("elite")) out.add(scriptJson(s));
        return ok("", out);
    }

    private JSONObject details(Req r) {
        JSONObject s = state.script(r.str(0, "scriptId", "scriptid", "id"));
        if (s == null) throw new Fail("剧本不存在");
        return ok("", scriptJson(s));
    }

    /**
     * ("null") -> ScriptChannelData, the groups with their script counts; (channelid) -> also
     * ScriptData, the scripts of that group.
     */
    private JSONObject library(Req r) {
        String channel = r.str(0, "channelId", "channelid");
        JSONObject d = new JSONObject(true);
        JSONArray groups = new JSONArray();
        for (JSONObject c : state.scriptChannels) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"channelid", "channelname", "channeldesc", "onofftime"}) {
                o.put(k, c.containsKey(k) ? c.getString(k) : "");
            }
            int n = 0;
            for (JSONObject s : state.scripts.values()) if (c.getString("channelid").equals(s.getString("channelid"))) n++;
            o.put("scripts", n);
            groups.add(o);
        }
        d.put("ScriptChannelData", groups);
        JSONArray scripts = new JSONArray();
        if (channel != null) {
            for (JSONObject s : state.scripts.values()) if (channel.equals(s.getString("channelid"))) scripts.add(scriptJson(s));
        }
        d.put("ScriptData", scripts);
        return ok("", d);
    }

    private JSONObject downLoad(Req r) {
        JSONObject s = state.script(r.str(0, "scriptId", "scriptid", "id"));
        if (s == null) throw new Fail("剧本不存在");
        s.put("downloadcount", s.getIntValue("downloadcount") + 1);
        return ok("", null);
    }
}
