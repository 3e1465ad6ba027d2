/*
 * Bundles a SoundPool with an id and a duration so a caller can later stop the sound through
 * stopPlay.
 */
package com.veltavel.chinlab.bean;

import android.media.SoundPool;

public class PlayAssetData {
    private SoundPool mSoundPool = null;
    /**
     * -1 marks an unset id; duration likewise starts at 0.
     */
    private int resId = -1;
    private int duration = 0;

    public int getDuration() {
        return duration;
    }

    public int getResId() {
        return resId;
    }

    public SoundPool getSoundPool() {
        return mSoundPool;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSoundPool(SoundPool mSoundPool) {
        this.mSoundPool = mSoundPool;
    }

    /**
     * Does nothing when no pool has been set; otherwise hands resId to SoundPool.stop as the
     * stream to halt.
     */
    public void stopPlay() {
        if (mSoundPool != null) {
            mSoundPool.stop(resId);
        }
    }
}
