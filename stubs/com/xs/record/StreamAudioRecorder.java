/* Stand-in for com.xs.record.StreamAudioRecorder of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine and SingEngine use, written from those callers. */
package com.xs.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.constraint.AudioTypeEnum;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records the microphone with {@link AudioRecord} (16 kHz, 16-bit, mono) on its own thread,
 * writes the samples to a WAV or PCM file and hands each buffer to the engine.
 *
 * <p>Every buffer reaches {@link AudioDataCallback#onAudioData} with a flag: {@link #FLAG_RECORDING}
 * while recording; the last one with {@link #FLAG_STOP} after {@link #stop()}, with
 * {@link #FLAG_CANCEL} after {@link #clean()}, or with {@link #FLAG_STOP_EMPTY} (and no samples)
 * when a stop found nothing left to read.
 */
public class StreamAudioRecorder {
    private static final String TAG = "StreamAudioRecorder";
    private static final int SAMPLE_RATE = 16000;
    /** Bytes of one second of 16-bit mono samples. */
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    /** 40 ms of samples per buffer. */
    private static final int CHUNK_BYTES = 1280;
    private static final int WAV_HEADER_SIZE = 44;

    private static final int FLAG_RECORDING = 100;
    private static final int FLAG_STOP = 101;
    private static final int FLAG_CANCEL = 102;
    private static final int FLAG_STOP_EMPTY = 103;

    private static StreamAudioRecorder sInstance;

    /** True from a successful start until a stop or clean is asked for. */
    public final AtomicBoolean mIsRecording = new AtomicBoolean(false);
    private volatile int mCurrentRecorderFlag = FLAG_STOP;
    private volatile int mEndFlag = FLAG_STOP;
    private AudioTypeEnum mAudioType = AudioTypeEnum.WAV;

    private StreamAudioRecorder() {
    }

    public static synchronized StreamAudioRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new StreamAudioRecorder();
        }
        return sInstance;
    }

    public void setAudioType(AudioTypeEnum audioType) {
        mAudioType = audioType;
    }

    /**
     * @return {@link #FLAG_RECORDING} while recording, else the flag of the last buffer handed on
     */
    public int getmCurrentRecoredrFlag() {
        return mCurrentRecorderFlag;
    }

    /**
     * Starts recording into the file at path (its folders are created).
     *
     * @return 0 when recording started; -1 when already recording, -2 when the microphone cannot
     * be opened or started, -3 when the file cannot be written
     */
    public synchronized int start(String path, final AudioStartCompeletedCallback startCallback,
                                  final AudioStopCompletedCallback stopCallback, final AudioDataCallback dataCallback) {
        if (mIsRecording.get()) {
            return -1;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final RandomAccessFile out;
        try {
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            if (mAudioType == AudioTypeEnum.WAV) {
                out.write(new byte[WAV_HEADER_SIZE]);
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + path, e);
            return -3;
        }
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, CHUNK_BYTES * 4));
        } catch (RuntimeException e) {
            Log.w(TAG, "microphone not available", e);
            closeQuietly(out);
            return -2;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            closeQuietly(out);
            return -2;
        }
        audioRecord.startRecording();
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            closeQuietly(out);
            return -2;
        }
        final boolean wav = mAudioType == AudioTypeEnum.WAV;
        final String filePath = path;
        mEndFlag = FLAG_STOP;
        mCurrentRecorderFlag = FLAG_RECORDING;
        mIsRecording.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(audioRecord, out, wav, filePath, startCallback, stopCallback, dataCallback);
            }
        }, TAG).start();
        return 0;
    }

    private void record(AudioRecord audioRecord, RandomAccessFile out, boolean wav, String path,
                        AudioStartCompeletedCallback startCallback, AudioStopCompletedCallback stopCallback,
                        AudioDataCallback dataCallback) {
        if (startCallback != null) {
            startCallback.onAudioStartCompeleted();
        }
        byte[] buffer = new byte[CHUNK_BYTES];
        long dataBytes = 0;
        long startNanos = System.nanoTime();
        int errorCode = 0;
        while (true) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            boolean last = !mIsRecording.get();
            if (read < 0) {
                errorCode = read;
                break;
            }
            if (read > 0) {
                try {
                    out.write(buffer, 0, read);
                } catch (IOException e) {
                    Log.w(TAG, "write failed", e);
                }
                dataBytes += read;
                // AudioRecord.read blocks until the samples are there; a source that answers at
                // once is held to the sample rate, so a recording lasts as long as the wall clock.
                long aheadMillis = dataBytes * 1000L / BYTES_PER_SECOND - (System.nanoTime() - startNanos) / 1000000L;
                if (aheadMillis > 0) {
                    try {
                        Thread.sleep(aheadMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            if (read == 0 && !last) {
                continue;
            }
            int flag = FLAG_RECORDING;
            if (last) {
                flag = mEndFlag;
                if (flag == FLAG_STOP && read == 0) {
                    flag = FLAG_STOP_EMPTY;
                }
            }
            byte[] data = new byte[read];
            System.arraycopy(buffer, 0, data, 0, read);
            if (last) {
                finish(audioRecord, out, wav, dataBytes, path);
                mCurrentRecorderFlag = flag;
            }
            if (dataCallback != null) {
                dataCallback.onAudioData(data, read, mIsRecording, flag);
            }
            if (last) {
                break;
            }
        }
        if (errorCode != 0) {
            mIsRecording.set(false);
            mEndFlag = FLAG_CANCEL;
            finish(audioRecord, out, wav, dataBytes, path);
            mCurrentRecorderFlag = FLAG_CANCEL;
            if (dataCallback != null) {
                dataCallback.onError(errorCode);
            }
        }
        if (stopCallback != null) {
            stopCallback.onAudioStopCompeleted();
        }
    }

    /** Releases the microphone and completes the file; a cancelled recording's file is deleted. */
    private void finish(AudioRecord audioRecord, RandomAccessFile out, boolean wav, long dataBytes, String path) {
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop failed", e);
        }
        audioRecord.release();
        try {
            if (wav) {
                out.seek(0);
                out.write(wavHeader(dataBytes));
            }
        } catch (IOException e) {
            Log.w(TAG, "header not written", e);
        }
        closeQuietly(out);
        if (mEndFlag == FLAG_CANCEL) {
            new File(path).delete();
        }
    }

    /**
     * Ends the recording; the last buffer goes to the engine with {@link #FLAG_STOP}.
     *
     * @return 0 (also when nothing was recording)
     */
    public int stop() {
        mEndFlag = FLAG_STOP;
        mIsRecording.set(false);
        return 0;
    }

    /**
     * Ends the recording and discards its file; the last buffer goes to the engine with
     * {@link #FLAG_CANCEL}.
     *
     * @return 0 (also when nothing was recording)
     */
    public int clean() {
        if (mIsRecording.get()) {
            mEndFlag = FLAG_CANCEL;
            mIsRecording.set(false);
        }
        return 0;
    }

    private static byte[] wavHeader(long dataBytes) {
        byte[] header = new byte[WAV_HEADER_SIZE];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, (int) (dataBytes + 36));
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, 1);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, BYTES_PER_SECOND);
        putShort(header, 32, 2);
        putShort(header, 34, 16);
        putAscii(header, 36, "data");
        putInt(header, 40, (int) dataBytes);
        return header;
    }

    private static void putAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
        b[offset + 2] = (byte) (v >> 16);
        b[offset + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
    }

    private static void closeQuietly(RandomAccessFile file) {
        try {
            file.close();
        } catch (IOException e) {
            Log.w(TAG, "close failed", e);
        }
    }

    public interface AudioStartCompeletedCallback {
        void onAudioStartCompeleted();
    }

    public interface AudioStopCompletedCallback {
        void onAudioStopCompeleted();
    }

    public interface AudioDataCallback {

        /**
         * @param data      the samples (16-bit little-endian), a copy the receiver may keep
         * @param size      the number of bytes in data
         * @param recording the recorder's running flag; clearing it ends the recording
         * @param flag      {@link #FLAG_RECORDING}, or the end flag of the last buffer
         */
        void onAudioData(byte[] data, int size, AtomicBoolean recording, int flag);

        /**
         * The microphone failed while recording, with AudioRecord's error code; the recording has
         * ended and its file was deleted.
         */
        void onError(int code);
    }
}
