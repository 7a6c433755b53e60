/*
 * Shared settings for the HTTP layer: the logging switch, timeouts, response parsing modes and
 * content types.
 */
package com.wellabex.android.http.framework;

public class HttpConstants {

    public static final boolean LOG_ENABLED = true;
    public static final int RETRY_COUNT = 10;

    public static final int ERROR_NETWORK = 512;
    public static final int ERROR_TIMEOUT = 513;
    public static final int ERROR_SERVER = 514;

    /**
     * Each timeout is 10 * 1000 = 10000.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 10 * 1000;
    public static final int WRITE_TIMEOUT = 10 * 1000;

    /**
     * ResponDataParser uses MODE_JSON to map text to the response class and MODE_PARSER to run a
     * custom Parser; any other value leaves the raw string.
     */
    public static final int MODE_JSON = 0x0301;
    public static final int MODE_STRING =0x0302;
    public static final int MODE_PARSER = 0x0303;
    public static final int MODE_DEFAULT = 0x0304;


    public static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
}
