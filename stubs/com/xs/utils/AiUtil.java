/* Stand-in for com.xs.utils.AiUtil of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine and ZipMD5Manager use, written from those callers. */
package com.xs.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the evaluation engine: its working folder, free space, and assets copied out
 * to files.
 */
public class AiUtil {

    /**
     * The engine's working folder: the app's external files folder, or its internal one when no
     * external storage is mounted.
     */
    public static File getFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || !dir.exists()) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    /**
     * Creates the file, and its folders, if it does not exist.
     *
     * @return whether the file exists afterwards
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return the free space of the working folder's file system, in megabytes
     */
    public static long megabytesAvailable(Context context) {
        StatFs statFs = new StatFs(getFilesDir(context).getPath());
        return statFs.getAvailableBytes() / (1024L * 1024L);
    }

    /**
     * Copies an asset into the working folder, replacing an earlier copy.
     *
     * @return the path of the copy, or null when the asset cannot be read
     */
    public static String getFilePathFromAssets(Context context, String assetName) {
        File out = new File(getFilesDir(context), assetName);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            InputStream in = context.getAssets().open(assetName);
            try {
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        os.write(buffer, 0, count);
                    }
                } finally {
                    os.close();
                }
            } finally {
                in.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
