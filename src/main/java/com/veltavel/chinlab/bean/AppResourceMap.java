/*
 * Static lookup tables, each filled once in a static initializer when the class loads. One maps a
 * type number to a bundle folder name ending in a slash. The other two map vowel and consonant
 * group ids to Android string resource ids, which the getters read straight from the maps.
 */
package com.veltavel.chinlab.bean;

import com.veltavel.chinlab.R;

import java.util.HashMap;
import java.util.Map;

/**
 * App resource mapping table class
 */
public class AppResourceMap {

    /**
     * Type to folder name map
     */
    public static Map<Integer, String> mFoldNameToTypeMap = new HashMap<Integer, String>();

    static {
        // Keys 0 through 9, 14, 15 and 30 are filled, while 10 through 13 have no entry.
        mFoldNameToTypeMap.put(5, "Consonants.bundle/");
        mFoldNameToTypeMap.put(2, "DoublePhone.bundle/");
        mFoldNameToTypeMap.put(7, "Excise.bundle/");
        mFoldNameToTypeMap.put(1, "ExciseFirst.bundle/");
        mFoldNameToTypeMap.put(3, "ExciseSecond.bundle/");
        mFoldNameToTypeMap.put(9, "ExcciseSecond.bundle/");
        mFoldNameToTypeMap.put(8, "ExcciseSingle.bundle/");
        mFoldNameToTypeMap.put(15, "Type15.bundle/");
        mFoldNameToTypeMap.put(14, "Recognition.bundle/");
        mFoldNameToTypeMap.put(6, "NoticeMatters.bundle/");
        mFoldNameToTypeMap.put(0, "SinglePhone.bundle/");
        mFoldNameToTypeMap.put(4, "Vowels.bundle/");
        mFoldNameToTypeMap.put(30, "SimpleWords_bundle/");
    }

    /**
     * vowel - groupId to display name
     */
    public static Map<Integer, Integer> mVovelGroupIdToName = new HashMap<Integer, Integer>();

    static {
        // Values are R.string ids, not text, so the caller resolves them through Android
        // resources.
        mVovelGroupIdToName.put(1, R.string.single_vowel);
        mVovelGroupIdToName.put(2, R.string.double_vowel);
        mVovelGroupIdToName.put(3, R.string.three_times_vowel);
    }

    /**
     * consonant - groupId to display name
     */
    public static Map<Integer, Integer> mConsonantGroupIdToName = new HashMap<Integer, Integer>();

    static {
        mConsonantGroupIdToName.put(1, R.string.consonants_labial);
        mConsonantGroupIdToName.put(2, R.string.consonants_alveolar);
        mConsonantGroupIdToName.put(3, R.string.consonants_shegenyin);
        mConsonantGroupIdToName.put(4, R.string.consonants_tongue_tone);
        mConsonantGroupIdToName.put(5, R.string.consonants_after_the_tone_tongue);
        mConsonantGroupIdToName.put(6, R.string.consonants_before_the_tone_tongue);
    }

    public static int getConsonantTypeNameId(int groupId) {
        // The map value is unboxed to int, so a groupId outside 1 to 6 gets null from the map and
        // throws NullPointerException.
        return mConsonantGroupIdToName.get(groupId);
    }

    public static String getMp3Fold(int type) {

        // && binds tighter than ||, so this reads (0 <= type < 16) or type == 30. Type 12 passes
        // the guard but has no map entry, so get returns null. Type 30 returns
        // "SimpleWords_bundle/". Types 16 or -1 return null from the guard.
        if (type >= 0 && type < 16 || type == 30) {
            return mFoldNameToTypeMap.get(type);
        }

        return null;
    }

    public static int getVowelTypeNameId(int groupId) {
        // Same unboxing as getConsonantTypeNameId: only groupIds 1, 2 and 3 return a value, and
        // any other throws NullPointerException.
        return mVovelGroupIdToName.get(groupId);
    }
}
