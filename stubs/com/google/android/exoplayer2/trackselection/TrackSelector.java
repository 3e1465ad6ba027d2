/* Stand-in for TrackSelector (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.trackselection;

/**
 * Chooses the tracks a player renders. This player hands the media to
 * {@link android.media.MediaPlayer}, which chooses the tracks itself.
 */
public abstract class TrackSelector {
}
