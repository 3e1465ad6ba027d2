package com.veltavel.chinlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.chinlab.studychinese.http.RetrofitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import server.ChinlabServer;

/**
 * The host's part, for the tests and the start command: the replacement server from stubs/ on a
 * free port (the chinlab.server setting points the app at it), the launcher from the manifest,
 * and what Android does between screens: it starts the activities and services the app asks for,
 * grants the permissions it requests (the user accepting), hands results back to the activity
 * that asked for them and closes finished screens. Intents for other apps are kept in
 * {@link #outside} for the test to answer.
 */
public class AppHost {
    public static ChinlabServer server;
    public static String serverUrl;

    /** Activities in start order; the last one that isn't finishing is on screen. */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Intents the app sent to other apps (camera, picker, browser, settings, ...). */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<Activity, Activity> resultTo = new LinkedHashMap<>();
    private final Map<Activity, Integer> requestCodes = new LinkedHashMap<>();
    private final Map<Activity, Intent> requestIntents = new LinkedHashMap<>();
    private final Map<Intent, Activity> outsideCallers = new LinkedHashMap<>();
    public boolean grantPermissions = true;
    public boolean print;
    private Activity shown;

    public static synchronized void startServer() {
        if (server == null) {
            try {
                server = new ChinlabServer();
                serverUrl = server.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("chinlab.server", serverUrl);
            System.setProperty("chinlab.singsound", server.entryPoint());
            trust(server.keyStore());
        }
    }

    /** The device trusts the certificate of the server's SingSound entry point, as an installed CA. */
    private static void trust(File keyStore) {
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, ChinlabServer.KEY_STORE_PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
            trust.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public AppHost() {
        startServer();
        // the manifest's install-time permissions, which Android grants with the app
        shadowOf(app()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE");
        // a phone's shared storage is there (Robolectric's starts out removed)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the manifest's MAIN/LAUNCHER activity, as the home screen does. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        main.setComponent(new ComponentName(app(), found.get(0).activityInfo.name));
        return open(main, null, -1);
    }

    /** Starts an activity by intent, as another app or the system would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setComponent(new ComponentName(app(), type));
        return (T) open(intent, null, -1);
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // the new screen replaces every open one (they close in handOver)
            for (ActivityController<? extends Activity> c : activities) {
                if (!c.get().isDestroyed()) {
                    c.get().finish();
                }
            }
        }
        Activity below = current();
        if (below != null) {
            controllerOf(below).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        activities.add(controller);
        // the window is up and laid out before onResume, so the first frame comes before any
        // answer the screen asks for there (a real network is slower than a frame)
        controller.create().start().postCreate(null).visible().resume().topActivityResumed(true);
        if (below != null && !below.isFinishing()) {
            controllerOf(below).stop();
        }
        if (caller != null && requestCode >= 0) {
            resultTo.put(controller.get(), caller);
            requestCodes.put(controller.get(), requestCode);
            requestIntents.put(controller.get(), intent);
        }
        return controller.get();
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not hosted: " + activity);
    }

    /** The activity on screen: the newest that is neither finishing nor destroyed. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity a = current();
        if (!type.isInstance(a)) {
            throw new AssertionError("expected " + type.getSimpleName() + " on screen, found " + a);
        }
        return (T) a;
    }

    /** Lets the app run for this much of its time (and a little real time for its threads). */
    public void run(long millis) {
        long step = 50;
        for (long t = 0; t < millis; t += step) {
            step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, millis - t)));
        }
        step();
    }

    /** Runs until the condition holds; fails after the given app time. */
    public void runUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t <= maxMillis; t += 50) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("timed out; on screen: " + describe(current()));
    }

    /** Runs until the given screen is on top. */
    public <T extends Activity> T runUntilShown(Class<T> type, long maxMillis) {
        runUntil(() -> type.isInstance(current()), maxMillis);
        return current(type);
    }

    private void step() {
        // the app's requests to the local server finish before its clock moves on, as they would
        // on a device, however loaded the machine running the tests is
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) RetrofitClient.getInstance(app())
                .getRetrofit().callFactory()).dispatcher();
        for (int wait = 0; wait < 1000 && (wait == 0 || requests.runningCallsCount() > 0); wait++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!handOver()) {
                break;
            }
        }
        Activity now = current();
        if (print && now != shown && now != null) {
            shown = now;
            System.out.println(describe(now));
        }
    }

    /** Does one piece of the system's work; false when there was none. */
    private boolean handOver() {
        Intent started = shadowOf(app()).getNextStartedActivity();
        if (started != null) {
            // the started-for-result list is the instrumentation's, one for all activities: the
            // caller is the newest live activity
            for (int i = activities.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = activities.get(i);
                if (c.get().isDestroyed()) {
                    continue;
                }
                ShadowActivity shadow = shadowOf(c.get());
                ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
                if (forResult != null && (forResult.intent == started || forResult.intent.filterEquals(started))) {
                    shadow.getNextStartedActivityForResult();
                    deliver(c.get(), started, forResult.requestCode);
                    return true;
                }
            }
            deliver(null, started, -1);
            return true;
        }
        Intent service = shadowOf(app()).getNextStartedService();
        if (service != null) {
            if (service.getComponent() != null && service.getComponent().getPackageName().equals(app().getPackageName())) {
                startService(service);
            } else {
                outside.add(service);
            }
            return true;
        }
        Intent stopped = shadowOf(app()).getNextStoppedService();
        if (stopped != null && stopped.getComponent() != null) {
            ServiceController<? extends Service> sc = services.remove(classOf(stopped));
            if (sc != null) {
                sc.destroy();
            }
            return true;
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                close(c);
                return true;
            }
        }
        return false;
    }

    private void deliver(Activity caller, Intent intent, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (grantPermissions) {
                shadowOf(app()).grantPermissions(names);
            }
            // answered as Android does, through the activity's result, which also ends its request
            shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            return;
        }
        ComponentName target = intent.getComponent();
        if (target == null) {
            List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
            if (!found.isEmpty() && app().getPackageName().equals(found.get(0).activityInfo.packageName)) {
                intent.setComponent(new ComponentName(app(), found.get(0).activityInfo.name));
                target = intent.getComponent();
            }
        }
        if (target == null || !target.getPackageName().equals(app().getPackageName())) {
            outside.add(intent);
            if (caller != null && requestCode >= 0) {
                outsideCallers.put(intent, caller);
            }
            return;
        }
        open(intent, caller, requestCode);
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<? extends Service> type = (Class<? extends Service>) classOf(intent);
        ServiceController<? extends Service> sc = services.get(type);
        if (sc == null) {
            sc = Robolectric.buildService(type, intent).create();
            services.put(type, sc);
        }
        sc.withIntent(intent).startCommand(0, services.size());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void close(ActivityController<? extends Activity> c) {
        Activity a = c.get();
        // on top: no live screen was opened after it
        boolean wasOnTop = true;
        for (int i = activities.indexOf(c) + 1; i < activities.size(); i++) {
            wasOnTop &= activities.get(i).get().isDestroyed();
        }
        c.pause().stop().destroy();
        Activity caller = resultTo.remove(a);
        if (caller != null && !caller.isDestroyed()) {
            ShadowActivity shadow = shadowOf(a);
            shadowOf(caller).receiveResult(requestIntents.remove(a), shadow.getResultCode(), shadow.getResultIntent());
        }
        Activity below = current();
        if (wasOnTop && below != null) {
            ActivityController<? extends Activity> bc = controllerOf(below);
            bc.restart().start().resume();
        }
    }

    /**
     * Answers an intent from {@link #outside} that the app sent for a result, as the other app
     * (camera, picker, crop) would when it closes.
     */
    public void answer(Intent sent, int resultCode, Intent data) {
        Activity caller = outsideCallers.remove(sent);
        if (caller == null) {
            throw new AssertionError("not sent for a result: " + sent);
        }
        shadowOf(caller).receiveResult(sent, resultCode, data);
    }

    /** The latest dialog if it is showing, else null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** A screen's name and the texts a user sees on it (and on a dialog over it). */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "[no screen]";
        }
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        for (String text : texts(activity.getWindow().getDecorView())) {
            out.append(" | ").append(text);
        }
        Dialog d = dialog();
        if (d != null) {
            out.append(" || dialog:");
            for (String text : texts(d.getWindow().getDecorView())) {
                out.append(" | ").append(text);
            }
        }
        return out.toString();
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
