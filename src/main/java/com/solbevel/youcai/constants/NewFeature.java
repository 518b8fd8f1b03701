package com.solbevel.youcai.constants;

/**
 * Picture quality settings of the image grids (timeline). The qualities are levels: thumbnail
 * pictures are the smallest, middle ones larger.
 */
public class NewFeature {
    /** Quality level of thumbnail pictures. */
    public static int thumbnail_quality = 1;
    /**
     * Quality level the timeline grids load. It differs from thumbnail_quality, so long pictures
     * are shown centre-cropped from their top.
     */
    public static int timeline_img_quality = 2;
}
