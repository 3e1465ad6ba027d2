/* Stand-in for com.tt.SSound, the native (JNI) engine of the SingSound (先声) speech-evaluation SDK, which no registry serves: plain Java with only the calls com.xs.BaseSingEngine and SingEngine make, written from those callers. */
package com.tt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The evaluation engine. It evaluates on the device whatever the configuration asks for (the
 * "cloud" server of the init configuration is kept but never contacted), from the samples fed to
 * it (16 kHz, 16-bit, mono): see {@link SentenceScorer} for how. Only Chinese core types
 * ("cn.word.score", "cn.sent.score", "cn.pcha.score") are evaluated.
 *
 * <p>Messages reach the session's callback as JSON ({@link #SSOUND_MESSAGE_TYPE_JSON}):
 * <ul>
 * <li>while fed: {@code {"sound_intensity": 0–100}} when the start configuration has
 * "soundIntensityEnable": 1, with "vad_status" (0 waiting for voice, 1 voice, 2 silence after the
 * voice longer than the init "vad.rightMargin" × 50 ms, 3 no voice within "vad.maxBeginSil" × 30
 * ms; 2 and 3 once each) when the start configuration has "vad": {"vadEnable": 1};</li>
 * <li>with "request.feedback": 1, a result with "eof": 0 for each second fed;</li>
 * <li>on stop: the result (with "eof": 1 when feedback is on): tokenId, recordId, applicationId,
 * refText, params (the start configuration) and result;</li>
 * <li>errors: {@code {"errId": code, "error": text}}, with the stand-in's codes 41001 (no
 * "request" in the start configuration), 41002 (a core type it does not evaluate) and 41003
 * (refText has nothing to read).</li>
 * </ul>
 */
public class SSound {
    private static final String TAG = "SSound";
    public static final int SSOUND_MESSAGE_TYPE_JSON = 1;
    private static final int BYTES_PER_SECOND = 32000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final Map<Long, Engine> ENGINES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /**
     * Receives the engine's messages.
     */
    public interface ssound_callback {

        /**
         * @param id   the record id of the session
         * @param type {@link #SSOUND_MESSAGE_TYPE_JSON}
         * @param data the message, UTF-8
         * @param size its length in bytes
         * @return 0
         */
        int run(byte[] id, int type, byte[] data, int size);
    }

    /**
     * Creates an engine from the init configuration ("appKey" and "secretKey" are required; "vad"
     * and "logEnable" are read).
     *
     * @return the engine's handle, 0 when the configuration is not usable
     */
    public static long ssound_new(String cfg, Context context) {
        try {
            JSONObject config = new JSONObject(cfg);
            String appKey = config.optString("appKey");
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(config.optString("secretKey"))) {
                return 0;
            }
            long handle = NEXT_HANDLE.getAndIncrement();
            ENGINES.put(handle, new Engine(config));
            return handle;
        } catch (JSONException e) {
            Log.w(TAG, "init configuration is not JSON", e);
            return 0;
        }
    }

    /**
     * Starts a session; any unfinished one is dropped.
     *
     * @param recordId filled with the session's record id (ASCII, zero-padded)
     * @return 0, or -1 for an unknown handle or an unusable start configuration (the error is
     * also sent to the callback)
     */
    public static int ssound_start(long engine, String cfg, byte[] recordId, ssound_callback callback, Context context) {
        Engine e = ENGINES.get(engine);
        if (e == null) {
            return -1;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        byte[] idBytes = id.getBytes(UTF_8);
        System.arraycopy(idBytes, 0, recordId, 0, Math.min(idBytes.length, recordId.length));
        Session session = new Session(id, callback);
        String error = null;
        int errId = 0;
        try {
            session.startCfg = new JSONObject(cfg);
            JSONObject request = session.startCfg.optJSONObject("request");
            if (request == null) {
                errId = 41001;
                error = "request is missing";
            } else if (!request.optString("coreType").startsWith("cn.")) {
                errId = 41002;
                error = "coreType not evaluated: " + request.optString("coreType");
            } else if (!hasSpokenCharacter(request.optString("refText"))) {
                errId = 41003;
                error = "refText has nothing to read";
            } else {
                session.refText = request.optString("refText");
                session.rank = request.optInt("rank", 100);
                session.rateScale = request.optDouble("rateScale", 1.0);
                session.feedback = request.optInt("feedback") == 1;
            }
        } catch (JSONException ex) {
            errId = 41001;
            error = "start configuration is not JSON";
        }
        if (errId != 0) {
            send(session, errorMessage(session, errId, error));
            synchronized (e) {
                e.session = null;
            }
            return -1;
        }
        session.soundIntensity = session.startCfg.optInt("soundIntensityEnable") == 1;
        JSONObject vad = session.startCfg.optJSONObject("vad");
        session.vad = e.vadEnabled && vad != null && vad.optInt("vadEnable") == 1;
        session.applicationId = e.appKey;
        synchronized (e) {
            e.session = session;
        }
        return 0;
    }

    /**
     * Feeds samples to the running session.
     *
     * @return 0, or -1 without a running session
     */
    public static int ssound_feed(long engine, byte[] data, int size) {
        Engine e = ENGINES.get(engine);
        if (e == null) {
            return -1;
        }
        Session session;
        JSONObject volume = null;
        JSONObject interim = null;
        synchronized (e) {
            session = e.session;
            if (session == null) {
                return -1;
            }
            if (size <= 0) {
                return 0;
            }
            session.audio.write(data, 0, size);
            try {
                volume = session.volumeMessage(data, size, e);
                if (session.feedback && session.audio.size() >= session.nextInterimBytes) {
                    session.nextInterimBytes += BYTES_PER_SECOND;
                    interim = session.result(0);
                }
            } catch (JSONException ex) {
                Log.w(TAG, "message not built", ex);
            }
        }
        if (volume != null) {
            send(session, volume);
        }
        if (interim != null) {
            send(session, interim);
        }
        return 0;
    }

    /**
     * Ends the session and sends its result.
     *
     * @return 0, or -1 without a running session
     */
    public static int ssound_stop(long engine) {
        Engine e = ENGINES.get(engine);
        if (e == null) {
            return -1;
        }
        Session session;
        JSONObject result;
        synchronized (e) {
            session = e.session;
            if (session == null) {
                return -1;
            }
            e.session = null;
            try {
                result = session.result(1);
            } catch (JSONException ex) {
                Log.w(TAG, "result not built", ex);
                return -1;
            }
        }
        send(session, result);
        return 0;
    }

    /**
     * Drops the session without a result.
     *
     * @return 0, or -1 for an unknown handle
     */
    public static int ssound_cancel(long engine) {
        Engine e = ENGINES.get(engine);
        if (e == null) {
            return -1;
        }
        synchronized (e) {
            e.session = null;
        }
        return 0;
    }

    /**
     * Frees the engine.
     *
     * @return 0, or -1 for an unknown handle
     */
    public static int ssound_delete(long engine) {
        return ENGINES.remove(engine) == null ? -1 : 0;
    }

    /**
     * Writes a line to the engine's log (logcat), when the init configuration enables it.
     *
     * @return 0, or -1 for an unknown handle
     */
    public static int ssound_log(long engine, String message) {
        Engine e = ENGINES.get(engine);
        if (e == null) {
            return -1;
        }
        if (e.logEnabled) {
            Log.i(TAG, message);
        }
        return 0;
    }

    private static boolean hasSpokenCharacter(String text) {
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (SentenceScorer.isSpoken(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static JSONObject errorMessage(Session session, int errId, String error) {
        JSONObject message = new JSONObject();
        try {
            message.put("errId", errId).put("error", error).put("recordId", session.recordId)
                    .put("tokenId", session.tokenId);
        } catch (JSONException e) {
            Log.w(TAG, "message not built", e);
        }
        return message;
    }

    private static void send(Session session, JSONObject message) {
        if (session.callback == null) {
            return;
        }
        byte[] data = message.toString().getBytes(UTF_8);
        session.callback.run(session.recordId.getBytes(UTF_8), SSOUND_MESSAGE_TYPE_JSON, data, data.length);
    }

    private static final class Engine {
        final String appKey;
        final boolean logEnabled;
        final boolean vadEnabled;
        final long frontVadMillis;
        final long backVadMillis;
        Session session;

        Engine(JSONObject config) {
            appKey = config.optString("appKey");
            logEnabled = config.optLong("logEnable", 1) != 0;
            JSONObject vad = config.optJSONObject("vad");
            vadEnabled = vad != null && vad.optInt("enable") == 1;
            frontVadMillis = vad == null ? 0 : vad.optLong("maxBeginSil") * 30;
            backVadMillis = vad == null ? 0 : vad.optLong("rightMargin") * 50;
        }
    }

    private static final class Session {
        final String recordId;
        final String tokenId = UUID.randomUUID().toString();
        final ssound_callback callback;
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        JSONObject startCfg;
        String applicationId;
        String refText;
        int rank;
        double rateScale;
        boolean feedback;
        boolean soundIntensity;
        boolean vad;
        int nextInterimBytes = BYTES_PER_SECOND;
        boolean voiceHeard;
        long silentMillis;
        boolean frontTimeoutSent;
        boolean backTimeoutSent;

        Session(String recordId, ssound_callback callback) {
            this.recordId = recordId;
            this.callback = callback;
        }

        /** The progress message for a fed buffer, null when none is asked for. */
        JSONObject volumeMessage(byte[] data, int size, Engine engine) throws JSONException {
            if (!soundIntensity && !vad) {
                return null;
            }
            JSONObject message = new JSONObject();
            if (soundIntensity) {
                message.put("sound_intensity", SentenceScorer.soundIntensity(data, size));
            }
            if (vad) {
                long bufferMillis = size * 1000L / BYTES_PER_SECOND;
                int status;
                if (SentenceScorer.isVoiced(data, size)) {
                    voiceHeard = true;
                    silentMillis = 0;
                    status = 1;
                } else {
                    silentMillis += bufferMillis;
                    status = voiceHeard ? 1 : 0;
                    if (voiceHeard && !backTimeoutSent && silentMillis >= engine.backVadMillis) {
                        backTimeoutSent = true;
                        status = 2;
                    } else if (!voiceHeard && !frontTimeoutSent && silentMillis >= engine.frontVadMillis) {
                        frontTimeoutSent = true;
                        status = 3;
                    }
                }
                message.put("vad_status", status);
            }
            return message;
        }

        /** The evaluation of everything fed so far; eof 1 for the final one. */
        JSONObject result(int eof) throws JSONException {
            JSONObject message = new JSONObject();
            message.put("tokenId", tokenId)
                    .put("recordId", recordId)
                    .put("applicationId", applicationId)
                    .put("refText", refText)
                    .put("params", startCfg)
                    .put("result", SentenceScorer.score(refText, audio.toByteArray(), audio.size(), rank, rateScale));
            if (feedback) {
                message.put("eof", eof);
            }
            return message;
        }
    }
}
