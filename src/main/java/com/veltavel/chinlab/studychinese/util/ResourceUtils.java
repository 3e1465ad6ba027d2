/*
 * Loads a drawable by resource id through the application-wide context, so callers need no Context
 * of their own.
 */
package com.veltavel.chinlab.studychinese.util;

import android.graphics.drawable.Drawable;

import com.veltavel.chinlab.activity.MyApplication;

/**
 * 根据ID获取资源
 */
public class ResourceUtils {

    public static Drawable getDrawableById(int id) {

        return android.support.v4.content.ContextCompat.getDrawable (MyApplication.getInstance(), id);

    }
}
