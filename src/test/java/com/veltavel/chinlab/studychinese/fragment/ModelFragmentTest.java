/*
 * Runs the older question views inside CorpusStudy2Activity through QuestionCase's helpers. open
 * starts the page at a unit code and turn moves on to the next view. submit returns what the page
 * sends, keyed by strings such as "H3T1". Some views hold a vertical pager of sub-questions, each
 * a fragment with its own options, and subQuestion swipes to one and returns its view. The three
 * tests cover choices across sub-questions, a record button that must be held and a pinyin
 * keyboard.
 */
package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy2Activity;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.ModelView10;
import com.veltavel.chinlab.widget.ModelView3;
import com.veltavel.chinlab.widget.ModelView35;
import com.veltavel.chinlab.widget.ModelView8;

import org.junit.Test;

import java.io.File;
import java.util.Map;

/**
 * The older question views (widget.ModelView*) in their unit page, CorpusStudy2Activity with
 * ModelFragment, which nothing opens: the learner's choices and recordings are what it submits.
 */
public class ModelFragmentTest extends QuestionCase {

    /** Swipes the vertical pager of sub-questions to this one; its option buttons. */
    private View subQuestion(int i) {
        // The jump is made without smooth scrolling, then 300 ms of host time are run before the
        // page's view is read. The cast assumes the pager's adapter is a FragmentPagerAdapter.
        ViewPager pager = question().findViewById(R.id.vvp);
        pager.setCurrentItem(i, false);
        host.run(300);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void subQuestionsAreAnsweredOnePageEach() {
        learner(3);
        open(CorpusStudy2Activity.class, "311");
        assertTrue(question() instanceof ModelView3);
        // Sub-question 1 takes E. In sub-question 2, D after C replaces C, so "E,D" is sent: one
        // answer per sub-question.
        shownIn(subQuestion(0), "E").performClick();
        shownIn(subQuestion(1), "C").performClick();
        shownIn(subQuestion(1), "D").performClick();
        turn();
        assertTrue(question() instanceof ModelView35);
        shownIn(subQuestion(0), "B").performClick();
        Map<String, StudyBean> sent = submit();
        assertEquals("E,D", answers(sent.get("H3T1")));
        assertEquals("10", sent.get("H3T1").getUser_score());
        // Only the first sub-question of H3Y1 is answered, so the part after the comma stays
        // empty.
        assertEquals("B,", answers(sent.get("H3Y1")));
    }

    /**
     * Finds the view showing the text and asserts it exists and is enabled before returning it. A
     * missing option therefore fails with the text in the message.
     */
    private View shownIn(View root, String text) {
        View view = shown(root, text);
        assertTrue(text + " shown", view != null && view.isEnabled());
        return view;
    }

    @Test
    public void wordIsRecordedByHoldingTheButton() {
        learner(1);
        open(CorpusStudy2Activity.class, "111");
        turn();
        turn();
        assertTrue(question() instanceof ModelView10);
        // the button takes a recording while it is held, once the word has been played
        View button = question().findViewById(R.id.play_control_record);
        // The 3000 ms of host time come before the press, so the word has been played by the time
        // the button is held.
        host.run(3000);
        Audio.speak(8000);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        long start = System.currentTimeMillis();
        // Waits on the wall clock, not host time, for over 1500 ms. The recording therefore lasts
        // long enough for voice_time to be at least 1; the 100000 ms is only a ceiling.
        host.runUntil(() -> System.currentTimeMillis() - start > 1500, 100000);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        host.run(500);
        AnswerBean answer = submit().get("H1K1").getCotm_answer().get(0);
        // The answer is the recording's file name ending in .aac, and that file is non-empty under
        // audioDir's "11/" folder.
        assertTrue(answer.getTopicAnswer(), answer.getTopicAnswer().matches("\\w+\\.aac"));
        assertTrue(new File(AppConstants.audioDir + "11/" + answer.getTopicAnswer()).length() > 0);
        assertTrue(Float.parseFloat(answer.getVoice_time()) >= 1);
    }

    @Test
    public void pinyinIsTypedThenItsCharacterChosen() {
        learner(1);
        // Unit "111" is passed first, and unit "112" is opened only after that.
        pass("111");
        open(CorpusStudy2Activity.class, "112");
        turn();
        turn();
        assertTrue(question() instanceof ModelView8);
        EditText box = question().findViewById(R.id.edit_view);
        touch(box, 5, 5);
        type(question().findViewById(R.id.keyboard_view), "chá");
        tap("茶");
        StudyBean sent = submit().get("H1X1");
        assertEquals("茶", answers(sent));
        assertEquals("10", sent.getUser_score());
    }
}
