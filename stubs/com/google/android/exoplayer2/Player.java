/* Stand-in for Player (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A media player: its states, the listener that hears it, and the controls the player views use.
 */
public interface Player {
    /** Nothing prepared, or preparation failed. */
    int STATE_IDLE = 1;
    /** Preparing or waiting for data; cannot play right away. */
    int STATE_BUFFERING = 2;
    /** Can play at once; plays while play-when-ready is set. */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    /** The position jumped because of a seek. */
    int DISCONTINUITY_REASON_SEEK = 1;

    /** The timeline is the one of newly prepared media. */
    int TIMELINE_CHANGE_REASON_PREPARED = 0;

    /**
     * Hears the changes of a player.
     */
    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    /**
     * Plays when ready if true, pauses if false.
     */
    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    /**
     * Position in milliseconds.
     */
    long getCurrentPosition();

    /**
     * Duration in milliseconds, or {@link C#TIME_UNSET} while not known.
     */
    long getDuration();
}
