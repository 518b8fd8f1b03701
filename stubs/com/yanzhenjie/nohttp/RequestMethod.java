// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp;

/**
 * HTTP method of a request.
 */
public enum RequestMethod {
    GET, POST, PUT, MOVE, COPY, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
