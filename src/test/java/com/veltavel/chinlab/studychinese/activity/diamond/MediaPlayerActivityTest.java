/*
 * Drives the video screen reached from the diamond centre under Robolectric and checks what it
 * stores, both on the server and in the local statistics. play() sets up a learner whose first
 * video is unlocked and opens the centre. It then taps the first item of the unlocked tab,
 * confirms the dialog and waits until the player is ready. Whatever ShadowMediaPlayer's media info
 * provider returns sets each clip's length. ParcellingInstrumentation parcels every intent on
 * start. The last test starts VideoBigOrSmallAcitivity by itself with a named video.
 */
package com.veltavel.chinlab.studychinese.activity.diamond;

import static com.veltavel.chinlab.studychinese.activity.diamond.DiamondDetailActivityTest.centre;
import static com.veltavel.chinlab.studychinese.activity.diamond.DiamondDetailActivityTest.item;
import static com.veltavel.chinlab.studychinese.activity.diamond.DiamondDetailActivityTest.unlockedFirstVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.studychinese.activity.VideoBigOrSmallAcitivity;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.fragment.DiamondFragment1;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.Diamonds;
import server.Logs;

/** Watching an unlocked video from the diamond centre, through the ExoPlayer stand-in. */
@Config(shadows = ParcellingInstrumentation.class)
public class MediaPlayerActivityTest extends AppTest {
    private Learner learner;
    private DiamondDetailActivity detail;

    /**
     * This runs before each test, so every clip reports 60000 ms unless a test installs its own
     * provider, as the end-of-video test does with 3000 ms.
     */
    @Before
    public void oneMinuteVideo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    /** The diamond centre's unlocked tab, its first video, past the mobile-data warning, playing. */
    private MediaPlayerActivity play() {
        // The learner and the detail screen are built only on the first call. A second call in the
        // same test reuses both, so the same user reopens the same video and the position saved on
        // leaving can be checked.
        if (detail == null) {
            learner = new Learner(true, 10);
            unlockedFirstVideo(learner);
            detail = centre(host, learner);
        }
        item(detail, DiamondFragment1.class, 0).findViewById(R.id.rl_top).performClick();
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        MediaPlayerActivity player = host.runUntilShown(MediaPlayerActivity.class, 5000);
        // Waiting for STATE_READY, not just for the screen, hands callers a loaded player. The
        // null check comes first because playView may not have a player attached yet.
        host.runUntil(() -> player.playView.getPlayer() != null
                && player.playView.getPlayer().getPlaybackState() == Player.STATE_READY, 5000);
        return player;
    }

    private long savedPosition() {
        // Asks the server for this user's record of video "1" and blocks on the first emission.
        // Video "1" is the same id that Diamonds.like is queried with. The tests compare the
        // result with a 2900 to 3200 window and with 0.
        return api().getUserVideo(token(), learner.user.getUser_id(), "1").blockingFirst().getData().getTime_node();
    }

    @Test
    public void leavingAsksForALikeThenResumesThere() {
        MediaPlayerActivity player = play();
        assertEquals("Hello!", player.tvTitle.getText().toString());
        // opened: no longer unread
        assertEquals(0, api().getDiamondDetail(token(), learner.user.getUser_id()).blockingFirst().getData().getUnread());
        // Lets 5000 ms of host time pass with the video playing before leaving. The saved position
        // checked below must fall between 2900 and 3200.
        host.run(5000);
        // Back does not leave at once. It pauses playback and shows the like panel, and the
        // activity is destroyed only after the like click.
        player.iv_back.performClick();
        assertEquals(View.VISIBLE, player.llLike.getVisibility());
        assertFalse(player.playView.getPlayer().getPlayWhenReady());
        player.iv_like.performClick();
        host.runUntil(player::isDestroyed, 2000);
        assertEquals("1", Diamonds.like(AppHost.server, learner.email, "1"));
        long saved = savedPosition();
        assertTrue("saved " + saved, saved >= 2900 && saved <= 3200);
        // the time spent is kept for the statistics upload, as video time (module 10), unless
        // StatisticsService's timer has uploaded it already
        boolean kept = !Logs.learnSeconds(AppHost.server, learner.email).isEmpty();
        for (StatisticsFatherBean row : RecordStore.getInstance().listStatistics(learner.user.getUser_id())) {
            kept |= row.getStatistics().getModule_id().equals("10");
        }
        assertTrue(kept);

        // Reopening goes through play() again with the same learner and detail screen. The new
        // player should therefore start at or past the position saved when leaving.
        MediaPlayerActivity again = play();
        assertTrue(again.playView.getPlayer().getCurrentPosition() >= saved);
        again.iv_back.performClick();
        host.runUntil(again::isDestroyed, 2000);
    }

    @Test
    public void theEndAsksOnceThenOffersReplayFromTheStart() {
        // Replaces the one-minute clip with a 3000 ms one, so STATE_ENDED is reached well within
        // the 5000 ms wait.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 100));
        MediaPlayerActivity player = play();
        Player exo = player.playView.getPlayer();
        host.runUntil(() -> exo.getPlaybackState() == Player.STATE_ENDED, 5000);
        assertEquals(View.VISIBLE, player.llLike.getVisibility());
        // After the unlike and 600 ms of host time, the server holds "0" for video "1". The panel
        // is hidden and the replay button shows.
        player.iv_unlike.performClick();
        host.run(600);
        assertEquals("0", Diamonds.like(AppHost.server, learner.email, "1"));
        assertEquals(View.GONE, player.llLike.getVisibility());
        assertEquals(View.VISIBLE, player.iv_replay.getVisibility());

        // Replay seeks back, so after 500 ms the position is under 1000 ms and the replay button
        // is hidden again.
        player.iv_replay.performClick();
        host.run(500);
        assertTrue(exo.getCurrentPosition() < 1000);
        assertEquals(View.GONE, player.iv_replay.getVisibility());
        player.iv_back.performClick();
        host.runUntil(player::isDestroyed, 2000);
        // Once the video has ended and been replayed, leaving saves 0 rather than the position at
        // the moment back was pressed.
        assertEquals(0, savedPosition());
    }

    @Test
    public void theSecondPlayerPlaysAndEnlargesWhenTheHostStartsIt() {
        // The VedioBean carries only a file name. The screen is started directly with it as the
        // "video" extra, without going through the diamond centre.
        VedioBean video = new VedioBean();
        video.setV_name("v1_greeting.mp4");
        VideoBigOrSmallAcitivity big = host.start(VideoBigOrSmallAcitivity.class, new Intent().putExtra("video", video));
        Player exo = ((PlayerView) big.findViewById(R.id.play_view)).getPlayer();
        // Waits until the player is ready and its position has moved past 0, that is, until
        // playback has actually begun.
        host.runUntil(() -> exo.getPlaybackState() == Player.STATE_READY && exo.getCurrentPosition() > 0, 5000);
        View enlarged = big.findViewById(R.id.btn_change_big);
        // btn_change makes btn_change_big visible, and clicking btn_change_big hides it again.
        big.findViewById(R.id.btn_change).performClick();
        assertEquals(View.VISIBLE, enlarged.getVisibility());
        enlarged.performClick();
        assertEquals(View.GONE, enlarged.getVisibility());
    }
}
