package com.solbevel.youcai.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * The folder for cached video data ("video-cache" in the app's external cache folder, or the
 * internal one when there is none) and its clean-up.
 */
public class ProxyVideoCacheManager {
    private static final String CACHE_FOLDER = "video-cache";

    private ProxyVideoCacheManager() {
    }

    /**
     * Deletes everything in the video cache folder. Returns false when some file could not be
     * deleted.
     */
    public static boolean clearAllCache(Context context) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        return deleteContents(new File(root, CACHE_FOLDER));
    }

    private static boolean deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean deleted = true;
        for (File child : children) {
            if (child.isDirectory()) {
                deleted &= deleteContents(child);
            }
            deleted &= child.delete();
        }
        return deleted;
    }
}
