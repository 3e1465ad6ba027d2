/*
 * Measures, formats and deletes files under the app caches or any given path. Size lookups walk
 * directories recursively and add up file lengths. getPathSize turns the byte total into a rounded
 * number in a chosen unit, while formatSize picks the largest fitting unit and returns text.
 * clearAllCache removes the internal cache directory and, when storage is mounted, the external
 * one; deletePath empties a folder tree and then removes it.
 */
package com.veltavel.chinlab.studychinese.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 获取缓存
 */
public class CacheUtils {

    private static final String TAG = "c";

    /**
     * 格式化数据
     *
     * @param unit   单位，1为B，2为KB，3为MB，4为GB
     * @param length 字节数
     * @return
     */
    private static double convertSize(long length, int unit) {
        double unitSize = 0.0D;
        // "#.00" keeps two decimals and the US symbols force a dot separator so Double.valueOf can
        // parse the result; e.g. 1536 bytes in unit 2 gives 1.5, formatted "1.50" and returned as
        // 1.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        switch (unit) {
            case 1:
                //B,原始值要特处理一下
                unitSize = length;
                break;
            case 2:
                //KB
                unitSize = length / 1024.0D;
                break;
            case 3:
                //MB
                unitSize = length / 1048576.0D;
                break;
            case 4:
                //GB
                unitSize = length / 1073741824.0D;
                break;
            // Any unit outside 1 to 4 yields 0.0.
            default:
                return 0.0;
        }
        //转类型
        return Double.valueOf(df.format(unitSize));
    }

    /**
     * 计算指定目录大小
     *
     * @param pathName
     * @return
     */
    public static double getPathSize(String pathName, int unit) {
        File file = new File(pathName);
        long length = 0;
        // A missing path stays at length 0; an exception from calcFolderSize is printed and also
        // leaves 0.
        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    length = calcFolderSize(file);
                } else {
                    length = getFileSize(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertSize(length, unit);
    }

    /**
     * 获取目录文件大小
     *
     * @param dir dir *
     * @return long
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable directory, and a null dir
            // throws; either error lands in the catch, which returns whatever was summed so far,
            // so an absent external cache directory adds 0.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getFolderSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小
     *
     * @param size
     * @return
     */
    public static String formatSize(double size) {
        String result = "";
        double kiloByte = size / 1024;
        // Below 1024 bytes the text is "0K"; e.g. 1536 bytes gives kiloByte 1.5, under one
        // megabyte, so the result is "1.50KB" after half-up rounding.
        if (kiloByte < 1) {
            result = "0K";
            return result;
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            result = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
            return result;
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            result = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
            return result;
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            result = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
            return result;
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        result = result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
        return result;
    }


    /**
     * 获取所有缓存
     *
     * @param context
     * @return
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The external cache counts only when external storage is mounted.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 清除某路径下的所有文件
     *
     * @param path
     */
    public static void deletePath(String path) {
        File file = new File(path);
        clearFolderContents(file);
    }

    /**
     * 获取单个文件的大小
     *
     * @param f
     * @return
     */
    private static long getFileSize(File f) {
        long size = 0;
        if (f.exists()) {
            size = f.length();
        }
        return size;
    }

    /**
     * 清除所有缓存数据
     *
     * @param context
     */
    public static void clearAllCache(Context context) {
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 获取目录文件大小
     *
     * @param dir dir *
     * @return long
     */
    private static long calcFolderSize(File dir) {
        long size = 0;
        // Unlike getFolderSize, lets exceptions propagate so getPathSize deals with them.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += calcFolderSize(files[i]);
            } else {
                size += getFileSize(files[i]);
            }
        }
        return size;
    }


    /**
     * 删除全部目录
     *
     * @param fileOrDirectory
     * @return
     */
    private static boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            // Deletes children depth-first and stops at the first failure, returning false without
            // touching the remaining entries or the directory itself.
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        }
        // Also removes the directory itself, or a plain file passed in directly.
        return fileOrDirectory.delete();
    }

    /**
     * 清空指定目录
     *
     * @param path
     */
    private static void clearFolderContents(File path) {
        // Missing paths and plain files are left as they are; delete results are ignored, so a
        // file that cannot be deleted keeps its parent folder in place too.
        if (path != null && path.exists() && path.isDirectory()) {
            for (File child : path.listFiles()) {
                if (child.isFile()) {// 如果是文件
                    child.delete();
                } else if (child.isDirectory()) {// 如果是文件夹
                    clearFolderContents(child);// 递归调用
                }
            }
            // Removes the emptied folder as well, so deletePath deletes the given directory
            // itself, not only its contents.
            path.delete();// 可以删除文件夹本身
        }
    }

}
