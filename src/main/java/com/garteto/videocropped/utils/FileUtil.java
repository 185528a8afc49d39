package com.garteto.videocropped.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The app's video folder and file operations on it.
 */
public class FileUtil {

    /**
     * The folder where the app saves its videos, made when missing; the path ends in /VideoCut/.
     */
    public static String getFileDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "VideoCut");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing slash lets callers append a file name directly, giving .../VideoCut/a.mp4.
        return dir.getPath() + "/";
    }

    /**
     * Deletes a file, or a folder with all that it holds.
     */
    public static boolean deleteDir(File file) {
        // listFiles gives null for a plain file, so a file skips the loop and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // Children go first because File.delete fails on a non-empty folder; the result reports
        // only this entry.
        return file.delete();
    }

    /**
     * Offers the file to other apps through a chooser.
     */
    public static void shareFile(Context context, String mimeType, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
