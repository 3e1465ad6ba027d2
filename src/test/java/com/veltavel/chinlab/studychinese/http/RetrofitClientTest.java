/*
 * Drives the app's HTTP client against a loopback probe and the test backend, checking three
 * things. Every call through the shared client carries a ver header. A token the server refuses is
 * renewed, so home still loads the user. A 9001 answer opens an error dialog whose confirm button
 * closes the unit. The tests lean on AppTest's host to launch the app, run the looper for bounded
 * times and report the current activity and dialog; the last two sign in a fresh account first.
 */
package com.veltavel.chinlab.studychinese.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.guide.GuideTest;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy3Activity;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PrefsHelper;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The backend client: the ver header, a refused token renewed and the request replayed, 9001's dialog. */
public class RetrofitClientTest extends AppTest {

    @Test
    public void everyRequestCarriesTheAppVersion() throws Exception {
        // A one-element array, so the handler lambda, which runs on the server's own thread, can
        // hand the header back; it stays null if no request arrives.
        String[] ver = {null};
        // Port 0 lets the system pick a free loopback port, read back below through getAddress; a
        // backlog of 0 takes the system default.
        HttpServer probe = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        probe.createContext("/", exchange -> {
            ver[0] = exchange.getRequestHeaders().getFirst("ver");
            // A 204 with length -1 sends no body, so execute() returns at once and close() has
            // nothing to drain.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        probe.start();
        try {
            // The call factory of the singleton Retrofit is cast back to OkHttpClient, so the
            // request goes through the same interceptor chain the app uses.
            OkHttpClient client = (OkHttpClient) RetrofitClient.getInstance(MyApplication.getInstance()).getRetrofit().callFactory();
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + probe.getAddress().getPort() + "/any").build()).execute().close();
        } finally {
            // Stopped in finally so a failed call does not leave the port bound; the handler has
            // already set ver, because execute() only returned after its response.
            probe.stop(0);
        }
        assertEquals("1.0.0", ver[0]);
    }

    /** The study tab asks for the user with a token the server no longer takes. */
    @Test
    public void aRefusedTokenIsRenewedAndTheRequestReplayed() {
        String me = signedIn(newEmail(), "secret1").getUser_id();
        // the placement level was saved on the server since (by another device)
        api().updateSpeedMeasurement(token(), me, "1", "1", "0").blockingFirst();
        // A value the server refuses replaces the stored token, forcing the renewal path on home's
        // first request.
        PrefsHelper.getInstance(AppHost.app()).putString("authorization", "expired");
        host.launch();
        host.runUntilShown(HomeActivity.class, 30000);
        // All three must hold together: a new token replaced the bad one, the stored user is the
        // signed-in one, and its level is the server's.
        host.runUntil(() -> !"expired".equals(token()) && me.equals(UserBean.getInfor().getUser_id())
                && "1".equals(UserBean.getInfor().getUser_curlevel()), 5000);
        assertEquals("0", api().getUserMessage(me, token()).blockingFirst().getState());
    }

    /** A unit of the course without a subscription: the server answers 9001. */
    @Test
    public void state9001ShowsTheErrorDialogThatLeadsHome() {
        Intent first = GuideTest.firstUnit(signedIn(newEmail(), "secret1").getUser_id());
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        CorpusStudy3Activity unit = host.start(CorpusStudy3Activity.class, first);
        // The wait needs a dialog holding tv_desc, so a different dialog already showing on home
        // does not end it.
        host.runUntil(() -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.tv_desc) != null, 5000);
        Dialog error = AppHost.dialog();
        assertTrue(AppHost.texts(error.getWindow().getDecorView()).contains(unit.getString(R.string.service_error)));
        error.findViewById(R.id.back_confirm_btn).performClick();
        host.run(300);
        // Confirm finishes the unit and leaves home, started before it, on top.
        assertTrue(unit.isDestroyed());
        assertEquals(home, host.current());
    }
}
