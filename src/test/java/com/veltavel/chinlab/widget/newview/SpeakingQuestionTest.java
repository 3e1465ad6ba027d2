/*
 * Sets up a signed-in user with a plan and a paid subscription. It finds question H1K1 in material
 * list "111" and copies that question's standard audio from the server into corpusDir/11/. It then
 * starts TestLayoutActivity with the microphone allowed. answer() puts a ModelView10 on the
 * screen, plays the standard and records while the test audio makes each loudness for its wall
 * time. It then waits for the evaluation JSON in the MaterialAnswer. The tests compare the word's
 * colour, its spans and the stored score for a loud take, a silent one and one with a silent gap.
 */
package com.veltavel.chinlab.widget.newview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Audio;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.TestLayoutActivity;
import com.veltavel.chinlab.utils.AppConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import server.Subscriptions;

/**
 * The SingSound engine MyApplication built, started and stopped by a speaking question, its
 * result reaching the view, and BaseModelView.showResult (the right/wrong rule and the
 * per-character colours), on ModelView10 with question H1K1 of the server's stage 11, the stage's
 * files downloaded as the stage list does, shown on a screen of the app.
 */
public class SpeakingQuestionTest extends AppTest {
    private StudyBean question;
    private TestLayoutActivity screen;

    @Before
    public void question() throws Exception {
        Audio.install();
        String uid = signedIn(newEmail(), "secret1").getUser_id();
        api().createPlan(token(), uid, "0", "1").blockingFirst();
        // The plan and the paid subscription are both in place before the material list is
        // requested.
        Subscriptions.paid(AppHost.server, uid);
        // Keeps the last bean named H1K1; if none matches, question stays null and the next step
        // throws.
        for (StudyBean bean : api().getMaterialList(token(), "111").blockingFirst().getData()) {
            if ("H1K1".equals(bean.getModule_name())) {
                question = bean;
            }
        }
        String name = question.getVoice_list().getName();
        // The "11/" folder matches the stage "11" that answer() passes to setData.
        File standard = new File(AppConstants.corpusDir + "11/" + name);
        standard.getParentFile().mkdirs();
        try (InputStream in = new URL(AppHost.serverUrl + "file/" + name).openStream();
             FileOutputStream out = new FileOutputStream(standard)) {
            // Copies one byte at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read()) >= 0; ) {
                out.write(n);
            }
        }
        // the stage list asks for the microphone before a stage opens; the user allows it
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen = host.start(TestLayoutActivity.class);
    }

    /** Shows the question in test mode, lets the standard play, then records for the wall time given per loudness. */
    private ModelView10 answer(int[] loudness, long[] millis) {
        ModelView10 view = new ModelView10(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(view);
        MaterialAnswer material = new MaterialAnswer();
        view.setData(question, material, "11", false, true, true, "0");
        view.play(true);
        android.view.View record = view.findViewById(R.id.iv);
        // Clicks are sent only after the record view reports enabled, allowing up to 20 s after
        // play(true).
        host.runUntil(record::isEnabled, 20000);
        record.performClick();
        // Each loudness is held for the matching entry of millis. For example, {8000, 0, 8000}
        // with {700, 1000, 700} gives speech, a one-second silence, then speech.
        for (int i = 0; i < loudness.length; i++) {
            Audio.speak(loudness[i]);
            long wall = System.currentTimeMillis();
            long until = millis[i];
            // The host budget is 100 times the wanted span; for 2300 ms that is 230000 ms.
            host.runUntil(() -> System.currentTimeMillis() - wall >= until, 100 * until);
        }
        record.performClick();
        // Waits for the first answer's voice_json. The extra 100 ms of running lets the view apply
        // the result before the test reads its text.
        host.runUntil(() -> material.getAnswer().get(0).getVoice_json() != null, 20000);
        host.run(100);
        return view;
    }

    private static int color(ModelView10 view, int id) {
        return view.getResources().getColor(id);
    }

    @Test
    public void aWellReadWordIsRightAndItsEvaluationIsKept() throws Exception {
        ModelView10 view = answer(new int[]{8000}, new long[]{2300});
        TextView word = view.findViewById(R.id.tv_model10);
        assertEquals("苹果", word.getText().toString());
        // A right answer shows the whole word in color_00CC00.
        assertEquals(color(view, R.color.color_00CC00), word.getCurrentTextColor());
        AnswerBean answer = view.getData().getAnswer().get(0);
        JSONObject result = new JSONObject(answer.getVoice_json()).getJSONObject("result");
        assertEquals(100, result.getInt("integrity"));
        assertTrue(result.getInt("overall") > 85);
        // The well-read word is stored with score "3"; the silent take below stores "1", and the
        // take with a gap stores "2".
        assertEquals("3", answer.getVoice_score());
        // The recorded answer file must hold more than 44 bytes.
        assertTrue(new File(answer.getTopicAnswer()).length() > 44);
    }

    @Test
    public void silenceIsWrongAndAGapGreysItsCharacters() throws Exception {
        ModelView10 silent = answer(new int[]{0}, new long[]{600});
        TextView word = silent.findViewById(R.id.tv_model10);
        assertEquals("苹果", word.getText().toString());
        // Silence makes the word color_ff3300 as a whole.
        assertEquals(color(silent, R.color.color_ff3300), word.getCurrentTextColor());
        assertEquals("1", silent.getData().getAnswer().get(0).getVoice_score());

        ModelView10 gap = answer(new int[]{8000, 0, 8000}, new long[]{700, 1000, 700});
        Spanned shown = (Spanned) ((TextView) gap.findViewById(R.id.tv_model10)).getText();
        int green = 0;
        int grey = 0;
        for (ForegroundColorSpan span : shown.getSpans(0, shown.length(), ForegroundColorSpan.class)) {
            // The spans are compared with opaque ARGB values, so green and grey are counted per
            // span without going through resources.
            green += span.getForegroundColor() == 0xFF00CC00 ? 1 : 0;
            grey += span.getForegroundColor() == 0xFF333333 ? 1 : 0;
        }
        assertTrue(green > 0 && grey > 0);
        // After the take with a gap, the text shows the word followed by its pinyin.
        assertEquals("苹果 píngguǒ", shown.toString());
        assertEquals("2", gap.getData().getAnswer().get(0).getVoice_score());
        // A partly read word is not given the wrong-answer colour as a whole.
        assertNotEquals(color(gap, R.color.color_ff3300), ((TextView) gap.findViewById(R.id.tv_model10)).getCurrentTextColor());
    }
}
