// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.error;

/**
 * The network failed: connection refused, reset, or another I/O error.
 */
public class NetworkError extends Exception {

    public NetworkError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
