// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.error;

/**
 * The URL is malformed.
 */
public class URLError extends Exception {

    public URLError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
