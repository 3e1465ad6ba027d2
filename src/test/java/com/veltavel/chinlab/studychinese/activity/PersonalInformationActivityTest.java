/*
 * Opens the profile screen from the "mine" tab and changes one field at a time through its dialogs
 * and the UserChangeInfoActivity pages. Each change is checked in up to three places: the screen,
 * the cached UserBean and the server's copy fetched with getUserMessage. Further tests cover an
 * expired stored token, which must be renewed with the change still saved, and a session replaced
 * by another sign-in, which must end on login. The avatar tests answer the camera, gallery and
 * crop intents recorded in host.outside by writing the picture files themselves. They then check
 * the 150-pixel image, the stored key and the uploaded bytes.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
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
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.utils.PrefsHelper;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Personal information and the avatar, reached from the "mine" tab. */
public class PersonalInformationActivityTest extends AppTest {

    private RegisterBean.DataBean onServer(RegisterBean.DataBean user) {
        // Each call fetches a fresh copy, so polling this inside runUntil sees server-side
        // updates.
        return api().getUserMessage(user.getUser_id(), token()).blockingFirst().getData();
    }

    private static String shown(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private PersonalInformationActivity open() {
        return Touch.fromMine(host, R.id.ll_user_info, PersonalInformationActivity.class);
    }

    private void nickname(RegisterBean.DataBean user, PersonalInformationActivity screen, String name) {
        screen.findViewById(R.id.rl_slearning_nikename).performClick();
        EditText field = AppHost.dialog().findViewById(R.id.text_info_nikename);
        field.setText(name);
        // IME_ACTION_DONE submits the field as the keyboard's Done key would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The new name has to reach both the server and the cached user within 20 s.
        host.runUntil(() -> name.equals(onServer(user).getUser_nickname()) && name.equals(UserBean.getInfor().getUser_nickname()), 20000);
    }

    @Test
    public void nicknameSexAndLearningTimeAreSavedAndShown() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        PersonalInformationActivity screen = open();
        // Before any sex is chosen, the label reads un_edit.
        assertEquals(screen.getString(R.string.un_edit), shown(screen, R.id.tv_personin_sex));

        nickname(user, screen, "Lin Mei");
        assertEquals("Lin Mei", shown(screen, R.id.tv_name));

        screen.findViewById(R.id.rl_slearning_sex).performClick();
        // The sex dialog uses the photo dialog's option ids: this one stores agent "2", shown as
        // female, and the other stores "1".
        AppHost.dialog().findViewById(R.id.tv_dialog_seletphoto_xiangce).performClick();
        host.runUntil(() -> "2".equals(onServer(user).getUser_agent()), 20000);
        assertEquals(screen.getString(R.string.female), shown(screen, R.id.tv_personin_sex));

        screen.findViewById(R.id.rl_learn_time).performClick();
        // The check covers both a dialog not yet shown and one whose wheels are not yet built.
        host.runUntil(() -> AppHost.dialog() != null && !Touch.wheels(AppHost.dialog().getWindow().getDecorView()).isEmpty(), 20000);
        android.view.View picker = AppHost.dialog().getWindow().getDecorView();
        host.run(100);
        // Two steps on the first wheel select 1.5 hours, which ok then saves.
        Touch.turn(Touch.wheels(picker).get(0), 2);
        Touch.tapText(picker, screen.getString(android.R.string.ok));
        host.runUntil(() -> "1.5".equals(UserBean.getInfor().getLearn_time()), 20000);
        assertEquals("1.5", onServer(user).getLearn_time());
        assertEquals(screen.getString(R.string.learn_hour, "1.5"), shown(screen, R.id.tv_learn_time));

        // Back on the tab, the new nickname shows there too; opened again, the learning time stays.
        screen.finish();
        // Finishing the profile returns to home, whose nickname label must already show the new
        // name.
        HomeActivity home = host.runUntilShown(HomeActivity.class, 20000);
        assertEquals("Lin Mei", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        home.findViewById(R.id.ll_user_info).performClick();
        PersonalInformationActivity again = host.runUntilShown(PersonalInformationActivity.class, 20000);
        assertEquals(screen.getString(R.string.learn_hour, "1.5"), shown(again, R.id.tv_learn_time));
    }

    @Test
    public void blankNicknameShowsTheUserNumberInstead() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        PersonalInformationActivity first = open();
        // An empty nickname is accepted and saved as "" on the server and in the cache.
        nickname(user, first, "");
        first.finish();
        host.runUntilShown(HomeActivity.class, 20000).findViewById(R.id.ll_user_info).performClick();
        PersonalInformationActivity screen = host.runUntilShown(PersonalInformationActivity.class, 20000);
        // A blank nickname is shown as "user" followed by the account's creation time in
        // DateUtils' compact form.
        assertEquals("user" + DateUtils.formatDateCompact(user.getCreate_time()), shown(screen, R.id.tv_name));
    }

    /** Picks the mother tongue on the language page the profile opens, where the one set before (if any) is ticked. */
    private void motherTongue(PersonalInformationActivity screen, String before, String name) {
        screen.findViewById(R.id.rl_mother_language).performClick();
        UserChangeInfoActivity field = host.runUntilShown(UserChangeInfoActivity.class, 20000);
        View root = field.getWindow().getDecorView();
        host.runUntil(() -> Touch.find(root, name) != null, 20000);
        // With nothing chosen before, there is no ticked row to check.
        if (before != null) {
            // The tick belongs to the row that contains the earlier language's label.
            assertTrue(((View) Touch.find(root, before).getParent()).findViewById(R.id.iv_select).isSelected());
        }
        Touch.tapText(root, name);
        field.findViewById(R.id.tv_complete).performClick();
        host.runUntilShown(PersonalInformationActivity.class, 20000);
        // The label is read on the same profile instance, which must update without being
        // reopened.
        assertEquals(name, shown(screen, R.id.tv_mother_language));
    }

    @Test
    public void motherTongueBirthdayCountryAndReasonsAreEditedOneByOne() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        PersonalInformationActivity screen = open();
        motherTongue(screen, null, "日本語");
        // The second call also checks that the first choice is ticked when the page opens again.
        motherTongue(screen, "日本語", "Español");
        assertEquals("Español", onServer(user).getLang());
        // With no birthday set, the label reads choose.
        assertEquals(screen.getString(R.string.choose), shown(screen, R.id.tv_personin_birthday));

        screen.findViewById(R.id.rl_slearning_birthday).performClick();
        UserChangeInfoActivity field = host.runUntilShown(UserChangeInfoActivity.class, 20000);
        // 300 ms lets the page build its wheels or list before they are used.
        host.run(300);
        // One step back on the first wheel gives the date asserted below.
        Touch.turn(Touch.wheels(field.getWindow().getDecorView()).get(0), -1);
        field.findViewById(R.id.tv_complete).performClick();
        host.runUntilShown(PersonalInformationActivity.class, 20000);
        assertEquals("1989-01-01", shown(screen, R.id.tv_personin_birthday));

        screen.findViewById(R.id.rl_country).performClick();
        field = host.runUntilShown(UserChangeInfoActivity.class, 20000);
        host.run(300);
        ListView countries = field.findViewById(R.id.ll_list);
        // The row at position 2, the third entry, is Canada.
        countries.performItemClick(countries.getChildAt(2), 2, 2);
        field.findViewById(R.id.tv_complete).performClick();
        host.runUntilShown(PersonalInformationActivity.class, 20000);
        assertEquals("Canada", shown(screen, R.id.tv_country));
        assertEquals("Canada", onServer(user).getCountry_id());

        screen.findViewById(R.id.rl_intent).performClick();
        field = host.runUntilShown(UserChangeInfoActivity.class, 20000);
        host.run(300);
        Touch.tapText(field.getWindow().getDecorView(), field.getString(R.string.choose_2));
        field.findViewById(R.id.tv_complete).performClick();
        host.runUntilShown(PersonalInformationActivity.class, 20000);
        // Tapping choose_2 adds it to choose_1, which was already on. The screen joins the labels
        // with a comma, and the server stores the numbers "1,2".
        assertEquals(screen.getString(R.string.choose_1) + "," + screen.getString(R.string.choose_2), shown(screen, R.id.tv_intent));
        assertEquals("1,2", onServer(user).getInterest());
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheChangeStillSaved() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        // The stored authorization token is replaced, so the next request is made with a token the
        // server rejects.
        PrefsHelper.getInstance(AppHost.app()).putString("authorization", "expired");
        PersonalInformationActivity screen = open();
        screen.findViewById(R.id.rl_slearning_sex).performClick();
        AppHost.dialog().findViewById(R.id.tv_dialog_seletphoto_paizhao).performClick();
        // A new token must replace "expired", and the change made with it must still reach the
        // server.
        host.runUntil(() -> !"expired".equals(token()), 20000);
        host.runUntil(() -> "1".equals(onServer(user).getUser_agent()), 20000);
    }

    @Test
    public void aSessionReplacedElsewhereEndsOnTheLoginScreen() {
        String email = newEmail();
        signedIn(email, "secret1");
        PersonalInformationActivity screen = open();
        // The same account signs in on another phone.
        api().loginByPassword(email, PasswordEncoder.encode("secret1")).blockingFirst();
        screen.findViewById(R.id.rl_slearning_sex).performClick();
        AppHost.dialog().findViewById(R.id.tv_dialog_seletphoto_paizhao).performClick();
        host.runUntilShown(LoginActivity.class, 20000);
        assertFalse(SessionManager.isLoggedIn());
        // The profile screen itself must be finishing, not just covered by the login screen.
        assertTrue(screen.isFinishing());
    }

    /** The newest intent the app sent to another app with this action. */
    private Intent sent(String action) {
        // Searching from the end returns the latest match, so a second crop request wins over the
        // first.
        for (int i = host.outside.size() - 1; i >= 0; i--) {
            if (action.equals(host.outside.get(i).getAction())) {
                return host.outside.get(i);
            }
        }
        // The message lists every recorded outgoing intent, to show what was sent instead.
        throw new AssertionError("no " + action + " in " + host.outside);
    }

    /** A picture as another app writes it where it was asked to. */
    private static void write(Uri where, int width, int height) throws Exception {
        try (OutputStream out = AppHost.app().getContentResolver().openOutputStream(where)) {
            // A blank bitmap of the given size, compressed to JPEG at quality 90, is written
            // through the content resolver to the address the intent named.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The bytes the server keeps under the avatar's key, fetched at its download address. */
    private static byte[] stored(String key) throws Exception {
        // The download address comes back in the response's uptoken field.
        String url = api().getDownloadToken(key, "1").blockingFirst().getData().getUptoken();
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops once read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The round avatar shown at once, then the key on the server and in the cached user, the file. */
    private void uploaded(RegisterBean.DataBean user, PersonalInformationActivity screen) throws Exception {
        Drawable avatar = ((ImageView) screen.findViewById(R.id.iv_personinformation_icon)).getDrawable();
        // The shown avatar must already be 150 by 150, before the upload finishes.
        assertEquals(150, avatar.getIntrinsicWidth());
        assertEquals(150, avatar.getIntrinsicHeight());
        host.runUntil(() -> !TextUtils.isEmpty(onServer(user).getUser_image()), 20000);
        String key = onServer(user).getUser_image();
        // The key begins with "user_img" and the user id, e.g. "user_img42..." for user 42.
        assertTrue(key, key.startsWith("user_img" + user.getUser_id()));
        assertEquals(key, UserBean.getInfor().getUser_image());
        assertTrue(stored(key).length > 0);
        // The up_image_success message appears only after the key and file have been checked.
        host.runUntil(() -> AppHost.describe(screen).contains(screen.getString(R.string.up_image_success)), 20000);
    }

    /** The avatar's dialog, then its option: the intent that goes out to the camera or the gallery. */
    private Intent avatarFrom(PersonalInformationActivity screen, int option, String action) {
        screen.findViewById(R.id.iv_personinformation_icon).performClick();
        AppHost.dialog().findViewById(option).performClick();
        // 100 ms lets the chosen option send its intent before host.outside is searched.
        host.run(100);
        return sent(action);
    }

    @Test
    public void cameraPhotoIsCroppedRoundAndUploaded() throws Exception {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        PersonalInformationActivity screen = open();
        Intent camera = avatarFrom(screen, R.id.tv_dialog_seletphoto_paizhao, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is told where to save; the test writes a 640 by 480 photo there and answers
        // OK with no data, as a camera app does.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(photo, 640, 480);
        host.answer(camera, Activity.RESULT_OK, null);
        host.run(100);
        // The crop request must target the same photo.
        Intent crop = sent("com.android.camera.action.CROP");
        assertEquals(photo, crop.getData());
        // The cropped bitmap takes the size the crop intent asked for through outputX and outputY,
        // and returns inline in the "data" extra.
        Bitmap cropped = Bitmap.createBitmap(crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), Bitmap.Config.ARGB_8888);
        host.answer(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        uploaded(user, screen);
    }

    @Test
    public void galleryPictureIsCroppedAndUploaded() throws Exception {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        PersonalInformationActivity screen = open();
        Intent gallery = avatarFrom(screen, R.id.tv_dialog_seletphoto_xiangce, Intent.ACTION_PICK);
        File picked = new File(screen.getCacheDir(), "holiday.jpg");
        // The gallery answer names a picture file in the app's cache as its data URI.
        write(Uri.fromFile(picked), 800, 600);
        host.answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.run(100);
        Intent crop = sent("com.android.camera.action.CROP");
        assertEquals(Uri.fromFile(picked), crop.getData());
        // Here the crop result goes to the crop intent's EXTRA_OUTPUT file at 150 by 150. The
        // answer carries no data, so the avatar must come from that file.
        write(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 150, 150);
        host.answer(crop, Activity.RESULT_OK, new Intent());
        uploaded(user, screen);
    }
}
