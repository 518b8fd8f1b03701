package com.solbevel.youcai.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folder and bitmap file helpers for picture uploads.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Makes sure the folder exists, creating missing parents; true when it exists afterwards.
     */
    public static boolean makeDir(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the bitmap to file as JPEG with quality 0 to 100; true on success. Failures are
     * logged and give false.
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
