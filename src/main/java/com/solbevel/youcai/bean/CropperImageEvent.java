package com.solbevel.youcai.bean;

/**
 * Posted on RxBus when a cropped image has been uploaded; carries the uploaded image's URL.
 */
public class CropperImageEvent {
    private String imgUrl;

    public CropperImageEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
