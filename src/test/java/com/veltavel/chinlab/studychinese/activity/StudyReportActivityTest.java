package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertTrue;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.StudyCase;

import org.junit.Test;

/** StudyReportActivity, which nothing opens and which only binds its views, opens when started. */
public class StudyReportActivityTest extends StudyCase {

    @Test
    public void opensWithItsViews() {
        learner("0", "1", true);
        StudyReportActivity report = host.start(StudyReportActivity.class);
        host.run(300);
        assertTrue(shown(report), shown(report).contains(report.getString(R.string.lay_title_study_report)));
        assertTrue(visible(report, R.id.rp));
    }
}
