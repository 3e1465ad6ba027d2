/* Stand-in for SimpleExoPlayer (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A player that hands the media to {@link MediaPlayer}: it prepares, plays, pauses and seeks
 * through it, shows the video on the surface it is given, and tells its listeners about the state
 * ({@link Player#STATE_BUFFERING} while preparing or waiting for data, {@link Player#STATE_READY},
 * {@link Player#STATE_ENDED}), loading, seeks and errors. The listeners are called on the thread
 * that made the player.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final TrackSelector trackSelector;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<EventListener>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<VideoListener>();
    private final MediaPlayerListener mediaPlayerListener = new MediaPlayerListener();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean loading;
    private int playbackState = STATE_IDLE;
    /** Where to start once prepared, in milliseconds. */
    private long pendingPositionMs;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hears the size of the video, e.g. to fit the view to it.
     */
    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    /**
     * Prepares the media from its start.
     */
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * Prepares the media, starting at the beginning when resetPosition is true and otherwise at
     * the current position. The previous media, if any, is dropped either way.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        long startMs = resetPosition ? 0 : getCurrentPosition();
        releaseMediaPlayer();
        pendingPositionMs = startMs;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mediaPlayerListener);
        mediaPlayer.setOnCompletionListener(mediaPlayerListener);
        mediaPlayer.setOnErrorListener(mediaPlayerListener);
        mediaPlayer.setOnInfoListener(mediaPlayerListener);
        mediaPlayer.setOnSeekCompleteListener(mediaPlayerListener);
        mediaPlayer.setOnVideoSizeChangedListener(mediaPlayerListener);
        attachSurface();
        try {
            mediaSource.prepareSource(mediaPlayer);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            fail(new ExoPlaybackException(e));
            return;
        }
        setLoading(true);
        setPlaybackState(STATE_BUFFERING);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && (playbackState == STATE_READY || playbackState == STATE_BUFFERING)) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Seeks to a position in milliseconds. Before the media is prepared, the position is kept
     * and used once it is. After the end, the player becomes ready again at the new position.
     */
    @Override
    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                setPlaybackState(STATE_READY);
            }
        } else {
            pendingPositionMs = positionMs;
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
    }

    /**
     * Seeks to the start of the media.
     */
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingPositionMs;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    /**
     * Releases the media player. The player cannot be used afterwards.
     */
    public void release() {
        releaseMediaPlayer();
        setVideoSurfaceHolder(null);
        playbackState = STATE_IDLE;
    }

    /**
     * Shows the video on the holder's surface whenever that surface exists.
     */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(mediaPlayerListener);
        }
        surfaceHolder = holder;
        if (holder != null) {
            holder.addCallback(mediaPlayerListener);
        }
        attachSurface();
    }

    /**
     * Stops showing the video on the holder, if it is the one in use.
     */
    public void clearVideoSurfaceHolder(SurfaceHolder holder) {
        if (holder == surfaceHolder) {
            setVideoSurfaceHolder(null);
        }
    }

    private void attachSurface() {
        if (mediaPlayer == null) {
            return;
        }
        if (surfaceHolder != null && surfaceHolder.getSurface() != null
                && surfaceHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceHolder);
        } else {
            mediaPlayer.setDisplay(null);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        loading = false;
    }

    private void setLoading(boolean isLoading) {
        if (loading == isLoading) {
            return;
        }
        loading = isLoading;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(isLoading);
        }
    }

    /**
     * Moves to a new state; a ready player that should play starts playing.
     */
    private void setPlaybackState(int state) {
        if (state == STATE_READY && prepared && playWhenReady) {
            mediaPlayer.start();
        }
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void fail(ExoPlaybackException error) {
        releaseMediaPlayer();
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        setPlaybackState(STATE_IDLE);
    }

    /**
     * Turns the media player's callbacks into player events, and keeps the display on the
     * surface while it exists.
     */
    private class MediaPlayerListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
            SurfaceHolder.Callback {

        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            if (pendingPositionMs > 0) {
                mp.seekTo((int) pendingPositionMs);
            }
            pendingPositionMs = 0;
            setLoading(false);
            Timeline timeline = new Timeline(mp.getDuration() < 0 ? C.TIME_UNSET : mp.getDuration());
            for (EventListener listener : listeners) {
                listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
                listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
            }
            setPlaybackState(STATE_READY);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            setPlaybackState(STATE_ENDED);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            fail(new ExoPlaybackException("MediaPlayer error " + what + ", extra " + extra));
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setLoading(true);
                setPlaybackState(STATE_BUFFERING);
                return true;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setLoading(false);
                setPlaybackState(STATE_READY);
                return true;
            }
            return false;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            for (EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            for (VideoListener listener : videoListeners) {
                listener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            attachSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    }
}
