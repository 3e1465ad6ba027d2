package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.DateUtils;

import org.junit.Test;

/** J56 personal information, reached from the "mine" tab. */
public class PersonalInformationActivityTest extends AppTest {

    private RegisterBean.DataBean onServer(RegisterBean.DataBean user) {
        return api().getUserMessage(user.getUser_id(), token()).blockingFirst().getData();
    }

    private String shown(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    private PersonalInformationActivity open() {
        return Touch.fromMine(host, R.id.ll_user_info, PersonalInformationActivity.class);
    }

    private void nickname(PersonalInformationActivity screen, String name) {
        screen.findViewById(R.id.rl_slearning_nikename).performClick();
        EditText field = AppHost.dialog().findViewById(R.id.text_info_nikename);
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.run(500);
    }

    @Test
    public void nicknameSexAndLearningTimeAreSavedAndShown() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        PersonalInformationActivity screen = open();
        assertEquals(screen.getString(R.string.un_edit), shown(R.id.tv_personin_sex));

        nickname(screen, "Lin Mei");
        assertEquals("Lin Mei", onServer(user).getUser_nickname());
        assertEquals("Lin Mei", UserBean.getInfor().getUser_nickname());
        assertEquals("Lin Mei", shown(R.id.tv_name));

        screen.findViewById(R.id.rl_slearning_sex).performClick();
        AppHost.dialog().findViewById(R.id.tv_dialog_seletphoto_xiangce).performClick();
        host.run(500);
        assertEquals("2", onServer(user).getUser_agent());
        assertEquals(screen.getString(R.string.female), shown(R.id.tv_personin_sex));

        screen.findViewById(R.id.rl_learn_time).performClick();
        host.runUntil(() -> AppHost.dialog() != null && !Touch.wheels(AppHost.dialog().getWindow().getDecorView()).isEmpty(), 5000);
        android.view.View picker = AppHost.dialog().getWindow().getDecorView();
        host.run(100);
        Touch.turn(Touch.wheels(picker).get(0), 2);
        Touch.tapText(picker, screen.getString(android.R.string.ok));
        host.run(500);
        assertEquals("3", onServer(user).getLearn_time());
        assertEquals("3", UserBean.getInfor().getLearn_time());
        assertEquals(screen.getString(R.string.learn_hour, "1.5"), shown(R.id.tv_learn_time));

        // Back on the tab, the new nickname shows there too.
        screen.finish();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 2000);
        assertEquals("Lin Mei", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void blankNicknameShowsTheUserNumberInstead() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        nickname(open(), "");
        assertEquals("", onServer(user).getUser_nickname());
        host.current().finish();
        host.runUntilShown(HomeActivity.class, 2000).findViewById(R.id.ll_user_info).performClick();
        host.runUntilShown(PersonalInformationActivity.class, 2000);
        assertEquals("user" + DateUtils.formatDateCompact(user.getCreate_time()), shown(R.id.tv_name));
    }

    @Test
    public void birthdayCountryAndReasonsAreEditedOneByOne() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        PersonalInformationActivity screen = open();
        assertEquals(screen.getString(R.string.choose), shown(R.id.tv_personin_birthday));

        screen.findViewById(R.id.rl_slearning_birthday).performClick();
        UserChangeInfoActivity field = host.runUntilShown(UserChangeInfoActivity.class, 2000);
        host.run(300);
        Touch.turn(Touch.wheels(field.getWindow().getDecorView()).get(0), -1);
        field.findViewById(R.id.tv_complete).performClick();
        host.runUntilShown(PersonalInformationActivity.class, 5000);
        assertEquals("1989-01-01", shown(R.id.tv_personin_birthday));

        screen.findViewById(R.id.rl_country).performClick();
        field = host.runUntilShown(UserChangeInfoActivity.class, 2000);
        host.run(300);
        ListView countries = field.findViewById(R.id.ll_list);
        countries.performItemClick(countries.getChildAt(2), 2, 2);
        field.findViewById(R.id.tv_complete).performClick();
        host.runUntilShown(PersonalInformationActivity.class, 5000);
        assertEquals("Canada", shown(R.id.tv_country));
        assertEquals("Canada", onServer(user).getCountry_id());

        screen.findViewById(R.id.rl_intent).performClick();
        field = host.runUntilShown(UserChangeInfoActivity.class, 2000);
        host.run(300);
        Touch.tapText(field.getWindow().getDecorView(), field.getString(R.string.choose_2));
        field.findViewById(R.id.tv_complete).performClick();
        host.runUntilShown(PersonalInformationActivity.class, 5000);
        assertEquals(screen.getString(R.string.choose_1) + "," + screen.getString(R.string.choose_2), shown(R.id.tv_intent));
        assertEquals("1,2", onServer(user).getInterest());
    }
}
