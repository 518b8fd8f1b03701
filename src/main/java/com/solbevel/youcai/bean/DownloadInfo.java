package com.solbevel.youcai.bean;

/**
 * One downloaded research report file.
 */
public class DownloadInfo {
    private String fileNameTitle;

    public String getFileNameTitle() {
        return fileNameTitle;
    }

    public void setFileNameTitle(String fileNameTitle) {
        this.fileNameTitle = fileNameTitle;
    }
}
