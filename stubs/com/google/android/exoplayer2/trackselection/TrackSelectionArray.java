/* Stand-in for TrackSelectionArray (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.trackselection;

/**
 * The track selections of a player. {@link android.media.MediaPlayer} chooses the tracks
 * itself, so this player reports none.
 */
public final class TrackSelectionArray {
    public final int length;

    public TrackSelectionArray() {
        this.length = 0;
    }
}
