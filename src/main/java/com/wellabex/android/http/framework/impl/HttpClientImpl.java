/*
 * Performs blocking HTTP calls through one shared OkHttp client with 12 s connect and 15 s read
 * and write timeouts. Every public method follows the same path. buildRequest makes a POST when
 * given a body and a GET otherwise. execute2 runs the call on the calling thread and turns
 * failures into HttpException. parseResponse reads the body as a string or, for downloads, into a
 * file or byte array, then closes it. Uploads wrap each file in a ProgressRequestBody, and
 * downloads run on a derived client whose interceptor wraps the response in a
 * ProgressResponseBody.
 */
package com.wellabex.android.http.framework.impl;

import android.content.Context;
import android.text.TextUtils;

import com.wellabex.android.http.framework.HttpClient;
import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientImpl implements HttpClient {

    private static HttpClientImpl instance;

    /**
     * Lazily creates the shared instance on the first call; every later call returns the same
     * object and therefore the same OkHttpClient.
     */
    public static HttpClientImpl getInstance() {
        if (instance == null) {
            instance = new HttpClientImpl();
        }
        return instance;
    }

    private OkHttpClient client;

    private HttpClientImpl() {
        this.client = createClient();
    }

    private OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(12000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15000L, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public String get(String url, Map<String, String> headers) throws HttpException {
        Request request = buildRequest(url, (RequestBody) null, headers);
        // Mode 0 makes parseResponse return the body text, hence the String cast; savePath is not
        // read in this mode.
        return (String) parseResponse(0, execute2(client, request), null);
    }

    @Override
    public String postForm(String url, Map<String, String> params, Map<String, String> headers) throws HttpException {
        Request request = buildRequest(url, buildFormBody(params), headers);
        return (String) parseResponse(0, execute2(client, request), null);
    }

    @Override
    public String postBody(String url, Object body, String mediaType, Map<String, String> headers) throws HttpException {
        Request request = buildRequest(url, buildBody(body, mediaType), headers);
        return (String) parseResponse(0, execute2(client, request), null);
    }

    @Override
    public String upload(String url, Map<String, String> params, Map<String, File> files, Map<String, String> headers, ProgressListener listener) throws HttpException {
        // Files in the multipart body report upload progress to listener while OkHttp writes them;
        // the returned value is still the response text.
        Request request = buildRequest(url, buildMultipart(params, files, listener), headers);
        return (String) parseResponse(0, execute2(client, request), null);
    }

    @Override
    public Object download(String url, Map<String, String> headers, String savePath, ProgressListener listener) throws HttpException {
        Request request = buildRequest(url, (RequestBody) null, headers);
        // Mode 1 with a non-empty savePath returns the written File, otherwise the body bytes.
        // savePath also becomes the tag passed with each progress report.
        return parseResponse(1, execute2(withProgress(listener, savePath), request), savePath);
    }

    private Request buildRequest(String url, RequestBody requestBody, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        builder.headers(buildHeaders(headers));
        builder.url(url);
        // A null body selects GET, which is how get and download build their requests.
        if (requestBody != null) {
            builder.post(requestBody);
        } else {
            builder.get();
        }
        return builder.build();
    }

    private Response execute2(OkHttpClient client, Request request) throws HttpException {
        try {
            Response response = client.newCall(request).execute();
            // Non-2xx statuses close the body here because the caller never receives this
            // response; a 404, for example, becomes an exception carrying code 404.
            if (!response.isSuccessful()) {
                response.body().close();
                throw HttpException.HttpCode(response.code());
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw HttpException.HttpTimeOut(e);
        } catch (ConnectException e) {
            throw HttpException.NetWork(e);
        } catch (UnknownHostException e) {
            throw HttpException.NetWork(e);
        } catch (SocketException e) {
            throw HttpException.NetWork(e);
        } catch (IOException e) {
            throw HttpException.IO(e);
        }
    }

    // mode 0: body as string; mode 1: save to savePath, or raw bytes when no path is given
    private Object parseResponse(int mode, Response response, String savePath) throws HttpException {
        // The caller hands over an open response, and the finally block closes its body on every
        // path, including after an IOException.
        Object result = null;
        try {
            if (mode == 0) {
                result = response.body().string();
            }
            if (mode == 1) {
                if (!TextUtils.isEmpty(savePath)) {
                    File outputFile = new File(savePath);
                    result = outputFile;
                    // Creates any missing parent directories so that the FileOutputStream below
                    // can open the file.
                    outputFile.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[4096];
                    // Reads through body().source(), which for downloads is the
                    // ProgressResponseBody source. Progress is therefore reported as each chunk of
                    // up to 4096 bytes is copied, and read returns -1 at the end of the stream.
                    for (int readLength = 0; -1 != (readLength = response.body().source().read(buffer)); ) {
                        out.write(buffer, 0, readLength);
                    }
                    out.close();
                } else {
                    result = response.body().bytes();
                }
            }
        } catch (IOException e) {
            throw HttpException.IO(e);
        } finally {
            response.body().close();
        }
        return result;
    }

    private Headers buildHeaders(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's map when one is given, replacing any User-Agent it already
        // held; a null map is replaced by an empty one, so only the fixed agent is sent.
        params.put("User-Agent", "Zeal/Android");
        return Headers.of(params);
    }

    private RequestBody buildBody(Object params, String mediaType) {
        if (params instanceof File) {
            // The media type string is parsed in every branch. A File is streamed from disk when
            // the request is sent, a byte array is sent as is, and any other object is sent as its
            // toString text.
            return RequestBody.create(MediaType.parse(mediaType), (File) params);
        } else if (params instanceof byte[]) {
            return RequestBody.create(MediaType.parse(mediaType), (byte[]) params);
        } else if (params != null) {
            return RequestBody.create(MediaType.parse(mediaType), params.toString());
        }
        // A null body becomes an empty form body instead of null, which keeps a postBody request a
        // POST.
        return new FormBody.Builder().build();
    }

    private FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries are added in the map's iteration order; a null map yields an empty form.
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private MultipartBody buildMultipart(Map<String, String> params, Map<String, File> files, ProgressListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each file gets its own ProgressRequestBody tagged with its file name, and all of
                // them share one listener, so the reported byte count restarts from zero for each
                // file.
                RequestBody source = new ProgressRequestBody(MultipartBody.FORM, entry.getValue().getName(), entry.getValue(), listener);
                builder.addFormDataPart(entry.getKey(), entry.getValue().getName(), source);
            }
        }
        return builder.build();
    }

    private OkHttpClient withProgress(final ProgressListener listener, final String tag) {
        // newBuilder keeps the base client's timeouts and shares its connection pool. The network
        // interceptor replaces each response body with a counting wrapper, so the download is
        // measured as parseResponse reads it.
        return this.client.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listener, tag)).build();
            }
        }).build();
    }

    private static SSLSocketFactory createSocketFactory(Context context) {
        SSLSocketFactory sSLSocketFactory = null;
        List<InputStream> certificates = new ArrayList<>();
        try {
            String[] certFiles = context.getAssets().list("certs");
            if (certFiles != null) {
                for (String certFile : certFiles) {
                    InputStream certificate = context.getAssets().open("certs/" + certFile);
                    certificates.add(certificate);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            try {
                int index = 0;
                for (InputStream is : certificates) {
                    keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(is));
                    if (is != null) {
                        is.close();
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sSLSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sSLSocketFactory;
    }
}
