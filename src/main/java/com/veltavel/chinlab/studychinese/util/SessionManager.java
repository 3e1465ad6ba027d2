/*
 * Holds app-wide session helpers: a press-twice-to-exit guard, a login flag kept in the
 * "AppConfig" preferences, and clearing of stored user data.
 */
package com.veltavel.chinlab.studychinese.util;

import android.content.Context;
import android.widget.Toast;

import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.utils.PrefsHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @title: session管理类
 * 1.记住登录状态，用户信息
 */
public class SessionManager {
    private static long lastBackPressTime;
    private static Boolean exitPending = false;

    public static void confirmExit(Context context){
          // The first call arms a 2-second window and shows a toast; a second call inside that
          // window ends the process with System.exit, otherwise the timer thread disarms the
          // guard.
          if (exitPending == false){
              exitPending =true;
              Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
              final Timer timer = new Timer();
              timer.schedule(new TimerTask() {
                  @Override
                  public void run() {
                      exitPending = false;
                      timer.cancel();
                  }
              }, 2000);
          }else{
              System.exit(0);
          }
    }

    /**
     * 是否登录的key
     */
    private static final String KEY_LOGIN_FLAG = "islogin";

    public static void setLoggedIn(Context context,boolean isLogin) {
        SharedPrefsUtil.put(context, "AppConfig", KEY_LOGIN_FLAG, isLogin);

    }

    public static boolean isLoggedIn() {
        // The Boolean default makes get read a boolean, which is false when no login was ever
        // stored.
        return (boolean) SharedPrefsUtil.get(MyApplication.getInstance(), "AppConfig", KEY_LOGIN_FLAG, false);
    }

    public static void clearUserData(){
        //清用户信息
        SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userInfo", "userInfo", null);
        SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userLearnStep", "userLearnStep", null);

        PrefsHelper.getInstance(MyApplication.getInstance()).clear();
    }




}
