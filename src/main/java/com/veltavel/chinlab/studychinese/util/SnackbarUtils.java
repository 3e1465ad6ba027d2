package com.veltavel.chinlab.studychinese.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;

/**
 * Three variants of one styled message. They differ only in the colours passed, the TOP position
 * call and where the message is shown.
 */
public class SnackbarUtils {

    public static void showErrorMessage(Context context, String message){
        Snackbar snackbar = Snackbar.a(context)
                .a(Snackbar.SnackbarPosition.TOP)
                .a(SnackbarType.MULTI_LINE)
                .b(Color.parseColor("#FF3300"))
                .a(10, 60, 10, 10)
                .a(true)
                .a(Color.parseColor("#FFE0E0"));
        snackbar.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.a(message);
        com.nispok.snackbar.f.a(snackbar);
    }

    /**
     * Same chain as showInfoMessage but without the TOP position call. The viewGroup is passed to
     * the show call as a second argument.
     */
    public static void showMessageInView(Context context, String message, ViewGroup viewGroup){
        Snackbar snackbar = Snackbar.a(context)
                .a(SnackbarType.MULTI_LINE)
                .b(Color.parseColor("#0066FF"))
                .a(10, 60, 10, 10)
                .a(true)
                .a(Color.parseColor("#E9F2FF"));
        snackbar.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.a(message);
        com.nispok.snackbar.f.a(snackbar,viewGroup);
    }

    public static void showInfoMessage(Context context, String message){
        Snackbar snackbar = Snackbar.a(context)
                .a(Snackbar.SnackbarPosition.TOP)
                .a(SnackbarType.MULTI_LINE)
                .b(Color.parseColor("#0066FF"))
                .a(10, 60, 10, 10)
                .a(true)
                .a(Color.parseColor("#E9F2FF"));
        snackbar.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        snackbar.a(message);
        com.nispok.snackbar.f.a(snackbar);
    }
}
