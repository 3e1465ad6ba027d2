package com.veltavel.chinlab.studychinese.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Losing the network shows the banner of the screens that listen; it goes when the network is back. */
public class NetworkChangeTest extends AppTest {

    /** The system's connectivity broadcast after the active network became the given type (-1: none). */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(300);
    }

    @Test
    public void theStudyTabShowsTheBannerWhileOffline() {
        signedIn(newEmail(), "secret1");
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        host.run(500);
        View banner = home.findViewById(R.id.rl_net_error);
        View testPrompt = home.findViewById(R.id.layout_1);
        assertEquals(View.GONE, banner.getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(View.GONE, banner.getVisibility());

        network(-1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // refresh redraws the page from the stored user; still offline, the banner stays
        testPrompt.setVisibility(View.GONE);
        home.findViewById(R.id.btn_refresh).performClick();
        host.run(300);
        assertEquals(View.VISIBLE, testPrompt.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // a screen without the banner on top is told too and carries on
        home.findViewById(R.id.fourth_layout).performClick();
        host.run(300);
        home.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = host.runUntilShown(SettingActivity.class, 2000);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.GONE, banner.getVisibility());
        network(-1);
        assertEquals(setting, host.current());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
