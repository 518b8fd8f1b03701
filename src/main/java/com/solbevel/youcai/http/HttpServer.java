/*
 * Process-wide entry point for network traffic: a lazily created singleton owns one NoHttp request
 * queue and one download queue. Every request added through it gets HTTPS socket setup when the
 * configured server prefix is https. It is also wrapped in a ResponseListener that handles dialogs
 * and status codes before the caller's listener runs. Cancel and stop calls go straight to the
 * shared queues.
 */
package com.solbevel.youcai.http;

import android.content.Context;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import javax.net.ssl.SSLContext;

public class HttpServer {

    private static HttpServer server;
    private static RequestQueue requestQueue;
    private static DownloadQueue downloadQueue;

    /**
     * Synchronized so two threads cannot each create an instance; the queues are created in the
     * same step, so they exist once this has returned.
     */
    public synchronized static HttpServer getInstance() {
        if (server == null) {
            server = new HttpServer();
            requestQueue = NoHttp.newRequestQueue();
            downloadQueue = NoHttp.newDownloadQueue();
        }
        return server;
    }

    public <T> void addRequest(Context context, int what, Request<T> request, RequestListener<T> listener, boolean cancelable, boolean isLoading) {
        // The prefix test is a case-sensitive startsWith; if SSLContextUtil returns null, the
        // request keeps the library's default socket factory.
        if (NewMaterialApplication.getInstance().getServerPre().startsWith("https")) {
            SSLContext sslContext = SSLContextUtil.getDefaultSLLContext();
            if (sslContext != null)
                request.setSSLSocketFactory(sslContext.getSocketFactory());// 设置ssl。
        }

        requestQueue.add(what, request, new ResponseListener<>(context, request, listener, cancelable, isLoading));
    }

    public void addDownload(int what, DownloadRequest request, DownloadListener listener) {
        downloadQueue.add(what, request, listener);
    }

    public void cancelRequestBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    public void cancelRequestAll() {
        requestQueue.cancelAll();
    }

    public void cancelDownloadBySign(Object sign) {
        downloadQueue.cancelBySign(sign);
    }

    public void cancelDownloadAll() {
        downloadQueue.cancelAll();
    }

    /**
     * Stops both queues; getInstance will not recreate them, because the singleton stays set.
     */
    public void stopAll() {
        requestQueue.stop();
        downloadQueue.stop();
    }
}
