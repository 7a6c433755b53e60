/*
 * Holds everything needed to send one HTTP request and hands itself to the OkHttp singleton to
 * execute it. Instances are made only through Builder, whose setters lazily create the maps and
 * lists and whose build method copies each field across. buildUrl joins the base url, the encoded
 * path segments and the encoded query string into the address to call. responseType records
 * whether a result class or a Parser was chosen for reading the response.
 */
package com.wellabex.android.http.framework;

import com.alibaba.fastjson.JSON;
import com.wellabex.android.http.framework.ok.OkHttp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private String url;
    private CustomContent customContent;
    private Map<String, String> queryParams;
    private List<String> pathSegments;
    private Map<String, File> files;
    private Map<String, String> headers;

    /**
     * Stays MODE_DEFAULT unless the builder called responseClass (MODE_JSON) or parser
     * (MODE_PARSER).
     */
    private int responseType = HttpConstants.MODE_DEFAULT;
    private Class<?> responseClass;
    private Parser parser;

    private boolean cacheEnabled;
    private boolean retryEnabled;
    private String tag;

    /**
     * Private so that only Builder.build can create instances.
     */
    private RequestParams() {

    }


    public String getUrl() {
        return url;
    }


    public CustomContent getCustomContent() {
        return customContent;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getResponseType() {
        return responseType;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public Parser getParser() {
        return parser;
    }


    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public String getTag() {
        return tag;
    }

    /**
     * With url /users, segments 12 and "a b", and query page=1, the result is
     * /users/12/a+b?page=1, since URLEncoder turns spaces into +. Only query values are encoded,
     * not their names, and query order follows HashMap iteration, so it is not fixed.
     */
    public String buildUrl() {
        String newUrl = url;
        if (pathSegments != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            for (String key : pathSegments) {
                String keyPram = null;
                try {
                    keyPram = URLEncoder.encode(key, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If UTF-8 is reported unsupported, the literal ENCODEERROR takes the
                    // segment's place instead of failing the request.
                    keyPram = "ENCODEERROR";
                }
                sb.append("/").append(keyPram);
            }
            newUrl = sb.toString();
        }
        if (queryParams != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(newUrl);
            sb.append("?");
            for (String key : queryParams.keySet()) {
                String uKey = String.valueOf(queryParams.get(key));
                String keyPram = null;
                try {
                    keyPram = URLEncoder.encode(uKey, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    keyPram = "ENCODEERROR";
                }
                sb.append(key).append("=").append(keyPram).append("&");
            }
            String tUrl = sb.toString();
            // Drops the trailing &; the map exists only after addQueryParam has put an entry, so
            // there is always one to drop.
            newUrl = tUrl.substring(0, tUrl.length() - 1);
        }
        return newUrl;
    }

    /**
     * Each send method passes this object to the shared OkHttp instance, which carries out the
     * request with these settings.
     */
    public void get(HttpCallback callback) {
        OkHttp.getInstance().get(callback, this);
    }

    public void post(HttpCallback callback) {
        OkHttp.getInstance().post(callback, this);
    }

    public void postCustom(HttpCallback callback) {
        OkHttp.getInstance().postCustom(callback, this);
    }

    public void getWithProgress(ProgressCallback callback) {
        OkHttp.getInstance().getWithProgress(callback, this);
    }

    public void postWithProgress(ProgressCallback callback) {
        OkHttp.getInstance().postWithProgress(callback, this);
    }

    /**
     * Pairs a request body with its content type; jsonBody stores a JSON string here.
     */
    static class CustomContent {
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


    public static final class Builder {

        private String url;

        private CustomContent customContent;
        private Map<String, String> queryParams;
        private List<String> pathSegments;
        private Map<String, File> files;
        private Map<String, String> headers;

        private int responseType = HttpConstants.MODE_DEFAULT;

        private Class<?> responseClass;
        private Parser parser;

        private boolean cacheEnabled;
        private boolean retryEnabled;
        private String tag;


        public Builder(String url) {
            this.url = url;
        }


        /**
         * Copies references, not contents: the built object shares the builder's maps and list, so
         * adding to the builder afterwards also changes it.
         */
        public RequestParams build() {
            RequestParams params = new RequestParams();
            params.url = url;
            params.customContent = customContent;
            params.queryParams = queryParams;
            params.pathSegments = pathSegments;
            params.files = files;
            params.headers = headers;
            params.responseType = responseType;
            params.responseClass = responseClass;
            params.parser = parser;

            params.cacheEnabled = cacheEnabled;
            params.retryEnabled = retryEnabled;
            params.tag = tag;

            return params;
        }

        /**
         * The value is stored through String.valueOf, so null becomes the text null, and a
         * repeated name replaces the earlier value.
         */
        public Builder addQueryParam(String name, Object value) {
            if (queryParams == null)
                queryParams = new HashMap<String, String>();
            queryParams.put(name, String.valueOf(value));
            return this;
        }

        /**
         * Each argument becomes its own segment; a null array adds nothing but still creates the
         * empty list.
         */
        public Builder addPathSegment(Object... value) {
            if (pathSegments == null)
                pathSegments = new ArrayList<String>();
            if (value != null)
                for (Object a : value)
                    pathSegments.add(String.valueOf(a));
            return this;
        }

        public Builder addFile(String name, File value) {
            if (files == null)
                files = new HashMap<String, File>();
            files.put(name, value);
            return this;
        }

        public Builder addHeader(String key, String value) {
            if (headers == null)
                headers = new HashMap<String, String>();
            headers.put(key, value);
            return this;
        }

        /**
         * json数据
         */
        public Builder jsonBody(Object content) {
            // Serializes with fastjson first, so the stored content is already a JSON string.
            content = JSON.toJSONString(content);
            setCustomContent(content, HttpConstants.CONTENT_TYPE_JSON);
            return this;
        }

        /**
         * Replaces any earlier body, so only the last jsonBody or setCustomContent call counts.
         */
        public Builder setCustomContent(Object content, String contentType) {
            customContent = new CustomContent();
            customContent.setContent(content);
            customContent.setContentType(contentType);
            return this;
        }


        /**
         * responseClass and parser both set responseType, so whichever is called last decides the
         * mode.
         */
        public Builder responseClass(Class<?> clz) {
            responseClass = clz;
            responseType = HttpConstants.MODE_JSON;
            return this;
        }


        public Builder parser(Parser p) {
            parser = p;
            responseType = HttpConstants.MODE_PARSER;
            return this;
        }


        public Builder cacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }


        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }
    }

}
