/* Stand-in for com.iflytek.cloud.SpeechEvaluator, the pronunciation evaluator (ISE) of the iFlytek MSC SDK, which no registry serves: only the members recognizer/IseHelper calls, written from that caller. */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Records the microphone ({@link AudioRecord}, 16 kHz, 16-bit, mono) and evaluates the reading of
 * a text on the device, from the sound alone: the stand-in cannot hear which syllables were said,
 * only when and how loudly there was voice.
 *
 * <p>Parameters read: "category" (the result's element name, e.g. "read_word"), "vad_bos" (ms
 * without voice before the session ends with error 10118; default 5000), "vad_eos" (ms of silence
 * after the voice that end the recording; default 1800), "speech_timeout" (longest recording in
 * ms, -1 for none; default -1), "audio_format" ("wav" or "pcm") and "ise_audio_path" (where the
 * recording is saved). Callbacks come on the main thread: onBeginOfSpeech, onVolumeChanged for
 * each 40 ms, onEndOfSpeech, then onResult (last) or onError (10118 when no voice was heard).
 *
 * <p>Scoring: the recording is cut into 20 ms frames, voiced above an RMS threshold (three times the
 * quietest tenth, kept between 300 and 1500). The span from the first to the last voiced frame is
 * shared equally among the characters of the text (letters and digits). A character scores
 * 5 × its voiced share of its slot (full from 70 %) × its loudness (full from -25 dBFS, nothing at
 * -60 dBFS) × the rate (full for 180–700 ms per character); total_score is the mean over the
 * characters. A character is missed (dp_message 16) when less than 30 % or 80 ms of its slot is
 * voiced.
 */
public class SpeechEvaluator {
    private static final String TAG = "SpeechEvaluator";
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    private static final int CHUNK_BYTES = 1280;
    private static final int FRAME_BYTES = 640;
    private static final int FRAME_MS = 20;
    private static final double MIN_SPEECH_RMS = 300;
    private static final double MAX_SPEECH_THRESHOLD = 1500;
    private static final int ERROR_NO_DATA = 10118;
    private static final int ERROR_AUDIO_RECORD = 20006;
    private static final int ERROR_INVALID_PARAM = 20012;

    private static SpeechEvaluator sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParameters = new HashMap<>();
    private Session mSession;

    private SpeechEvaluator() {
    }

    /**
     * @param listener told (on the main thread) that the evaluator is ready; may be null
     * @return the process's evaluator, or null before {@link SpeechUtility#createUtility}
     */
    public static synchronized SpeechEvaluator createEvaluator(Context context, final InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (sInstance == null) {
            sInstance = new SpeechEvaluator();
        }
        if (listener != null) {
            sInstance.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return sInstance;
    }

    /**
     * Sets a parameter for the next sessions; a null value removes it.
     *
     * @return true
     */
    public synchronized boolean setParameter(String key, String value) {
        if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    /**
     * Cancels any running session and starts recording for a new one.
     *
     * @param text     the text to read
     * @param params   more parameters for this session only, "key=value" pairs separated by
     *                 commas; may be null
     * @param listener receives the session's progress and outcome
     * @return 0, or the error code (also sent to onError): 20012 for an empty text, 20006 when the
     * microphone cannot record
     */
    public synchronized int startEvaluating(String text, String params, EvaluatorListener listener) {
        cancel(false);
        Map<String, String> parameters = new HashMap<>(mParameters);
        if (params != null) {
            for (String pair : params.split(",")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
                }
            }
        }
        final Session session = new Session(text, listener, parameters);
        if (TextUtils.isEmpty(text)) {
            session.postError(ERROR_INVALID_PARAM, "the text is empty");
            return ERROR_INVALID_PARAM;
        }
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
            session.postError(ERROR_AUDIO_RECORD, "the microphone cannot record");
            return ERROR_AUDIO_RECORD;
        }
        session.audioRecord = audioRecord;
        mSession = session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                session.record();
            }
        }, TAG).start();
        return 0;
    }

    /** Ends the recording; the evaluation follows. */
    public synchronized void stopEvaluating() {
        if (mSession != null) {
            mSession.stopRequested = true;
        }
    }

    /**
     * Ends the session without a result; no more callbacks come from it.
     *
     * @param isCancelAll kept for the caller's form; there is one session at a time
     */
    public synchronized void cancel(boolean isCancelAll) {
        if (mSession != null) {
            mSession.cancelled = true;
            mSession = null;
        }
    }

    private final class Session {
        final String text;
        final EvaluatorListener listener;
        final Map<String, String> parameters;
        AudioRecord audioRecord;
        volatile boolean stopRequested;
        volatile boolean cancelled;

        Session(String text, EvaluatorListener listener, Map<String, String> parameters) {
            this.text = text;
            this.listener = listener;
            this.parameters = parameters;
        }

        void record() {
            long vadBos = longParameter("vad_bos", 5000);
            long vadEos = longParameter("vad_eos", 1800);
            long speechTimeout = longParameter("speech_timeout", -1);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBeginOfSpeech();
                }
            });
            ByteArrayOutputStream audio = new ByteArrayOutputStream();
            byte[] buffer = new byte[CHUNK_BYTES];
            long startNanos = System.nanoTime();
            boolean voiceHeard = false;
            long silentMillis = 0;
            while (!cancelled && !stopRequested) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                if (read == 0) {
                    continue;
                }
                audio.write(buffer, 0, read);
                // AudioRecord.read blocks until the samples are there; a source that answers at
                // once is held to the sample rate, so a recording lasts as long as the wall clock.
                long recordedMillis = audio.size() * 1000L / BYTES_PER_SECOND;
                long aheadMillis = recordedMillis - (System.nanoTime() - startNanos) / 1000000L;
                if (aheadMillis > 0) {
                    try {
                        Thread.sleep(aheadMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                double level = rms(buffer, 0, read);
                final int volume = level <= 0 ? 0
                        : (int) Math.round(Math.max(0, Math.min(30, (20 * Math.log10(level / 32768.0) + 60) / 2)));
                final byte[] data = Arrays.copyOf(buffer, read);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVolumeChanged(volume, data);
                    }
                });
                if (level >= MIN_SPEECH_RMS) {
                    voiceHeard = true;
                    silentMillis = 0;
                } else {
                    silentMillis += read * 1000L / BYTES_PER_SECOND;
                }
                if ((!voiceHeard && recordedMillis >= vadBos) || (voiceHeard && silentMillis >= vadEos)
                        || (speechTimeout > 0 && recordedMillis >= speechTimeout)) {
                    break;
                }
            }
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop failed", e);
            }
            audioRecord.release();
            synchronized (SpeechEvaluator.this) {
                if (mSession == this) {
                    mSession = null;
                }
            }
            if (cancelled) {
                return;
            }
            byte[] pcm = audio.toByteArray();
            save(pcm);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndOfSpeech();
                }
            });
            if (!voiceHeard) {
                postError(ERROR_NO_DATA, "no voice was heard");
                return;
            }
            final EvaluatorResult result = new EvaluatorResult(evaluate(pcm));
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result, true);
                }
            });
        }

        void postError(final int code, final String description) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(code, description));
                }
            });
        }

        /** Runs on the main thread unless the session has been cancelled by then. */
        private void post(final Runnable runnable) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && listener != null) {
                        runnable.run();
                    }
                }
            });
        }

        private long longParameter(String key, long defaultValue) {
            try {
                return Long.parseLong(parameters.get(key));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** Writes the recording to "ise_audio_path", as WAV unless "audio_format" is "pcm". */
        private void save(byte[] pcm) {
            String path = parameters.get("ise_audio_path");
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    if (!"pcm".equals(parameters.get("audio_format"))) {
                        out.write(wavHeader(pcm.length));
                    }
                    out.write(pcm);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "recording not saved to " + path, e);
            }
        }

        private String evaluate(byte[] pcm) {
            int frameCount = pcm.length / FRAME_BYTES;
            double[] rms = new double[frameCount];
            for (int i = 0; i < frameCount; i++) {
                rms[i] = rms(pcm, i * FRAME_BYTES, FRAME_BYTES);
            }
            double threshold = MIN_SPEECH_RMS;
            if (frameCount > 0) {
                double[] sorted = rms.clone();
                Arrays.sort(sorted);
                threshold = Math.max(MIN_SPEECH_RMS, Math.min(sorted[frameCount / 10] * 3, MAX_SPEECH_THRESHOLD));
            }
            int first = -1;
            int last = -1;
            for (int i = 0; i < frameCount; i++) {
                if (rms[i] >= threshold) {
                    if (first < 0) {
                        first = i;
                    }
                    last = i;
                }
            }
            StringBuilder characters = new StringBuilder();
            int count = 0;
            for (int i = 0; i < text.length(); ) {
                int codePoint = text.codePointAt(i);
                if (Character.isLetterOrDigit(codePoint)) {
                    characters.appendCodePoint(codePoint);
                    count++;
                }
                i += Character.charCount(codePoint);
            }
            int spanFrames = first < 0 ? 0 : last - first + 1;
            double charMs = count == 0 ? 0 : spanFrames * (double) FRAME_MS / count;
            double rate = charMs <= 0 ? 0 : charMs < 180 ? charMs / 180 : charMs > 700 ? 700 / charMs : 1;

            StringBuilder words = new StringBuilder();
            double total = 0;
            int index = 0;
            for (int c = 0; c < count; c++) {
                int codePoint = characters.codePointAt(index);
                index += Character.charCount(codePoint);
                int from = spanFrames == 0 ? 0 : first + spanFrames * c / count;
                int to = spanFrames == 0 ? 0 : first + spanFrames * (c + 1) / count;
                int voicedFrames = 0;
                double voicedPower = 0;
                for (int f = from; f < to; f++) {
                    if (rms[f] >= threshold) {
                        voicedFrames++;
                        voicedPower += rms[f] * rms[f];
                    }
                }
                double share = voicedFrames / (double) Math.max(1, to - from);
                double loudness = voicedFrames == 0 ? 0
                        : Math.max(0, Math.min(1, (20 * Math.log10(Math.sqrt(voicedPower / voicedFrames) / 32768.0) + 60) / 35));
                double score = 5 * Math.min(1, share / 0.7) * loudness * rate;
                boolean read = share >= 0.3 && voicedFrames * FRAME_MS >= 80;
                total += score;
                // positions in 10 ms frames
                words.append(String.format(Locale.US,
                        "        <word beg_pos=\"%d\" content=\"%s\" end_pos=\"%d\" time_len=\"%d\" total_score=\"%.6f\" dp_message=\"%d\"/>\n",
                        from * 2, escape(new String(Character.toChars(codePoint))), to * 2, (to - from) * 2, score, read ? 0 : 16));
            }
            double totalScore = count == 0 ? 0 : total / count;
            String category = TextUtils.isEmpty(parameters.get("category")) ? "read_word" : parameters.get("category");
            String xml = "<?xml version=\"1.0\" ?>\n<xml_result>\n"
                    + "<" + category + " lan=\"cn\" type=\"study\">\n<rec_paper>\n"
                    + String.format(Locale.US, "    <%s beg_pos=\"%d\" content=\"%s\" end_pos=\"%d\" time_len=\"%d\" total_score=\"%.6f\">\n",
                    category, Math.max(first, 0) * 2, escape(text), (last + 1) * 2, spanFrames * 2, totalScore)
                    + words
                    + "    </" + category + ">\n</rec_paper>\n</" + category + ">\n</xml_result>\n";
            return xml;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static double rms(byte[] data, int offset, int size) {
        int samples = size / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int p = offset + 2 * i;
            short sample = (short) ((data[p] & 0xff) | (data[p + 1] << 8));
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / samples);
    }

    private static byte[] wavHeader(int dataBytes) {
        byte[] header = new byte[44];
        int[] ints = {0x46464952, dataBytes + 36, 0x45564157, 0x20746d66, 16};
        for (int i = 0; i < ints.length; i++) {
            putInt(header, i * 4, ints[i]);
        }
        putInt(header, 20, 1 | (1 << 16));
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, BYTES_PER_SECOND);
        putInt(header, 32, 2 | (16 << 16));
        putInt(header, 36, 0x61746164);
        putInt(header, 40, dataBytes);
        return header;
    }

    private static void putInt(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
        b[offset + 2] = (byte) (v >> 16);
        b[offset + 3] = (byte) (v >> 24);
    }
}
