package com.solbevel.youcai.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opening downloaded files with other apps.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Opens file in an app that views mimeType (e.g. "application/pdf"). The file is shared
     * through the app's FileProvider ("&lt;package&gt;.fileprovider"), whose paths must cover it.
     * Throws ActivityNotFoundException when no app handles the type.
     */
    public static void startActionFile(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
