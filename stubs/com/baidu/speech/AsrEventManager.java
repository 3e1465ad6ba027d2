/* Part of the stand-in for the Baidu speech SDK (com.baidu.speech), which no registry serves: the "asr" engine of EventManagerFactory, written from the commands and parameters the app's studychinese.asr recognisers send and the events they read. */
package com.baidu.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The speech recogniser. It records the microphone ({@link AudioRecord}, 16 kHz, 16-bit, mono)
 * but cannot transcribe: it hears only whether there was voice (a 40 ms buffer with an RMS of 300
 * or more). What it answers is therefore:
 * <ul>
 * <li>with voice: "asr.partial" with {@code {"results_recognition": [""], "best_result": "",
 * "result_type": "final_result", "error": 0, "origin_result": {"speech_ms": …, "duration_ms": …}}}
 * (an empty transcript, since no words were recognised), then "asr.finish" with error 0;</li>
 * <li>without voice: "asr.finish" with {@code {"error": 7, "sub_error": 7001, "desc": "no speech
 * heard"}};</li>
 * <li>when the microphone cannot record: "asr.finish" with error 3, sub_error 3001.</li>
 * </ul>
 *
 * <p>Commands: "asr.start" (parameters read: "accept-audio-data" with "outfile": the samples are
 * written there as PCM, and sent as "asr.audio" events; "accept-audio-volume": "asr.volume" events
 * {"volume-percent", "volume"}; "vad.endpoint-timeout": ms of silence after the voice that end
 * the recording, 0 for none (long speech); default 800), "asr.stop" (ends the recording; the
 * outfile is complete when the call returns) and "asr.cancel" (ends it without a result). Events,
 * on the main thread: asr.ready, asr.begin (first voice), asr.end, asr.partial, asr.finish,
 * asr.long-speech.finish (after the finish, in long speech mode), asr.exit.
 */
class AsrEventManager implements EventManager {
    private static final String TAG = "AsrEventManager";
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    private static final int CHUNK_BYTES = 1280;
    private static final double MIN_SPEECH_RMS = 300;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> mListeners = new ArrayList<>();
    private Session mSession;

    @Override
    public void registerListener(EventListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    @Override
    public void unregisterListener(EventListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        if (SpeechConstant.ASR_START.equals(name)) {
            start(params);
        } else if (SpeechConstant.ASR_STOP.equals(name)) {
            end(false);
        } else if (SpeechConstant.ASR_CANCEL.equals(name)) {
            end(true);
        }
    }

    private void start(String params) {
        end(true);
        JSONObject options;
        try {
            options = params == null ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            options = new JSONObject();
        }
        Session session = new Session(options);
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, CHUNK_BYTES * 4));
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.startRecording();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "microphone not available", e);
        }
        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            post(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, finishParams(3, 3001, "the microphone cannot record"), null);
            post(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, "{}", null);
            return;
        }
        session.audioRecord = audioRecord;
        synchronized (this) {
            mSession = session;
        }
        session.thread.start();
    }

    /** Ends the running session and waits for its recording thread, so its outfile is complete. */
    private void end(boolean cancel) {
        Session session;
        synchronized (this) {
            session = mSession;
        }
        if (session == null) {
            return;
        }
        if (cancel) {
            session.cancelled = true;
        }
        session.stopRequested = true;
        session.join();
    }

    private void post(final String name, final String params, final byte[] data) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<EventListener> listeners;
                synchronized (mListeners) {
                    listeners = new ArrayList<>(mListeners);
                }
                for (EventListener listener : listeners) {
                    listener.onEvent(name, params, data, 0, data == null ? 0 : data.length);
                }
            }
        });
    }

    private static String finishParams(int error, int subError, String desc) {
        try {
            return new JSONObject().put("error", error).put("sub_error", subError).put("desc", desc).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static double rms(byte[] data, int size) {
        int samples = size / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / samples);
    }

    private final class Session implements Runnable {
        final boolean acceptAudioData;
        final boolean acceptVolume;
        final String outFile;
        final long endpointTimeout;
        final Thread thread = new Thread(this, TAG);
        AudioRecord audioRecord;
        volatile boolean stopRequested;
        volatile boolean cancelled;

        Session(JSONObject options) {
            acceptAudioData = options.optBoolean("accept-audio-data");
            acceptVolume = options.optBoolean("accept-audio-volume");
            outFile = options.optString("outfile", null);
            endpointTimeout = options.optLong("vad.endpoint-timeout", 800);
        }

        void join() {
            if (Thread.currentThread() == thread) {
                return;
            }
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            OutputStream out = null;
            if (acceptAudioData && outFile != null) {
                File file = new File(outFile);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try {
                    out = new FileOutputStream(file);
                } catch (IOException e) {
                    Log.w(TAG, "cannot write " + outFile, e);
                }
            }
            post(SpeechConstant.CALLBACK_EVENT_ASR_READY, "{}", null);
            byte[] buffer = new byte[CHUNK_BYTES];
            long startNanos = System.nanoTime();
            long recordedBytes = 0;
            long speechMillis = 0;
            long silentMillis = 0;
            boolean voiceHeard = false;
            while (!stopRequested) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                if (read == 0) {
                    continue;
                }
                recordedBytes += read;
                // AudioRecord.read blocks until the samples are there; a source that answers at
                // once is held to the sample rate, so a recording lasts as long as the wall clock.
                long aheadMillis = recordedBytes * 1000L / BYTES_PER_SECOND - (System.nanoTime() - startNanos) / 1000000L;
                if (aheadMillis > 0) {
                    try {
                        Thread.sleep(aheadMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (out != null) {
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        Log.w(TAG, "write failed", e);
                    }
                }
                long bufferMillis = read * 1000L / BYTES_PER_SECOND;
                double level = rms(buffer, read);
                if (level >= MIN_SPEECH_RMS) {
                    if (!voiceHeard) {
                        voiceHeard = true;
                        post(SpeechConstant.CALLBACK_EVENT_ASR_BEGIN, "{}", null);
                    }
                    speechMillis += bufferMillis;
                    silentMillis = 0;
                } else {
                    silentMillis += bufferMillis;
                }
                if (acceptVolume) {
                    double db = level <= 0 ? -60 : Math.max(-60, 20 * Math.log10(level / 32768.0));
                    int percent = (int) Math.round((db + 60) * 100 / 60);
                    post("asr.volume", "{\"volume-percent\":" + percent + ",\"volume\":" + Math.round(level) + "}", null);
                }
                if (acceptAudioData) {
                    post("asr.audio", null, Arrays.copyOf(buffer, read));
                }
                if (voiceHeard && endpointTimeout > 0 && silentMillis >= endpointTimeout) {
                    break;
                }
            }
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop failed", e);
            }
            audioRecord.release();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w(TAG, "close failed", e);
                }
            }
            synchronized (AsrEventManager.this) {
                if (mSession == this) {
                    mSession = null;
                }
            }
            if (!cancelled) {
                post(SpeechConstant.CALLBACK_EVENT_ASR_END, "{}", null);
                if (voiceHeard) {
                    post(SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL, finalResult(speechMillis, recordedBytes * 1000L / BYTES_PER_SECOND), null);
                    post(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, finishParams(0, 0, "Speech Recognize success."), null);
                } else {
                    post(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, finishParams(7, 7001, "no speech heard"), null);
                }
                if (endpointTimeout == 0) {
                    post(SpeechConstant.CALLBACK_EVENT_ASR_LONG_SPEECH, "{}", null);
                }
            }
            post(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, "{}", null);
        }

        private String finalResult(long speechMillis, long durationMillis) {
            try {
                JSONObject origin = new JSONObject().put("speech_ms", speechMillis).put("duration_ms", durationMillis);
                return new JSONObject().put("results_recognition", new JSONArray().put(""))
                        .put("best_result", "")
                        .put("result_type", "final_result")
                        .put("error", 0)
                        .put("origin_result", origin).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }
}
