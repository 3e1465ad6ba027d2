/* Stand-in for Timeline (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2;

/**
 * The prepared media as the player sees it: one item of known duration.
 */
public class Timeline {
    private final long durationMs;

    Timeline(long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * Duration in milliseconds, or {@link C#TIME_UNSET} when not known.
     */
    public long getDurationMs() {
        return durationMs;
    }
}
