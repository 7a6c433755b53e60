package com.wellabex.android.http.framework;

/**
 * HttpListener under its obfuscated name: MMWWMWMMWMWWMWMW(WWWMMMWWMWMMMWMM) is onSuccess and
 * MMWWMWMMWMWWMWMW(HttpException) is onFailure.
 */
public interface MMMMMWMMMMMMWWMW extends HttpListener {

    void MMWWMWMMWMWWMWMW(WWWMMMWWMWMMMWMM response);

    void MMWWMWMMWMWWMWMW(HttpException e);

    @Override
    default void onSuccess(ResponseParams response) {
        // The response must be a WWWMMMWWMWMMMWMM, such as an HttpResult; a plain ResponseParams
        // fails this cast.
        MMWWMWMMWMWWMWMW((WWWMMMWWMWMMMWMM) response);
    }

    @Override
    default void onFailure(HttpException e) {
        MMWWMWMMWMWWMWMW(e);
    }
}
