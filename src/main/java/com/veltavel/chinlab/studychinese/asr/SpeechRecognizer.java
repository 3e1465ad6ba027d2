package com.veltavel.chinlab.studychinese.asr;

import android.content.Context;

/**
 * The recogniser of the record views, reporting to an {@link AsrCallback}; see
 * {@link MyRecognizer}.
 */
public class SpeechRecognizer extends MyRecognizer {

    public SpeechRecognizer(Context context, AsrCallback callback) {
        super(context, callback);
    }
}
