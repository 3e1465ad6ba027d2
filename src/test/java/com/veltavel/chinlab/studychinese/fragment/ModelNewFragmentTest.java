/*
 * Exercises each newer question view by starting CorpusStudy3Activity at a unit code with
 * unit(...) and moving through it with turn(). It then checks what submit() sends per question
 * code: the chosen or typed answer, the user score and, for recordings, the file, its length and
 * voice score. Recording questions use record(...) on the control's inner iv after guide(...) on a
 * view of the question. One test starts the page directly as a placement round and follows it to
 * the next round it launches. The essay test reads sentMaterials() instead of submit().
 */
package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy3Activity;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.SKeyboardView;
import com.veltavel.chinlab.widget.newview.ModelView1;
import com.veltavel.chinlab.widget.newview.ModelView10;
import com.veltavel.chinlab.widget.newview.ModelView14;
import com.veltavel.chinlab.widget.newview.ModelView18;
import com.veltavel.chinlab.widget.newview.ModelView2;
import com.veltavel.chinlab.widget.newview.ModelView23;
import com.veltavel.chinlab.widget.newview.ModelView3;
import com.veltavel.chinlab.widget.newview.ModelView34_2;
import com.veltavel.chinlab.widget.newview.ModelView4;
import com.veltavel.chinlab.widget.newview.ModelView5;
import com.veltavel.chinlab.widget.newview.ModelView7;
import com.veltavel.chinlab.widget.newview.ModelView8;
import com.veltavel.chinlab.widget.newview.ModelView9;

import org.junit.Test;

import java.io.File;
import java.util.Map;

/**
 * The question views of a unit, each in its host page (CorpusStudy3Activity with
 * ModelNewFragment) and reached by the module code that selects it: the learner answers the way
 * the view offers, and the answer is what the page submits to the server.
 */
public class ModelNewFragmentTest extends QuestionCase {
    @Test
    public void rightOrWrongIsTappedAndJudged() {
        unit("111");
        assertTrue(question() instanceof ModelView1);
        // On the first view btn_right sends "1" and scores "10". On the second view, btn_wrong
        // after btn_right replaces it with "2", which scores "0".
        tap(R.id.btn_right);
        turn();
        assertTrue(question() instanceof ModelView5);
        assertEquals("[茶]", AppHost.texts(question()).toString());
        tap(R.id.btn_right);
        tap(R.id.btn_wrong);
        Map<String, StudyBean> sent = submit();
        assertEquals("1", answers(sent.get("H1T1")));
        assertEquals("10", sent.get("H1T1").getUser_score());
        assertEquals("2", answers(sent.get("H1Y1")));
        assertEquals("0", sent.get("H1Y1").getUser_score());
    }

    @Test
    public void readingAloudIsScoredAndSent() {
        unit("111");
        turn();
        turn();
        assertTrue(question() instanceof ModelView10);
        guide(R.id.practise_play_control);
        record(question().findViewById(R.id.practise_play_control).findViewById(R.id.iv), 8000, 2500);
        TextView word = question().findViewById(R.id.tv_model10);
        // The word turns color_00CC00 once it has been scored. Waiting up to 10000 ms for that
        // colour ensures the submit below carries a finished score.
        host.runUntil(() -> word.getCurrentTextColor() == page.getResources().getColor(R.color.color_00CC00), 10000);
        assertEquals("苹果", word.getText().toString());
        StudyBean sent = submit().get("H1K1");
        AnswerBean answer = sent.getCotm_answer().get(0);
        // A scored reading is saved as .wav, whereas the unscored recording in
        // answerIsRecordedWithoutScore is .aac.
        assertTrue(answer.getTopicAnswer(), answer.getTopicAnswer().matches("\\w+\\.wav"));
        assertTrue(new File(AppConstants.audioDir + "11/" + answer.getTopicAnswer()).length() > 32000);
        assertEquals("3", answer.getVoice_score());
        assertTrue(answer.getVoice_json().contains("\"integrity\":100"));
        assertEquals("10", sent.getUser_score());
    }

    @Test
    public void dialogueLinesAreRecordedInTurnAndScoredApart() {
        unit("311");
        turn();
        turn();
        assertTrue(question() instanceof ModelView18);
        guide(R.id.view_guide_1);
        // the left line read too fast: every character heard, none well enough (normal: each character grey)
        record(question().findViewById(R.id.record_left).findViewById(R.id.iv), 8000, 3000);
        TextView left = question().findViewById(R.id.tv_model11_top);
        host.runUntil(left::isShown, 10000);
        Spanned marked = (Spanned) left.getText();
        ForegroundColorSpan[] colours = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(0xFF333333, colours[0].getForegroundColor());
        assertEquals("我们怎么去机场", marked.toString().substring(0, 7));
        // the right line not read at all: wrong (red)
        record(question().findViewById(R.id.record_right).findViewById(R.id.iv), 0, 500);
        TextView right = question().findViewById(R.id.tv_model11_bottom);
        host.runUntil(right::isShown, 10000);
        assertEquals(page.getResources().getColor(R.color.color_ff3300), right.getCurrentTextColor());
        StudyBean sent = submit().get("H3K1");
        // Voice scores are kept per line, in order: "2" for the left line and "1" for the empty
        // right line.
        assertEquals("2", sent.getCotm_answer().get(0).getVoice_score());
        assertEquals("1", sent.getCotm_answer().get(1).getVoice_score());
    }

    @Test
    public void placementTestChoicesDecideTheNextLevel() {
        signedIn(newEmail(), "secret1");
        // a round of the placement test at level 1, as the round before relaunches it
        page = host.start(CorpusStudy3Activity.class, new Intent().putExtra("node", "11").putExtra("gm_id", "902").putExtra("type", 1));
        host.runUntil(() -> question() != null, 5000);
        assertTrue(question() instanceof ModelView2);
        // rl_model2_2 toggles, so a second tap clears it and rl_model2_3 is left as the only
        // choice.
        tap(R.id.rl_model2_2);
        assertTrue(question().findViewById(R.id.iv_model2_2).isSelected());
        tap(R.id.rl_model2_2);
        assertFalse(question().findViewById(R.id.iv_model2_2).isSelected());
        tap(R.id.rl_model2_3);
        turn();
        assertTrue(question() instanceof ModelView4);
        tap("茶");
        tap("咖啡");
        turn();
        ViewPager pager = page.findViewById(R.id.view_pager);
        // A left drag past the last question is what ends this round. The next round arrives as a
        // new CorpusStudy3Activity, different from page.
        pager.beginFakeDrag();
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        // two of three right passes level 1: the test goes on at level 2
        host.runUntil(() -> host.current() != page && host.current() instanceof CorpusStudy3Activity, 5000);
        // page is reassigned so that question() reads the new round's view.
        page = (FragmentActivity) host.current();
        host.runUntil(() -> question() != null, 5000);
        assertEquals("[医院, 学校, 商店, 家]", AppHost.texts(question()).toString());
    }

    @Test
    public void dragPanelTakesOneAnswerPerSubQuestion() {
        unit("311");
        assertTrue(question() instanceof ModelView3);
        guide(R.id.spotT);
        assertEquals("1、 1. 天气怎么样？", ((TextView) row(0).findViewById(R.id.tv_question)).getText().toString());
        // E for the first row. In the second row D after C replaces C, giving "E,D" as in the
        // older view's test.
        tap(row(0).findViewById(R.id.btn_e));
        tap(row(1).findViewById(R.id.btn_c));
        tap(row(1).findViewById(R.id.btn_d));
        turn();
        assertTrue(question() instanceof ModelView7);
        tap(row(0).findViewById(R.id.btn_b));
        Map<String, StudyBean> sent = submit();
        assertEquals("E,D", answers(sent.get("H3T1")));
        assertEquals("10", sent.get("H3T1").getUser_score());
        assertEquals("B,", answers(sent.get("H3Y1")));
        // With one of the two sub-questions answered right, H3Y1 scores "5", half of the "10" for
        // both.
        assertEquals("5", sent.get("H3Y1").getUser_score());
    }

    @Test
    public void pinyinKeyboardOffersTheCharactersOfTheRightSpelling() {
        unit("112");
        turn();
        turn();
        assertTrue(question() instanceof ModelView8);
        EditText box = question().findViewById(R.id.edit_view);
        // Touching the box brings up the view's own SKeyboardView, which the typing below goes
        // through.
        touch(box, 5, 5);
        SKeyboardView keyboard = question().findViewById(R.id.keyboard_view);
        assertTrue(keyboard.isShown());
        type(keyboard, "cha");
        assertEquals("cha", box.getText().toString());
        assertTrue(!question().findViewById(R.id.ll_up).isShown());
        // "\b" in the typed string acts as a backspace, so "cha" becomes "ch" and then "chá".
        type(keyboard, "\bá");
        assertEquals("chá", box.getText().toString());
        tap("茶");
        // Tapping a candidate replaces the pinyin in the box with the character.
        assertEquals("茶", box.getText().toString());
        StudyBean sent = submit().get("H1X1");
        assertEquals("茶", answers(sent));
        assertEquals("10", sent.getUser_score());
    }

    @Test
    public void wordsAreOrderedByTapping() {
        unit("312");
        turn();
        turn();
        assertTrue(question() instanceof ModelView9);
        tap("我");
        tap("上班");
        // 上班 was tapped second, out of place. iv_delete undoes that start before all four words
        // are tapped in order.
        tap(R.id.iv_delete);
        for (String word : new String[] {"我", "坐", "地铁", "上班"}) {
            tap(word);
        }
        StudyBean sent = submit().get("H3X1");
        assertEquals("我坐地铁上班", answers(sent));
        assertEquals("10", sent.getUser_score());
    }

    @Test
    public void typedSentenceStopsAtItsLengthLimit() {
        unit("422");
        turn();
        turn();
        assertTrue(question() instanceof ModelView23);
        EditText text = question().findViewById(R.id.et_model23);
        text.setText("我明天下午两点准时去公司面试。");
        // word_count 10 lets 12 characters in
        assertEquals("我明天下午两点准时去公司", text.getText().toString());
        // tv_left shows the kept length, 12, over the word count, 10. The 15-character sentence
        // set above loses its last three characters.
        assertEquals("12/10", ((TextView) question().findViewById(R.id.tv_left)).getText().toString());
        StudyBean sent = submit().get("H4X2");
        assertEquals("我明天下午两点准时去公司", answers(sent));
        assertEquals("10", sent.getUser_score());
    }

    @Test
    public void answerIsRecordedWithoutScore() {
        unit("411");
        turn();
        turn();
        assertTrue(question() instanceof ModelView14);
        guide(R.id.practise_play_control);
        record(question().findViewById(R.id.practise_play_control).findViewById(R.id.iv), 8000, 1000);
        AnswerBean answer = submit().get("H4K1").getCotm_answer().get(0);
        assertTrue(answer.getTopicAnswer(), answer.getTopicAnswer().matches("\\w+\\.aac"));
        File recorded = new File(AppConstants.audioDir + "41/" + answer.getTopicAnswer());
        // the recording is encoded to AAC on a thread of its own
        host.runUntil(() -> recorded.length() > 8000, 5000);
        assertTrue(Float.parseFloat(answer.getVoice_time()) >= 1);
        // This view sends no voice score at all, null rather than "0".
        assertEquals(null, answer.getVoice_score());
    }

    @Test
    public void essayIsWrittenAfterReading() {
        unit("622");
        turn();
        // In unit "622" the guide and the write button come after a single turn, and the button
        // opens ModelView34_2.
        guide(R.id.btn_write);
        tap(R.id.btn_write);
        assertTrue(question() instanceof ModelView34_2);
        StringBuilder essay = new StringBuilder();
        // The loop repeats a 14-character sentence until the text has at least 130 characters,
        // which ten copies make 140. The box keeps only the first 120.
        while (essay.length() < 130) {
            essay.append("春节是中国最重要的传统节日。");
        }
        EditText text = question().findViewById(R.id.et_model34);
        text.setText(essay);
        assertEquals(120, text.getText().length());
        tap(R.id.btn_add);
        // btn_add finishes the page. The essay is then read from sentMaterials(): the first 120
        // characters, scoring "10".
        host.runUntil(() -> page.isFinishing(), 5000);
        StudyBean sent = sentMaterials().get("H6X2");
        assertEquals(essay.substring(0, 120), answers(sent));
        assertEquals("10", sent.getUser_score());
    }
}
