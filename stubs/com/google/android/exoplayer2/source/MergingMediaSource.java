/* Stand-in for MergingMediaSource (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Several sources played together, e.g. a video and its subtitles.
 */
public final class MergingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public void prepareSource(MediaPlayer player) throws IOException {
        for (MediaSource source : mediaSources) {
            source.prepareSource(player);
        }
    }
}
