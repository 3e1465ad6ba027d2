/*
 * Shows multi-line snackbars that can be swiped away, using the nispok Snackbar library in three
 * preset styles. Error and info messages are pinned to the top of the window. A third style uses
 * the info colours and is placed inside a given ViewGroup. Each call builds a new Snackbar, sets
 * its text and hands it to SnackbarManager for display.
 */
package com.veltavel.chinlab.studychinese.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;

public class SnackbarUtils {

    public static void showErrorMessage(Context context, String message){
        Snackbar snackbar = Snackbar.with(context)
                .position(Snackbar.SnackbarPosition.TOP)
                .type(SnackbarType.MULTI_LINE)
                .textColor(Color.parseColor("#FF3300"))
                .margin(10, 60, 10, 10)
                .swipeToDismiss(true)
                .color(Color.parseColor("#FFE0E0"));
        // Gravity is set on the built snackbar after the chained options, with horizontal and
        // vertical centring combined.
        snackbar.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.text(message);
        com.nispok.snackbar.SnackbarManager.show(snackbar);
    }

    /**
     * No top position is set here, and the snackbar is shown inside viewGroup instead of the
     * context's window.
     */
    public static void showMessageInView(Context context, String message, ViewGroup viewGroup){
        Snackbar snackbar = Snackbar.with(context)
                .type(SnackbarType.MULTI_LINE)
                .textColor(Color.parseColor("#0066FF"))
                .margin(10, 60, 10, 10)
                .swipeToDismiss(true)
                .color(Color.parseColor("#E9F2FF"));
        snackbar.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.text(message);
        com.nispok.snackbar.SnackbarManager.show(snackbar,viewGroup);
    }

    /**
     * Same layout as showErrorMessage, using the info text and background colours.
     */
    public static void showInfoMessage(Context context, String message){
        Snackbar snackbar = Snackbar.with(context)
                .position(Snackbar.SnackbarPosition.TOP)
                .type(SnackbarType.MULTI_LINE)
                .textColor(Color.parseColor("#0066FF"))
                .margin(10, 60, 10, 10)
                .swipeToDismiss(true)
                .color(Color.parseColor("#E9F2FF"));
        snackbar.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.text(message);
        com.nispok.snackbar.SnackbarManager.show(snackbar);
    }
}
