package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps API paths to handlers. Paths are compared segment by segment with each segment trimmed, so
 * the app's "/comments/play " (trailing space, sent as "%20" or dropped by the client) finds
 * "/comments/play". Segments after the longest registered prefix become positional arguments,
 * which is how the app's clients append values with addPathSegments.
 */
public class Router {
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public void register(String path, Handler h) {
        routes.put(normalize(split(path)), h);
    }

    public Handler handler(String path) {
        return routes.get(normalize(split(path)));
    }

    /** Finds the handler for a raw (still URL-encoded) request path; fills req.path and req.args. */
    Handler find(String rawPath, Req req) {
        List<String> segs = new ArrayList<>();
        for (String s : split(rawPath)) {
            String d = Req.decode(s);
            if (!d.trim().isEmpty()) segs.add(d);
        }
        for (int n = segs.size(); n >= 1; n--) {
            String key = normalize(segs.subList(0, n));
            Handler h = routes.get(key);
            if (h != null) {
                req.path = key;
                List<String> rest = new ArrayList<>(segs.subList(n, segs.size()));
                req.args.addAll(0, rest);
                return h;
            }
        }
        req.path = normalize(segs);
        return null;
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            String t = s.trim();
            if (!t.isEmpty()) out.add(s);
        }
        return out;
    }

    private static String normalize(List<String> segs) {
        StringBuilder sb = new StringBuilder();
        for (String s : segs) sb.append('/').append(s.trim());
        return sb.length() == 0 ? "/" : sb.toString();
    }
}
