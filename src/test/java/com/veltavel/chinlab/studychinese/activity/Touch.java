package com.veltavel.chinlab.studychinese.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.R;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/** What a finger does on the onboarding and "mine" screens, for their tests. */
public final class Touch {
    private Touch() {
    }

    /** Taps the shown text: the nearest view from it upwards that handles clicks. */
    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppHost.texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown wheels under root, left to right. */
    public static List<WheelView> wheels(View root) {
        List<WheelView> out = new ArrayList<>();
        if (root instanceof WheelView && root.isShown()) {
            out.add((WheelView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Turns a wheel by rows (down the list when positive) with taps on the next row. */
    public static void turn(WheelView wheel, int rows) {
        float row = wheel.getHeight() / 5f;
        for (int i = 0; i < Math.abs(rows); i++) {
            float y = wheel.getHeight() / 2f + Math.signum(rows) * row;
            touch(wheel, MotionEvent.ACTION_DOWN, y);
            touch(wheel, MotionEvent.ACTION_UP, y);
        }
    }

    static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A signed-in learner at home on the "mine" tab (the update offer that home shows on start
     * is put off), having tapped the given row; returns the screen that row opens.
     */
    public static <T extends Activity> T fromMine(AppHost host, int row, Class<T> screen) {
        host.launch();
        HomeActivity home = host.runUntilShown(HomeActivity.class, 30000);
        host.runUntil(() -> AppHost.dialog() != null, 20000);
        AppHost.dialog().findViewById(R.id.iv_close).performClick();
        home.findViewById(R.id.fourth_layout).performClick();
        host.run(300);
        home.findViewById(row).performClick();
        return host.runUntilShown(screen, 20000);
    }

    /**
     * Swipes a pager from right to left (to its next page; on its last page, a pull past the end),
     * as a finger drags it, then lets it settle frame by frame as the screen draws (which this
     * host doesn't do by itself). The pager's own drag keeps the page's views from taking it.
     */
    public static void swipeLeft(AppHost host, ViewPager pager) {
        settle(host, pager);
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            host.run(16);
            pager.fakeDragBy(-0.07f * pager.getWidth());
        }
        pager.endFakeDrag();
        settle(host, pager);
    }

    private static void settle(AppHost host, View pager) {
        for (int frame = 0; frame < 40; frame++) {
            host.run(16);
            pager.computeScroll();
        }
    }

    private static void send(View v, int action, float x, float y, long down, long at) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger's tap in the middle of the view: only a clickable view takes it. */
    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        send(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, t, t);
        send(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, t, t + 50);
    }
}
