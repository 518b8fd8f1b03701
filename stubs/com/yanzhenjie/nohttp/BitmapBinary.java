// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A bitmap uploaded as a multipart part, compressed straight into the request body: PNG when the MIME
 * type says so, otherwise JPEG at quality 100.
 */
public class BitmapBinary implements Binary {

    private final Bitmap mBitmap;
    private final String mFileName;
    private final String mMimeType;
    private volatile boolean isCanceled;

    public BitmapBinary(Bitmap bitmap, String fileName, String mimeType) {
        this.mBitmap = bitmap;
        this.mFileName = fileName;
        this.mMimeType = mimeType;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public String getMimeType() {
        return mMimeType == null || mMimeType.length() == 0 ? "image/jpeg" : mMimeType;
    }

    @Override
    public void onWriteBinary(OutputStream outputStream) throws IOException {
        if (isCanceled) throw new IOException("Upload of " + mFileName + " was cancelled.");
        String mimeType = getMimeType().toLowerCase();
        Bitmap.CompressFormat format = mimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        if (!mBitmap.compress(format, 100, outputStream))
            throw new IOException("The bitmap " + mFileName + " could not be compressed.");
    }

    @Override
    public void cancel() {
        isCanceled = true;
    }
}
