package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.nispok.snackbar.SnackbarManager;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.Learner;
import com.veltavel.chinlab.R;

import org.junit.Test;

/** J54: the VIP purchase page from the study tab's VIP panel. */
public class PayTransformActivity1Test extends AppTest {

    @Test
    public void payingWaitsForTheTermsAndLeavesTheLearnerUnpaid() {
        Learner learner = new Learner(false, 0);
        HomeActivity home = learner.home(host);
        View vip = home.findViewById(R.id.ll_vip);
        host.runUntil(vip::isShown, 10000);
        home.findViewById(R.id.tv_pay).performClick();
        PayTransformActivity1 page = host.runUntilShown(PayTransformActivity1.class, 5000);
        host.runUntil(() -> page.tv_price.getText().toString().equals("9.99"), 5000);
        // not agreed yet: the pay button takes no tap
        assertFalse(page.tv_Pay.isEnabled());

        page.tv_fuwu.performClick();
        assertTrue(page.rb_fuwu.isChecked());
        assertTrue(page.tv_Pay.isEnabled());
        page.tv_Pay.performClick();
        host.run(500);
        assertEquals(page.getString(R.string.sub_error), SnackbarManager.getCurrentSnackbar().getText().toString());
        assertEquals("0", api().getUserMessage(learner.user.getUser_id(), token()).blockingFirst().getData().getUser_beta());

        page.iv_back.performClick();
        host.runUntilShown(HomeActivity.class, 2000);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(vip.isShown());
    }
}
