package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own HTTP API server (the host ApiEndpoints.apiHost names), for running
 * the app and its tests without the real service: a small server on 127.0.0.1 that keeps its
 * state in memory ({@link State}, seeded from seed.json) and computes every answer from the
 * requests it gets. Answers are {"success":bool,"msg":"...","data":...}; a failed request still
 * answers HTTP 200 (the app reads msg), an unknown path answers 404. Files are served under
 * /media/... from the media folder next to the seed, or from what was PUT/POSTed there.
 *
 * Each API area is a handler class ({@link UsersApi}, {@link VideoApi}, {@link CommentsApi},
 * {@link MotifApi}, {@link ScriptApi}, {@link MiscApi}) registering its paths on the
 * {@link Router}; more areas register through {@link #router()}.
 */
public class StubServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final Router router = new Router();

    private StubServer(int port, File seed) throws IOException {
        this.state = State.load(seed);
        String mediaProp = System.getProperty("stubserver.media");
        File media = mediaProp != null ? new File(mediaProp)
                : new File(seed == null ? new File(".") : seed.getAbsoluteFile().getParentFile(), "media");
        new UsersApi(state).register(router);
        new VideoApi(state).register(router);
        new CommentsApi(state).register(router);
        new MotifApi(state).register(router);
        new ScriptApi(state).register(router);
        new MiscApi(state).register(router);
        new LegacyApi(state).register(router);
        new V3Api(state).register(router);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", ex -> {
            try {
                if (ex.getRequestURI().getRawPath().startsWith("/media/")) media(ex, media);
                else api(ex);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the seed found by {@link #seedFile()}. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port, seedFile());
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stubserver cannot start", e);
        }
    }

    /** System property stubserver.seed, else stubs/stubserver/seed.json or seed.json under the working directory. */
    public static File seedFile() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) return new File(prop);
        File f = new File("stubs/stubserver/seed.json");
        return f.isFile() ? f : new File("seed.json");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public State state() {
        return state;
    }

    public Router router() {
        return router;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stubserver] listening on 127.0.0.1:" + s.port());
        System.out.println(s.port());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- API

    private void api(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) req.headers.put(h.getKey(), h.getValue().get(0));
        }
        req.addQuery(ex.getRequestURI().getRawQuery());
        req.addBody(ex.getRequestHeaders().getFirst("Content-Type"), read(ex.getRequestBody()));
        Handler h = router.find(ex.getRequestURI().getRawPath(), req);
        req.collectNumberedArgs();
        JSONObject answer;
        int status = 200;
        synchronized (state) {
            if (h == null) {
                status = 404;
                answer = Api.fail("接口不存在: " + req.path);
            } else {
                record(req);
                try {
                    answer = h.handle(req);
                } catch (Api.Fail f) {
                    answer = Api.fail(f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = Api.fail("服务器错误: " + e);
                }
            }
            String text = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            text = text.replace("\"/media/", "\"" + baseUrl() + "/media/").replace(",/media/", "," + baseUrl() + "/media/");
            send(ex, status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void record(Req req) {
        JSONObject r = new JSONObject(true);
        r.put("path", req.path);
        r.put("method", req.method);
        r.put("args", new ArrayList<>(req.args));
        r.put("params", req.params.clone());
        String session = req.header("sessionKey");
        r.put("userid", session);
        r.put("time", state.now());
        state.requests.add(r);
        if (state.requests.size() > 1000) state.requests.remove(0);
    }

    // ---------------------------------------------------------------- media

    private void media(HttpExchange ex, File dir) throws IOException {
        String name = Req.decode(ex.getRequestURI().getRawPath().substring("/media/".length()));
        if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
            state.putUpload(name, read(ex.getRequestBody()));
            byte[] ok = JSON.toJSONString(Api.ok("", baseUrl() + "/media/" + name)).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json;charset=UTF-8", ok);
            return;
        }
        byte[] data = state.upload(name);
        File f = new File(dir, name);
        if (data == null && !name.contains("..") && f.isFile()) data = Files.readAllBytes(f.toPath());
        if (data == null) {
            send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        send(ex, 200, type, "HEAD".equals(ex.getRequestMethod()) ? null : data);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }
}
