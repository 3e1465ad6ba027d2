/*
 * Plays short sounds from raw resources or assets through one shared SoundPool, created on first
 * use with room for two simultaneous streams on the music stream. SoundPool loads asynchronously,
 * so every method registers a per-sample callback that plays the sample once it has loaded. One
 * dispatcher, set on the pool, routes each load-complete event to its callback and then drops it.
 * Callers get a PlayAssetData holding the pool, with the stream ID filled in later by that
 * callback. Only the two-argument asset method caches sample IDs by path and replays them without
 * loading again.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.veltavel.chinlab.bean.PlayAssetData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoundLoader {
    private static SoundPool soundPool;
    private static MediaPlayer mediaPlayer;
    /**
     * Keyed by sample ID; each entry is removed when its load completes, so a callback fires once.
     */
    private static final Map<Integer, SoundPool.OnLoadCompleteListener> loadListeners = new HashMap<>();
    /**
     * Maps an asset path to a sample ID that loaded successfully in samplesPool.
     */
    private static final Map<String, Integer> loadedSamples = new HashMap<>();
    /** The pool that loadedSamples' ids belong to. */
    private static SoundPool samplesPool;
    private static final SoundPool.OnLoadCompleteListener loadDispatcher = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // Removing rather than reading means a second event for the same ID does nothing, and
            // finished callbacks do not pile up.
            SoundPool.OnLoadCompleteListener listener = loadListeners.remove(sampleId);
            if (listener != null) {
                listener.onLoadComplete(soundPool, sampleId, status);
            }
        }
    };

    private static void setLoadListener(int sampleId, SoundPool.OnLoadCompleteListener listener) {
        loadListeners.put(sampleId, listener);
        // Sets the same dispatcher each time, so repeating it changes nothing; the per-sample
        // callbacks live in the map.
        soundPool.setOnLoadCompleteListener(loadDispatcher);
    }

    public static SoundPool loadSound(final Context context, int resId) {

        if (soundPool == null) {
            // Built lazily by whichever method runs first, after which all methods share it.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }

        int id = soundPool.load(context, resId, 0);
        // Playback starts only from the load callback, once the sample is decoded. Each call
        // registers its listener for its own sample only.
        setLoadListener(id, new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays at half volume on both channels, priority 1, no loop, normal rate.
                soundPool.play(sampleId, 0.5f, 0.5f, 1, 0, 1.0f);
            }
        });

        return soundPool;
    }

    /**
     * Opens the asset by path and plays it once it has loaded; an asset already loaded is played
     * again from the same sample. The stream ID is set on the holder from the load callback, or
     * before this method returns when the sample is already loaded.
     */
    public static PlayAssetData loadAssetSound(final Context context, final String file) {

        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        final PlayAssetData asset = new PlayAssetData();
        AssetManager assetManager = context.getAssets();
        AssetFileDescriptor assetFileDescriptor = null;
        asset.setSoundPool(soundPool);
        // Sample IDs belong to one pool, so the cache is emptied if the pool it was built for
        // differs from the current one.
        if (samplesPool != soundPool) {
            loadedSamples.clear();
            samplesPool = soundPool;
        }
        Integer cachedId = loadedSamples.get(file);
        if (cachedId != null) {
            // A cached sample is already decoded, so play returns the stream ID at once; SoundPool
            // returns 0 if it could not start.
            asset.setResId(soundPool.play(cachedId, 0.5f, 0.5f, 1, 0, 1.0f));
            return asset;
        }
        try {
            assetFileDescriptor = assetManager.openFd(file);
            int id = soundPool.load(assetFileDescriptor, 0);
            // The descriptor can be closed once load has taken it.
            assetFileDescriptor.close();
            setLoadListener(id, new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the load succeeded. Only then is the path cached, so a failed
                    // load is tried again on the next call; playback is attempted either way.
                    if (status == 0) {
                        loadedSamples.put(file, sampleId);
                    }
                    int streamId = soundPool.play(sampleId, 0.5f, 0.5f, 1, 0, 1.0f);
                    asset.setResId(streamId);
                }
            });
        } catch (IOException e) {
            // If the asset cannot be opened, for example because it is missing, the trace is
            // printed and the holder is returned with no stream ID.
            e.printStackTrace();
        }
        return asset;
    }

    /**
     * Works like the uncached path above, but passes loop to play: 0 plays once, a positive n
     * repeats n more times, and -1 repeats until stopped. Each call loads the asset again.
     */
    public static PlayAssetData loadAssetSound(final Context context, String file, final int loop) {

        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        final PlayAssetData asset = new PlayAssetData();
        AssetManager assetManager = context.getAssets();
        AssetFileDescriptor assetFileDescriptor = null;
        asset.setSoundPool(soundPool);
        try {
            assetFileDescriptor = assetManager.openFd(file);
            int id = soundPool.load(assetFileDescriptor, 0);
            assetFileDescriptor.close();
            setLoadListener(id, new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    int streamId = soundPool.play(sampleId, 0.5f, 0.5f, 1, loop, 1.0f);
                    asset.setResId(streamId);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return asset;
    }

    /**
     * Same flow as the uncached two-argument method, plus a debug log line; it loads the asset
     * again on every call.
     */
    public static PlayAssetData loadAssetSoundLogged(final Context context, String file) {

        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        final PlayAssetData asset = new PlayAssetData();

        asset.setSoundPool(soundPool);
        AssetManager assetManager = context.getAssets();
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = assetManager.openFd(file);
            int duration = 0;
            PronunciationLog.logError("devlog - duration: " + duration);
            int id = soundPool.load(assetFileDescriptor, 0);
            assetFileDescriptor.close();
            setLoadListener(id, new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    int streamId = soundPool.play(sampleId, 0.5f, 0.5f, 1, 0, 1.0f);
                    asset.setResId(streamId);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }


        return asset;
    }

}
