// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

/**
 * Download callbacks, all called on the main thread.
 */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /**
     * @param isResume        true when the server continued a partial file.
     * @param rangeSize       bytes already on disk when resuming, else 0.
     * @param responseHeaders the response headers.
     * @param allCount        the full size in bytes, 0 when the server did not say.
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * @param progress  0..100 (0 while the full size is unknown).
     * @param fileCount bytes on disk so far.
     * @param speed     bytes per second in this run.
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
