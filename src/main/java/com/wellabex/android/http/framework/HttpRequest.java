/*
 * Describes one HTTP request: URL, path segments, params, headers, files, a typed body, and how
 * the response is to be converted. Requests are assembled by the Builder, whose build copies each
 * field into a new instance. requestType records whether a response class or a converter was set
 * last. buildUrl produces the GET address. The execute, enqueue and executeSync methods pass the
 * request and its callback to the RequestDispatcher singleton, choosing its get, post, upload or
 * progress entry point.
 */
package com.wellabex.android.http.framework;

import com.alibaba.fastjson.JSON;
import com.wellabex.android.http.framework.impl.RequestDispatcher;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求实体类
 */
public class HttpRequest {
    /**
     * Serves both as the query string in buildUrl and as form fields for POST; addParam has
     * already turned every value into a String.
     */
    private Map<String, String> params;
    private Map<String, File> files;
    private Map<String, String> headers;
    private ContentBody body;
    // 请求类型：772 默认，769 设置了响应类，771 设置了转换器
    private int requestType = 772;
    private List<String> pathSegments;
    private Class<?> responseClass;
    private Converter converter;
    private boolean cache;//是否缓存
    private String url;
    private String contentType;
    private boolean enabled;//是否有效

    public String getUrl() {
        return url;
    }

    public ContentBody getBody() {
        return body;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getRequestType() {
        return requestType;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public Converter getConverter() {
        return converter;
    }

    public boolean isCache() {
        return cache;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private HttpRequest() {
    }

    /**
     * Path segments come first, then query parameters. Example: url "a", segments x,y and param
     * k=v gives "a/x/y?k=v"; with no params and segments x,y gives "a/x/y".
     */
    public String buildUrl() {
        // With neither segments nor params, the url is returned as given.
        String base = url;
        if (pathSegments != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(url);
            for (String key : pathSegments) {
                String value;
                try {
                    // URLEncoder uses form encoding, so "a b/c" becomes "a+b%2Fc", and a single
                    // segment cannot add extra path levels.
                    value = URLEncoder.encode(key, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // UTF-8 is a charset every Java platform must support, so this branch only
                    // satisfies the checked exception.
                    value = "ENCODEERROR";
                }
                buffer.append("/").append(value);
            }
            base = buffer.toString();
        }
        if (params != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(base);
            buffer.append("?");
            // Only values are encoded; keys are appended as given, and the order follows HashMap
            // iteration, not the order of addParam calls.
            for (String key : params.keySet()) {
                String v = String.valueOf(params.get(key));
                String value;
                try {
                    value = URLEncoder.encode(v, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    value = "ENCODEERROR";
                }
                buffer.append(key).append("=").append(value).append("&");
            }
            String result = buffer.toString();
            // Drops the trailing "&"; if the params map exists but is empty this drops the "?"
            // instead, returning the url without a query.
            return result.substring(0, result.length() - 1);
        }
        return base;
    }

    /**
     * Plain GET through the dispatcher's getAsync.
     */
    public void execute(RequestCallback callback) {
        RequestDispatcher.getInstance().getAsync(callback, this);
    }

    /**
     * Form POST through postAsync.
     */
    public void enqueue(RequestCallback callback) {
        RequestDispatcher.getInstance().postAsync(callback, this);
    }

    /**
     * Goes through the dispatcher's uploadAsync.
     */
    public void executeSync(RequestCallback callback) {
        RequestDispatcher.getInstance().uploadAsync(callback, this);
    }

    /**
     * Progress-reporting GET through getWithProgressAsync.
     */
    public void execute(DownloadCallback callback) {
        RequestDispatcher.getInstance().getWithProgressAsync(callback, this);
    }

    /**
     * Progress-reporting POST through postWithProgressAsync.
     */
    public void enqueue(DownloadCallback callback) {
        RequestDispatcher.getInstance().postWithProgressAsync(callback, this);
    }

    /**
     * Maps and the segment list are created lazily, so they stay null when unused, which buildUrl
     * and the request logging treat as absent.
     */
    public static final class Builder {
        private Map<String, String> params;
        private Map<String, File> files;
        private Map<String, String> headers;
        private ContentBody body;
        private int requestType = 772;
        private List<String> pathSegments;
        private Class<?> responseClass;
        private Converter converter;
        private boolean cache;
        private boolean enabled;
        private String url;
        private String contentType;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * Copies references, so the maps and the list are shared with the builder; adding to the
         * builder after build also changes requests already built.
         */
        public HttpRequest build() {
            HttpRequest request = new HttpRequest();
            request.url = this.url;
            request.body = this.body;
            request.params = this.params;
            request.pathSegments = this.pathSegments;
            request.files = this.files;
            request.headers = this.headers;
            request.requestType = this.requestType;
            request.responseClass = this.responseClass;
            request.converter = this.converter;
            request.cache = this.cache;
            request.contentType = this.contentType;
            request.enabled = this.enabled;
            return request;
        }

        /**
         * Both this and setConverter overwrite requestType, so the last call wins while both
         * fields stay set; setResponseClass followed by setConverter gives 771.
         */
        public Builder setResponseClass(Class<?> responseClass) {
            this.responseClass = responseClass;
            this.requestType = 769;
            return this;
        }

        public Builder setConverter(Converter converter) {
            this.converter = converter;
            this.requestType = 771;
            return this;
        }

        /**
         * 设置发送JSON数据
         */
        public Builder setJsonBody(Object object) {
            // Serializes the object to a JSON string with fastjson and fixes the content type to
            // UTF-8 JSON.
            setBody(JSON.toJSONString(object), "application/json; charset=utf-8");
            return this;
        }

        /**
         * 设置发送数据
         */
        public Builder setBody(Object object, String contentType) {
            // Each call replaces any earlier body, including one set through setJsonBody.
            ContentBody body = new ContentBody();
            body.setContent(object);
            body.setContentType(contentType);
            this.body = body;
            return this;
        }

        /**
         * 设置请求Paths
         */
        public Builder addPathSegments(Object... pathSegments) {
            // The list is created even when the argument is null, leaving an empty list that adds
            // nothing to the URL; each element passes through String.valueOf, so a null element
            // becomes "null".
            if (this.pathSegments == null) {
                this.pathSegments = new ArrayList<>();
            }
            if (pathSegments != null) {
                for (Object object : pathSegments) {
                    this.pathSegments.add(String.valueOf(object));
                }
            }
            return this;
        }

        /**
         * 设置request的contentType
         */
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * 设置请求Files  multipart/form-data使用
         */
        public Builder addFile(String name, File file) {
            // Adding the same name again replaces the earlier file.
            if (this.files == null) {
                this.files = new HashMap<>();
            }
            this.files.put(name, file);
            return this;
        }

        /**
         * 设置请求参数
         */
        public Builder addParam(String key, Object value) {
            // A repeated key replaces the earlier value; values are stringified here, so a null
            // value is stored as "null".
            if (this.params == null) {
                this.params = new HashMap<>();
            }
            this.params.put(key, String.valueOf(value));
            return this;
        }

        /**
         * 设置请求头
         */
        public Builder addHeader(String key, String values) {
            // A repeated header name replaces the earlier value.
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            this.headers.put(key, values);
            return this;
        }

        /**
         * 设置是否缓存
         */
        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }
    }

    /**
     * 发送数据类型类
     */
    static class ContentBody {
        /**
         * Holds whatever setBody received, which is a JSON String when setJsonBody was used.
         */
        private Object content;
        private String contentType;

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }
}
