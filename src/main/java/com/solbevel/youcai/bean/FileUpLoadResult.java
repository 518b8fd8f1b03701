package com.solbevel.youcai.bean;

/**
 * One uploaded file as returned in the "files" list of an upload reply; path is the stored file's path.
 */
public class FileUpLoadResult {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
