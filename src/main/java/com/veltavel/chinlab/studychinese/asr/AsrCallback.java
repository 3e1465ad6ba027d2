package com.veltavel.chinlab.studychinese.asr;

import android.os.Handler;

/**
 * The stages of a recognition run by {@link SpeechRecognizer}; see {@link AsrListener}.
 */
public class AsrCallback extends AsrListener {

    /**
     * @param handler when not null, receives each stage as a Message whose obj is a line of text
     */
    public AsrCallback(Handler handler) {
        super(handler);
    }
}
