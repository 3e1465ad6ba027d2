/* Stand-in for com.iflytek.cloud.SpeechError of the iFlytek MSC SDK, which no registry serves: only the members recognizer/IseHelper uses, written from that caller. */
package com.iflytek.cloud;

/**
 * An error that ended a session: its code and description. The codes the stand-in gives are
 * iFlytek's: 10118 (no voice was heard), 20006 (the microphone could not record), 20012 (an
 * invalid parameter, such as an empty text).
 */
public class SpeechError extends Exception {
    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
