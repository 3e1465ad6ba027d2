package com.veltavel.chinlab.studychinese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.StudyStageListActivity;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.widget.AutoUploadDialog;

import com.liulishuo.filedownloader.FileDownloader;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import server.Subscriptions;

/** Helpers of the study plan's tests: a learner with a plan, the screens on the way. */
public abstract class StudyCase extends AppTest {
    protected RegisterBean.DataBean user;

    /**
     * FileDownloader hands its callbacks to the main thread in timed batches; a batch still queued
     * when an earlier test ended is dropped with that test's main looper and holds back every later
     * batch of this JVM. Each callback is handed over on its own instead.
     */
    @Before
    public void callbacksOneByOne() {
        FileDownloader.disableAvoidDropFrame();
    }

    /** A learner whose plan runs from level cur to target, as the placement result creates it. */
    protected RegisterBean.DataBean learner(String cur, String target, boolean paid) {
        user = signedIn(newEmail(), "secret1");
        api().createPlan(token(), user.getUser_id(), cur, target).blockingFirst();
        if (paid) {
            paid(user);
        }
        return user;
    }

    /** Submits a unit's answers as CorpusStudy3Activity does, e.g. [{"material_id":"1111","answer":[{"topicAnswer":"1"}]}]. */
    protected int submit(String group, String answers) {
        String stage = group.substring(0, 2);
        return api().submitAnswers(token(), user.getUser_id(), group, stage, group.substring(0, 1), "60", answers, "2", "2")
                .blockingFirst().getData().getStarCount();
    }

    /** Answers for group g: the true/false "1" to each listed material position. */
    protected static String trueTo(String group, int... positions) {
        StringBuilder out = new StringBuilder("[");
        for (int p : positions) {
            out.append(out.length() > 1 ? "," : "").append("{\"material_id\":\"").append(group).append(p)
                    .append("\",\"answer\":[{\"topicAnswer\":\"1\"}]}");
        }
        return out.append("]").toString();
    }

    /** Billing answers unpaid; only test code makes a subscription paid, through the server's state. */
    protected static void paid(RegisterBean.DataBean user) {
        Subscriptions.paid(AppHost.server, user.getUser_id());
    }

    /** Home's study tab from the app's start; the update offer (1.1.0 over 1.0.0) is put aside. */
    protected HomeActivity home() {
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 10000);
        waitFor(() -> update() != null);
        update().dismiss();
        return home;
    }

    /** The stage's groups, opened as StudyPlanNewActivity opens a downloaded stage. */
    protected StudyStageListActivity stage(String stageId, String stageNo, String isLastStage) {
        StudyStageListActivity list = host.start(StudyStageListActivity.class, new Intent().putExtra("stage_id", stageId)
                .putExtra("stage_no", stageNo).putExtra("is_lastStage", isLastStage).putExtra("plan_id", stageId.substring(0, 1)));
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildCount() > 0);
        return list;
    }

    protected static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the app run until the condition holds (its requests take real time). */
    protected void waitFor(BooleanSupplier condition) {
        host.runUntil(condition, 20000);
    }

    /** Taps the nth row of a list once it is there. */
    protected void tapRow(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        host.run(300);
    }

    protected void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.run(300);
    }

    /** The dialog's confirm button. */
    protected void confirm() {
        waitFor(() -> AppHost.dialog() != null);
        AppHost.dialog().findViewById(R.id.back_confirm_btn).performClick();
        host.run(300);
    }

    /** The update offer, once it shows. */
    private static Dialog update() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AutoUploadDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    protected static void closeDialog() {
        Dialog dialog = AppHost.dialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected static String shown(Activity activity) {
        return AppHost.describe(activity);
    }

    /** Waits until the texts on screen hold this one. */
    protected void waitText(Activity activity, String text) {
        waitFor(() -> shown(activity).contains(text));
    }

    /** Waits until the pager has its pages. */
    protected void pages(ViewPager pager) {
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        host.run(500);
    }

    protected static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view.isShown();
    }

    /** A swipe over one page to the left (past the end on the last page). */
    protected void swipe(ViewPager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        host.run(1000);
    }
}
