package com.solbevel.youcai.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Picture shape checks for the image grids.
 */
public class ImageUtil {
    /**
     * A picture counts as long when its height is more than this many times its width.
     */
    private static final float LONG_IMAGE_RATIO = 3f;

    private ImageUtil() {
    }

    /**
     * Whether the picture is a long one (e.g. a long screenshot), judged from the size of the file
     * on disk, or from the loaded bitmap when the file can't be read.
     */
    public static boolean isLongImg(File file, Bitmap bitmap) {
        int width = 0;
        int height = 0;
        if (file != null && file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            width = options.outWidth;
            height = options.outHeight;
        }
        if ((width <= 0 || height <= 0) && bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        return width > 0 && height > width * LONG_IMAGE_RATIO;
    }
}
