/* Stand-in for com.iflytek.cloud.EvaluatorListener of the iFlytek MSC SDK, which no registry serves: only the members recognizer/IseHelper implements, written from that caller. */
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Receives the progress and the outcome of a pronunciation evaluation, on the main thread.
 */
public interface EvaluatorListener {

    /**
     * @param volume loudness of the buffer, 0–30
     * @param data   the buffer's samples (16-bit little-endian)
     */
    void onVolumeChanged(int volume, byte[] data);

    /** Recording has started. */
    void onBeginOfSpeech();

    /** Recording has ended; the evaluation follows. */
    void onEndOfSpeech();

    /**
     * @param result the evaluation (XML)
     * @param isLast whether this is the last part of it
     */
    void onResult(EvaluatorResult result, boolean isLast);

    /** The session ended with an error instead of a result. */
    void onError(SpeechError error);

    /** Other events of the session. */
    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
