package com.veltavel.chinlab.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.veltavel.chinlab.bean.PlayAssetData;

import java.io.IOException;

/**
 * One SoundPool and one MediaPlayer are shared by every caller; each is created on first use and
 * kept for the life of the process.
 */
public class SoundLoader {
    private static SoundPool soundPool;
    private static MediaPlayer mediaPlayer;

    public static SoundPool loadSound(final Context context, int resId) {

        if (soundPool == null) {
            // At most two streams play at once, on the music stream; the pool is built once and
            // reused by all methods.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }

        soundPool.load(context, resId, 0);
        // Playback starts only from the load callback, once the sample is decoded. The listener
        // belongs to the whole pool, so each call replaces the listener set by the previous one.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 0.5f, 0.5f, 1, 0, 1.0f);
            }
        });

        return soundPool;
    }

    /**
     * Opens the asset by path and plays it once it has loaded. The stream ID is set on the holder
     * later, from the callback, not before this method returns.
     */
    public static PlayAssetData loadAssetSound(final Context context, String file) {

        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        final PlayAssetData asset = new PlayAssetData();
        AssetManager assetManager = context.getAssets();
        AssetFileDescriptor assetFileDescriptor = null;
        asset.setSoundPool(soundPool);
        try {
            assetFileDescriptor = assetManager.openFd(file);
            soundPool.load(assetFileDescriptor, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // play returns a stream ID, or 0 if playback fails; stop and pause take this
                    // ID, not the sample ID.
                    int resId = soundPool.play(sampleId, 0.5f, 0.5f, 1, 0, 1.0f);
                    asset.setResId(resId);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return asset;
    }

    /**
     * loop follows SoundPool: 0 plays once, -1 repeats until stopped, n plays n extra times.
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
            soundPool.load(assetFileDescriptor, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    int resId = soundPool.play(sampleId, 0.5f, 0.5f, 1, loop, 1.0f);
                    asset.setResId(resId);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return asset;
    }

    /**
     * Same flow as the two-argument loadAssetSound. The shared MediaPlayer is also created on the
     * first call, but this method does not play through it.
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
            soundPool.load(assetFileDescriptor, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    int resId = soundPool.play(sampleId, 0.5f, 0.5f, 1, 0, 1.0f);
                    asset.setResId(resId);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }


        return asset;
    }

}
