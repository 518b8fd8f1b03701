// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * Factory of queues and requests.
 */
public final class NoHttp {

    private static final int THREAD_POOL_SIZE = 3;

    private static RequestQueue sRequestQueue;

    private NoHttp() {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(THREAD_POOL_SIZE);
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue(THREAD_POOL_SIZE);
    }

    /**
     * One shared request queue, created on first use.
     */
    public static synchronized RequestQueue getRequestQueueInstance() {
        if (sRequestQueue == null) sRequestQueue = newRequestQueue();
        return sRequestQueue;
    }

    /**
     * A GET request whose result is the body decoded with BitmapFactory (null when it is no image).
     */
    public static Request<Bitmap> createImageRequest(String url) {
        return new Request<Bitmap>(url, RequestMethod.GET) {
            @Override
            public Bitmap parseResponse(Headers responseHeaders, byte[] responseBody) {
                if (responseBody == null || responseBody.length == 0) return null;
                return BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
            }
        };
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, filename, isRange, isDeleteOld);
    }

    /**
     * The file name is the last path segment of the URL, and a partial file is continued.
     */
    public static DownloadRequest createDownloadRequest(String url, String fileFolder, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, null, true, isDeleteOld);
    }
}
