package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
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

import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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

import server.Subscriptions;

/**
 * What the question views' tests share: a subscriber at the unit of a module code, the unit
 * page on screen, the learner's taps, typing and voice, and the answers the page sent.
 */
@Config(qualifiers = "w411dp-h891dp")
public abstract class QuestionCase extends AppTest {
    /** The unit of the module codes only the older views know (in no stage: nothing to download). */
    static final String ALIASES = "990";
    RegisterBean.DataBean user;
    FragmentActivity page;
    String groupId;

    @Before
    public void sound() {
        FileUtil.deleteDirectoryContents(new File(AppConstants.rootDir));
        Audio.install();
    }

    /** Test code only: the learner's subscription is paid, on the server's state. */
    static void paid(String user) {
        Subscriptions.paid(AppHost.server, user);
    }

    /**
     * A subscriber with the plan of the unit's level, who passed the units before it, opens unit
     * gmId (level, stage, group) as StudyStageListActivity opens it, and closes the first guide.
     */
    void unit(String gmId) {
        learner(gmId.charAt(0) - '0');
        for (int s = 1; s <= gmId.charAt(1) - '0'; s++) {
            for (int g = 1; g <= 2 && !gmId.equals("" + gmId.charAt(0) + s + g); g++) {
                pass("" + gmId.charAt(0) + s + g);
            }
        }
        open(CorpusStudy3Activity.class, gmId);
        host.run(700);
        guide(R.id.view_guide);
    }

    /** A subscriber with the plan of this level. */
    void learner(int level) {
        user = signedIn(newEmail(), "secret1");
        paid(user.getUser_id());
        api().createPlan(token(), user.getUser_id(), String.valueOf(level - 1), String.valueOf(level)).blockingFirst();
    }

    /** Opens unit gmId in the unit page of this type, with the stage downloaded and the permissions granted. */
    void open(Class<? extends FragmentActivity> type, String gmId) {
        groupId = gmId;
        if (!gmId.equals(ALIASES)) {
            downloaded(gmId.substring(0, 2));
        }
        // granted when the unit list asked for them before opening the unit
        Shadows.shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("stage_id", gmId.substring(0, 2)).putExtra("gm_id", gmId).putExtra("is_lastMtGroup", "2")
                .putExtra("is_lastStage", "2").putExtra("plan_id", gmId.substring(0, 1)).putExtra("total_time", "600");
        page = host.start(type, type == CorpusStudy3Activity.class ? intent.putExtra("type", "0") : intent.putExtra("type", 0));
        host.runUntil(() -> question() != null, 5000);
    }

    /** Taps the control that the first-use guide on screen points at, which closes it. */
    void guide(int target) {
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

    /** The stage's files where the stage download leaves them, corpus/<stage_id>/. */
    void downloaded(String stageId) {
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
    void pass(String gmId) {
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
    View question() {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                ViewGroup box = f.getView().findViewById(R.id.rl_fragment_model);
                return box.getChildCount() > 0 ? box.getChildAt(0) : null;
            }
        }
        return null;
    }

    /** The learner's tap on a view they can see and use. */
    void tap(View view) {
        assertTrue(view + " usable", view.isShown() && view.isEnabled());
        view.performClick();
        host.run(100);
    }

    void tap(int id) {
        tap(question().findViewById(id));
    }

    /** Taps the shown text (a word, an option) in the question. */
    void tap(String text) {
        tap(shown(question(), text));
    }

    static View shown(View view, String text) {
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
    View row(int i) {
        RecyclerView rows = find(question().findViewById(R.id.drag_view), RecyclerView.class);
        rows.scrollToPosition(i);
        host.run(100);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    static <T extends View> T find(View view, Class<T> type) {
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
    void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.run(100);
    }

    /** Types on the app's pinyin keyboard ('\b' the delete key), switching between letters and tone-marked vowels as needed. */
    void type(SKeyboardView keyboard, String text) {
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

    static Keyboard.Key key(SKeyboardView keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    /** Records for this long (wall-clock time, as the microphone runs) with the voice at this loudness. */
    void record(View button, int loudness, long millis) {
        host.runUntil(button::isEnabled, 10000);
        Audio.speak(loudness);
        tap(button);
        long start = System.currentTimeMillis();
        host.runUntil(() -> System.currentTimeMillis() - start > millis, 100000);
        tap(button);
        Audio.speak(0);
    }

    /** Swipes to the next page. */
    void turn() {
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        host.run(1000);
    }

    /** Swipes on past the last page, which submits the unit; the materials as the server keeps them, by module code. */
    Map<String, StudyBean> submit() {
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
    Map<String, StudyBean> sentMaterials() {
        Map<String, StudyBean> out = new LinkedHashMap<>();
        for (StudyBean m : api().getAnalysis(token(), user.getUser_id(), groupId.substring(0, 2), groupId).blockingFirst().getData()) {
            out.put(m.getModule_name(), m);
        }
        return out;
    }

    static String answers(StudyBean material) {
        StringBuilder out = new StringBuilder();
        for (AnswerBean a : material.getCotm_answer()) {
            out.append(out.length() > 0 ? "," : "").append(a.getTopicAnswer());
        }
        return out.toString();
    }

}
