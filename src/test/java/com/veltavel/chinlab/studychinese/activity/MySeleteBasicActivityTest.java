/*
 * Starts the onboarding pager directly, with a cached signed-in user whose levels are set first,
 * and waits for the first page's language list. It then swipes through five pages, checking that
 * the indicator's selected dot follows the current item. On the last page it turns the daily-time
 * wheel and checks the value stored in the cached user and the encouragement text. Finally it taps
 * the page's button with no country chosen and expects the choose_country prompt.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

import org.junit.Test;

/** The five-page onboarding pager, which nothing in the app opens: the host starts it. */
public class MySeleteBasicActivityTest extends AppTest {

    @Test
    public void fivePagesFromTheMotherTongueToTheDailyPlan() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        user.setUser_initlevel("1");
        user.setUser_curlevel("1");
        user.setUser_targetlevel("2");
        // The levels are put into the cached user before host.start, so the pager starts with them
        // already in place.
        UserBean.putUserBean(user);
        MySeleteBasicActivity pager = host.start(MySeleteBasicActivity.class);
        View root = pager.getWindow().getDecorView();
        // The 20 s wait covers the server round trip that fills the first page's language list.
        host.runUntil(() -> Touch.find(root, "日本語") != null, 20000);
        ViewGroup dots = pager.findViewById(R.id.ll_indication);
        // One indicator dot for each of the five pages.
        assertEquals(5, dots.getChildCount());
        ViewPager pages = pager.findViewById(R.id.guide_vp);
        for (int page = 1; page < 5; page++) {
            Touch.swipeLeft(host, pages);

            // Each left swipe moves exactly one page, so after the first swipe the current item is
            // 1.
            assertEquals(page, pages.getCurrentItem());
            for (int dot = 0; dot < 5; dot++) {
                // Exactly one dot is selected, the one whose index equals the current page; for
                // page 2, dots 0, 1, 3 and 4 are clear.
                assertEquals(dot == page, dots.getChildAt(dot).isSelected());
            }
        }
        // The last page offers the server's daily times; each choice is kept in the cached user.
        host.runUntil(() -> "1".equals(UserBean.getInfor().getLearn_time()), 20000);
        // Three steps on the wheel from "1" select "4", and the cached user holds it at once, with
        // no save step.
        Touch.turn(Touch.wheels(pages.getChildAt(4)).get(0), 3);
        assertEquals("4", UserBean.getInfor().getLearn_time());
        TextView encourage = pager.findViewById(R.id.tv_native_plan_time_encourage);
        assertTrue(encourage.getText().toString().startsWith("学得快，说得好。"));
        // No country was chosen on page 2 yet: the button says so.
        pager.findViewById(R.id.btn_native_plan_time).performClick();
        // 200 ms lets the prompt appear before the window's text is read.
        host.run(200);
        assertTrue(AppHost.describe(pager).contains(pager.getString(R.string.choose_country)));
    }
}
