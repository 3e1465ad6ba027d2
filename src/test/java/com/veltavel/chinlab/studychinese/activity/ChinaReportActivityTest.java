/*
 * Checks the character report that follows a practice, and its share sheet. Three practice items
 * are answered through the practice test's practise helper, with a swipe after each, and the
 * report must show 66%. The report's WeChat API field is replaced by reflection with a proxy that
 * stores each sendReq argument in toWeChat. The test then inspects the moments and chat requests,
 * fetches the shared link from the server and checks that Facebook receives the same link.
 */
package com.veltavel.chinlab.studychinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.HomeTabTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudayChinesePracticeActivity;
import com.veltavel.chinlab.activity.StudayChinesePracticeActivityTest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The character report after a practice, and sharing its link. */
public class ChinaReportActivityTest extends HomeTabTest {
    /**
     * Filled only by the proxy from recordWeChat, in call order.
     */
    private final List<Object> toWeChat = new ArrayList<>();

    /** Keeps what the report hands the WeChat SDK. */
    private void recordWeChat(ChinaReportActivity report) throws Exception {
        Field api = ChinaReportActivity.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        // Boolean methods get true, so the report treats each call as accepted, and all other
        // methods get null.
        api.set(report, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) {
                toWeChat.add(args[0]);
            }
            return m.getReturnType() == boolean.class ? true : null;
        }));
    }

    /**
     * Tapping the share icon opens a dialog sheet, and 500 ms lets it show before one of its
     * buttons is tapped.
     */
    private void share(ChinaReportActivity report, int button) {
        tap(report, R.id.right_img_china);
        host.run(500);
        Dialog sheet = AppHost.dialog();
        tap(sheet.findViewById(button));
    }

    @Test
    public void practiceReportSharedToWeChat() throws Exception {
        tap(tab(2).findViewById(R.id.btn_practice));
        StudayChinesePracticeActivity practice = host.current(StudayChinesePracticeActivity.class);
        for (int i = 0; i < 3; i++) {
            // The flag differs only for the second of the three items, and the report then reads
            // 66%.
            StudayChinesePracticeActivityTest.practise(practice, i == 1);
            host.run(300);
            swipe(practice.findViewById(R.id.study_main_view), true);
        }
        ChinaReportActivity report = host.runUntilShown(ChinaReportActivity.class, 3000);
        assertTrue(AppHost.texts(report.getWindow().getDecorView()).contains("66%"));
        // The proxy must be in place before any share button is tapped.
        recordWeChat(report);

        share(report, R.id.ib_moment);
        share(report, R.id.ib_wechat);
        // Two shares give two requests, in order: moments to the timeline scene, then chat to the
        // session scene.
        assertEquals(2, toWeChat.size());
        SendMessageToWX.Req moments = (SendMessageToWX.Req) toWeChat.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) toWeChat.get(1)).scene);
        String link = ((WXWebpageObject) moments.message.mediaObject).webpageUrl;
        assertTrue(link, link.startsWith(AppHost.serverUrl));
        // The link is fetched over HTTP, and its page must carry "66 / 3" for this practice.
        String page = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute().body().string();
        assertTrue(page, page.contains("66 / 3"));

        share(report, R.id.ib_facebook);
        Activity facebook = host.current();
        // The Facebook share opens the SDK's FacebookActivity, whose method-args bundle carries
        // the same link under params.
        assertEquals("com.facebook.FacebookActivity", facebook.getClass().getName());
        Bundle feed = facebook.getIntent().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals(link, feed.getBundle("params").getString("link"));
    }

    @Test
    public void withoutAPracticeThereIsNothingToShare() {
        // Opening the report from the tab without practising shows 0% and hides the share icon.
        tap(tab(2).findViewById(R.id.entry_test_result));
        ChinaReportActivity report = host.current(ChinaReportActivity.class);
        assertTrue(AppHost.texts(report.getWindow().getDecorView()).contains("0%"));
        assertEquals(View.GONE, report.findViewById(R.id.right_img_china).getVisibility());
    }
}
