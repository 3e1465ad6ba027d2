package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.inputmethodservice.Keyboard;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.DownLoadBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy3Activity;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.GsonUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.widget.SKeyboardView;
import com.veltavel.chinlab.widget.newview.ModelView1;
import com.veltavel.chinlab.widget.newview.ModelView10;
import com.veltavel.chinlab.widget.newview.ModelView14;
import com.veltavel.chinlab.widget.newview.ModelView17;
import com.veltavel.chinlab.widget.newview.ModelView18;
import com.veltavel.chinlab.widget.newview.ModelView23;
import com.veltavel.chinlab.widget.newview.ModelView3;
import com.veltavel.chinlab.widget.newview.ModelView34_2;
import com.veltavel.chinlab.widget.newview.ModelView4;
import com.veltavel.chinlab.widget.newview.ModelView7;
import com.veltavel.chinlab.widget.newview.ModelView8;
import com.veltavel.chinlab.widget.newview.ModelView9;
import com.veltavel.chinlab.widget.newview.ModelView5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * J29: the question views of a unit, each in its host page (CorpusStudy3Activity with
 * ModelNewFragment) and reached by the module code that selects it: the learner answers the way
 * the view offers, and the answer is what the page submits to the server.
 */
@Config(qualifiers = "w411dp-h891dp")
public class ModelNewFragmentTest extends AppTest {
    /** Loudness of the voice the microphone hears (0: silence). */
    private static volatile int voice;
    private RegisterBean.DataBean user;
    private FragmentActivity page;
    private String groupId;

    @Before
    public void sound() {
        FileUtil.deleteDirectoryContents(new File(AppConstants.rootDir));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        voice = 0;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    int v = (int) (voice * Math.sin(2 * Math.PI * 220 * sample++ / 16000.0));
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    /** Test code only: the learner's subscription is paid (the server's test hook). */
    private static void paid(String user) {
        AppHost.server.setSubscriptionPaidForTest(user);
    }

    /**
     * A subscriber with the plan of the unit's level, who passed the units before it, opens unit
     * gmId (level, stage, group) as StudyStageListActivity opens it.
     */
    private void unit(String gmId) {
        int level = gmId.charAt(0) - '0';
        user = signedIn(newEmail(), "secret1");
        paid(user.getUser_id());
        api().createPlan(token(), user.getUser_id(), String.valueOf(level - 1), String.valueOf(level)).blockingFirst();
        for (int s = 1; s <= gmId.charAt(1) - '0'; s++) {
            for (int g = 1; g <= 2 && !gmId.equals("" + level + s + g); g++) {
                pass("" + level + s + g);
            }
        }
        groupId = gmId;
        downloaded(gmId.substring(0, 2));
        // granted when the unit list asked for them before opening the unit
        Shadows.shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page = host.start(CorpusStudy3Activity.class, new Intent().putExtra("stage_id", gmId.substring(0, 2)).putExtra("gm_id", gmId)
                .putExtra("is_lastMtGroup", "2").putExtra("is_lastStage", "2").putExtra("plan_id", "" + level)
                .putExtra("type", "0").putExtra("total_time", "600"));
        host.runUntil(() -> question() != null, 5000);
        host.run(700);
        guide(R.id.view_guide);
    }

    /** Taps the control that the first-use guide on screen points at, which closes it. */
    private void guide(int target) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        View mask = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue("a guide on screen", mask.getClass().getName().endsWith("$MaskView"));
        View view = page.findViewById(target);
        int[] at = new int[2];
        int[] own = new int[2];
        view.getLocationInWindow(at);
        mask.getLocationInWindow(own);
        float x = at[0] - own[0] + view.getWidth() / 2f;
        float y = at[1] - own[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        host.run(100);
    }

    /** The stage's files where the stage download (J26) leaves them, corpus/<stage_id>/. */
    private void downloaded(String stageId) {
        for (DownLoadBean file : api().getDownloadPlan(token(), stageId).blockingFirst().getData()) {
            File to = new File(AppConstants.corpusDir + stageId + "/" + file.getName());
            to.getParentFile().mkdirs();
            try (InputStream in = new URL(file.getLink_url()).openStream()) {
                Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        PrefsHelper.getInstance(AppHost.app()).putBoolean(stageId, true);
    }

    /** Full marks for every material of an earlier unit, sent as its page would send them. */
    private void pass(String gmId) {
        List<MaterialAnswer> all = new ArrayList<>();
        for (StudyBean m : api().getAnalysis(token(), user.getUser_id(), gmId.substring(0, 2), gmId).blockingFirst().getData()) {
            MaterialAnswer answer = new MaterialAnswer();
            answer.setMaterial_id(m.getLgmt_id());
            answer.setAnswer(new ArrayList<AnswerBean>());
            for (int i = 0; i < m.getIssues_module().size(); i++) {
                AnswerBean one = new AnswerBean();
                one.setVoice_score("100");
                answer.getAnswer().add(one);
            }
            all.add(answer);
        }
        api().submitAnswers(token(), user.getUser_id(), gmId, gmId.substring(0, 2), gmId.substring(0, 1), "60",
                GsonUtil.getInstance().toJson2(all), "2", "2").blockingFirst();
    }

    /** The question view of the page on screen. */
    private View question() {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                ViewGroup box = f.getView().findViewById(R.id.rl_fragment_model);
                return box.getChildCount() > 0 ? box.getChildAt(0) : null;
            }
        }
        return null;
    }

    /** The learner's tap on a view they can see and use. */
    private void tap(View view) {
        assertTrue(view + " usable", view.isShown() && view.isEnabled());
        view.performClick();
        host.run(100);
    }

    private void tap(int id) {
        tap(question().findViewById(id));
    }

    /** Taps the shown text (a word, an option) in the question. */
    private void tap(String text) {
        tap(shown(question(), text));
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sub-question row i in the drag panel, scrolled into view as the learner scrolls it. */
    private View row(int i) {
        RecyclerView rows = find(question().findViewById(R.id.drag_view), RecyclerView.class);
        rows.scrollToPosition(i);
        host.run(100);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap at the middle of the view, as a real touch (for views that act on touch). */
    private void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.run(100);
    }

    /** Types on the app's pinyin keyboard ('\b' the delete key), switching between letters and tone-marked vowels as needed. */
    private void type(SKeyboardView keyboard, String text) {
        for (char c : text.toCharArray()) {
            int code = c == '\b' ? Keyboard.KEYCODE_DELETE : c;
            Keyboard.Key key = key(keyboard, code);
            if (key == null) {
                Keyboard.Key mode = key(keyboard, Keyboard.KEYCODE_MODE_CHANGE);
                touch(keyboard, mode.x + mode.width / 2f, mode.y + mode.height / 2f);
                key = key(keyboard, code);
            }
            touch(keyboard, key.x + key.width / 2f, key.y + key.height / 2f);
        }
    }

    private static Keyboard.Key key(SKeyboardView keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    /** Records for this long (wall-clock time, as the microphone runs) with the voice at this loudness. */
    private void record(View button, int loudness, long millis) {
        host.runUntil(button::isEnabled, 10000);
        voice = loudness;
        tap(button);
        long start = System.currentTimeMillis();
        host.runUntil(() -> System.currentTimeMillis() - start > millis, 100000);
        tap(button);
        voice = 0;
    }

    /** Swipes to the next page. */
    private void turn() {
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        host.run(1000);
    }

    /** Swipes on past the last page, which submits the unit; the materials as the server keeps them, by module code. */
    private Map<String, StudyBean> submit() {
        ViewPager pager = page.findViewById(R.id.view_pager);
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            turn();
        }
        pager.beginFakeDrag();
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        host.runUntil(() -> page.isFinishing(), 5000);
        return sentMaterials();
    }

    /** The unit's materials with the answers the server keeps, by module code. */
    private Map<String, StudyBean> sentMaterials() {
        Map<String, StudyBean> out = new LinkedHashMap<>();
        for (StudyBean m : api().getAnalysis(token(), user.getUser_id(), groupId.substring(0, 2), groupId).blockingFirst().getData()) {
            out.put(m.getModule_name(), m);
        }
        return out;
    }

    private static String answers(StudyBean material) {
        StringBuilder out = new StringBuilder();
        for (AnswerBean a : material.getCotm_answer()) {
            out.append(out.length() > 0 ? "," : "").append(a.getTopicAnswer());
        }
        return out.toString();
    }

    @Test
    public void rightOrWrongIsTappedAndJudged() {
        unit("111");
        assertTrue(question() instanceof ModelView1);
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
        host.runUntil(() -> word.getCurrentTextColor() == page.getResources().getColor(R.color.color_00CC00), 10000);
        assertEquals("苹果", word.getText().toString());
        StudyBean sent = submit().get("H1K1");
        AnswerBean answer = sent.getCotm_answer().get(0);
        assertTrue(answer.getTopicAnswer(), answer.getTopicAnswer().matches("\\w+\\.wav"));
        assertTrue(new File(AppConstants.audioDir + "11/" + answer.getTopicAnswer()).length() > 32000);
        assertEquals("3", answer.getVoice_score());
        assertTrue(answer.getVoice_json().contains("\"integrity\":100"));
        assertEquals("10", sent.getUser_score());
    }

    @Test
    public void dialogueLinesShowTheirScoreColours() {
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
        assertEquals("2", sent.getCotm_answer().get(0).getVoice_score());
        assertEquals("1", sent.getCotm_answer().get(1).getVoice_score());
    }

    @Test
    public void quickTestChoicesDecideTheNextLevel() {
        signedIn(newEmail(), "secret1");
        // as WhatStudyActivity starts the placement test: level 3 first
        page = host.start(CorpusStudy3Activity.class, new Intent().putExtra("node", "31").putExtra("gm_id", "0").putExtra("type", 1));
        host.runUntil(() -> question() != null, 5000);
        assertTrue(question() instanceof ModelView4);
        tap("公共汽车");
        tap("地铁");
        turn();
        assertTrue(question() instanceof ModelView17);
        tap("自行车");
        turn();
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.beginFakeDrag();
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        // two of three right passes level 3: the test goes on at level 4
        host.runUntil(() -> host.current() != page && host.current() instanceof CorpusStudy3Activity, 5000);
        page = (FragmentActivity) host.current();
        host.runUntil(() -> question() != null, 5000);
        assertEquals("[去面试, 开会, 办护照, 写邮件]", AppHost.texts(question()).toString());
    }

    @Test
    public void dragPanelTakesOneAnswerPerSubQuestion() {
        unit("311");
        assertTrue(question() instanceof ModelView3);
        guide(R.id.spotT);
        assertEquals("1、 1. 天气怎么样？", ((TextView) row(0).findViewById(R.id.tv_question)).getText().toString());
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
        assertEquals("5", sent.get("H3Y1").getUser_score());
    }

    @Test
    public void pinyinKeyboardOffersTheCharactersOfTheRightSpelling() {
        unit("112");
        turn();
        turn();
        assertTrue(question() instanceof ModelView8);
        EditText box = question().findViewById(R.id.edit_view);
        touch(box, 5, 5);
        SKeyboardView keyboard = question().findViewById(R.id.keyboard_view);
        assertTrue(keyboard.isShown());
        type(keyboard, "cha");
        assertEquals("cha", box.getText().toString());
        assertTrue(!question().findViewById(R.id.ll_up).isShown());
        type(keyboard, "\bá");
        assertEquals("chá", box.getText().toString());
        tap("茶");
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
        assertTrue(Float.parseFloat(answer.getVoice_time()) >= 1);
        assertEquals(null, answer.getVoice_score());
    }

    @Test
    public void essayIsWrittenAfterReading() {
        unit("622");
        turn();
        guide(R.id.btn_write);
        tap(R.id.btn_write);
        assertTrue(question() instanceof ModelView34_2);
        StringBuilder essay = new StringBuilder();
        while (essay.length() < 130) {
            essay.append("春节是中国最重要的传统节日。");
        }
        EditText text = question().findViewById(R.id.et_model34);
        text.setText(essay);
        assertEquals(120, text.getText().length());
        tap(R.id.btn_add);
        host.runUntil(() -> page.isFinishing(), 5000);
        StudyBean sent = sentMaterials().get("H6X2");
        assertEquals(essay.substring(0, 120), answers(sent));
        assertEquals("10", sent.getUser_score());
    }
}
