package com.wellabex.android.http;

/**
 * Starts an ApiRequest for a path of the API server. get() sends a GET; the others a POST.
 */
public class ApiClient {

    /**
     * Only get() sends a GET; every other entry point here posts.
     */
    public static ApiRequest get(String path) {
        return new ApiRequest(path, true);
    }

    public static ApiRequest post(String path) {
        return new ApiRequest(path, false);
    }

    public static ApiRequest POST(String path) {
        return post(path);
    }

    /**
     * url, request, POST and post all build the same POST request.
     */
    public static ApiRequest url(String path) {
        return post(path);
    }

    public static ApiRequest request(String path) {
        return post(path);
    }
}
