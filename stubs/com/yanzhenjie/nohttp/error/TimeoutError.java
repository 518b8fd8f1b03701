// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.error;

/**
 * Connecting or reading timed out.
 */
public class TimeoutError extends Exception {

    public TimeoutError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
