/*
 * Gathers request settings in a Builder and turns them into a framework request with build(),
 * which a Call then runs with a callback. Every static entry point returns a fresh Builder holding
 * the URL. On each call, params decides whether its values become path segments, the JSON body or
 * the parser. Among the result-type setters the last call wins, because each clears the other's
 * field. Whether a body was set decides, inside Call, how the request is executed; a
 * DownloadCallback takes its own route regardless.
 */
package com.wellabex.android.http;

import com.wellabex.android.http.framework.Converter;
import com.wellabex.android.http.framework.DownloadCallback;
import com.wellabex.android.http.framework.Parser;
import com.wellabex.android.http.framework.RequestCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's request client, a fluent front of http/framework (HttpRequest.Builder ->
 * RequestDispatcher -> HttpClientImpl on OkHttp -> fastjson or a Parser). The base URL and the
 * sessionKey/checkTokenKey headers come from http.client.HttpClient.buildRequest.
 * <p>
 * The code spells the same steps in several ways:
 * <ul>
 * <li>start: {@code HttpRequest.create|post|request|get(url)},
 * {@code HttpRequest.HttpClient.post|create|request|newRequest|get|download(url)},
 * {@code HttpRequest.OPERATION_POST.newRequest(url)};</li>
 * <li>path values: {@code params|setParams|withParams|args(values...)}, appended as path segments;
 * a single request object is sent as the JSON body instead, as {@code body|setBody(object)} does;</li>
 * <li>result: {@code responseType|responseClass|asClass|resultClass|setResultClass|setResultType|resultType|parseAs|parse(Class)}
 * (fastjson) or {@code parser|parseWith|setRequestParams|setPageHandler|responseType(Parser)};</li>
 * <li>{@code setUseCache(boolean)}, {@code toFile|saveTo|savePath(path)} for downloads;</li>
 * <li>{@code build|execute|prepare|send()} then
 * {@code execute|enqueue|send|submit|callback|call|executePost(callback)} or
 * {@code download(DownloadCallback)}.</li>
 * </ul>
 * A request with a body is a JSON POST; one without is a GET; one with a DownloadCallback saves the
 * response to the save path and reports progress.
 */
public class HttpRequest {

    /**
     * HttpClient's methods are static, so this instance only serves as a receiver for calls such
     * as OPERATION_POST.newRequest(url).
     */
    public static final HttpClient OPERATION_POST = new HttpClient();

    /**
     * The four names build the same Builder; neither post nor get fixes the HTTP method, which
     * follows from whether a body is set.
     */
    public static Builder create(String url) {
        return new Builder(url);
    }

    public static Builder post(String url) {
        return new Builder(url);
    }

    public static Builder request(String url) {
        return new Builder(url);
    }

    public static Builder get(String url) {
        return new Builder(url);
    }

    /**
     * A second set of starters; each returns a fresh Builder just like the outer class.
     */
    public static class HttpClient {

        public static Builder post(String url) {
            return new Builder(url);
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public static Builder request(String url) {
            return new Builder(url);
        }

        public static Builder newRequest(String url) {
            return new Builder(url);
        }

        public static Builder get(String url) {
            return new Builder(url);
        }

        /**
         * Like the others, this only creates a Builder; the download happens when the Call is
         * given a DownloadCallback.
         */
        public static Builder download(String url) {
            return new Builder(url);
        }
    }

    /**
     * The callback of this client: http.client.HttpCallback.
     */
    public abstract static class HttpCallback<T> extends com.wellabex.android.http.client.HttpCallback<T> {
    }

    public static class Builder {
        private final String url;
        /**
         * Stays null until params appends to it; repeated calls keep adding segments.
         */
        private List<String> segments;
        private Object body;
        /**
         * Kept apart from body so that body(null) still counts as a body request.
         */
        private boolean hasBody;
        private Class<?> responseClass;
        private Converter converter;
        private boolean cache;
        private String savePath;

        Builder(String url) {
            this.url = url;
        }

        /**
         * Checks run in order. A single Parser argument becomes the parser; a single argument that
         * is not text, a number, a boolean or a character becomes the body; anything else becomes
         * segments. Example: params("42", 7) adds "42" and "7"; params(new CommentAddRequest())
         * sets the body; params((Object) null) adds the segment "null".
         */
        public Builder params(Object... values) {
            if (values != null && values.length == 1 && values[0] instanceof Parser) {
                return parser((Parser) values[0]);
            }
            if (values != null && values.length == 1 && isObject(values[0])) {
                return body(values[0]);
            }
            if (segments == null) {
                segments = new ArrayList<>();
            }
            if (values != null) {
                for (Object value : values) {
                    segments.add(String.valueOf(value));
                }
            }
            return this;
        }

        public Builder setParams(Object... values) {
            return params(values);
        }

        public Builder withParams(Object... values) {
            return params(values);
        }

        public Builder args(Object... values) {
            return params(values);
        }

        /**
         * Does not clear segments, so a request can carry both path segments and a JSON body.
         */
        public Builder body(Object object) {
            this.body = object;
            this.hasBody = true;
            return this;
        }

        public Builder setBody(Object object) {
            return body(object);
        }

        /**
         * Clearing the converter makes the class parse apply even after an earlier parser call.
         */
        public Builder responseType(Class<?> clazz) {
            this.responseClass = clazz;
            this.converter = null;
            return this;
        }

        public Builder responseType(Parser parser) {
            return parser(parser);
        }

        public Builder asClass(Class<?> clazz) {
            return responseType(clazz);
        }

        public Builder responseClass(Class<?> clazz) {
            return responseType(clazz);
        }

        public Builder resultClass(Class<?> clazz) {
            return responseType(clazz);
        }

        public Builder setResultClass(Class<?> clazz) {
            return responseType(clazz);
        }

        public Builder setResultType(Class<?> clazz) {
            return responseType(clazz);
        }

        public Builder resultType(Class<?> clazz) {
            return responseType(clazz);
        }

        public Builder parseAs(Class<?> clazz) {
            return responseType(clazz);
        }

        public Builder parse(Class<?> clazz) {
            return responseType(clazz);
        }

        public Builder parser(final Parser parser) {
            // A Converter is kept as it is; any other Parser is wrapped in a Converter that
            // forwards parse to it.
            if (parser instanceof Converter) {
                this.converter = (Converter) parser;
            } else {
                this.converter = new Converter() {
                    @Override
                    public Object parse(String value) throws Exception {
                        return parser.parse(value);
                    }
                };
            }
            this.responseClass = null;
            return this;
        }

        public Builder parseWith(Parser parser) {
            return parser(parser);
        }

        public Builder setRequestParams(Parser parser) {
            return parser(parser);
        }

        public Builder setPageHandler(Parser parser) {
            return parser(parser);
        }

        /**
         * Keeps the answer, and uses the kept one when the request later fails.
         */
        public Builder setUseCache(boolean useCache) {
            this.cache = useCache;
            return this;
        }

        public Builder toFile(String path) {
            this.savePath = path;
            return this;
        }

        public Builder saveTo(String path) {
            return toFile(path);
        }

        public Builder savePath(String path) {
            return toFile(path);
        }

        public Call build() {
            com.wellabex.android.http.framework.HttpRequest.Builder builder =
                    com.wellabex.android.http.client.HttpClient.buildRequest(buildUrl());
            if (hasBody) {
                builder.setJsonBody(body);
            }
            // The setters never leave both set; with neither set, no result type is passed on.
            if (converter != null) {
                builder.setConverter(converter);
            } else if (responseClass != null) {
                builder.setResponseClass(responseClass);
            }
            builder.setCache(cache);
            if (savePath != null) {
                // the progress modes of HttpClientBase read the save path from the content type
                builder.setContentType(savePath);
            }
            return new Call(builder.build(), hasBody);
        }

        /**
         * Only builds the Call; nothing is sent until one of its methods gets a callback.
         */
        public Call execute() {
            return build();
        }

        public Call prepare() {
            return build();
        }

        public Call send() {
            return build();
        }

        /**
         * Each segment is URL-encoded as UTF-8 and joined with '/': url "video/list" with segments
         * "a b" and "3" gives "video/list/a+b/3".
         */
        private String buildUrl() {
            if (segments == null) {
                return url;
            }
            StringBuilder sb = new StringBuilder(url);
            for (String segment : segments) {
                String value;
                try {
                    value = URLEncoder.encode(segment, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    value = segment;
                }
                sb.append('/').append(value);
            }
            return sb.toString();
        }

        /**
         * Text, numbers, booleans and characters count as path values; null is not an object here,
         * so it becomes a segment.
         */
        private static boolean isObject(Object value) {
            return value != null && !(value instanceof CharSequence) && !(value instanceof Number)
                    && !(value instanceof Boolean) && !(value instanceof Character);
        }
    }

    public static class Call {
        private final com.wellabex.android.http.framework.HttpRequest request;
        private final boolean post;

        Call(com.wellabex.android.http.framework.HttpRequest request, boolean post) {
            this.request = request;
            this.post = post;
        }

        /**
         * With a body, the framework's executeSync runs the request; otherwise its execute does.
         */
        public void execute(RequestCallback callback) {
            if (post) {
                // RequestDispatcher mode 3: the JSON body is posted
                request.executeSync(callback);
            } else {
                request.execute(callback);
            }
        }

        /**
         * This and the other one-line aliases below run exactly as execute(RequestCallback); their
         * names do not pick a different route.
         */
        public void enqueue(RequestCallback callback) {
            execute(callback);
        }

        public void send(RequestCallback callback) {
            execute(callback);
        }

        public void submit(RequestCallback callback) {
            execute(callback);
        }

        public void callback(RequestCallback callback) {
            execute(callback);
        }

        public void call(RequestCallback callback) {
            execute(callback);
        }

        public void executePost(RequestCallback callback) {
            execute(callback);
        }

        /**
         * Saves the response to the save path; the callback gets the File.
         */
        public void execute(DownloadCallback callback) {
            // Goes through the framework's enqueue whether or not a body was set; the post flag is
            // not read.
            request.enqueue(callback);
        }

        public void enqueue(DownloadCallback callback) {
            execute(callback);
        }

        public void download(DownloadCallback callback) {
            execute(callback);
        }
    }
}
