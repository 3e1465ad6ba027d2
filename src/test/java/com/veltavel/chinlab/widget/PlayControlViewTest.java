/*
 * Drives the PlayControl views inside real lessons, with Robolectric shadows standing in for
 * recording and sound playback. In a syllable lesson, the asset must play, and holding the record
 * button must record to a file. The playback button must then appear and cycle its icon. With
 * scoring switched on, spoken audio must earn a rating and silence must bring the err_10118 toast.
 * Audio.speak is set before each hold of the record button.
 */
package com.veltavel.chinlab.widget;

import static com.veltavel.chinlab.activity.MainActivityTest.hold;
import static com.veltavel.chinlab.activity.MainActivityTest.image;
import static com.veltavel.chinlab.activity.MainActivityTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyActivity;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.recognizer.IseHelper;
import com.veltavel.chinlab.utils.AudioHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The PlayControl views with AudioHelper and SoundLoader (an asset, a recording to a file and
 * its playback) and iFlytek scoring through IseHelper (which the lessons ship switched off:
 * the test switches it on with the view's own isUseScore).
 */
@Config(shadows = {Audio.Recorder.class, Audio.Pool.class})
public class PlayControlViewTest extends AppTest {

    @Before
    public void sound() {
        // Each test opens a lesson from the menu, so the audio shadows are installed and a user
        // signed in first.
        Audio.install();
        signedIn(newEmail(), "secret1");
    }

    private StudyActivity lesson(int item) {
        menu(host).findViewById(item).performClick();
        // One second for the lesson to appear, then half a second for it to load and play its
        // first sound.
        StudyActivity study = host.runUntilShown(StudyActivity.class, 1000);
        host.run(500);
        return study;
    }

    @Test
    public void playsTheAssetRecordsToAFileAndPlaysItBack() throws Exception {
        StudyActivity study = lesson(R.id.entry_single_phone);
        String syllable = ((TextView) study.findViewById(R.id.study_syllable)).getText().toString();
        String asset = AppResourceMap.getMp3Fold(0) + "a1.mp3";
        assertEquals("ā", syllable);
        // The asset's path must have been played at least once through the sound pool shadow.
        assertFalse(Audio.Pool.last.getPathPlaybacks(Audio.assetKey(asset)).isEmpty());

        View playRecord = study.findViewById(R.id.play_control_play);
        // The playback button stays invisible until a recording exists.
        assertEquals(View.INVISIBLE, playRecord.getVisibility());
        Audio.speak(8000);
        hold(study.findViewById(R.id.play_control_record), 700, host);
        host.runUntil(() -> playRecord.getVisibility() == View.VISIBLE, 30000);
        File take = new File(AudioHelper.tempAudioPath);
        // More than 32000 bytes shows the 700 ms hold produced audio, not an empty file.
        assertTrue(take.length() > 32000);
        // The icon turns to playing and back to play, so the take played through to its end.
        host.runUntil(() -> image(playRecord) == R.drawable.ic_playing, 60000);
        host.runUntil(() -> image(playRecord) == R.drawable.ic_play, 60000);
    }

    @Test
    public void scoresAReadWordAndTellsSilence() {
        StudyActivity study = lesson(R.id.entry_pronunciation_practise);
        PlayControlView control = study.findViewById(R.id.single_syllable_play_control);
        RatingBar rating = study.findViewById(R.id.rating_bar);
        // Scoring is switched on through the view itself.
        control.isUseScore(true);
        Audio.speak(8000);
        hold(study.findViewById(R.id.play_control_record), 800, host);
        host.runUntil(() -> rating.getVisibility() == View.VISIBLE, 30000);
        assertTrue(rating.getProgress() > 0);
        // A WAV longer than its 44-byte header holds samples.
        assertTrue(new File(IseHelper.wavPath).length() > 44);

        Audio.speak(0);
        hold(study.findViewById(R.id.play_control_record), 800, host);
        // With nothing spoken, the scorer's answer surfaces as the err_10118 toast.
        host.runUntil(() -> study.getString(R.string.err_10118).equals(ShadowToast.getTextOfLatestToast()), 30000);
    }
}
