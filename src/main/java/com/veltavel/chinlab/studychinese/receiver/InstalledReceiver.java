/*
 * Receives broadcasts and ignores them, since onReceive has an empty body.
 */
package com.veltavel.chinlab.studychinese.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstalledReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
  }
}
