/*
 * Caller callbacks that ResponseListener invokes after its own dialog and status handling.
 */
package com.solbevel.youcai.http;

import com.yanzhenjie.nohttp.rest.Response;

public interface RequestListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
