// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.rest;

/**
 * Outcome of a request.
 */
public interface Response<T> {

    /**
     * The parsed result, or null when the request failed.
     */
    T get();

    /**
     * HTTP status code, or 0 when no response was received.
     */
    int responseCode();

    /**
     * Why the request failed, or null when it succeeded.
     */
    Exception getException();

    /**
     * The request that this response answers.
     */
    Request<T> request();
}
