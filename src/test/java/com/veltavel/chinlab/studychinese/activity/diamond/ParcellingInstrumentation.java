/*
 * Shadows Instrumentation so that each activity start hands the new activity an intent rebuilt
 * from a parcel, not the caller's own object. Both execStartActivity overloads route the intent
 * through parcelled and then defer to ShadowInstrumentation. One overload takes an Activity
 * target, the other a String target. Extras the new screen receives are therefore copies, so later
 * changes by the caller do not reach it.
 */
package com.veltavel.chinlab.studychinese.activity.diamond;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Android parcels an intent when an activity starts another, so the new screen reads the extras
 * as they were then; Robolectric keeps the caller's objects. This hands on a parcelled copy.
 */
@Implements(Instrumentation.class)
public class ParcellingInstrumentation extends ShadowInstrumentation {

    /**
     * Writes the intent into a pooled Parcel and rewinds to position 0 so reading starts at the
     * first byte. A new Intent is then built from it. The finally block returns the parcel to the
     * pool even if writing or reading throws, for example on an extra that cannot be parcelled.
     */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        // Only the intent is replaced; every other argument reaches the superclass unchanged.
        return super.execStartActivity(who, contextThread, token, target, parcelled(intent), requestCode, options);
    }

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            String target, Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, parcelled(intent), requestCode, options);
    }
}
