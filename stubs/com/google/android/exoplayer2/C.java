/* Stand-in for C (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2;

/**
 * Shared constants.
 */
public final class C {
    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
