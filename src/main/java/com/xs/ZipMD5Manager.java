package com.xs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.constraint.OffLineSourceEnum;
import com.constraint.ZipMD5Entity;
import com.xs.utils.AiUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts an asset zip to storage. Extraction is skipped when every listed file still matches the
 * MD5 saved in SharedPreferences.
 */
public class ZipMD5Manager {
    private static final int BUFFER_SIZE = 8192;// 8K
    /**
     * 可用空间: 30M
     */
    private static final long SD_AVAILABLE_SIZE = 30;
    private final static String TAG = "ZipMD5Manager";
    private ZipMD5Entity mResourceEntity;
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private String mAssetsFileName;
    private OnUnzipError mOnUnzipError;
    private DecErrorCallback mDecErrorCallback;

    /**
     * 离线资源类型, 决定需要校验的文件列表
     */
    private OffLineSourceEnum mOffLineEnum;

    public final static String SP_SSOUND_SDK = "ssound_sdk";

    public ZipMD5Manager(Context context) {
        mContext = context;
        // The preferences file is named from Class.toString(), which gives "class
        // com.xs.ZipMD5Manager". Renaming or moving the class changes the file name, loses the
        // saved hashes and forces a fresh extraction.
        mSharedPreferences = mContext.getSharedPreferences(ZipMD5Manager.class.toString(), Context.MODE_PRIVATE);
    }

    public void setOnUzipErrorListener(OnUnzipError onUnzipErrorListener) {
        mOnUnzipError = onUnzipErrorListener;
    }

    public File unzipResourceFile(String assetsFileName, OffLineSourceEnum offLineEnum, DecErrorCallback decErrorCallback) {
        return unzipResourceFile(assetsFileName, null, offLineEnum, decErrorCallback);
    }

    public File unzipResourceFile(String assetsFileName, String out, OffLineSourceEnum offLineEnum, DecErrorCallback decErrorCallback) {
        File file;
        // Set before any checks, because checkMD5IsSame2 and saveResourceMD5 read it to get the
        // file list.
        mOffLineEnum = offLineEnum;
        mAssetsFileName = assetsFileName;
        if (TextUtils.isEmpty(out)) {
            // Strips only the last extension: "res.zip" becomes "res" and "a.b.zip" becomes "a.b".
            // A name without a dot stays unchanged.
            file = new File(externalFilesDir(mContext), assetsFileName.replaceAll("\\.[^.]*$", ""));
        } else {
            file = new File(out);
        }
        ZipMD5Entity resourceEntity = getResourceEntity();
        if (resourceEntity.hasSavedMD5) {//第1步 本地已保存过md5
            if (checkMD5IsSame2(file, resourceEntity)) {//第2步 本地md5和本地文件的md5比较相同的时候不需要解压
                Log.w(TAG, "unzipResourceFile: success");
            } else {//不存在或者md5不同解压
                // The old directory is cleared first so files that are no longer in the zip do not
                // survive.
                removeDirectory(file);
                unzipFile(file, assetsFileName, resourceEntity, decErrorCallback);
                Log.w(TAG, "unzipResourceFile: success[2]");
            }
        } else {
            unzipFile(file, assetsFileName, resourceEntity, decErrorCallback);
            Log.w(TAG, "unzipResourceFile: first success");
        }
        return file;
    }

    private void unzipFile(File out, String assetsFileName, ZipMD5Entity resourceEntity, DecErrorCallback decErrorCallback) {
        // With less than 30 MB free, extraction is skipped, the listener is told, and no hashes
        // are saved.
        if (SD_AVAILABLE_SIZE > AiUtil.megabytesAvailable(mContext)) {
            if (mOnUnzipError != null)
                mOnUnzipError.unZipError();
            return;
        }
        try {
            unzip(mContext, assetsFileName, out);
        } catch (Exception e) {
            if (decErrorCallback != null) {
                decErrorCallback.decErrorCallback();
            }
        }
        // Runs after the try block, so hashes are recorded for whichever listed files exist once
        // extraction has finished.
        saveResourceMD5(out, resourceEntity);
    }

    /**
     * 检索文件是否存在且md5与本地保存的一致
     */
    private boolean checkMD5IsSame2(File out, ZipMD5Entity entity) {
        List<String> fileList = ZipMD5Entity.getFileList(mOffLineEnum);
        // A single missing or differing file is enough to force a full re-extraction.
        for (int i = 0; i < fileList.size(); i++) {
            String fileName = fileList.get(i);
            // The name is joined without a separator. List entries therefore have to start with
            // "/", or the path points beside the directory instead of inside it.
            String fileBy = out.getAbsolutePath() + fileName;
            File file = new File(fileBy);
            if (file.exists()) {
                // The upper-case hash is compared with the one saved through the same helper in
                // saveResourceMD5.
                if (!entity.getMD5(fileName).equals(getMd5ByFileToUpperCase(file))) {
                    return false;
                }
            } else {
                Log.d(TAG, "checkResourceIsExist : false");
                return false;
            }
        }
        Log.d(TAG, "checkResourceIsExist : true");
        return true;
    }

    private static File externalFilesDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null || !externalFilesDir.exists()) {
            return context.getFilesDir();
        }
        return externalFilesDir;
    }

    private static void unzip(Context context, String assetsZip, File out) throws IOException {
        InputStream aIns = context.getAssets().open(assetsZip);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(aIns, BUFFER_SIZE));
        ZipEntry zipEntry;
        while ((zipEntry = zis.getNextEntry()) != null) {
            if (zipEntry.isDirectory()) {
                File file = new File(out, zipEntry.getName());
                file.mkdirs();
            } else {
                File file = new File(out, zipEntry.getName());
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                int count;
                byte data[] = new byte[BUFFER_SIZE];
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // read returns -1 at the end of the current entry, so each entry is copied
                // completely before the next getNextEntry.
                while ((count = zis.read(data, 0, BUFFER_SIZE)) > 0) {
                    fileOutputStream.write(data, 0, count);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        zis.close();
        aIns.close();
    }

    private void saveResourceMD5(File out, ZipMD5Entity entity) {
        List<String> fileList = ZipMD5Entity.getFileList(mOffLineEnum);
        for (int i = 0; i < fileList.size(); i++) {
            String fileName = fileList.get(i);
            String fileBy = out.getAbsolutePath() + fileName;
            File file = new File(fileBy);
            if (file.exists()) {
                // Listed files that do not exist after extraction get no saved hash.
                entity.saveMD5(mSharedPreferences, fileName, getMd5ByFileToUpperCase(file));
            }
        }
    }

    private ZipMD5Entity getResourceEntity() {
        // Falls back to an empty string when nothing has been saved yet.
        return new ZipMD5Entity(mSharedPreferences.getString(SP_SSOUND_SDK, ""));
    }

    private static String getMd5ByFileToUpperCase(File file) {
        return getFileMD5(file).toUpperCase();
    }

    private static void removeDirectory(File directory) {
        // Does nothing when the target does not exist or is a plain file.
        if (directory.isDirectory()) {
            File files[] = directory.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    removeDirectory(files[i]);
                }
                // Each entry is renamed to its path plus the current milliseconds before deletion.
                // This frees the original path right away for the new extraction.
                File to = new File(files[i].getAbsolutePath() + System.currentTimeMillis());
                files[i].renameTo(to);
                to.delete();
            }
            File to = new File(directory.getAbsolutePath() + System.currentTimeMillis());
            directory.renameTo(to);
            to.delete();
        }
    }

    /**
     * 用于获取文件MD5值--FileInputStream
     *
     * @param file 文件
     * @return MD5串
     */
    private static String getMd5ByFile(File file) throws FileNotFoundException {
        String value = null;
        FileInputStream in = new FileInputStream(file);
        try {
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 用于获取文件MD5值--RandomAccessFile
     *
     * @param file 文件
     * @return MD5串  32位
     */
    private static String getFileMD5(File file) {
        RandomAccessFile in = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            if (file == null) {
                // A null or missing file yields "" instead of throwing.
                return "";
            }
            if (!file.exists()) {
                return "";
            }

            in = new RandomAccessFile(file, "r");

            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) != -1) {
                messagedigest.update(buf, 0, len);
            }

            //BigInteger实现
            BigInteger bi = new BigInteger(1, messagedigest.digest());
            String str = bi.toString(16);
            // BigInteger drops leading zeros, so a digest starting with byte 0x0a gives only 31
            // hex digits. Padding restores the fixed 32-character form the saved hashes are
            // compared against.
            while (str.length() < 32) {
                str = "0" + str;
            }
            return str;

        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解压出错回调
     */
    public interface DecErrorCallback {
        void decErrorCallback();
    }

    public interface OnUnzipError {
        void unZipError();
    }

    private void setDecErrorCallback(DecErrorCallback callback) {
        mDecErrorCallback = callback;
    }

    private void decErrorCallback() {
        if (mDecErrorCallback != null) {
            mDecErrorCallback.decErrorCallback();
        }
    }

}
