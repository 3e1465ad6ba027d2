package com.veltavel.chinlab.studychinese.recog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer of the Baidu recogniser, read from the JSON of an "asr.partial" event (the candidate
 * texts and the kind of result) or of an "asr.finish" event (the error, 0 on success).
 */
public class AsrResult {
    private String[] resultsRecognition = new String[0];
    private String resultType = "";
    private int error;
    private int subError;
    private String desc = "";

    /**
     * Reads an event's parameters; a text that is not JSON gives a result without candidates and
     * error -1.
     */
    public static AsrResult parseJson(String json) {
        AsrResult result = new AsrResult();
        try {
            JSONObject object = new JSONObject(json);
            result.resultType = object.optString("result_type");
            result.error = object.optInt("error");
            result.subError = object.optInt("sub_error");
            result.desc = object.optString("desc");
            JSONArray results = object.optJSONArray("results_recognition");
            if (results != null) {
                result.resultsRecognition = new String[results.length()];
                for (int i = 0; i < results.length(); i++) {
                    result.resultsRecognition[i] = results.optString(i);
                }
            }
        } catch (JSONException e) {
            result.error = -1;
            result.desc = "not JSON: " + json;
        }
        return result;
    }

    /** The candidate texts, best first. */
    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(resultType);
    }

    public boolean hasError() {
        return error != 0;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public String getDesc() {
        return desc;
    }
}
