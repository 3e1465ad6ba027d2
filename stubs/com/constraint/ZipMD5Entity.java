/* Stand-in for com.constraint.ZipMD5Entity of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.ZipMD5Manager uses, written from that caller (the SDK's own names are obfuscated; the names here are the ones given in ZipMD5Manager). */
package com.constraint;

import android.content.SharedPreferences;

import com.xs.ZipMD5Manager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The MD5 of each model file of the offline resource archive, as saved after the last
 * extraction. The hashes are kept as one JSON object (file name → upper-case MD5) under
 * {@link ZipMD5Manager#SP_SSOUND_SDK} in the manager's preferences.
 */
public class ZipMD5Entity {
    private static final List<String> CHINESE_FILES = Arrays.asList(
            "/eval/bin/chn.wrd.pydnn.16bit", "/eval/bin/chn.snt.pydnn.16bit", "/eval/bin/chn.pcha.pydnn.16bit");
    private static final List<String> ENGLISH_FILES = Arrays.asList(
            "/eval/bin/eng.snt.pydnn.16bit", "/eval/bin/eng.wrd.pydnn.16bit", "/eval/bin/eng.pred.pydnn.16bit",
            "/eval/bin/eng.pcha.pydnn.16bit");

    /** True when hashes were saved by an earlier extraction. */
    public boolean hasSavedMD5;
    private JSONObject mMD5s;

    /**
     * @param savedJson the JSON saved under {@link ZipMD5Manager#SP_SSOUND_SDK}, "" when none
     */
    public ZipMD5Entity(String savedJson) {
        JSONObject md5s;
        try {
            md5s = new JSONObject(savedJson);
        } catch (JSONException e) {
            md5s = new JSONObject();
        }
        mMD5s = md5s;
        hasSavedMD5 = md5s.length() > 0;
    }

    /**
     * The model files of the archive for the given language choice, each relative to the
     * extraction folder and starting with "/" (the same paths BaseSingEngine hands to the engine).
     */
    public static List<String> getFileList(OffLineSourceEnum offLineEnum) {
        List<String> files = new ArrayList<>();
        if (offLineEnum == OffLineSourceEnum.SOURCE_CH || offLineEnum == OffLineSourceEnum.SOURCE_BOTN) {
            files.addAll(CHINESE_FILES);
        }
        if (offLineEnum != OffLineSourceEnum.SOURCE_CH) {
            files.addAll(ENGLISH_FILES);
        }
        return files;
    }

    /** The saved hash of a listed file, "" when none was saved. */
    public String getMD5(String fileName) {
        return mMD5s.optString(fileName);
    }

    /** Records the hash of a file and writes all hashes to the preferences. */
    public void saveMD5(SharedPreferences sharedPreferences, String fileName, String md5) {
        try {
            mMD5s.put(fileName, md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hasSavedMD5 = true;
        sharedPreferences.edit().putString(ZipMD5Manager.SP_SSOUND_SDK, mMD5s.toString()).apply();
    }
}
