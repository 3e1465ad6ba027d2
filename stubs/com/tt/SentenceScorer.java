/* Part of the stand-in for com.tt.SSound, the native engine of the SingSound (先声) speech-evaluation SDK, which no registry serves: the scoring of a recording, written from what com.xs.SingEngine, widget/newview/BaseModelView.showResult and utils/SpeechResultParser read. */
package com.tt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Scores a recording (16 kHz, 16-bit little-endian, mono) against its reference text from the
 * sound alone: it cannot hear which syllables were said, only when and how loudly there was
 * voice.
 *
 * <ul>
 * <li>The recording is cut into 20 ms frames; a frame is voiced when its RMS is above the
 * threshold (three times the quietest tenth of the frames, kept between 300 and 1500).</li>
 * <li>The time from the first to the last voiced frame is shared equally among the characters to
 * read (letters and digits of refText; punctuation, spaces and line breaks are read by
 * nobody).</li>
 * <li>A character's score (0–100) is the product of: its voiced share of its slot (full from 70 %),
 * its loudness (full from -25 dBFS, nothing at -60 dBFS) and the speaking rate (full for
 * 180–700 ms per character, the upper bound stretched by rateScale). It counts as read
 * ({@code dp_type} 0) when at least 30 % and 80 ms of its slot are voiced, else as missed
 * ({@code dp_type} 1).</li>
 * <li>integrity = the read share of the characters (percent); pron = the mean score of the read
 * characters; fluency = the voiced share of the span (full from 60 %) times the rate factor;
 * overall = (0.7 pron + 0.3 fluency) × integrity / 100. Scores are scaled to rank (100 = full
 * marks); a non-read character takes the score and type of the character before it (or after it,
 * at the start).</li>
 * </ul>
 */
final class SentenceScorer {
    /** 20 ms of samples. */
    private static final int FRAME_BYTES = 640;
    private static final int FRAME_MS = 20;
    private static final double MIN_SPEECH_RMS = 300;
    private static final double MAX_SPEECH_THRESHOLD = 1500;
    private static final double FULL_VOICED_SHARE = 0.7;
    private static final double READ_VOICED_SHARE = 0.3;
    private static final int READ_VOICED_MS = 80;
    private static final double MIN_CHAR_MS = 180;
    private static final double MAX_CHAR_MS = 700;
    private static final double FULL_CONTINUITY = 0.6;

    private SentenceScorer() {
    }

    /**
     * @return whether a character of the reference text is to be read aloud
     */
    static boolean isSpoken(int codePoint) {
        return Character.isLetterOrDigit(codePoint);
    }

    /**
     * The "result" object: overall, pron, integrity, fluency, rank, duration (seconds), details
     * (every character of refText: chn_char, score, dp_type, start and end in ms) and
     * realtime_details (the characters to read: char, dp_type, score).
     */
    static JSONObject score(String refText, byte[] pcm, int length, int rank, double rateScale) throws JSONException {
        int frameCount = length / FRAME_BYTES;
        double[] rms = new double[frameCount];
        for (int i = 0; i < frameCount; i++) {
            rms[i] = rms(pcm, i * FRAME_BYTES, FRAME_BYTES);
        }
        boolean[] voiced = new boolean[frameCount];
        int first = -1;
        int last = -1;
        double threshold = speechThreshold(rms);
        for (int i = 0; i < frameCount; i++) {
            voiced[i] = rms[i] >= threshold;
            if (voiced[i]) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }

        int[] codePoints = refText.codePoints().toArray();
        int spokenCount = 0;
        for (int codePoint : codePoints) {
            if (isSpoken(codePoint)) {
                spokenCount++;
            }
        }

        int spanFrames = first < 0 ? 0 : last - first + 1;
        double charMs = spokenCount == 0 ? 0 : spanFrames * (double) FRAME_MS / spokenCount;
        double rateFactor = rateFactor(charMs, rateScale);

        int[] scores = new int[spokenCount];
        boolean[] read = new boolean[spokenCount];
        int[] startMs = new int[spokenCount];
        int[] endMs = new int[spokenCount];
        int readCount = 0;
        double readScoreSum = 0;
        int voicedInSpan = 0;
        for (int c = 0; c < spokenCount && spanFrames > 0; c++) {
            int from = first + (int) ((long) spanFrames * c / spokenCount);
            int to = first + (int) ((long) spanFrames * (c + 1) / spokenCount);
            int voicedFrames = 0;
            double voicedPower = 0;
            for (int f = from; f < to; f++) {
                if (voiced[f]) {
                    voicedFrames++;
                    voicedPower += rms[f] * rms[f];
                }
            }
            voicedInSpan += voicedFrames;
            int slotFrames = Math.max(1, to - from);
            double share = voicedFrames / (double) slotFrames;
            double loudness = 0;
            if (voicedFrames > 0) {
                double db = 20 * Math.log10(Math.sqrt(voicedPower / voicedFrames) / 32768.0);
                loudness = clamp((db + 60) / 35, 0, 1);
            }
            scores[c] = (int) Math.round(100 * Math.min(1, share / FULL_VOICED_SHARE) * loudness * rateFactor);
            read[c] = share >= READ_VOICED_SHARE && voicedFrames * FRAME_MS >= READ_VOICED_MS;
            startMs[c] = from * FRAME_MS;
            endMs[c] = to * FRAME_MS;
            if (read[c]) {
                readCount++;
                readScoreSum += scores[c];
            }
        }

        double integrity = spokenCount == 0 ? 0 : 100.0 * readCount / spokenCount;
        double pron = readCount == 0 ? 0 : readScoreSum / readCount;
        double continuity = spanFrames == 0 ? 0 : voicedInSpan / (double) spanFrames;
        double fluency = 100 * Math.min(1, continuity / FULL_CONTINUITY) * rateFactor;
        double overall = (0.7 * pron + 0.3 * fluency) * integrity / 100;

        JSONArray details = new JSONArray();
        JSONArray realtimeDetails = new JSONArray();
        int spokenIndex = 0;
        for (int codePoint : codePoints) {
            String character = new String(Character.toChars(codePoint));
            JSONObject detail = new JSONObject();
            detail.put("chn_char", character);
            if (isSpoken(codePoint)) {
                int c = spokenIndex++;
                int dpType = read[c] ? 0 : 1;
                int score = scaled(scores[c], rank);
                detail.put("score", score).put("dp_type", dpType).put("start", startMs[c]).put("end", endMs[c]);
                realtimeDetails.put(new JSONObject().put("char", character).put("dp_type", dpType).put("score", score));
            } else {
                // aligned with the character before (or, at the start, after) it
                int c = spokenCount == 0 ? -1 : Math.max(0, spokenIndex - 1);
                detail.put("score", c < 0 ? 0 : scaled(scores[c], rank)).put("dp_type", c < 0 || !read[c] ? 1 : 0);
            }
            details.put(detail);
        }

        JSONObject result = new JSONObject();
        result.put("overall", scaled(overall, rank))
                .put("pron", scaled(pron, rank))
                .put("integrity", (int) Math.round(integrity))
                .put("fluency", scaled(fluency, rank))
                .put("rank", rank)
                .put("duration", frameCount * FRAME_MS / 1000.0)
                .put("details", details)
                .put("realtime_details", realtimeDetails);
        return result;
    }

    /**
     * The loudness of a buffer on 0–100 (-60 dBFS and below → 0, full scale → 100).
     */
    static int soundIntensity(byte[] data, int size) {
        double value = rms(data, 0, size);
        if (value <= 0) {
            return 0;
        }
        double db = 20 * Math.log10(value / 32768.0);
        return (int) Math.round(clamp((db + 60) * 100 / 60, 0, 100));
    }

    /**
     * @return whether the buffer is loud enough to be voice
     */
    static boolean isVoiced(byte[] data, int size) {
        return rms(data, 0, size) >= MIN_SPEECH_RMS;
    }

    private static double speechThreshold(double[] rms) {
        if (rms.length == 0) {
            return MIN_SPEECH_RMS;
        }
        double[] sorted = rms.clone();
        Arrays.sort(sorted);
        double floor = sorted[sorted.length / 10];
        return Math.max(MIN_SPEECH_RMS, Math.min(floor * 3, MAX_SPEECH_THRESHOLD));
    }

    private static double rateFactor(double charMs, double rateScale) {
        if (charMs <= 0) {
            return 0;
        }
        if (charMs < MIN_CHAR_MS) {
            return charMs / MIN_CHAR_MS;
        }
        double max = MAX_CHAR_MS * rateScale;
        return charMs > max ? max / charMs : 1;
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

    private static int scaled(double score, int rank) {
        return (int) Math.round(score * rank / 100);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
