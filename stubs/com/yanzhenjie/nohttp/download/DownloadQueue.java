// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * Runs downloads over HttpURLConnection on a small pool of background threads and delivers the callbacks
 * on the main thread.
 */
public class DownloadQueue {

    private static final int TIMEOUT_MILLIS = 10_000;

    private final ExecutorService mExecutor;
    private final Set<DownloadRequest> mRequests = Collections.newSetFromMap(new ConcurrentHashMap<DownloadRequest, Boolean>());
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean isStopped;

    public DownloadQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NoHttp-download");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Queues the download; after stop() it is ignored.
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        if (isStopped) return;
        mRequests.add(request);
        try {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        download(what, request, listener);
                    } finally {
                        mRequests.remove(request);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            mRequests.remove(request);
        }
    }

    /**
     * Cancels the queued or running download that is the sign itself (downloads carry no other sign).
     */
    public void cancelBySign(Object sign) {
        for (DownloadRequest request : mRequests) {
            if (request == sign) request.cancel();
        }
    }

    public void cancelAll() {
        for (DownloadRequest request : mRequests) {
            request.cancel();
        }
    }

    /**
     * Cancels everything and ends the worker threads; the queue takes no more downloads.
     */
    public void stop() {
        isStopped = true;
        cancelAll();
        mExecutor.shutdown();
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        try {
            if (request.isCanceled()) {
                postCancel(what, listener);
                return;
            }
            File folder = new File(request.fileFolder());
            if (!folder.isDirectory() && !folder.mkdirs())
                throw new IOException("Cannot create the folder " + folder);
            String fileName = request.fileName();
            if (fileName == null || fileName.length() == 0) fileName = nameFromUrl(request.url());
            final File target = new File(folder, fileName);
            if (target.exists()) {
                if (!request.isDeleteOld()) {
                    postFinish(what, listener, target.getAbsolutePath());
                    return;
                }
                if (!target.delete()) throw new IOException("Cannot delete the old file " + target);
            }

            File temp = new File(folder, fileName + ".nohttp");
            long rangeSize = 0;
            if (request.isRange() && temp.exists()) rangeSize = temp.length();
            else if (temp.exists() && !temp.delete()) throw new IOException("Cannot delete " + temp);

            HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                if (rangeSize > 0) connection.setRequestProperty("Range", "bytes=" + rangeSize + "-");
                int responseCode = connection.getResponseCode();
                if (responseCode >= 400)
                    throw new IOException("The server answered " + responseCode + " for " + request.url());
                final Headers headers = new Headers(connection.getHeaderFields());
                final boolean isResume = rangeSize > 0 && responseCode == 206;
                final long startSize = isResume ? rangeSize : 0;
                long contentLength = connection.getContentLengthLong();
                final long allCount = contentLength < 0 ? 0 : contentLength + startSize;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what, isResume, startSize, headers, allCount);
                    }
                });

                long startMillis = System.currentTimeMillis();
                long fileCount = startSize;
                int lastProgress = -1;
                try (InputStream inputStream = connection.getInputStream();
                     OutputStream outputStream = new FileOutputStream(temp, isResume)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        if (request.isCanceled()) {
                            postCancel(what, listener);
                            return;
                        }
                        outputStream.write(buffer, 0, len);
                        fileCount += len;
                        final int progress = allCount > 0 ? (int) (fileCount * 100 / allCount) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            long millis = Math.max(1, System.currentTimeMillis() - startMillis);
                            final long speed = (fileCount - startSize) * 1000 / millis;
                            final long count = fileCount;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(what, progress, count, speed);
                                }
                            });
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (request.isCanceled()) {
                postCancel(what, listener);
                return;
            }
            if (!temp.renameTo(target)) throw new IOException("Cannot rename " + temp + " to " + target);
            postFinish(what, listener, target.getAbsolutePath());
        } catch (Exception e) {
            final Exception exception = mapError(e);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, exception);
                }
            });
        }
    }

    private void postFinish(final int what, final DownloadListener listener, final String filePath) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(what, filePath);
            }
        });
    }

    private void postCancel(final int what, final DownloadListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(what);
            }
        });
    }

    /**
     * The last path segment of the URL, without query or fragment.
     */
    private static String nameFromUrl(String url) {
        String path = url;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) end = query;
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) end = fragment;
        path = path.substring(0, end);
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() == 0 ? Integer.toHexString(url.hashCode()) : name;
    }

    private static Exception mapError(Exception e) {
        if (e instanceof UnknownHostException) return new UnKnownHostError(e.getMessage(), e);
        if (e instanceof SocketTimeoutException) return new TimeoutError(e.getMessage(), e);
        if (e instanceof MalformedURLException) return new URLError(e.getMessage(), e);
        if (e instanceof IOException) return new NetworkError(e.getMessage(), e);
        return e;
    }
}
