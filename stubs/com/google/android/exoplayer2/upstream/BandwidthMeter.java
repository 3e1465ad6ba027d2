/* Stand-in for BandwidthMeter (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.upstream;

/**
 * Measures the bandwidth of media loading.
 */
public interface BandwidthMeter {
}
