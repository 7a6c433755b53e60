package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the handlers see it. The app's clients send values in several ways: a JSON body
 * (setJsonBody), form or query fields (addParam), positional values appended as path segments
 * (addPathSegments), and multipart parts. All of them end up here: named values in {@link #params}
 * (looked up without regard to case), positional ones in {@link #args}.
 */
public class Req {
    public final String method;
    /** The registered path that matched, e.g. "/video/favor". */
    public String path;
    public final List<String> args = new ArrayList<>();
    public final JSONObject params = new JSONObject(true);
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public String body = "";

    public Req(String method) {
        this.method = method;
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    /** Named value (any of the names, case ignored) or null. */
    public Object raw(String... names) {
        return get(params, names);
    }

    public static Object get(JSONObject o, String... names) {
        if (o == null) return null;
        for (String n : names) {
            if (o.containsKey(n) && o.get(n) != null) return o.get(n);
            for (Map.Entry<String, Object> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null) return e.getValue();
            }
        }
        return null;
    }

    /** Named value, else the positional argument at pos (pos &lt; 0: none); "null"/"" count as absent. */
    public String str(int pos, String... names) {
        Object v = raw(names);
        String s = v == null ? null : String.valueOf(v);
        if (empty(s) && pos >= 0 && pos < args.size()) s = args.get(pos);
        return empty(s) ? null : s.trim();
    }

    public String str(String... names) {
        return str(-1, names);
    }

    public Integer integer(int pos, String... names) {
        String s = str(pos, names);
        if (s == null) return null;
        if ("true".equalsIgnoreCase(s)) return 1;
        if ("false".equalsIgnoreCase(s)) return 0;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int integer(int pos, int def, String... names) {
        Integer i = integer(pos, names);
        return i == null ? def : i;
    }

    public boolean bool(String... names) {
        String s = str(names);
        return s != null && ("true".equalsIgnoreCase(s) || "1".equals(s));
    }

    public JSONObject obj(String... names) {
        Object v = raw(names);
        if (v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof String && ((String) v).trim().startsWith("{")) return JSON.parseObject((String) v);
        return null;
    }

    /** A time cursor: epoch millis, or a date text as the app formats it. */
    public Long time(int pos, String... names) {
        return parseTime(str(pos, names));
    }

    public static Long parseTime(String s) {
        if (empty(s)) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException ignored) {
        }
        String[] formats = {"yyyy-MM-dd HH:mm:ss:SSS", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
        for (String f : formats) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(s.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    // ---- filling from the wire ----

    void addQuery(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            putParam(k, v);
        }
    }

    void addBody(String contentType, byte[] data) {
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.US);
        if (ct.startsWith("multipart/")) {
            Multipart.parse(contentType, data, this);
            return;
        }
        body = new String(data, java.nio.charset.StandardCharsets.UTF_8);
        String t = body.trim();
        if (t.isEmpty()) return;
        if (ct.contains("x-www-form-urlencoded")) {
            addQuery(t);
        } else if (t.startsWith("{") || t.startsWith("[") || ct.contains("json")) {
            Object parsed;
            try {
                parsed = JSON.parse(t);
            } catch (RuntimeException e) {
                args.add(t);
                return;
            }
            if (parsed instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) parsed).entrySet()) putParam(e.getKey(), e.getValue());
            } else if (parsed instanceof JSONArray) {
                for (Object o : (JSONArray) parsed) args.add(o == null ? null : String.valueOf(o));
            } else if (parsed != null) {
                args.add(String.valueOf(parsed));
            }
        } else if (t.contains("=")) {
            addQuery(t);
        } else {
            args.add(t);
        }
    }

    void putParam(String k, Object v) {
        params.put(k, v);
    }

    /** Numeric keys ("0", "1", ...) are positional values sent as fields. */
    void collectNumberedArgs() {
        if (!args.isEmpty()) return;
        for (int i = 0; params.containsKey(String.valueOf(i)); i++) {
            Object v = params.get(String.valueOf(i));
            args.add(v == null ? null : String.valueOf(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + " args=" + args + " params=" + params;
    }
}
