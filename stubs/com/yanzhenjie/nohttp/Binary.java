// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A file part of a multipart/form-data request body.
 */
public interface Binary {

    String getFileName();

    String getMimeType();

    /**
     * Writes the part's bytes; called on the request's worker thread.
     */
    void onWriteBinary(OutputStream outputStream) throws IOException;

    /**
     * Called when the owning request is cancelled; writing stops at the next chunk.
     */
    void cancel();
}
