/*
 * Plays one video full screen with ExoPlayer and lets the user animate the player container rl
 * between its normal size and a scaled size, then back. onCreate hides the title and system bars
 * and builds the URL from ApiUrls.getVideoUrl() plus the v_name of the VedioBean passed as the
 * "video" extra. initPlayer then prepares the video and starts playback. btn_change follows the
 * player controller's visibility, and tapping it scales rl by the size ratio of view to rl_back
 * and shows btn_change_big. btn_change_big scales rl back to 1 and turns the controller on again.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class VideoBigOrSmallAcitivity extends AppCompatActivity implements View.OnClickListener, PlayerControlView.VisibilityListener {
    @BindView(R.id.btn_change)
    Button btn_change;
    @BindView(R.id.btn_change_big)
    Button btn_change_big;
    @BindView(R.id.play_view)
    PlayerView playView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    private SimpleExoPlayer player;
    private VedioBean video;
    private String videoUrl;
    /**
     * controllerShown starts as true and is never read or changed in this activity.
     */
    private boolean controllerShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window features must be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_big_or_small);
        ButterKnife.bind(this);
        btn_change.setOnClickListener(this);
        // btn_change starts hidden, and onVisibilityChange later shows or hides it together with
        // the player controller.
        btn_change.setVisibility(View.GONE);
        btn_change_big.setOnClickListener(this);
        hideSystemUi();
        playView.setResizeMode(0);
        // Expects a VedioBean under "video". Without it, video is null and the next line throws.
        video = (VedioBean) getIntent().getSerializableExtra("video");
        videoUrl = ApiUrls.getVideoUrl() + video.getV_name();
        initPlayer();

    }

    private void initPlayer() {
        // The adaptive track selector picks among the video's tracks using the bandwidth meter's
        // estimates.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playView.setControllerVisibilityListener(this);
        DefaultBandwidthMeter bandwidthMeter1 = new DefaultBandwidthMeter();
        // The data source factory sends "ChinLab" in its user agent and reports transfer
        // statistics to a second bandwidth meter.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ChinLab"), bandwidthMeter1);
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        player.prepare(videoSource);
        // With playWhenReady set, playback starts as soon as enough of the video is buffered,
        // without a tap on play.
        player.setPlayWhenReady(true);
        playView.setPlayer(player);

    }

    /**
     * Scales rl from fromScale to toScaleX / toScaleY, decelerating.
     */
    private void animateScaleUp(float fromScale, float toScaleX, float toScaleY) {
        // Both axes animate together for 1000 ms with deceleration. For example, fromScale 1 to
        // 0.333 takes rl to a third of its width and height.
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(rl,
                "scaleX", fromScale, toScaleX);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(rl,
                "scaleY", fromScale, toScaleY);
        // The pivot is the point (rl_back width, rl_back height) in rl's own coordinates, so that
        // point of rl stays fixed while the rest scales toward or away from it.
        rl.setPivotX(rl_back.getWidth());
        rl.setPivotY(rl_back.getHeight());
        rl.invalidate();
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.setInterpolator(new DecelerateInterpolator());
        scaleUp.play(scaleUpX).with(scaleUpY);
        scaleUp.setDuration(1000);
        scaleUp.start();
    }

    /**
     * Scales rl from fromScaleX / fromScaleY back to endScale.
     */
    private void animateScaleDown(float endScale, float fromScaleX, float fromScaleY) {
        // Unlike animateScaleUp, this set keeps the animator's default interpolator. It runs from
        // the given scales back to endScale over 1000 ms.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(rl,
                "scaleX", fromScaleX, endScale);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(rl,
                "scaleY", fromScaleY, endScale);
        // Uses the same pivot as animateScaleUp, so growing back returns rl along the same path it
        // shrank.
        rl.setPivotX(rl_back.getWidth());
        rl.setPivotY(rl_back.getHeight());
        rl.invalidate();
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.setDuration(1000);
        scaleDown.start();
    }

    protected void hideSystemUi() {
        // On API levels above Honeycomb and below KitKat, only the decor view's visibility flags
        // are set. Levels up to Honeycomb skip this step.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // The controller passes View.VISIBLE or View.GONE here, so btn_change appears and
        // disappears with it.
        btn_change.setVisibility(visibility);

    }

    @Override
    public void onClick(View view) {
        // Sizes are read at tap time, after layout. For example, rl_back at 1080x1920 and view at
        // 360x640 give scaleX and scaleY of 360/1080 = 0.333 and 640/1920 = 0.333.
        int rl_back_measureWidth = rl_back.getWidth();
        int rl_back_measureHeight = rl_back.getHeight();
        int view_measureWidth = this.view.getWidth();
        int view_measureHeight = this.view.getHeight();

        float scaleX = (float) view_measureWidth / rl_back_measureWidth;
        float scaleY = (float) view_measureHeight / rl_back_measureHeight;
        switch (view.getId()) {
            case R.id.btn_change:
                animateScaleUp(1, scaleX, scaleY);
                btn_change_big.setVisibility(View.VISIBLE);
                // Turning off the controller while rl is scaled also stops btn_change from showing
                // again through onVisibilityChange until btn_change_big restores the controller.
                playView.setUseController(false);
                break;
            case R.id.btn_change_big:
                // The shrink ratios become the starting scale here, so this assumes rl is still at
                // the scale the btn_change animation left it.
                animateScaleDown(1, scaleX, scaleY);
                btn_change_big.setVisibility(View.GONE);
                playView.setUseController(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is null only if initPlayer never ran. Releasing it frees the player's decoders
        // and network resources.
        if (player != null) {
            player.release();
        }
    }

}
