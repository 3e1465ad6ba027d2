/*
 * Checks the pronunciation report against data put straight onto the server. One test stores a
 * progress rate plus a single-tone and a tone-pair report for a learner from the home tab, then
 * reads them back. It reads the five progress boxes, then the first report tab's percentage and
 * radar entries, then the second tab's percentage and one list row per tone pair. A learner with
 * no data sees five zero boxes, and five report tabs whose first page has no text.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** The pronunciation report shows the progress and the test reports the server stored. */
public class ZyLearnReportActivityTest extends HomeTabTest {

    /**
     * The chart keeps its data in a protected field of Chart, so reflection reads it to check the
     * radar entries.
     */
    private static RadarData radar(RadarChart chart) throws Exception {
        Field data = Chart.class.getDeclaredField("data");
        data.setAccessible(true);
        return (RadarData) data.get(chart);
    }

    @Test
    public void progressAndTestReportsFromTheServer() throws Exception {
        View menu = tab(1);
        String uid = UserBean.getInfor().getUser_id();
        // A rate of 7/19 is 36.8%, which shows as 36% in the third of the five progress boxes.
        api().updateVowelProgress(token(), uid, "{\"rate\":\"7/19\",\"data\":{\"lists\":[]}}").blockingFirst();
        api().createSingleReport(token(), uid, "{\"rate\":\"75\",\"update_time\":\"1700000000\",\"tone\":\"100,50,75,80\"}").blockingFirst();
        // Sixteen tone scores are sent, one for each of the 4 x 4 tone pairs.
        api().createDoubleReport(token(), uid, "{\"rate\":\"43\",\"update_time\":\"1700000000\",\"tone\":\"100,0,50,100,100,100,100,100,100,100,100,100,100,100,100,100\"}").blockingFirst();

        tap(menu.findViewById(R.id.entry_test_result));
        ZyLearnReportActivity report = host.current(ZyLearnReportActivity.class);
        host.run(500);
        assertEquals("0%, 0%, 36%, 0%, 0%", String.join(", ", AppHost.texts(report.findViewById(R.id.rl_container))));

        // tv_2 switches to the test reports, whose pager holds the single-tone page first.
        tap(report, R.id.tv_2);
        host.run(500);
        ViewPager pages = report.findViewById(R.id.vp);
        List<String> single = AppHost.texts(pages.getChildAt(0));
        assertTrue(single.toString(), single.contains("75%"));
        RadarData chart = radar(pages.getChildAt(0).findViewById(R.id.radar_chart));
        assertEquals(4, chart.getDataSets().get(0).getEntryCount());
        // The radar has one entry per score in the order sent, so index 1 holds the 50 sent
        // second.
        assertEquals(50f, chart.getDataSets().get(0).getEntryForIndex(1).getY(), 0f);

        // The second page is built only once it is selected, and the short run lets its list load.
        pages.setCurrentItem(1);
        host.run(300);
        View doubleTones = pages.getChildAt(1);
        List<String> shown = AppHost.texts(doubleTones);
        assertTrue(shown.contains("43%"));
        RecyclerView pairs = doubleTones.findViewById(R.id.rv);
        assertEquals("one row for each pair of tones", 16, pairs.getAdapter().getItemCount());
        assertTrue(shown.toString(), shown.contains("50%") && shown.contains("0%"));
    }

    @Test
    public void newLearnerSeesEmptyReports() {
        tap(tab(1).findViewById(R.id.entry_test_result));
        ZyLearnReportActivity report = host.current(ZyLearnReportActivity.class);
        host.run(500);
        assertEquals("0%, 0%, 0%, 0%, 0%", String.join(", ", AppHost.texts(report.findViewById(R.id.rl_container))));
        tap(report, R.id.tv_2);
        host.run(500);
        assertEquals(5, ((TabLayout) report.findViewById(R.id.tab)).getTabCount());
        assertTrue(AppHost.texts(((ViewPager) report.findViewById(R.id.vp)).getChildAt(0)).isEmpty());
    }
}
