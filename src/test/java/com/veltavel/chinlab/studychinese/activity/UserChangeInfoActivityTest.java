/*
 * Walks a newly registered learner through the profile guide after their first login, and sets the
 * planned daily learning time. Each of the four guide steps is chosen by touch, then sent with the
 * next button. The test waits for the step counter to advance before checking the server's copy of
 * that step's answer. The steps are language, country by letter index, birthday on two wheels, and
 * the reasons for learning. The second test opens the guide directly at step 4 and checks the
 * estimate text against the wheel's option, then the saved hours.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.DateUtils;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;

import org.junit.Test;

import cn.qqtheme.framework.widget.WheelView;

/** The profile guide after a first login, and the planned daily learning time. */
public class UserChangeInfoActivityTest extends AppTest {

    private RegisterBean.DataBean onServer(RegisterBean.DataBean user) {
        return api().getUserMessage(user.getUser_id(), token()).blockingFirst().getData();
    }

    private String shown(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    @Test
    public void firstLoginWalksTheGuideStepByStepToHome() throws Exception {
        String email = newEmail();
        // Registering through the API, then signing in through the login screen, makes this the
        // learner's first login, which leads to the guide.
        api().register(email, PasswordEncoder.encode("secret1"), "robolectric", "1", "test", "1").blockingFirst();
        host.launch();
        LoginActivity login = host.runUntilShown(LoginActivity.class, 30000);
        ((EditText) login.findViewById(R.id.et_account)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        UserChangeInfoActivity guide = host.runUntilShown(UserChangeInfoActivity.class, 10000);
        View next = guide.findViewById(R.id.iv_guard);
        // The language list loads in the background, so the test waits for the option to be shown
        // before tapping it.
        host.runUntil(() -> Touch.find(guide.getWindow().getDecorView(), "日本語") != null, 20000);
        assertEquals("1/4", shown(R.id.tv_position));

        Touch.tapText(guide.getWindow().getDecorView(), "日本語");
        // iv_guard is the next button for every step; the position text only moves on once the
        // step is saved, so each wait precedes a server check.
        next.performClick();
        host.runUntil(() -> "2/4".equals(shown(R.id.tv_position)), 20000);
        RegisterBean.DataBean user = UserBean.getInfor();
        assertEquals("日本語", onServer(user).getLang());

        // The letter index jumps to the countries under "I"; the second of them is picked.
        View letters = guide.findViewById(R.id.llv_list);
        // The index splits its height into 26 equal slots; 8.5/26 is the centre of the ninth slot,
        // which reads "I".
        Touch.touch(letters, android.view.MotionEvent.ACTION_DOWN, letters.getHeight() * 8.5f / 26);
        host.run(100);
        ListView countries = guide.findViewById(R.id.ll_list);
        int first = countries.getFirstVisiblePosition();
        assertEquals("India", nameAt(countries, first));
        // After the jump, India is the first visible row; the second visible child, at position
        // first + 1, is clicked.
        countries.performItemClick(countries.getChildAt(1), first + 1, first + 1);
        next.performClick();
        host.runUntil(() -> "3/4".equals(shown(R.id.tv_position)), 20000);
        assertEquals("Indonesia", onServer(user).getCountry_id());

        // The birthday wheel starts at 1990-01-01: two years on, three months on.
        host.run(100);
        java.util.List<WheelView> wheels = Touch.wheels(guide.getWindow().getDecorView());
        Touch.turn(wheels.get(0), 2);
        Touch.turn(wheels.get(1), 3);
        next.performClick();
        host.runUntil(() -> "4/4".equals(shown(R.id.tv_position)), 20000);
        // The birthday is stored as a number that parses as a long, and the test formats it back
        // to a date.
        assertEquals("1992-04-01", DateUtils.formatDate(Long.parseLong(onServer(user).getUser_age())));

        // The first reason is ticked; taking away the only reason is refused, so two others are
        // added and then the first is taken away.
        View root = guide.getWindow().getDecorView();
        String work = guide.getString(R.string.choose_1);
        Touch.tapText(root, work);
        Touch.tapText(root, guide.getString(R.string.choose_3));
        Touch.tapText(root, guide.getString(R.string.choose_4));
        Touch.tapText(root, work);
        next.performClick();
        host.runUntilShown(HomeActivity.class, 20000);
        // Both the server's record and the local one hold only the reasons still ticked.
        assertEquals("3,4", onServer(user).getInterest());
        assertEquals("3,4", UserBean.getInfor().getInterest());
    }

    @Test
    public void learningTimeIsPickedOnTheWheelAndSaved() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        // As HopeRankZHActivity leaves the learner: levels set, then this screen at position 4.
        user.setUser_initlevel("2");
        user.setUser_curlevel("2");
        user.setUser_targetlevel("4");
        UserBean.putUserBean(user);
        // The from_mine flag and position 4 open the screen straight at the learning-time step,
        // using the levels 2 to 4 put in just before.
        UserChangeInfoActivity screen = host.start(UserChangeInfoActivity.class,
                new Intent().putExtra("from_mine", true).putExtra("position", 4));
        // The single wheel appears only once the step is built, and the extra run lets it draw
        // before the estimate is read.
        host.runUntil(() -> Touch.wheels(screen.getWindow().getDecorView()).size() == 1, 20000);
        host.run(100);
        TextView estimate = screen.findViewById(R.id.tv);
        // 21 + 7 days for the level between, at the first option's 0.5 h a day: 56.
        assertEquals(screen.getString(R.string.encourage, "56"), estimate.getText().toString());
        Touch.turn(Touch.wheels(screen.getWindow().getDecorView()).get(0), 2);
        // Two rows down is the third option, 1.5 h a day: the same 28 days at 1.5 h give 18.7,
        // shown as 18.
        assertEquals(screen.getString(R.string.encourage, "18"), estimate.getText().toString());
        screen.findViewById(R.id.btn_start_learn).performClick();
        // The start button saves the time and closes the screen; the hours are compared as the
        // string "1.5" on the server and locally.
        host.runUntil(screen::isDestroyed, 20000);
        assertEquals("1.5", onServer(user).getLearn_time());
        assertEquals("1.5", UserBean.getInfor().getLearn_time());
    }

    private static String nameAt(ListView list, int position) {
        // The country list's items are WheelData, whose name is the country shown.
        return ((com.wx.wheelview.common.WheelData) list.getItemAtPosition(position)).getName();
    }
}
