/*
 * Base for the app's study screens. onCreate registers the activity with MyApplication and sets up
 * the status bar, the progress dialog, the app language and the content view before handing over
 * to the subclass hooks. A shared service error dialog, a network listener that reveals the
 * rl_net_error layout when the connection is lost, and analytics calls in onResume and onPause are
 * kept here. Subclasses supply getLayoutId and initView, and call showProgress, hideProgress and
 * showErrorDialog around their requests.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.receiver.NetworkChange;
import com.veltavel.chinlab.utils.AudioHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * Runs the shared setup in a fixed order: window features, dialogs and locale, then content view,
 * then hooks, then initView, onInitData and onAfterInit.
 */
public abstract class BaseAcitivity extends AppCompatActivity {

    /**
     * These views are optional in layouts and may be null, so code that uses them checks first.
     */
    @BindView(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @BindView(R.id.btn_refresh)
    Button btn_refresh;
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate with a white status bar; subclasses can set it up again after
     * super.onCreate.
     */
    protected ImmersionBar immersionBar;
    /**
     * Service error dialog built by initErrorDialog; it stays null if building it failed.
     */
    private CustomDialog backDialog;

    protected abstract int getLayoutId();

    public abstract void initView();

    /**
     * Takes a string resource id; progressDialog exists from onCreate onward.
     */
    public void setProgressMessage(int content) {
        progressDialog.setMessage(getResources().getString(content));
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Type 1 picks Simplified Chinese, 2 US English and 3 Korean; any other type keeps the current
     * locale. API 17 and up use setLocale, older versions the locale field. It runs before
     * setContentView, so the layout inflates in the chosen language.
     */
    void updateLanguage() {
        LangueBean langueBean = UserBean.getLanguage(this);
        if (langueBean != null) {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            if (langueBean.getType() == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    config.setLocale(Locale.SIMPLIFIED_CHINESE);
                } else {
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                }
            } else if (langueBean.getType() == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    config.setLocale(Locale.US);
                } else {
                    config.locale = Locale.US;
                }
            } else if (langueBean.getType() == 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    config.setLocale(Locale.KOREAN);
                } else {
                    config.locale = Locale.KOREAN;
                }
            }
            resources.updateConfiguration(config, dm);
        }
    }

    /**
     * Does nothing if the dialog could not be built, and does not show it a second time while it
     * is already open.
     */
    public void showErrorDialog() {
        if (backDialog != null) {
            if (!backDialog.isShowing()) {
                backDialog.show();
            }
        }
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registering here lets finishActivitiesExceptClass close this screen later.
        MyApplication.getInstance().pushActivity(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.8f)
                .init();
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        updateLanguage();
        setContentView(getLayoutId());
        onViewCreated();
        // The listener added here is removed in onDestroy, so the shared NetworkChange does not
        // keep holding this activity.
        NetworkChange.getInstance().addListener(networkListener);
        onNetworkReady();
        // A failure while building the error dialog is only printed, which leaves backDialog null
        // and lets setup continue.
        try {
            initErrorDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        onInitData();
        onAfterInit();
        // The screen stays on while any of these activities is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onPreDestroy();
        onDestroyExtra();
        AudioHelper.getInstance(this).stopPlayback();
        ImmersionBar.with(this).destroy();
        NetworkChange.getInstance().removeListener(networkListener);
    }

    /**
     * Only shows the error layout when the new state equals none; hiding it again is left to
     * subclasses, for example after a successful load.
     */
    private NetworkChange.NetworkListener networkListener = new NetworkChange.NetworkListener() {
        @Override
        public void onNetworkChanged(int mobile, int wifi, int none, int previous, int current) {
            if (current == none && rl_net_error != null) {
                rl_net_error.setVisibility(View.VISIBLE);
            }
        }
    };

    protected void onInitData() {
    }

    public void onViewCreated() {
    }

    public void onPreDestroy() {
    }

    public void onNetworkReady() {
    }

    public void onDestroyExtra() {
    }

    /**
     * The dialog has only its confirm button and ignores outside touches and back, so confirming
     * is the only way out. Confirm finishes every activity except HomeActivity.
     */
    private void initErrorDialog() {
        backDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
        backDialog.setText(this.getResources().getString(R.string.service_error), "", R.string.i_know);
        backDialog.setLeftGone();
        backDialog.setCanceledOnTouchOutside(false);
        backDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        backDialog.setListener(new ConfirmListener() {
            @Override
            public void confirm() {
                MyApplication.getInstance().finishActivitiesExceptClass(HomeActivity.class);
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void onAfterInit() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the progress dialog shows, unless a subclass overrides this
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog.isShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        AudioHelper.getInstance(this).stopPlayback();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
