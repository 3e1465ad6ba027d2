/*
 * Reads a speech-evaluation JSON reply: the reference text, and the characters under
 * result.realtime_details whose dp_type matches one or more requested values. Each detail item is
 * checked on its own. An element that cannot be read as an object is logged and skipped, so one
 * bad item does not stop the rest. A missing result object or detail array gives an empty answer
 * rather than an error.
 */
package com.veltavel.chinlab.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechResultParser {

    public static String getRefText(JSONObject object) {
        StringBuilder sb = new StringBuilder();
        // optString gives "" when refText is absent.
        String refText = object.optString("refText");
        return refText;
    }

    /**
     * 从json数据中取出dp_type等于type的汉字，以空格分隔组成字符串
     *
     * @param object json数据
     * @param type   要匹配的dp_type
     * @return 匹配的汉字组成的字符串
     */
    public static String getCharsByType(JSONObject object, int type) {
        // Each match is followed by one space, so matches "a" and "b" give "a b " with a trailing
        // space; no match gives "".
        StringBuilder missedSB = new StringBuilder();
        JSONObject result = object.optJSONObject("result");
        if (result != null) {
            JSONArray realtime_details = result.optJSONArray("realtime_details");;
            if (realtime_details != null) {
                int length = realtime_details.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject item = realtime_details.getJSONObject(i);
                        String tmp_char = item.optString("char");
                        // optInt yields 0 when dp_type is missing or not a number, so such items
                        // match a requested type of 0.
                        int dp_type = item.optInt("dp_type");
                        if (dp_type == type) {
                            missedSB.append(tmp_char).append(" ");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return missedSB.toString();
        }

        return "";
    }

    /**
     * 获取type对应的汉字列表
     *
     * @param object  json数据
     * @param convert 是否需要转码
     * @param type    要匹配的dp_type，可以有多个
     * @return 匹配的汉字列表
     */
    public static List<String> getCharList(JSONObject object, boolean convert, int... type) {
        // Keeps the order of realtime_details, and duplicates stay in.
        List<String> strings = new ArrayList<String>();
        JSONObject result = object.optJSONObject("result");
        if (result != null) {
            JSONArray realtime_details = result.optJSONArray("realtime_details");;
            if (realtime_details != null) {
                int length = realtime_details.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject item = realtime_details.getJSONObject(i);
                        String tmp_char = item.optString("char");
                        int dp_type = item.optInt("dp_type");
                        boolean find = false;
                        // Matching any listed value is enough; with no values passed, nothing
                        // matches and the list is empty.
                        for (int j : type) {
                            if (dp_type == j) {
                                find = true;
                                break;
                            }
                        }
                        if (find) {
                            if (convert) {
                                try {
                                    // Encodes with the platform default charset, then decodes
                                    // those bytes as UTF-8.
                                    byte[] bytes = tmp_char.getBytes();
                                    tmp_char = new String(bytes, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            strings.add(tmp_char);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return strings;
    }

}
