/* Stand-in for com.xs.record.StreamAudioPlayer of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine uses, written from that caller. */
package com.xs.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a recording of the engine (a WAV file, or bare PCM: 16 kHz, 16-bit, mono) through an
 * {@link AudioTrack} on its own thread. One recording plays at a time.
 */
public class StreamAudioPlayer {
    private static final String TAG = "StreamAudioPlayer";
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    private static final int WAV_HEADER_SIZE = 44;

    private static StreamAudioPlayer sInstance;

    private volatile Thread mPlayThread;

    private StreamAudioPlayer() {
    }

    public static synchronized StreamAudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new StreamAudioPlayer();
        }
        return sInstance;
    }

    /**
     * Stops any playback and plays the file; the callback is called when the whole file has
     * played, not when it is stopped.
     */
    public synchronized void play(final String path, final AudioPlayCompeletedCallback callback) {
        stopPlay();
        Thread thread = new Thread(TAG) {
            @Override
            public void run() {
                if (playFile(path, this) && callback != null) {
                    callback.onAudioPlayCompeleted();
                }
            }
        };
        mPlayThread = thread;
        thread.start();
    }

    /** Stops the playback, if any. */
    public synchronized void stopPlay() {
        mPlayThread = null;
    }

    /**
     * @return true when the file played to its end
     */
    private boolean playFile(String path, Thread self) {
        int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minBufferSize, 4096);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        boolean completed = false;
        try {
            InputStream in = new FileInputStream(path);
            try {
                byte[] header = new byte[WAV_HEADER_SIZE];
                int headerBytes = in.read(header);
                track.play();
                long startNanos = System.nanoTime();
                long written = 0;
                if (headerBytes > 0 && !(headerBytes == WAV_HEADER_SIZE && header[0] == 'R' && header[1] == 'I'
                        && header[2] == 'F' && header[3] == 'F')) {
                    // a PCM file: its first bytes are samples
                    track.write(header, 0, headerBytes);
                    written += headerBytes;
                }
                byte[] buffer = new byte[bufferSize];
                int count;
                while (mPlayThread == self && (count = in.read(buffer)) > 0) {
                    track.write(buffer, 0, count);
                    written += count;
                    // write blocks while the track's buffer is full; held to the sample rate
                    // when it does not
                    sleepUntil(startNanos, written * 1000L / BYTES_PER_SECOND - bufferSize * 1000L / BYTES_PER_SECOND);
                }
                if (mPlayThread == self) {
                    // the last buffer still has to be heard
                    sleepUntil(startNanos, written * 1000L / BYTES_PER_SECOND);
                }
                completed = mPlayThread == self;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot play " + path, e);
        } finally {
            try {
                track.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop failed", e);
            }
            track.release();
        }
        return completed;
    }

    private void sleepUntil(long startNanos, long millis) {
        long wait = millis - (System.nanoTime() - startNanos) / 1000000L;
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public interface AudioPlayCompeletedCallback {
        void onAudioPlayCompeleted();
    }
}
