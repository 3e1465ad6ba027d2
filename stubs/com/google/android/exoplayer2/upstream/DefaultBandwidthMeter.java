/* Stand-in for DefaultBandwidthMeter (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.upstream;

/**
 * The default bandwidth meter. {@link android.media.MediaPlayer} loads the media itself, so no
 * transfer passes through here to be measured.
 */
public class DefaultBandwidthMeter implements BandwidthMeter {
}
