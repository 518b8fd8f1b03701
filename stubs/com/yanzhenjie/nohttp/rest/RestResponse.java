// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * The Response that RequestQueue delivers.
 */
class RestResponse<T> implements Response<T> {

    private final int mResponseCode;
    private final Headers mHeaders;
    private final T mResult;
    private final Exception mException;
    private final Request<T> mRequest;

    RestResponse(Request<T> request, int responseCode, Headers headers, T result, Exception exception) {
        this.mRequest = request;
        this.mResponseCode = responseCode;
        this.mHeaders = headers;
        this.mResult = result;
        this.mException = exception;
    }

    @Override
    public T get() {
        return mResult;
    }

    @Override
    public int responseCode() {
        return mResponseCode;
    }

    @Override
    public Exception getException() {
        return mException;
    }

    @Override
    public Request<T> request() {
        return mRequest;
    }

    /**
     * The response headers, one "Name: value" line each, followed by the result's toString().
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (mHeaders != null) builder.append(mHeaders.toString());
        if (mResult != null) builder.append(mResult.toString());
        return builder.toString();
    }
}
