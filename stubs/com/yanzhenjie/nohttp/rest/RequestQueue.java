// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests over HttpURLConnection on a small pool of background threads and delivers the callbacks
 * on the main thread.
 */
public class RequestQueue {

    private static final int TIMEOUT_MILLIS = 10_000;

    private final ExecutorService mExecutor;
    private final Set<Request<?>> mRequests = Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean isStopped;

    public RequestQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NoHttp-request");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Queues the request; after stop() it is ignored.
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (isStopped) return;
        mRequests.add(request);
        try {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        execute(what, request, listener);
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
     * Cancels the queued or running request that is the sign itself (requests carry no other sign).
     */
    public void cancelBySign(Object sign) {
        for (Request<?> request : mRequests) {
            if (request == sign) request.cancel();
        }
    }

    public void cancelAll() {
        for (Request<?> request : mRequests) {
            request.cancel();
        }
    }

    /**
     * Cancels everything and ends the worker threads; the queue takes no more requests.
     */
    public void stop() {
        isStopped = true;
        cancelAll();
        mExecutor.shutdown();
    }

    private <T> void execute(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (request.isCanceled()) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });

        int responseCode = 0;
        Headers headers = null;
        T result = null;
        Exception exception = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
            try {
                if (connection instanceof javax.net.ssl.HttpsURLConnection && request.sslSocketFactory() != null)
                    ((javax.net.ssl.HttpsURLConnection) connection).setSSLSocketFactory(request.sslSocketFactory());
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.setRequestMethod(request.method().name());
                if (request.allowsBody()) writeBody(connection, request);
                responseCode = connection.getResponseCode();
                headers = new Headers(connection.getHeaderFields());
                InputStream inputStream = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] body = readAll(inputStream, request);
                if (!request.isCanceled()) result = request.parseResponse(headers, body);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            exception = mapError(e);
        }

        final Response<T> response = new RestResponse<>(request, responseCode, headers, result, exception);
        final boolean succeed = exception == null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    if (succeed) listener.onSucceed(what, response);
                    else listener.onFailed(what, response);
                }
                listener.onFinish(what);
            }
        });
    }

    private static void writeBody(HttpURLConnection connection, Request<?> request) throws IOException {
        connection.setDoOutput(true);
        if (request.hasBinary()) {
            String boundary = "--NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setChunkedStreamingMode(8192);
            try (OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream())) {
                for (Map.Entry<String, Object> param : request.params()) {
                    if (request.isCanceled()) throw new IOException("The request was cancelled.");
                    outputStream.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
                    if (param.getValue() instanceof Binary) {
                        Binary binary = (Binary) param.getValue();
                        outputStream.write(("Content-Disposition: form-data; name=\"" + param.getKey()
                                + "\"; filename=\"" + binary.getFileName() + "\"\r\n"
                                + "Content-Type: " + binary.getMimeType() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        binary.onWriteBinary(outputStream);
                    } else {
                        outputStream.write(("Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n"
                                + "Content-Type: text/plain; charset=utf-8\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        outputStream.write(((String) param.getValue()).getBytes(StandardCharsets.UTF_8));
                    }
                    outputStream.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                outputStream.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
        } else {
            byte[] body = request.encodedParams().getBytes(StandardCharsets.UTF_8);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream outputStream = connection.getOutputStream()) {
                outputStream.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream inputStream, Request<?> request) throws IOException {
        if (inputStream == null) return new byte[0];
        try (InputStream in = inputStream) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (request.isCanceled()) break;
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();
        }
    }

    private static Exception mapError(Exception e) {
        if (e instanceof UnknownHostException) return new UnKnownHostError(e.getMessage(), e);
        if (e instanceof SocketTimeoutException) return new TimeoutError(e.getMessage(), e);
        if (e instanceof MalformedURLException) return new URLError(e.getMessage(), e);
        if (e instanceof IOException) return new NetworkError(e.getMessage(), e);
        return e;
    }
}
