/* Stand-in for VideoListener (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.video;

/**
 * Hears the size of the video being played.
 */
public interface VideoListener {
    void onVideoSizeChanged(int width, int height);
}
