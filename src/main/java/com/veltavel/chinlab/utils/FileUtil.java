/*
 * Prepares the recording folders, feeds a raw audio file to AudioEncoder and then removes that
 * file, and deletes files by renaming them first. encodeAacToPcm uses deleteFileSafely for its
 * cleanup, and deleteDirectoryContents applies the same deletion to each entry of a folder.
 */
package com.veltavel.chinlab.utils;

import com.veltavel.chinlab.studychinese.util.AudioEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * File.mkdir creates only one level, so the root must exist before .Pronunciation, and
     * .Pronunciation before temp.
     */
    public static void ensureDirectories() {
        File dir = new File(AppConstants.rootDir);    //创建根目录
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(AppConstants.rootDir + "/.Pronunciation/");     //创建录音临时目录
        if (!dir.exists()) {
            dir.mkdir();
        }
        dir = new File(AppConstants.rootDir + "/.Pronunciation/temp/");
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    public static void encodeAacToPcm(String filePath) {
        AudioEncoder audioEncoder = new AudioEncoder();
        audioEncoder.start();  // 启动
        audioEncoder.openFile(filePath);
        byte[] buf = new byte[2048];
        // Every "aac" in the path becomes "pcm", e.g. /r/a.aac makes it read /r/a.pcm, and that
        // file is what gets fed to the encoder.
        File file = new File(filePath.replace("aac", "pcm"));
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            int size = 0;
            // Reads up to 2048 bytes at a time; the last chunk may be shorter, which is why size
            // is passed along.
            while ((size = fileInputStream.read(buf, 0, buf.length)) > 0) {
                audioEncoder.encodeFrame(buf, 1024, size);
            }
            // If reading throws, delete is skipped.
            FileUtil.deleteFileSafely(file);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether reading succeeded or not.
            audioEncoder.release();
        }
    }

    public static boolean deleteFileSafely(File file) {
        if (file != null) {
            String tmpPath = file.getAbsolutePath();
            // 让文件马上重命名，避免马上创建同名文件时报文件已存在错误
            File tmp = new File(tmpPath + System.currentTimeMillis());
            // If the rename fails, the new path does not exist, so delete returns false and the
            // original file stays.
            file.renameTo(tmp);
            return tmp.delete();
        }
        return false;
    }

    public static void deleteDirectoryContents(File directory) {
        if (directory.isDirectory()) {
            String[] files = directory.list();
            for (int i = 0; i < files.length; i++) {
                // Entries whose name contains "conceal" are kept, and only direct children are
                // visited.
                if (!files[i].contains("conceal")) {
                    deleteFileSafely(new File(directory, files[i]));
                }
            }
        }
    }

}
