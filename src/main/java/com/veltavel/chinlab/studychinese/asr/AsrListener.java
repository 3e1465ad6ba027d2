package com.veltavel.chinlab.studychinese.asr;

import android.os.Handler;
import android.util.Log;

import java.util.Arrays;

/**
 * The stages of one recognition, called on the main thread by the recogniser. Each method logs
 * the stage; subclasses override the ones they act on and call super.
 */
public class AsrListener {
    private static final String TAG = "AsrListener";
    private final Handler handler;

    /**
     * @param handler when not null, receives each stage as a Message whose obj is a line of text
     */
    public AsrListener(Handler handler) {
        this.handler = handler;
    }

    /** The microphone is open: speaking can start. */
    public void onAsrReady() {
        status("ready");
    }

    /** Voice was heard. */
    public void onAsrBegin() {
        status("speech begins");
    }

    /** The recording has ended. */
    public void onAsrEnd() {
        status("speech ends");
    }

    /** A provisional text; results holds the candidates, best first. */
    public void onAsrPartialResult(String[] results, AsrResult recogResult) {
        status("partial result: " + Arrays.toString(results));
    }

    /** A semantic (NLU) result, as JSON. */
    public void onAsrOnlineNluResult(String nluResult) {
        status("nlu result: " + nluResult);
    }

    /** The text of a finished sentence; results holds the candidates, best first. */
    public void onAsrFinalResult(String[] results, AsrResult recogResult) {
        status("final result: " + Arrays.toString(results));
    }

    /** The recognition ended without error. */
    public void onAsrFinish(AsrResult recogResult) {
        status("finished");
    }

    /**
     * The recognition ended with an error.
     *
     * @param errorMessage the recogniser's description of the error
     * @param descMessage  the parameters of the finish event, as JSON
     */
    public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String descMessage, AsrResult recogResult) {
        status("error " + errorCode + "/" + subErrorCode + ": " + errorMessage);
    }

    /** A long-speech recognition (no end on silence) has ended. */
    public void onAsrLongFinish() {
        status("long speech finished");
    }

    /** The recogniser is idle again. */
    public void onAsrExit() {
        status("exit");
    }

    /** An offline grammar was loaded. */
    public void onOfflineLoaded() {
        status("offline grammar loaded");
    }

    /** The offline grammar was unloaded. */
    public void onOfflineUnLoaded() {
        status("offline grammar unloaded");
    }

    private void status(String text) {
        Log.i(TAG, text);
        if (handler != null) {
            handler.obtainMessage(0, text).sendToTarget();
        }
    }
}
