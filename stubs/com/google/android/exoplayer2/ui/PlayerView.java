/* Stand-in for PlayerView (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Shows a player's video on a surface sized by the resize mode, the subtitles over it, and a
 * {@link PlayerControlView} that a tap shows or hides.
 */
public class PlayerView extends FrameLayout {
    /** Resize modes: fit inside the view, fixed width, fixed height, fill the view, zoom to cover. */
    private static final int RESIZE_MODE_FIT = 0;
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    private static final int RESIZE_MODE_FILL = 3;

    private final SurfaceView surfaceView;
    private final SubtitleView subtitleView;
    private final PlayerControlView controller;
    private Player player;
    private int resizeMode = RESIZE_MODE_FIT;
    private boolean useController = true;
    /** Width over height of the video, 0 while not known. */
    private float videoAspectRatio;

    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            videoAspectRatio = height == 0 ? 0 : (float) width / height;
            requestLayout();
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        controller = new PlayerControlView(context);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The player whose video, subtitles and controls this view shows; null detaches it.
     */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) this.player).clearVideoSurfaceHolder(surfaceView.getHolder());
            ((SimpleExoPlayer) this.player).removeVideoListener(videoListener);
        }
        this.player = player;
        controller.setPlayer(player);
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
            ((SimpleExoPlayer) player).addVideoListener(videoListener);
        }
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * How the video is fitted to the view: 0 fits it inside, 1 keeps the view's width, 2 keeps
     * the view's height, 3 stretches it to fill the view, 4 zooms it to cover the view.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    /**
     * Whether a tap shows the controls; false also hides them.
     */
    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            controller.hide();
        }
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || player == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (controller.isVisible()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoAspectRatio <= 0) {
            return;
        }
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float viewAspectRatio = (float) viewWidth / viewHeight;
        int width = viewWidth;
        int height = viewHeight;
        boolean wider = videoAspectRatio > viewAspectRatio;
        switch (resizeMode) {
            case RESIZE_MODE_FIT:
                if (wider) {
                    height = (int) (viewWidth / videoAspectRatio);
                } else {
                    width = (int) (viewHeight * videoAspectRatio);
                }
                break;
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (viewWidth / videoAspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (viewHeight * videoAspectRatio);
                break;
            case RESIZE_MODE_FILL:
                break;
            default:
                if (wider) {
                    width = (int) (viewHeight * videoAspectRatio);
                } else {
                    height = (int) (viewWidth / videoAspectRatio);
                }
                break;
        }
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
