/*
 * Drives SoundPlayerView and PlayControlViewStudy on a started UseRecordActivity. The first test
 * writes a silent PCM file and attaches a player. It then counts listener callbacks while the
 * player repeats the file three times, and checks the progress bar. The second test asks the play
 * control to play two server URLs and compares what each call returns.
 */
package com.veltavel.chinlab.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.UseRecordActivity;
import com.veltavel.chinlab.listener.PlayListener;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** SoundPlayerView repeats a file N times with progress; a URL of the server plays. */
public class SoundPlayerViewTest extends AppTest {
    private UseRecordActivity screen;

    @Before
    public void screen() {
        // Audio.install runs before the activity starts, in every test of this class.
        Audio.install();
        screen = host.start(UseRecordActivity.class);
    }

    @Test
    public void repeatsAFileWithProgress() throws Exception {
        File voice = new File(screen.getFilesDir(), "voice.pcm");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // 16000 zero bytes give a silent file whose length is not zero.
            out.write(new byte[16000]);
        }
        SoundPlayerView player = new SoundPlayerView(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(player);
        // Index 0 counts isPlaying calls and index 1 counts finishPlay calls. An array is used so
        // the anonymous listener can change the counts.
        int[] plays = new int[2];
        player.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
                plays[1]++;
            }

            @Override
            public void isPlaying() {
                plays[0]++;
            }
        });
        player.setStandardUrl(voice.getPath());
        player.playStandardFiles(3);
        ProgressBar progress = player.findViewById(R.id.sound_progress);
        // The progress scale is checked right after the call, before any playback has run.
        assertEquals(500, progress.getMax());
        host.runUntil(() -> progress.getProgress() > 0, 10000);
        // With 3 passed to playStandardFiles, the wait ends on the third finishPlay, allowing up
        // to 60 s.
        host.runUntil(() -> plays[1] == 3, 60000);
        // Three more seconds of running give any extra callback time to arrive, so the exact
        // counts of 3 below mean no fourth play happened.
        host.run(3000);
        assertEquals(3, plays[0]);
        assertEquals(3, plays[1]);
    }

    @Test
    public void playsAUrlOfTheServer() {
        PlayControlViewStudy control = new PlayControlViewStudy(screen, null);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(control);
        assertTrue(control.playStandardFilesNet(AppHost.serverUrl + "file/l1_tea.mp3") > 0);
        // A missing file returns 0, while the existing file at the line above returns more than 0.
        assertEquals("a file the server lacks does not play", 0, control.playStandardFilesNet(AppHost.serverUrl + "file/none.mp3"));
    }
}
