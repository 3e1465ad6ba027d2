/* Stand-in for DataSource (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.upstream;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * A way of reading media.
 */
public interface DataSource {

    /**
     * Gives the player the media at uri, read the way this source reads it.
     */
    void open(MediaPlayer player, Uri uri) throws IOException;

    /**
     * Makes data sources.
     */
    interface Factory {
        DataSource createDataSource();
    }
}
