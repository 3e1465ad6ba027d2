package com.veltavel.chinlab.studychinese.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.*;
import com.veltavel.chinlab.studychinese.model.RegisterBean;

import org.junit.Test;

public class Explore2Test extends AppTest {
    @Test
    public void explore() {
        RegisterBean.DataBean u = signedIn(newEmail(), "secret1");
        api().createPlan(token(), u.getUser_id(), "0", "1").blockingFirst();
        AppHost.server.setSubscriptionPaidForTest(u.getUser_id());
        host.print = true;
        StudyStageListActivity list = host.start(StudyStageListActivity.class, new Intent().putExtra("stage_id", "11").putExtra("stage_no", "1").putExtra("is_lastStage", "2").putExtra("plan_id", "1"));
        host.run(1000);
        RecyclerView grid = list.findViewById(R.id.recyclerview);
        grid.getChildAt(0).performClick();
        host.run(300);
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        CorpusStudy3Activity study = host.runUntilShown(CorpusStudy3Activity.class, 3000);
        host.run(2000);
        ViewPager pager = study.findViewById(R.id.view_pager);
        System.out.println("pager " + pager.getWidth() + " items " + pager.getAdapter().getCount() + " cur " + pager.getCurrentItem());
        System.out.println(AppHost.describe(study));
        pager.findViewById(R.id.btn_right).performClick();
        swipe(pager);
        System.out.println("cur " + pager.getCurrentItem() + " " + AppHost.describe(study));
        View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)).getView();
        page.findViewById(R.id.btn_right).performClick();
        swipe(pager);
        System.out.println("cur " + pager.getCurrentItem() + " " + AppHost.describe(study));
        View p2 = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        host.run(3000);
        p2.findViewById(R.id.iv).performClick();
        host.run(2000);
        System.out.println("rec " + AppHost.describe(study));
        p2.findViewById(R.id.iv).performClick();
        host.run(2000);
        System.out.println("rec2 " + AppHost.describe(study));
        swipe(pager);
        host.run(3000);
        System.out.println("records " + com.veltavel.chinlab.studychinese.db.RecordStore.getInstance().listUpRecords(u.getUser_id()));
        for (com.veltavel.chinlab.bean.UpRecordBean r : com.veltavel.chinlab.studychinese.db.RecordStore.getInstance().listUpRecords(u.getUser_id())) System.out.println(r.getRecord_name() + " " + r.getRecord_path() + " " + new java.io.File(r.getRecord_path()).length());
        System.out.println(api().getAnalysis(token(), u.getUser_id(), "11", "111").blockingFirst().getData().get(2).getCotm_answer().get(0).getTopicAnswer());
        System.out.println(AppHost.describe(host.current()));
        host.run(3000);
        System.out.println(AppHost.describe(host.current()));
    }

    void swipe(ViewPager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        host.run(1500);
        System.out.println("scrollX " + pager.getScrollX() + " item " + pager.getCurrentItem());
    }
}
