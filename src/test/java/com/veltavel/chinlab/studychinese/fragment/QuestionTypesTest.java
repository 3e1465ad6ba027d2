/*
 * Checks that each module code opens its expected question view, for every (views, level)
 * parameter pair. A learner with a plan at the level passes all six units so each one opens. Each
 * unit is then opened in CorpusStudy3Activity or CorpusStudy2Activity and paged material by
 * material. Each page's view class must match the table built from VIEWS, with OLDER's entries
 * overriding for the older views. Every run of Han characters shown must come from that material's
 * JSON. Level 9 stands for the ALIASES unit alone.
 */
package com.veltavel.chinlab.studychinese.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy2Activity;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy3Activity;
import com.veltavel.chinlab.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every module code of a level opens, in its unit page, the view its fragment maps it to
 * (ModelNewFragment in CorpusStudy3Activity, ModelFragment in CorpusStudy2Activity), showing that
 * material's texts.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class QuestionTypesTest extends QuestionCase {
    /** ModelNewFragment.createModuleView's views by module code (ModelView34_1 for the essays, before writing). */
    private static final String VIEWS = "1:H1T1 H2T1|2:H1T2|3:H1T3 H2T2 H3T1|4:H1T4 H2T3 H2T4 H3T3 H3T4 H4T2 H4T3d H5T1 H5T2d H6T1"
            + "|5:H1Y1|6:H1Y2 H2Y1|7:H1Y3 H1Y4 H2Y2j H2Y2d H2Y4 H3Y1 H3Y2j H3Y2d H4Y1j H4Y1d|8:H1X1|9:H1X2 H2X2 H3X1 H4X1 H5X1"
            + "|10:H1K1 H2K1|11:H1K2|12:H2Y3|13:H2X1 H3X2|14:H2K2 H4K1 H6K1|15:H2K3 H3K3 H4K3 H5K3 H6K3 H1K115|16:H3T2 H4T1"
            + "|17:H3Y3 H4Y31|18:H3K1|19:H3K2|20:H4T3p H5T2p H6T2 H6T3|21:H4Y2|22:H4Y32|23:H4X2|24:H4K2|25:H5Y1|26:H5Y2 H6Y2"
            + "|27:H5Y3 H6Y4|28:H5X2c|29:H5X2t|30:H5K1|31:H5K2 H6K2|32:H6Y1 H6Y1j|33:H6Y3|34_1:H6X1 H6X2 H6X3";
    /** Where ModelFragment.createModuleView maps otherwise, and its aliases. */
    private static final String OLDER = "35:H1Y3 H2Y4 H3Y1|36:H6Y1j|10:H1K110|11:H1K211|14:H1K114|18:H1K118|19:H1K119|24:H1K124"
            + "|30:H1K130|31:H1K131";

    /** The views' own labels: drag, record, hold to record, write, right, wrong. */
    private static final List<String> LABELS = Arrays.asList("拖动", "录音", "按住录音", "写作", "对", "错");
    /** Views that show pictures or play audio, with no text until the learner answers. */
    private static final List<String> SILENT = Arrays.asList("ModelView1", "ModelView2", "ModelView14", "ModelView18", "ModelView24", "ModelView29",
            "ModelView30");

    private final boolean older;
    private final int level;

    /**
     * Any host value other than "older" counts as the newer views.
     */
    public QuestionTypesTest(String host, int level) {
        this.older = host.equals("older");
        this.level = level;
    }

    /**
     * Thirteen parameter sets: newer and older for levels 1 to 6, plus older with level 9, named
     * for example "older views, level 9".
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0} views, level {1}")
    public static List<Object[]> levels() {
        List<Object[]> out = new ArrayList<>();
        for (String host : new String[] {"newer", "older"}) {
            for (int level = 1; level <= 6; level++) {
                out.add(new Object[] {host, level});
            }
        }
        out.add(new Object[] {"older", 9});
        return out;
    }

    /**
     * Parses '|'-separated "view:codes" entries, with the codes separated by spaces, into a map
     * from code to "ModelView" plus view. For example "34_1:H6X1 H6X2" maps H6X1 to ModelView34_1.
     * Later puts overwrite earlier ones, which is how OLDER moves H1Y3 from ModelView7 to
     * ModelView35. The given map is filled and returned.
     */
    private static Map<String, String> views(String table, Map<String, String> into) {
        for (String entry : table.split("\\|")) {
            for (String code : entry.split(":")[1].split(" ")) {
                into.put(code, "ModelView" + entry.split(":")[0]);
            }
        }
        return into;
    }

    @Test
    public void everyModuleCodeOpensItsViewWithItsMaterial() {
        Map<String, String> expected = views(VIEWS, new HashMap<String, String>());
        if (older) {
            views(OLDER, expected);
        }
        List<String> units = new ArrayList<>();
        // For level 9 the learner only signs in, with no payment, plan or passed units.
        if (level == 9) {
            signedIn(newEmail(), "secret1");
            units.add(ALIASES);
        } else {
            learner(level);
            for (int stage = 1; stage <= 3; stage++) {
                for (int group = 1; group <= 2; group++) {
                    // Unit ids are level, stage and group digits: level 2 gives 211, 212, 221,
                    // 222, 231, 232.
                    units.add("" + level + stage + group);
                    // passed, so that every unit is open
                    pass("" + level + stage + group);
                }
            }
        }
        for (String unit : units) {
            // The list is fetched before opening, and the loop assumes page i shows material i, so
            // the list's order drives both the expected view and the page turns.
            List<StudyBean> materials = api().getMaterialList(token(), unit).blockingFirst().getData();
            open(older ? CorpusStudy2Activity.class : CorpusStudy3Activity.class, unit);
            for (int i = 0; i < materials.size(); i++) {
                String code = materials.get(i).getModule_name();
                View view = question();
                // A code missing from both tables expects null and fails with the code as its
                // message.
                assertEquals(code, expected.get(code), view.getClass().getSimpleName());
                // every run of Chinese it shows is the material's (the views' own labels aside)
                String material = GsonUtil.getInstance().toJson2(materials.get(i));
                int runs = 0;
                for (String text : AppHost.texts(view)) {
                    // Each maximal run of Han-script characters is checked unless it equals one of
                    // the views' own labels exactly.
                    Matcher run = Pattern.compile("\\p{IsHan}+").matcher(text);
                    while (run.find()) {
                        if (!LABELS.contains(run.group())) {
                            assertTrue(code + " shows " + run.group(), material.contains(run.group()));
                            runs++;
                        }
                    }
                }
                // A view showing no checked run passes only if its class is in SILENT.
                assertTrue(code + " shows its material", runs > 0 || SILENT.contains(expected.get(code)));
                // There is no turn after the last material, so the pager never moves past the end.
                if (i < materials.size() - 1) {
                    turn();
                }
            }
            // The page is finished and the host run briefly before the next unit is opened.
            page.finish();
            host.run(100);
        }
    }
}
