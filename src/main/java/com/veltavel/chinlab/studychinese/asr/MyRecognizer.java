package com.veltavel.chinlab.studychinese.asr;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONObject;

import java.util.Map;

/**
 * Speech recognition on the Baidu SDK's "asr" engine: start with the engine's parameters, stop
 * to end the recording and get the result, release when done. The engine's events reach the
 * AsrListener on the main thread.
 */
public class MyRecognizer {
    private final EventManager asr;
    private final EventListener eventListener;
    private boolean released;

    public MyRecognizer(Context context, final AsrListener listener) {
        asr = EventManagerFactory.create(context, "asr");
        eventListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                dispatch(listener, name, params, data, offset, length);
            }
        };
        asr.registerListener(eventListener);
    }

    /**
     * Starts recording and recognising.
     *
     * @param params the engine's parameters, e.g. "accept-audio-data", "outfile", "pid",
     *               "vad.endpoint-timeout"
     */
    public void start(Map<String, Object> params) {
        asr.send(SpeechConstant.ASR_START, new JSONObject(params).toString(), null, 0, 0);
    }

    /** Ends the recording; the result follows. */
    public void stop() {
        asr.send(SpeechConstant.ASR_STOP, "{}", null, 0, 0);
    }

    /** Cancels any recognition and stops the events; the recogniser cannot be used again. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        asr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
        asr.unregisterListener(eventListener);
    }

    private static void dispatch(AsrListener listener, String name, String params, byte[] data, int offset, int length) {
        if (SpeechConstant.CALLBACK_EVENT_ASR_READY.equals(name)) {
            listener.onAsrReady();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_BEGIN.equals(name)) {
            listener.onAsrBegin();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_END.equals(name)) {
            listener.onAsrEnd();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL.equals(name)) {
            AsrResult result = AsrResult.parseJson(params);
            if (result.isFinalResult()) {
                listener.onAsrFinalResult(result.getResultsRecognition(), result);
            } else if (result.isPartialResult()) {
                listener.onAsrPartialResult(result.getResultsRecognition(), result);
            } else if (result.isNluResult()) {
                listener.onAsrOnlineNluResult(new String(data, offset, length));
            }
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_FINISH.equals(name)) {
            AsrResult result = AsrResult.parseJson(params);
            if (result.hasError()) {
                listener.onAsrFinishError(result.getError(), result.getSubError(), result.getDesc(), params, result);
            } else {
                listener.onAsrFinish(result);
            }
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_LONG_SPEECH.equals(name)) {
            listener.onAsrLongFinish();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_EXIT.equals(name)) {
            listener.onAsrExit();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_LOADED.equals(name)) {
            listener.onOfflineLoaded();
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_UNLOADED.equals(name)) {
            listener.onOfflineUnLoaded();
        }
    }
}
