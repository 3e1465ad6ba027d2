package com.veltavel.chinlab;

import android.content.res.AssetFileDescriptor;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.veltavel.chinlab.utils.SoundLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * The device's sound for the tests: a microphone that hears a voice or silence (through
 * ShadowAudioRecord, which the speech stand-ins and {@link Recorder} read), what MediaPlayer needs
 * to know of a source to play it (Robolectric's MediaInfoProvider, computed from the file, asset or
 * URL), a MediaRecorder that writes what the microphone hears, and a SoundPool that loads assets.
 */
public final class Audio {
    private static final int BYTES_PER_SECOND = 32000;
    private static volatile int amplitude;

    private Audio() {
    }

    /**
     * Installs the microphone (silent), the media info provider (an asset, by descriptor, plays for
     * a second, a file or a URL for its length at 32000 bytes a second) and an AAC encoder.
     */
    public static void install() {
        amplitude = 0;
        // SoundLoader keeps its pool for the process: one made under another test's shadows is dropped
        try {
            Field pool = SoundLoader.class.getDeclaredField("soundPool");
            pool.setAccessible(true);
            pool.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return read(data, offset, size, blocking);
            }
        });
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd:" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name = name(source);
            int bytes = name.startsWith("fd:") ? BYTES_PER_SECOND
                    : name.startsWith("http") ? fetch(name) : (int) new File(name.replace("file://", "")).length();
            return bytes <= 0 ? null : new ShadowMediaPlayer.MediaInfo(Math.max(300, bytes * 1000 / BYTES_PER_SECOND), 0);
        });
        // the device's AAC encoder: it keeps every other byte
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(16384, 16384, (in, out) -> {
            while (in.remaining() > 1) {
                out.put(in.get());
                in.get();
            }
        }));
    }

    /** The microphone hears a 220 Hz voice of this amplitude (0: silence) from now on. */
    public static void speak(int loudness) {
        amplitude = loudness;
    }

    /** The key of a played or loaded sound: its MD5 and length. */
    public static String key(byte[] data) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                out.append(String.format("%02x", b));
            }
            return out + ":" + data.length;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key of an asset of the app. */
    public static String assetKey(String asset) throws IOException {
        InputStream in = AppHost.app().getAssets().open(asset);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return key(out.toByteArray());
    }

    private static long samples;

    private static int read(byte[] data, int offset, int size, boolean blocking) {
        for (int i = 0; i + 1 < size; i += 2) {
            int v = (int) (amplitude * Math.sin(2 * Math.PI * 220 * (samples++) / 16000.0));
            data[offset + i] = (byte) v;
            data[offset + i + 1] = (byte) (v >> 8);
        }
        return size;
    }

    private static String name(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != 200) {
                return 0;
            }
            InputStream in = c.getInputStream();
            int total = 0;
            for (byte[] b = new byte[8192]; ; ) {
                int n = in.read(b);
                if (n < 0) {
                    break;
                }
                total += n;
            }
            in.close();
            return total;
        } catch (IOException e) {
            return 0;
        }
    }

    private static byte[] readFrom(FileDescriptor fd, long offset, long length) {
        try {
            FileChannel channel = new FileInputStream(fd).getChannel();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteBuffer buffer = ByteBuffer.allocate(8192);
            for (long pos = offset; pos < offset + length; ) {
                buffer.clear();
                buffer.limit((int) Math.min(buffer.capacity(), offset + length - pos));
                int n = channel.read(buffer, pos);
                if (n <= 0) {
                    break;
                }
                out.write(buffer.array(), 0, n);
                pos += n;
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A MediaRecorder that writes what the microphone hears (16 kHz PCM) for as long as it runs. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            byte[] pcm = new byte[(int) ((SystemClock.uptimeMillis() - started) * BYTES_PER_SECOND / 1000) & ~1];
            read(pcm, 0, pcm.length, true);
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(pcm);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A SoundPool that loads assets by descriptor; the loaded sound is keyed by {@link #key}. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool {
        public static Pool last;

        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) {
            last = this;
            final String key = key(readFrom(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()));
            int id = load(key, priority);
            new Handler(Looper.getMainLooper()).post(() -> notifyPathLoaded(key, true));
            return id;
        }
    }
}
