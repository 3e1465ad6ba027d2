/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves: only the calls this app makes, written from its callers. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar settings of an activity's window, gathered by the setters and applied by
 * {@link #init()}. Each activity or fragment has one instance, kept until {@link #destroy()}, so
 * settings made earlier stay unless changed. By default the status bar is transparent and the
 * content draws behind it.
 */
public class ImmersionBar {

    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<Object, ImmersionBar>();

    private final Object owner;
    private Activity activity;
    private boolean fitsSystemWindows;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private float darkFontAlpha;

    private ImmersionBar(Object owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * The instance of the activity, made on the first call.
     */
    public static ImmersionBar with(Activity activity) {
        return of(activity, activity);
    }

    /**
     * The instance of the fragment, acting on its activity's window.
     */
    public static ImmersionBar with(Fragment fragment) {
        return of(fragment, fragment.getActivity());
    }

    private static ImmersionBar of(Object owner, Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(owner);
            if (bar == null) {
                bar = new ImmersionBar(owner, activity);
                BARS.put(owner, bar);
            }
            return bar;
        }
    }

    /**
     * True keeps the content below the status bar; false lets it draw behind it.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * Colours the status bar with the colour resource.
     */
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    /**
     * Makes the status bar fully transparent.
     */
    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * Dark status bar icons and text. Where Android cannot draw them dark (before 6.0), the status
     * bar colour is darkened instead, mixed with black at statusAlpha (0 to 1).
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkFontAlpha = statusAlpha;
        return this;
    }

    /**
     * Applies the settings to the window.
     */
    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = decorView.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        int color = statusBarColor;
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = withBlack(color, darkFontAlpha);
            }
        }
        decorView.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    /**
     * Drops this instance; the next {@link #with} call starts from the defaults.
     */
    public void destroy() {
        synchronized (BARS) {
            BARS.remove(owner);
        }
        activity = null;
    }

    private static int withBlack(int color, float alpha) {
        float keep = 1 - alpha;
        return Color.argb(Math.round(Color.alpha(color) * keep + 255 * alpha),
                Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep));
    }
}
