/* Stand-in for SingleSampleMediaSource (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A stream that is one sample as a whole, such as a subtitle file, with its format. It keeps the
 * subtitle's URI and format: {@link android.media.MediaPlayer} takes timed text only from local
 * files, so nothing of it is handed to the player.
 */
public final class SingleSampleMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;
    private final Format format;
    private final long durationUs;

    private SingleSampleMediaSource(DataSource.Factory dataSourceFactory, Uri uri, Format format,
                                    long durationUs) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
        this.format = format;
        this.durationUs = durationUs;
    }

    @Override
    public void prepareSource(MediaPlayer player) {
    }

    /**
     * Makes single-sample sources that read through the given data sources.
     */
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * @param durationUs duration in microseconds, or {@link com.google.android.exoplayer2.C#TIME_UNSET}
         */
        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(dataSourceFactory, uri, format, durationUs);
        }
    }
}
