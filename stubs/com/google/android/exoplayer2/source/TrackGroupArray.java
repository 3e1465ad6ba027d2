/* Stand-in for TrackGroupArray (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.source;

/**
 * The track groups of prepared media. {@link android.media.MediaPlayer} keeps its tracks to
 * itself, so this player reports none.
 */
public final class TrackGroupArray {
    public final int length;

    public TrackGroupArray() {
        this.length = 0;
    }
}
