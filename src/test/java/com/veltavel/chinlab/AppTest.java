package com.veltavel.chinlab;

import android.app.Activity;
import android.app.Service;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.receiver.NetworkChange;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.PrefsHelper;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the jobs' tests: each test gets a fresh host (the replacement server is shared by the
 * JVM, so each test uses its own account names) and the app's singletons, which outlive a
 * Robolectric test in the same JVM, are dropped so they bind to this test's application.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {
    private static final String[] SINGLETONS = {
            "com.veltavel.chinlab.studychinese.http.RetrofitClient",
            "com.veltavel.chinlab.studychinese.receiver.NetworkChange",
            "com.veltavel.chinlab.studychinese.db.RecordStore",
            "com.veltavel.chinlab.recognizer.IseHelper",
            "com.veltavel.chinlab.db.LearnRecordDao",
            "com.veltavel.chinlab.guide.UserInfoParser",
            "com.veltavel.chinlab.utils.UserPrefs",
            "com.veltavel.chinlab.utils.AppManager",
            "com.veltavel.chinlab.utils.AudioHelper",
            "com.veltavel.chinlab.utils.PrefsHelper",
            "com.veltavel.chinlab.utils.VolleyManager",
            "com.veltavel.chinlab.utils.AppDataLoader",
            "org.greenrobot.eventbus.EventBus",
    };
    private static int accounts;
    /** Which test is running; Rx work carries the number of the test that started it. */
    private static volatile int generation;
    private static final ThreadLocal<Integer> startedBy = new ThreadLocal<>();

    static {
        // A request still running when its test ends would answer on the main looper during the
        // next test (into that test's prefs): such late work is dropped.
        RxJavaPlugins.setScheduleHandler(run -> {
            Integer owner = startedBy.get();
            int test = owner != null ? owner : generation;
            return () -> {
                if (test != generation) {
                    return;
                }
                Integer outer = startedBy.get();
                startedBy.set(test);
                try {
                    run.run();
                } finally {
                    startedBy.set(outer);
                }
            };
        });
    }

    protected AppHost host;

    @Before
    public void newHost() throws Exception {
        // MyApplication, made before this runs, registered the receiver of an earlier test
        AppHost.app().unregisterReceiver(NetworkChange.getInstance());
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        AppHost.app().registerReceiver(NetworkChange.getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // AppConstants keeps the external storage of the JVM's first test; Android (FileProvider,
        // Environment) is handed the same folder, emptied, so their paths agree
        File root = new File(AppConstants.rootDir);
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        delete(root);
        // ButterKnife's click debouncing is one static switch that the next frame turns back on;
        // a test that ends before that frame would leave every later ButterKnife click dead
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        host = new AppHost();
    }

    /**
     * The services the app left running stop with the test (their timers would outlive it), and
     * so do the screens left open (answers to their requests would reach the next test's prefs).
     */
    @After
    public void closeHost() {
        for (ServiceController<? extends Service> service : host.services.values()) {
            service.destroy();
        }
        for (ActivityController<? extends Activity> screen : host.activities) {
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        generation++;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    protected static ApiService api() {
        return RetrofitClient.getInstance(MyApplication.getInstance()).getRetrofit().create(ApiService.class);
    }

    /** A new e-mail address for this JVM's server. */
    protected static String newEmail() {
        return "learner" + (++accounts) + "_" + System.nanoTime() % 100000 + "@mail.example";
    }

    /**
     * Registers a new account on the server through the app's ApiService and stores its session
     * the way a successful login does (LoginActivity, then HomeActivity marks the session), with
     * the token that TokenFetcher would fetch.
     */
    protected static RegisterBean.DataBean signedIn(String account, String password) {
        ApiService api = api();
        String encoded = PasswordEncoder.encode(password);
        api.register(account, encoded, "robolectric", "1", "test", account.contains("@") ? "1" : "2").blockingFirst();
        RegisterBean.DataBean user = api.loginByPassword(account, encoded).blockingFirst().getData();
        UserBean.setPerson(new RegisterBean.DataBean());
        UserBean.putUserBean(user);
        SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userInfo", "userInfo", user);
        SessionManager.setLoggedIn(MyApplication.getInstance(), true);
        String token = api.getToken(user.getSession_key(), user.getUser_id()).blockingFirst().getData();
        PrefsHelper.getInstance(MyApplication.getInstance()).putString("authorization", token);
        return user;
    }

    /** While during runs, the server setting names a closed port (the backend client is made anew for it), as with no network. */
    protected static void unreachable(Runnable during) throws Exception {
        String real = System.getProperty("chinlab.server");
        Field client = RetrofitClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        System.setProperty("chinlab.server", "http://127.0.0.1:1/");
        client.set(null, null);
        try {
            during.run();
        } finally {
            System.setProperty("chinlab.server", real);
            client.set(null, null);
        }
    }

    protected static String token() {
        return PrefsHelper.getInstance(MyApplication.getInstance()).getString("authorization");
    }
}
