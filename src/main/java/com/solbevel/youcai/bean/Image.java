package com.solbevel.youcai.bean;

import java.io.Serializable;

/**
 * One image attached to an article or entry, as a thumbnail and the original. Serializable, because the
 * serializable records that list images carry them along.
 */
public class Image implements Serializable {
    private String thumb_path;
    private String original_path;

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public String getOriginal_path() {
        return original_path;
    }

    public void setOriginal_path(String original_path) {
        this.original_path = original_path;
    }
}
