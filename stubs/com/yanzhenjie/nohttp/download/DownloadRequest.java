// Stand-in for NoHttp (com.yanzhenjie.nohttp 1.1.x), written for this project.
package com.yanzhenjie.nohttp.download;

/**
 * A GET download of url into fileFolder/fileName. With isRange a partial file left by an earlier run
 * (fileName + ".nohttp") is continued; with isDeleteOld an existing fileName is replaced, otherwise it is
 * reported as finished straight away.
 */
public class DownloadRequest {

    private final String mUrl;
    private final String mFileFolder;
    private final String mFileName;
    private final boolean isRange;
    private final boolean isDeleteOld;
    private volatile boolean isCanceled;

    /**
     * @param fileName null to take the last path segment of the URL.
     */
    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.mUrl = url;
        this.mFileFolder = fileFolder;
        this.mFileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    String url() {
        return mUrl;
    }

    String fileFolder() {
        return mFileFolder;
    }

    String fileName() {
        return mFileName;
    }

    boolean isRange() {
        return isRange;
    }

    boolean isDeleteOld() {
        return isDeleteOld;
    }

    public void cancel() {
        isCanceled = true;
    }

    boolean isCanceled() {
        return isCanceled;
    }
}
