/* Stand-in for PlaybackParameters (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2;

/**
 * Speed and pitch of playback. This player always plays at normal speed and pitch, so its
 * listeners never hear a change of them.
 */
public final class PlaybackParameters {
    private PlaybackParameters() {
    }
}
