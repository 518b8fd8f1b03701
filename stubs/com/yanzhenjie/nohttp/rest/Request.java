// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * A request for a RequestQueue. Parameters are kept in the order they were added, and a key may be added
 * more than once. POST, PUT, PATCH and DELETE send them in the body (application/x-www-form-urlencoded,
 * UTF-8; multipart/form-data once a Binary was added); the other methods append them to the URL.
 */
public abstract class Request<T> {

    private final String mUrl;
    private final RequestMethod mRequestMethod;
    /**
     * Values are String or Binary.
     */
    private final List<Map.Entry<String, Object>> mParams = new ArrayList<>();
    private volatile boolean isCanceled;
    private SSLSocketFactory mSSLSocketFactory;

    public Request(String url, RequestMethod requestMethod) {
        this.mUrl = url;
        this.mRequestMethod = requestMethod;
    }

    /**
     * Turns the response body into the result; called on the worker thread once the body was read, also
     * for non-2xx responses. An exception thrown here is delivered to onFailed.
     */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    /**
     * The URL; for methods without a body it includes the parameters.
     */
    public String url() {
        if (allowsBody() || mParams.isEmpty()) return mUrl;
        String query = encodedParams();
        if (query.length() == 0) return mUrl;
        return mUrl + (mUrl.contains("?") ? "&" : "?") + query;
    }

    public void add(String key, String value) {
        mParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(key, value == null ? "" : value));
    }

    public void add(String key, Binary binary) {
        mParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(key, binary));
    }

    public void add(String key, List<? extends Binary> binaries) {
        if (binaries == null) return;
        for (Binary binary : binaries) {
            add(key, binary);
        }
    }

    /**
     * Adds every entry, each value as its String.valueOf (null as "").
     */
    public void add(Map<String, ?> params) {
        if (params == null) return;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
    }

    /**
     * Cancels the request: a queued one never starts, a running one stops reading or writing at the next
     * chunk and delivers no onSucceed/onFailed.
     */
    public void cancel() {
        isCanceled = true;
        for (Map.Entry<String, Object> param : mParams) {
            if (param.getValue() instanceof Binary) ((Binary) param.getValue()).cancel();
        }
    }

    /**
     * Used for https URLs.
     */
    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        this.mSSLSocketFactory = socketFactory;
    }

    RequestMethod method() {
        return mRequestMethod;
    }

    boolean isCanceled() {
        return isCanceled;
    }

    SSLSocketFactory sslSocketFactory() {
        return mSSLSocketFactory;
    }

    List<Map.Entry<String, Object>> params() {
        return mParams;
    }

    boolean allowsBody() {
        return mRequestMethod == RequestMethod.POST || mRequestMethod == RequestMethod.PUT
                || mRequestMethod == RequestMethod.PATCH || mRequestMethod == RequestMethod.DELETE;
    }

    boolean hasBinary() {
        for (Map.Entry<String, Object> param : mParams) {
            if (param.getValue() instanceof Binary) return true;
        }
        return false;
    }

    /**
     * The String parameters as key=value&key=value, UTF-8 URL-encoded.
     */
    String encodedParams() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : mParams) {
                if (!(param.getValue() instanceof String)) continue;
                if (builder.length() > 0) builder.append('&');
                builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return builder.toString();
    }
}
