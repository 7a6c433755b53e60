/*
 * Runs HTTP requests of five kinds on a shared pool of ten worker threads and routes each outcome
 * back through an integer key from MainThreadDispatcher.register. performRequest picks the engine
 * call by type code and passes the raw string to the listener and the log. It then hands that
 * string to a ResponseHandler under the same key. On failure it asks the listener for a fallback
 * string and reports an error only when that comes back empty. Uploads and progress GETs attach a
 * ProgressTimer that reports progress under the same key every 500 ms until finished, while
 * formatJson is a standalone helper that indents JSON text with tabs.
 */
package com.wellabex.android.http.framework;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HttpClient基类，定义了基本的http请求信息
 */
public abstract class HttpClientBase {
    private HttpClient engine;
    private ResponseListener listener;
    /**
     * Static, so every instance shares the same ten threads; further submitted requests wait in
     * the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(10);

    public HttpClientBase(HttpClient engine) {
        super();
        this.engine = engine;
        // The field is private and assigned only here, so every instance reports through a
        // DefaultResponseListener.
        this.listener = new DefaultResponseListener();
    }

    // type：1 GET，2 POST，3 POST_CUSTOM，4 POST_MULTIPART，5 带进度的GET
    protected void performRequest(final RequestCallback callback, final HttpRequest request, final int type) {
        // The key is registered on the calling thread before the task is submitted, so it exists
        // before the worker sends any progress, result or error for it.
        final int key = MainThreadDispatcher.register(callback);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Stays null for types 1 to 3, which lets the finishing steps below skip it.
                ProgressTimer timer = null;
                String result = null;
                try {
                    // The type checks are independent ifs; an unlisted type leaves result null,
                    // and that null still goes to the listener, the log and the handler.
                    if (type == 1) {
                        result = engine.get(request.buildUrl(), request.getHeaders());
                    }
                    if (type == 2) {
                        result = engine.postForm(request.getUrl(), request.getParams(), request.getHeaders());
                    }
                    if (type == 3) {
                        result = engine.postBody(request.getUrl(), request.getBody().getContent(), request.getBody().getContentType(), request.getHeaders());
                    }
                    if (type == 4) {
                        timer = new ProgressTimer(key);
                        result = engine.upload(request.getUrl(), request.getParams(), request.getFiles(), request.getHeaders(), timer);
                    }
                    if (type == 5) {
                        timer = new ProgressTimer(key);
                        // Progress GET sends its result directly and skips the listener, logging
                        // and ResponseHandler; its timer is finished before the result is sent.
                        MainThreadDispatcher.sendSuccess(finishTimer(engine.download(request.getUrl(), request.getHeaders(), request.getContentType(), timer), timer), key);
                        return;
                    }
                    // If onResponse or logRequest throws, control moves to the catch block, where
                    // onError may still supply a result that goes on to the handler.
                    listener.onResponse(request, result);
                    logRequest(request, result, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    logRequest(request, e.getMessage(), type);
                    // 请求失败时尝试取回已有结果
                    result = listener.onError(request);
                    // TextUtils.isEmpty treats null and "" alike, so either one ends in an error;
                    // the timer is finished first so its last progress report comes before the
                    // error.
                    if (TextUtils.isEmpty(result)) {
                        if (timer != null) {
                            timer.finish();
                        }
                        MainThreadDispatcher.sendError(e, key);
                        return;
                    }
                }
                // Finishing here sends the final progress report before the handler processes the
                // result.
                if (timer != null) {
                    timer.finish();
                }
                ResponseHandler handler = new ResponseHandler(key, request);
                handler.handle(result);
            }
        });
    }

    /**
     * Lets the timer be finished after download returns but before sendSuccess runs, inside one
     * expression; if download throws, the catch block finishes the timer instead.
     */
    private static <T> T finishTimer(T value, ProgressTimer timer) {
        timer.finish();
        return value;
    }

    /**
     * Logs at error level under the tag "HTTP". Type 5 reuses the GET line built with buildUrl,
     * type 2 lists the params, and type 3 lists the headers plus the body.
     */
    private void logRequest(HttpRequest request, String result, int type) {
        if (type == 1 || type == 5) {
            Log.e("HTTP", "GET->" + request.buildUrl() + "\n" + "Result->" + result);
        }
        if (type == 2) {
            Map<String, String> hds = request.getParams();
            StringBuilder sbhd = new StringBuilder();
            sbhd.append("\n");
            if (hds != null) {
                for (Map.Entry<String, String> entry : hds.entrySet()) {
                    sbhd.append(entry.getKey() + "->" + entry.getValue() + "\n");
                }
            }
            Log.e("HTTP", "POST->" + request.getUrl() + sbhd.toString() + "\nResult->" + result);
        }
        if (type == 3) {
            Map<String, String> hds = request.getHeaders();
            StringBuilder sbhd = new StringBuilder();
            sbhd.append("\n");
            if (hds != null) {
                for (Map.Entry<String, String> entry : hds.entrySet()) {
                    sbhd.append(entry.getKey() + "->" + entry.getValue() + "\n");
                }
            }
            Log.e("HTTP", "POST_CUSTOM->" + request.getUrl() + "\n" + "Content-Type->" + request.getBody().getContentType() + sbhd.toString() + "Content->" + request.getBody().getContent() + "\nResult->" + result);
        }
        if (type == 4) {
            Log.e("HTTP", "POST_MULTIPART->" + request.getUrl() + "\n" + "Result->" + result);
        }
    }

    /**
     * onProgress is called by the engine's thread, while the Timer thread reads the same fields on
     * each tick. Because the first tick has no delay, it can report current 0 and total -1 before
     * any progress arrives.
     */
    private static class ProgressTimer implements ProgressListener {
        private long current;
        private long total = -1;
        private String label;
        private Timer timer;
        private final int logType;

        ProgressTimer(final int logType) {
            timer = new Timer();
            this.logType = logType;
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // logType holds the dispatcher key passed in from performRequest, so progress
                    // reaches that request's callback.
                    MainThreadDispatcher.sendProgress(current, total, label, logType);
                }
            }, 0, 500);
        }

        public void finish() {
            // Cancelling stops further ticks, and the single report after it carries the latest
            // values.
            timer.cancel();
            MainThreadDispatcher.sendProgress(current, total, label, logType);
        }

        @Override
        public void onProgress(long progress, long total, String label) {
            current = progress;
            this.total = total;
            this.label = label;
        }
    }

    /**
     * 格式化json
     */
    public static String formatJson(String jsonStr) {
        if (null == jsonStr || "".equals(jsonStr))
            return "";
        StringBuilder sb = new StringBuilder();
        // A comma that directly follows a backslash is kept on the same line.
        char lastChar = 0;
        char c;
        // ch is the nesting depth. For {"a":1,"b":[2]} the output is {, then a tab and "a":1, on a
        // new line, a tab and "b":[, two tabs and 2, a tab and ], and } on its own line.
        int ch = 0;
        for (int i = 0; i < jsonStr.length(); i++) {
            c = jsonStr.charAt(i);
            switch (c) {
                case '{':
                case '[':
                    sb.append(c).append('\n');
                    ch++;
                    appendIndent(sb, ch);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    ch--;
                    appendIndent(sb, ch);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c);
                    if (lastChar != '\\') {
                        sb.append('\n');
                        appendIndent(sb, ch);
                    }
                    break;
                default:
                    sb.append(c);
            }
            lastChar = c;
        }
        return sb.toString();
    }

    /**
     * Appends ch tabs; zero or a negative depth appends nothing.
     */
    private static void appendIndent(StringBuilder sb, int ch) {
        for (int i = 0; i < ch; ++i) {
            sb.append('\t');
        }
    }
}
