/*
 * Opens the reading screen from the third home tab, which lists three word groups. Tapping a word
 * needs the microphone: if it is refused, a toast with the permission text shows and the list
 * stays. If it is granted, the word screen hides pinyin until the standard audio plays, records
 * while the button is held and plays the recording back. Swipes then move through the words, and a
 * confirm is needed to enter each following group. The last swipe opens practice with type 15.
 */
package com.veltavel.chinlab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.utils.AudioHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Reading characters: the groups, listen, record and play back, swipe on. */
public class StudayREcognitionContentActivityTest extends HomeTabTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Holds the record button for the given app time. */
    private void record(View button, long millis) {
        // Both events share down time t. The up event is stamped t plus the hold, and host.run
        // between them lets the screen record for that long.
        long t = SystemClock.uptimeMillis();
        send(button, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        host.run(millis);
        send(button, MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    @Config(shadows = Audio.Recorder.class)
    public void listenRecordPlayBackAndGoThroughTheGroups() {
        tap(tab(2).findViewById(R.id.btn_read));
        ListView groups = host.current(StudayRecognitionActivity.class).findViewById(R.id.lv_recogniton_studay);
        assertEquals(3, groups.getAdapter().getCount());
        GridView first = groups.getChildAt(0).findViewById(R.id.gv_citylist);
        // Permission is refused only for the first tap and restored before the second, so the same
        // grid item shows both outcomes.
        host.grantPermissions = false;
        first.performItemClick(first.getChildAt(1), 1, 1);
        host.run(300);
        assertEquals("no microphone, no lesson", first.getContext().getString(R.string.define_permission), ShadowToast.getTextOfLatestToast());
        assertSame(StudayRecognitionActivity.class, host.current().getClass());
        host.grantPermissions = true;
        first.performItemClick(first.getChildAt(1), 1, 1);
        host.run(300);

        StudayREcognitionContentActivity word = host.current(StudayREcognitionContentActivity.class);
        assertEquals("香蕉", text(word, R.id.tv_study_recognition_hanzi));
        assertEquals(View.INVISIBLE, word.findViewById(R.id.tv_study_recognition_pinyin).getVisibility());
        // played counts sounds so far. The standard button must add at least one and make the
        // pinyin visible.
        int heard = played.size();
        tap(word, R.id.play_control_standard);
        host.run(1200);
        assertTrue("the word is heard", played.size() > heard);
        assertEquals(View.VISIBLE, word.findViewById(R.id.tv_study_recognition_pinyin).getVisibility());

        View button = word.findViewById(R.id.play_control_record);
        Audio.speak(8000);
        record(button, 1500);
        // The played-back recording is matched by its data source, the file at
        // AudioHelper.tempAudioPath; the check waits up to 10 s for it.
        DataSource recording = DataSource.toDataSource(word, Uri.fromFile(new File(AudioHelper.tempAudioPath)));
        host.runUntil(() -> played.contains(recording), 10000);
        assertEquals(View.VISIBLE, word.findViewById(R.id.play_control_play).getVisibility());

        // The first group continues from its first word to the second and third with one swipe
        // each.
        for (String next : new String[]{"米饭", "牛奶"}) {
            swipe(word.findViewById(R.id.study_main_view), true);
            assertEquals(next, text(word, R.id.tv_study_recognition_hanzi));
        }
        // Each of groups two and three is entered with a swipe and a confirm, then passed with
        // three more swipes.
        for (int group = 2; group <= 3; group++) {
            swipe(word.findViewById(R.id.study_main_view), true);
            confirm();
            for (int i = 1; i < 4; i++) {
                swipe(word.findViewById(R.id.study_main_view), true);
            }
        }
        assertEquals("汽车", text(word, R.id.tv_study_recognition_hanzi));
        swipe(word.findViewById(R.id.study_main_view), true);
        confirm();
        // The last swipe and confirm open practice with type 15, the same type the practice test's
        // answer lookup reads.
        assertEquals(15, host.current(StudayChinesePracticeActivity.class).getIntent().getIntExtra("type", -1));
    }
}
