/*
 * Settings screen: shows the chosen language and app version, opens the web, language and message
 * screens, and offers a bottom dialog for clearing cache or downloaded course data. The cache
 * dialog is built once in initCacheDialog, and each tap on the delete row refills its two labels
 * with freshly measured sizes before showing it. Logout goes through a CustomDialog whose listener
 * is this activity, and confirm() signs out, opens LoginActivity and closes this screen.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.CacheUtils;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.AppConstants;
import com.facebook.AccessToken;

public class SettingActivity extends BaseAcitivity implements ConfirmListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_setting_setLangue)
    TextView setLangue;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private TextView clearCacheText;
    private Dialog cacheDialog;
    private TextView clearCourseText;
    /**
     * Holds the size of AppConstants.rootDir from CacheUtils.getPathSize, measured each time the
     * dialog opens; the course option skips deletion when it is not above zero.
     */
    private double cacheSize;

    /**
     * Reuses dialog_seletephoto: its first two text rows become the clear-cache and clear-course
     * options and the third cancels.
     */
    private void initCacheDialog() {
        cacheDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_seletephoto, null);
        clearCacheText = (TextView) contentView.findViewById(R.id.tv_dialog_seletphoto_paizhao);
        clearCourseText = (TextView) contentView.findViewById(R.id.tv_dialog_seletphoto_xiangce);
        TextView cancleText = (TextView) contentView.findViewById(R.id.tv_dialog_cancle);
        clearCacheText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs on a background thread that is not awaited: the dialog closes and
                // the success message shows at once, and any exception is only printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CacheUtils.clearAllCache(getApplicationContext());   //清空缓存
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                cacheDialog.dismiss();
                SnackbarUtils.showInfoMessage(SettingActivity.this,
                        getResources().getString(R.string.delete_success));
            }
        });
        clearCourseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When the measured course size is 0 or less nothing is deleted, yet the
                    // success message is still shown.
                    if (cacheSize > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CacheUtils.deletePath(AppConstants.rootDir);//清空课程
                                    // Stores null under "userLearnStep" alongside deleting the
                                    // course files, so saved learning steps go with the downloaded
                                    // courses.
                                    SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userLearnStep", "userLearnStep", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    SnackbarUtils.showInfoMessage(SettingActivity.this, getResources()
                            .getString(R.string.delete_success));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cacheDialog.dismiss();
            }
        });
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cacheDialog.dismiss();
            }
        });
        cacheDialog.setContentView(contentView);
        // Must follow setContentView: the view was inflated with a null parent and has layout
        // params only once the dialog attaches it; setting the width to the screen width makes the
        // bottom dialog span the display.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        //设置底部，设置dialog弹出时的动画效果，从屏幕底部向上弹出
        cacheDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置可点击外围解散
        cacheDialog.setCanceledOnTouchOutside(true);
        //窗口动效
        cacheDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        //butterknife封装
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Types 1, 2 and 3 each set a fixed label; any other type leaves the label's layout text
        // in place.
        LangueBean languageBean = UserBean.getLanguage(SettingActivity.this);
        if (languageBean.getType() == 1) {
            setLangue.setText("简体中文");
        } else if (languageBean.getType() == 2) {
            setLangue.setText("English");
        } else if (languageBean.getType() == 3) {
            setLangue.setText("한국어읽기");
        }
        // Fills the version_now format string with the version name from MyApplication.
        tvVersion.setText(String.format(getResources().getString(R.string.version_now),
                MyApplication.getInstance()
                        .getVersionName()));
        initCacheDialog();
    }

    @Override
    public void confirm() {
        // Signs out of Facebook and clears its current token before marking the session logged out
        // and clearing user data; LoginActivity is started with the "input" extra.
        com.facebook.login.LoginManager.getInstance().logOut();
        AccessToken.setCurrentAccessToken(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("input", "zhengchang");
        startActivity(intent);
        SessionManager.setLoggedIn(this, false);
        SessionManager.clearUserData();
        // Asks MyApplication to finish HomeActivity instances, then finishes this screen, leaving
        // the login screen in front.
        MyApplication.getInstance().finishActivitiesOfClass(HomeActivity.class);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_setting_mine, R.id.rl_setting_langue, R.id.rl_setting_message, R.id
            .rl_delete_caching,
            R.id.tv_logout})
    public void onViewClicked(View view) {
        // Each case builds its own intent; the language screen also gets from_setting set to true
        // and a top-slide transition.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_setting_mine:
                intent = new Intent(this, WebActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_langue:                                //语言设置
                intent = new Intent(this, SetLangue.class).putExtra("from_setting", true);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_top, R.anim.exit_top);
                break;
            case R.id.rl_setting_message:                                //消息设置
                intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_delete_caching:                                //删除缓存
                try {
                    // Opens only when the dialog exists and is not already showing; both sizes are
                    // recomputed on every open.
                    if (cacheDialog != null && !cacheDialog.isShowing()) {
                        cacheSize = CacheUtils.getPathSize(AppConstants.rootDir, 3);
                        // This local string shadows the field of the same name and fills the first
                        // label, while the course label reads the field through this.cacheSize.
                        String cacheSize = CacheUtils.getTotalCacheSize(this);
                        clearCacheText.setText(String.format(getResources().getString(R.string.delete_caching_pop1), cacheSize + ""));
                        clearCourseText.setText(String.format(getResources().getString(R.string.delete_caching_pop2), this.cacheSize + ""));
                        cacheDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_logout:
                CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout
                        .back_dialog_layout);
                dialog.setText(R.string.to_logout, R.string.btn_cancel, R.string.btn_confirm);
                // This activity, as the ConfirmListener, is handed to the dialog; its confirm()
                // carries out the logout.
                dialog.setListener(this);
                dialog.show();
                break;
        }
    }
}
