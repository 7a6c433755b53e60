/*
 * Mutable description of an outgoing request, passed to ChannelConnector. It holds the URL,
 * method, body, two header lists, timeouts, the retry count and the cache, retry and redirect
 * switches. The body can come from a BodyEntry or from the deprecated StreamReader, and the URI
 * accessors are deprecated as well.
 */
package anetwork.channel;

import anet.channel.request.BodyEntry;

import java.net.URI;
import java.net.URL;
import java.util.List;

public interface HttpRequest {
    void addHeader(HeaderPair headerPair);

    void removeHeader(HeaderPair headerPair);

    void putHeader(String key, String value);

    void setBodyEntry(BodyEntry bodyEntry);

    BodyEntry getBodyEntry();

    @Deprecated
    void setUri(URI uri);

    @Deprecated
    URI getUri();

    void setMethod(String method);

    String getMethod();

    @Deprecated
    void setBodyReader(StreamReader streamReader);

    @Deprecated
    StreamReader getBodyReader();

    void setBufferSize(int bufferSize);

    int getBodySize();

    /**
     * Main headers use HttpHeader, while setExtraHeaders and getHeaderValues use HeaderPair, so
     * the two lists hold different types.
     */
    void setHeaders(List<HttpHeader> headerPairs);

    List<HttpHeader> getHeaders();

    void setExtraHeaders(List<HeaderPair> headerPairs);

    List<HeaderPair> getExtraHeaders();

    /**
     * Looks up by header name and returns the matches as an array of HeaderPair.
     */
    HeaderPair[] getHeaderValues(String name);

    void setReferrer(String referrer);

    String getReferrer();

    void setCacheEnabled(boolean enabled);

    boolean isCacheEnabled();

    void setAllowRetry(boolean allowRetry);

    boolean isAuthRequired();

    void setRedirectEnabled(boolean enabled);

    boolean isRedirectEnabled();

    void setConnectTimeout(int connectTimeout);

    int getConnectTimeout();

    void setReadTimeout(int readTimeout);

    int getReadTimeout();

    void setRetryCount(int retryCount);

    int getRetryCount();

    /**
     * The URL is set as a String but read back as a parsed java.net.URL.
     */
    void setUrl(String url);

    URL getUrl();

    String getCharset();
}
