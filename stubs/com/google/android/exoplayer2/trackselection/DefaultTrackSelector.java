/* Stand-in for DefaultTrackSelector (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.trackselection;

/**
 * The track selector that makes its selections with the given factory.
 */
public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
