/*
 * Exercises recording on two views. RecordSoundBigView is tapped to start and stopped by a tap or
 * by its maximum time. PlayControlViewStudy records while its button is held. Audio.speak sets the
 * loudness of the test audio. Each test attaches its view to a signed-in UseRecordActivity and
 * points it at answers/take.aac. encoded() then waits until that file has bytes and the matching
 * .pcm file is gone. Afterwards the tests check the view's state, the listener counters, an empty
 * transcript and the reported duration.
 */
package com.veltavel.chinlab.widget;

import static com.veltavel.chinlab.activity.MainActivityTest.hold;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.UseRecordActivity;
import com.veltavel.chinlab.listener.RecordListener;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

/**
 * The record views' speech recognition (studychinese.asr in RecordSoundBigView and
 * PlayControlViewStudy) on the Baidu stand-in, which hears voice but cannot
 * transcribe: the take is kept as PCM and encoded to the answer's AAC file. The views are shown
 * on an empty screen of the app.
 */
public class SpeechRecognitionTest extends AppTest {
    /**
     * Counters the listener bumps. JUnit builds a new instance for each test, so they start at 0
     * in every test.
     */
    private final int[] started = new int[1];
    private final int[] stopped = new int[1];
    private final RecordListener listener = new RecordListener() {
        @Override
        public void startRecord() {
            started[0]++;
        }

        @Override
        public void stopRecord() {
            stopped[0]++;
        }
    };
    private UseRecordActivity screen;
    private File take;

    @Before
    public void screen() {
        Audio.install();
        signedIn(newEmail(), "secret1");
        screen = host.start(UseRecordActivity.class);
        take = new File(screen.getFilesDir(), "answers/take.aac");
        // The answers directory is created so the view can write the take into it.
        take.getParentFile().mkdirs();
    }

    private <T extends View> T show(T view) {
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    private void encoded() {
        // The .pcm path is the take's path with "aac" replaced by "pcm". The wait ends only when
        // the AAC file has bytes and that PCM file no longer exists, allowing up to 30 s.
        host.runUntil(() -> take.length() > 0 && !new File(take.getPath().replace("aac", "pcm")).exists(), 30000);
    }

    @Test
    public void tapToRecordAndTapToStop() {
        RecordSoundBigView record = show(new RecordSoundBigView(screen));
        record.setMaxTime(30);
        record.setUrl(take.getPath());
        record.setRecordListener(listener);
        Audio.speak(8000);
        record.findViewById(R.id.iv).performClick();
        // State 1 right after the first tap; the same getter reads 0 once the take has stopped.
        assertEquals(1, record.getState());
        long wall = System.currentTimeMillis();
        // Runs the host for 700 ms of wall-clock time, so the take is long enough for the check of
        // at least 0.5 s below.
        host.runUntil(() -> System.currentTimeMillis() - wall >= 700, 70000);
        record.findViewById(R.id.iv).performClick();
        encoded();
        assertEquals(0, record.getState());
        assertEquals(1, stopped[0]);
        assertEquals("", record.getVoiceText());
        assertTrue(Float.parseFloat(record.getVoiceTime()) >= 0.5f);
    }

    @Test
    public void theMaximumTimeEndsTheTake() {
        RecordSoundBigView record = show(new RecordSoundBigView(screen));
        // A maximum of 1 and no second tap mean the only stop can come from the time limit; the
        // wait below counts it through stopped.
        record.setMaxTime(1);
        record.setUrl(take.getPath());
        record.setRecordListener(listener);
        record.findViewById(R.id.iv).performClick();
        host.runUntil(() -> stopped[0] == 1, 60000);
        assertEquals(0, record.getState());
        encoded();
    }

    @Test
    public void holdToRecordOnThePlayControl() {
        PlayControlViewStudy control = show(new PlayControlViewStudy(screen, null));
        control.setTouchable(true);
        control.setUrl(take.getPath());
        control.setRecordListener(listener);
        Audio.speak(8000);
        // The record button is held for 700 ms; the press itself both starts and ends the take, so
        // started and stopped must each reach 1.
        hold(control.findViewById(R.id.play_control_record), 700, host);
        encoded();
        assertEquals(1, started[0]);
        assertEquals(1, stopped[0]);
        assertTrue(Float.parseFloat(control.getVoiceTime()) >= 0.5f);
        assertEquals("", control.getVoiceText());
        assertFalse(take.length() == 0);
    }
}
