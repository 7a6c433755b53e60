/*
 * Runs HTTP requests on a shared background pool and routes each outcome back through
 * ThreadHandler under a request code. A subclass calls execute with a callback, the request
 * parameters and a mode from 1 to 5. The worker thread calls the matching IHttpTask method, caches
 * and logs the text result, then hands it to ResponDataParser, which posts the parsed object or an
 * error. Download results skip caching and parsing. When a request throws, the text cached for the
 * same built URL is parsed instead, if there is any.
 */
package com.wellabex.android.http.framework;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbsHttp {

    IHttpTask task;
    IHttpCache cache;
    /**
     * Static, so every AbsHttp instance shares these 10 threads; when more than 10 requests are
     * running, further tasks wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(10);

    public AbsHttp(IHttpTask task) {
        this.task = task;
        this.cache = new HttpCache();
    }

    /**
     * Mode selects the transfer: 1 is GET on buildUrl(), 2 is a form POST, 3 posts custom content
     * with its own content type, 4 is a multipart upload with progress, and 5 is a download with
     * progress. The method returns at once, and all the work runs on the pool.
     */
    protected void execute(final HttpCallback callback, final RequestParams params, final int mode) {
        // The callback is registered on the calling thread before the task is submitted, and the
        // returned code tags every later result, error or progress post for this request.
        final int requestCode = ThreadHandler.register(callback);
        executor.submit(new Runnable() {

            @Override
            public void run() {
                String result = null;
                try {
                    // A mode outside 1 to 5 leaves result null, and handleResult later reports
                    // that as an error.
                    if (mode == 1) {
                        result = task.get(params.buildUrl(), params.getHeaders());
                    }
                    if (mode == 2) {
                        result = task.post(params.getUrl(), params.getQueryParams(), params.getHeaders());
                    }
                    if (mode == 3) {
                        result = task.postCustom(params.getUrl(), params.getCustomContent().getContent(), params.getCustomContent().getContentType(), params.getHeaders());
                    }
                    if (mode == 4) {
                        result = task.upload(params.getUrl(), params.getQueryParams(), params.getFiles(), params.getHeaders(), new HttpProgress(requestCode));
                    }
                    // Download yields an object rather than text, so it is posted directly and
                    // never reaches the cache, the log or the parser.
                    if (mode == 5) {
                        Object obj = task.download(params.getUrl(), params.getHeaders(), params.getTag(), new HttpProgress(requestCode));
                        ThreadHandler.postResult(obj, requestCode);
                        return;
                    }

                    // The result is stored before parsing, so it is cached even if it later fails
                    // to parse.
                    cache.putCache(params, result);
                    logResult(params, result, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                    logResult(params, e.getMessage(), mode);
                    result = cache.getCache(params);
                    if (TextUtils.isEmpty(result)) {
                        ThreadHandler.postError(e, requestCode);
                        return;
                    }
                }
                // Reached with either a fresh result or a cached one recovered after a failure.
                ResponDataParser parser = new ResponDataParser(requestCode, params);
                parser.handleResult(result);
            }

        });
    }

    /**
     * Logs only when HttpConstants.LOG_ENABLED is set. Mode 5 is logged like a GET, and on failure
     * the exception message is passed in place of the result.
     */
    private void logResult(RequestParams params, String result, int mode) {
        if (HttpConstants.LOG_ENABLED) {
            if (mode == 1 || mode == 5) {
                Log.e("HTTP", "GET->" + params.buildUrl() + "\nResult->" + result);
            }
            if (mode == 2) {
                Map<String, String> params1 = params.getQueryParams();
                StringBuilder sb1 = new StringBuilder();
                sb1.append("\n");
                if (params1 != null)
                    for (Map.Entry<String, String> entry : params1.entrySet())
                        sb1.append(entry.getKey() + "->" + entry.getValue() + "\n");

                Log.e("HTTP", "POST->" + params.getUrl() + sb1.toString() + "\nResult->" + result);
            }
            if (mode == 3) {
                Map<String, String> headers = params.getHeaders();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("\n");
                if (headers != null)
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        sb2.append(entry.getKey() + "->" + entry.getValue() + "\n");
                    }
                Log.e("HTTP", "POST_CUSTOM->" + params.getUrl() + "\nContent-Type->" + params.getCustomContent().getContentType() + sb2.toString() + "Content->" + params.getCustomContent().getContent() + "\nResult->" + result);
            }
            if (mode == 4) {
                Log.e("HTTP", "POST_MULTIPART->" + params.getUrl() + "\nResult->" + result);
            }
        }
    }


    /**
     * debug格式化Json
     */
    public static String formatJson(String json) {
        // Scans character by character. After { or [ it adds a newline and one more tab level, and
        // before } or ] a newline at one level less. After a comma that is not preceded by a
        // backslash it adds a newline at the current level. For example, {"a":1,"b":[2]} becomes
        // {, then tab "a":1,, then tab "b":[, then two tabs 2, then tab ], then }, each on its own
        // line.
        if (json != null && !"".equals(json)) {
            StringBuilder sb = new StringBuilder();
            // last holds the previous character, so a comma that directly follows a backslash
            // stays on the same line.
            char last = '\0';
            char current = '\0';
            int indent = 0;
            for (int i = 0; i < json.length(); i++) {
                last = current;
                current = json.charAt(i);
                switch (current) {
                    case '{':
                    case '[':
                        sb.append(current);
                        sb.append('\n');
                        indent++;
                        addIndentBlank(sb, indent);
                        break;
                    case '}':
                    case ']':
                        sb.append('\n');
                        indent--;
                        addIndentBlank(sb, indent);
                        sb.append(current);
                        break;
                    case ',':
                        sb.append(current);
                        if (last != '\\') {
                            sb.append('\n');
                            addIndentBlank(sb, indent);
                        }
                        break;
                    default:
                        sb.append(current);
                }
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Appends one tab per level; zero or a negative indent appends nothing.
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }


    /**
     * Adapter passed to upload and download, so the task's progress reports are forwarded together
     * with this request's code.
     */
    private static class HttpProgress implements IHttpProgress {

        private final int requestCode;

        HttpProgress(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onProgress(long progress, long total, String tag) {
            ThreadHandler.postProgress(progress, total, tag, requestCode);
        }
    }

}
