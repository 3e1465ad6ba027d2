/* Stand-in for MediaSource (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Media a player can be prepared with.
 */
public interface MediaSource {

    /**
     * Hands this source's media to the player, before the player prepares it.
     */
    void prepareSource(MediaPlayer player) throws IOException;
}
