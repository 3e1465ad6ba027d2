/*
 * Turns the speech engine's result strings into listener callbacks and end results, and switches
 * the "feedback" flag in the stored start config's request object. ssoundCallBack parses each
 * result as JSON and branches in order: error objects stop any recording and end the session,
 * voice-activity and volume messages report volume and timeouts and return, "eof" messages stream
 * real-time evaluations and finish on eof 1, and anything else counts as a final result. The state
 * it uses (mStartCfg, mStreamAudioRecorder, mResultListener, mResultTag, mEngineState) is
 * inherited from BaseSingEngine.
 */
package com.xs;

import android.content.Context;
import android.util.Log;

import com.constraint.CoreProvideTypeEnum;
import com.tt.SSound;

import org.json.JSONException;
import org.json.JSONObject;

public class SingEngine extends BaseSingEngine {

    /**
     * Private, so instances come only from newInstance.
     */
    private SingEngine(Context context) {
        super(context);
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }

    /**
     * disable realtime-scoring by removing the "feedback" flag from the request
     */
    public void disableRealTimeMode() {
        // Leaves the config untouched when there is no start config or it has no "request" key.
        if (mStartCfg != null && mStartCfg.has("request")) {
            JSONObject request = null;
            try {
                request = mStartCfg.getJSONObject("request");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.remove("feedback");
        }
    }

    /**
     * toggle realtime-scoring: adds the "feedback" flag to the request,
     * or removes it if it is already set
     */
    public void enableRealTimeMode() {
        if (mStartCfg != null) {
            try {
                // Without a "request" object the config stays as it is and nothing is added.
                if (mStartCfg.has("request")) {
                    JSONObject request = mStartCfg.getJSONObject("request");

                    if (!request.has("feedback")) {
                        request.put("feedback", 1);
                    } else {
                        request.remove("feedback");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void ssoundCallBack(String result) {
        Log.w("BaseSingEngine", "standard ssoundCallBack: " + result);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);

            // Checked first, so an error object never reaches the volume or eof branches even if
            // it carries those fields.
            if (jsonObject.has("errId")) {
                updateWssUrl(result);

                // 出错时如果仍在录音则停止录音
                if (mStreamAudioRecorder != null && mStreamAudioRecorder.mIsRecording.get()) {
                    stop();
                }
                buildEndResult(result);
                return;
            }
            if (jsonObject.has("vad_status") || jsonObject.has("sound_intensity")) {
                // optInt gives 0 for a missing key, so a message holding only sound_intensity has
                // vadStatus 0 and fires neither timeout.
                int vadStatus = jsonObject.optInt("vad_status");
                Log.e("vad_status", "" + vadStatus);

                int soundIntensity = jsonObject.optInt("sound_intensity");

                if (mResultListener != null) {
                    mResultListener.onUpdateVolume(soundIntensity);
                }

                // Recording is stopped before onBackVadTimeOut, and the callback fires only if
                // recording was still active.
                if (vadStatus == 2) { //后端静音超时回调
                    if (mStreamAudioRecorder != null && mStreamAudioRecorder.mIsRecording.get()) {
                        stop();
                        if (mResultListener != null) {
                            mResultListener.onBackVadTimeOut();
                        }
                    }

                }
                // Status 3 only notifies the listener; recording keeps running.
                if (vadStatus == 3 && mStreamAudioRecorder != null && mStreamAudioRecorder.mIsRecording.get()) { //前端静音超时回调
                    if (mResultListener != null) {
                        mResultListener.onFrontVadTimeOut();
                    }
                }

                Log.w("MainActivity_Log", "vad_status: " + jsonObject.optInt("vad_status"));
                // Returning here skips the native logging below.
                return;
            } else if (jsonObject.has("eof")) {
                int eof = jsonObject.optInt("eof");
                if (mResultListener != null) {
                    mResultListener.onRealTimeEval(jsonObject);
                }
                // With eof 0 the listener gets only the real-time evaluation; eof 1 also delivers
                // it as the final result and ends with code 0.
                if (eof == 1) {
                    if (mResultListener != null) {
                        mResultListener.onResult(jsonObject);
                    }
                    buildEndResult(0, "success");
                }
            } else {
                if (mResultListener != null) {
                    mResultListener.onResult(jsonObject);
                }
                buildEndResult(0, "success");
            }
            // Only the eof and plain-result branches reach this point.
            if (mResultTag != null && mResultTag.equals(CoreProvideTypeEnum.NATIVE.getValue())) {
                SSound.ssound_log(mEngineState, jsonObject.toString());
            }
        } catch (JSONException e) {
            // A result that is not valid JSON ends the session with code 70001.
            buildEndResult(70001, "server result string error");
            Log.w("MainActivity_Log", "result: " + result);
            SSound.ssound_log(mEngineState, "Error resault can't covert to json: " + result);
            e.printStackTrace();
        }
    }
}
