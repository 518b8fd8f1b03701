// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * A file uploaded as a multipart part; its bytes are streamed from disk and the progress goes to the
 * OnUploadListener on the main thread.
 */
public class FileBinary implements Binary {

    private final File mFile;
    private final String mFileName;
    private final String mMimeType;
    private int mWhat;
    private OnUploadListener mUploadListener;
    private volatile boolean isCanceled;

    public FileBinary(File file, String fileName, String mimeType) {
        this.mFile = file;
        this.mFileName = fileName == null || fileName.length() == 0 ? file.getName() : fileName;
        this.mMimeType = mimeType;
    }

    public void setUploadListener(int what, OnUploadListener uploadListener) {
        this.mWhat = what;
        this.mUploadListener = uploadListener;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public String getMimeType() {
        if (mMimeType != null && mMimeType.length() > 0) return mMimeType;
        String guessed = URLConnection.guessContentTypeFromName(mFileName);
        return guessed == null ? "application/octet-stream" : guessed;
    }

    @Override
    public void onWriteBinary(OutputStream outputStream) throws IOException {
        post(new Runnable() {
            @Override
            public void run() {
                mUploadListener.onStart(mWhat);
            }
        });
        long total = mFile.length();
        long written = 0;
        int lastProgress = 0;
        try (InputStream inputStream = new FileInputStream(mFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                if (isCanceled) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mUploadListener.onCancel(mWhat);
                        }
                    });
                    throw new IOException("Upload of " + mFileName + " was cancelled.");
                }
                outputStream.write(buffer, 0, len);
                written += len;
                final int progress = total > 0 ? (int) (written * 100 / total) : 100;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mUploadListener.onProgress(mWhat, progress);
                        }
                    });
                }
            }
        } catch (final IOException e) {
            if (!isCanceled) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mUploadListener.onError(mWhat, e);
                    }
                });
            }
            throw e;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mUploadListener.onFinish(mWhat);
            }
        });
    }

    @Override
    public void cancel() {
        isCanceled = true;
    }

    private void post(Runnable callback) {
        if (mUploadListener != null) new Handler(Looper.getMainLooper()).post(callback);
    }
}
