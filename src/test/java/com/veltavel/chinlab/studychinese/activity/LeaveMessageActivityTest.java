/*
 * Sends feedback from the "mine" tab: a category picked on a wheel, the text and up to five
 * photos. The photos come from a fake system picker that the before method registers. Each pick
 * goes through PhotoPickerActivity, which sends ACTION_GET_CONTENT, and the test answers it with
 * JPEG files it writes itself. The checks then read the server's stored feedback, including the
 * upload keys of the photos. The other tests cover blank text and the five-photo limit.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPickerActivity;
import server.Feedback;

/** Feedback: a category, the text and up to five photos, from the "mine" tab. */
public class LeaveMessageActivityTest extends AppTest {

    /** The device has a picture picker (another app), as phones do. */
    @Before
    public void picker() {
        ResolveInfo documents = new ResolveInfo();
        documents.activityInfo = new android.content.pm.ActivityInfo();
        documents.activityInfo.packageName = "com.android.documentsui";
        documents.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        documents.filter = filter;
        // The intent given here must match the picker's request (action, type and category) for
        // the resolve info to be returned.
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), documents);
    }

    /** Taps the add cell of the photo row, then picks these photos in the system picker. */
    private void pick(LeaveMessageActivity screen, int alreadyThere, String... names) throws Exception {
        // The add cell's position is 5 - alreadyThere - 1: cell 4 when there are no photos, cell 1
        // when there are three.
        cell(screen, 5 - alreadyThere - 1).findViewById(R.id.iv).performClick();
        host.runUntilShown(PhotoPickerActivity.class, 20000);
        host.run(100);
        // The last intent sent outside the app must be the GET_CONTENT request that the picker
        // made.
        Intent system = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        ClipData clip = null;
        for (String name : names) {
            File photo = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each photo is a real 64 by 48 JPEG at quality 90, so it can be decoded and
                // uploaded.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(photo));
            // The first file creates the ClipData and each later one is added to it, so all the
            // photos arrive in one result.
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Answers with RESULT_OK, then waits for the feedback screen to be back on top.
        host.answer(system, Activity.RESULT_OK, result);
        host.runUntilShown(LeaveMessageActivity.class, 20000);
        host.run(200);
    }

    private static View cell(LeaveMessageActivity screen, int position) {
        RecyclerView row = screen.findViewById(R.id.recyclerview);
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the first five cells whose close button is visible; a cell without a visible close
     * button is not counted.
     */
    private static int shownPhotos(LeaveMessageActivity screen) {
        int n = 0;
        for (int i = 0; i < 5; i++) {
            if (cell(screen, i).getVisibility() == View.VISIBLE && cell(screen, i).findViewById(R.id.close).getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void feedbackWithACategoryAndTwoPhotosIsUploadedAndSent() throws Exception {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        LeaveMessageActivity screen = Touch.fromMine(host, R.id.rl_leave_message, LeaveMessageActivity.class);
        screen.findViewById(R.id.rl_question).performClick();
        host.runUntil(() -> AppHost.dialog() != null && !Touch.wheels(AppHost.dialog().getWindow().getDecorView()).isEmpty(), 20000);
        View categories = AppHost.dialog().getWindow().getDecorView();
        host.run(100);
        // Turning the first wheel two steps selects the entry that the server then stores as
        // category "3".
        Touch.turn(Touch.wheels(categories).get(0), 2);
        Touch.tapText(categories, screen.getString(android.R.string.ok));
        assertEquals(screen.getString(R.string.fb_3), ((TextView) screen.findViewById(R.id.tv_setting_setLangue)).getText().toString());

        ((EditText) screen.findViewById(R.id.et)).setText("The tone game freezes after the third round.");
        pick(screen, 0, "screen1.jpg", "screen2.jpg");
        assertEquals(2, shownPhotos(screen));
        screen.findViewById(R.id.tv_submit).performClick();
        // The screen closes itself once the feedback is sent; up to 20000 ms is allowed.
        host.runUntil(screen::isDestroyed, 20000);

        List<Map<String, Object>> sent = Feedback.of(AppHost.server, user.getUser_id());
        assertEquals(1, sent.size());
        assertEquals("3", sent.get(0).get("feedback_cate"));
        assertEquals("The tone game freezes after the third round.", sent.get(0).get("feedback_content"));
        // The photo keys are stored as one comma-separated string, one key per photo.
        String[] keys = ((String) sent.get(0).get("image_content")).split(",");
        assertEquals(2, keys.length);
        for (String key : keys) {
            assertTrue(key, key.startsWith("feedback"));
            // Each key must be downloadable: the token call returns a URL, and reading one byte
            // proves the stream isn't empty.
            String url = api().getDownloadToken(key, "1").blockingFirst().getData().getUptoken();
            assertTrue(new java.net.URL(url).openStream().read() >= 0);
        }
    }

    @Test
    public void blankTextIsRefusedAndNothingSent() {
        RegisterBean.DataBean user = signedIn(newEmail(), "secret1");
        LeaveMessageActivity screen = Touch.fromMine(host, R.id.rl_leave_message, LeaveMessageActivity.class);
        ((EditText) screen.findViewById(R.id.et)).setText("   ");
        // The button stays enabled for text made only of spaces, and the check happens on the tap.
        assertTrue(screen.findViewById(R.id.tv_submit).isEnabled());
        screen.findViewById(R.id.tv_submit).performClick();
        host.run(500);
        assertTrue(AppHost.describe(screen).contains(screen.getString(R.string.message_cannot_empty)));
        assertEquals(0, Feedback.of(AppHost.server, user.getUser_id()).size());
    }

    @Test
    public void atMostFivePhotos() throws Exception {
        signedIn(newEmail(), "secret1");
        LeaveMessageActivity screen = Touch.fromMine(host, R.id.rl_leave_message, LeaveMessageActivity.class);
        pick(screen, 0, "a.jpg", "b.jpg", "c.jpg");
        // Only two more may come: the picker is told so and the third picked is left out.
        pick(screen, 3, "d.jpg", "e.jpg", "f.jpg");
        // The last activity opened is the picker, and its MAX_COUNT is 5 minus the 3 photos
        // already there.
        assertEquals(2, host.activities.get(host.activities.size() - 1).getIntent().getIntExtra("MAX_COUNT", 0));
        assertEquals(5, shownPhotos(screen));
        cell(screen, 0).findViewById(R.id.close).performClick();
        host.run(100);
        assertEquals(4, shownPhotos(screen));
        // With one photo removed, cell 0 stays visible as a cell of the row.
        assertTrue(cell(screen, 0).getVisibility() == View.VISIBLE);
    }
}
