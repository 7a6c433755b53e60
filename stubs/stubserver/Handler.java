package stubserver;

import com.alibaba.fastjson.JSONObject;

/** Answers one API path with a {"success","msg","data"} envelope (see {@link Api#ok}). */
public interface Handler {
    JSONObject handle(Req req);
}
