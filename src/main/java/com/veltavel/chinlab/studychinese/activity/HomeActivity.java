/*
 * Hosts the app's main screen: a bottom bar of four tabs whose fragments share the R.id.content
 * container. switchTab creates each tab's fragment on first use and afterwards only hides and
 * shows it, so each fragment instance is kept across switches. onClick routes bar taps to
 * switchTab and sets the status bar style. onCreate prepares ApiService and asks the server for a
 * newer app version, showing AutoUploadDialog if one exists. initViews starts StatisticsService,
 * which onDestroy stops, and the back key needs two presses within two seconds to leave.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.TipsBean;
import com.veltavel.chinlab.bean.UpdateBean;
import com.veltavel.chinlab.guide.SimpleComponent7;
import com.veltavel.chinlab.listener.ApkUploadInterface;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.fragment.ChineseCharacterFragment;
import com.veltavel.chinlab.studychinese.fragment.CorrectPronunciationFragment_1;
import com.veltavel.chinlab.studychinese.fragment.MyFragment;
import com.veltavel.chinlab.studychinese.fragment.StudyFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.service.StatisticsService;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.widget.AutoUploadDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeActivity extends BaseAcitivity implements View.OnClickListener, ApkUploadInterface {

    /**
     * Container for all four tab fragments, and also the view that showToast attaches its messages
     * to.
     */
    private FrameLayout contentFrame;
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private RelativeLayout thirdLayout;
    private RelativeLayout fourthLayout;
    private RelativeLayout backLayout;
    private CorrectPronunciationFragment_1 pronunciationFragment;
    private  ChineseCharacterFragment characterFragment;
    private MyFragment myFragment;
    private StudyFragment studyFragment;
    /**
     * Time of the last back key press that did not finish the activity. It starts at 0, so the
     * first press only records the time.
     */
    private long lastBackPressTime;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private FragmentManager fragmentManager;
    private ApiService apiService;
    private Intent serviceIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main1;
    }

    /**
     * Tab 3 gets a white status bar with the content fitted below it, while the other tabs draw
     * under a transparent one. onClick applies the same rule inline.
     */
    public void setStatusBar(int currentTabIndex) {
        if (currentTabIndex == 3) {
            immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).init();
        } else {
            immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
        }
    }

    public void showToast(String message) {
        SnackbarUtils.showMessageInView(this, message, contentFrame);
    }

    @Override
    public void initView() {
        final WindowManager wm = getWindowManager();
        fragmentManager = getSupportFragmentManager();
        initViews();
        // switchTab needs fragmentManager and the tab images, so it must follow initViews.
        switchTab(0);
        // The screen size is read only to log it, and only when ApiUrls.isTestServer is set.
        final DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        final int screenHeight = outMetrics.heightPixels;
        final int screenWidth = outMetrics.widthPixels;
        if (ApiUrls.isTestServer)
            Log.e("width-height", screenWidth + "----" + screenHeight);
    }


    /**
     * Resets every icon and hides every existing fragment in the same transaction, then highlights
     * the chosen icon and adds or shows its fragment before a single commit. For example, going
     * from tab 0 to a never-opened tab 2 hides studyFragment and adds a new
     * ChineseCharacterFragment; returning to 0 hides it again and shows the kept StudyFragment. An
     * index outside 0 to 3 leaves all icons normal and all fragments hidden.
     */
    public void switchTab(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        resetTabIcons();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                firstImage.setImageResource(R.mipmap.bot_student_click);
                if (studyFragment == null) {
                    studyFragment = new StudyFragment();
                    fragmentTransaction.add(R.id.content, studyFragment);
                } else {
                    fragmentTransaction.show(studyFragment);
                }
                break;

            case 1:
                secondImage.setImageResource(R.mipmap.bot_sound_click);
                if (pronunciationFragment == null) {
                    pronunciationFragment = new CorrectPronunciationFragment_1();
                    fragmentTransaction.add(R.id.content, pronunciationFragment);
                } else {
                    fragmentTransaction.show(pronunciationFragment);
                }
                break;
            case 2:
                thirdImage.setImageResource(R.mipmap.bot_chinese_click);
                if (characterFragment == null) {
                    characterFragment = new ChineseCharacterFragment();
                    fragmentTransaction.add(R.id.content, characterFragment);
                } else {
                    fragmentTransaction.show(characterFragment);
                }
                break;
            case 3:
                fourthImage.setImageResource(R.mipmap.bot_my_click);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.content, myFragment);
                } else {
                    fragmentTransaction.show(myFragment);
                }
                break;
        }
        // commit is asynchronous, so the change applies on a later main-thread pass, and it throws
        // if called after the activity has saved its state.
        fragmentTransaction.commit();
    }

    public void initErrorDialog() {

    }

    private void initViews() {

        // Started here and stopped in onDestroy with the same Intent, so the service runs for this
        // activity's lifetime.
        serviceIntent = new Intent(this, StatisticsService.class);
        startService(serviceIntent);

        // Reaching this screen records the session as logged in.
        SessionManager.setLoggedIn(this, true);
        firstImage = (ImageView) findViewById(R.id.first_image);
        secondImage = (ImageView) findViewById(R.id.second_image);
        thirdImage = (ImageView) findViewById(R.id.third_image);
        fourthImage = (ImageView) findViewById(R.id.fourth_image);
        firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
        backLayout = (RelativeLayout) findViewById(R.id.ll_back);
        secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
        thirdLayout = (RelativeLayout) findViewById(R.id.third_layout);
        fourthLayout = (RelativeLayout) findViewById(R.id.fourth_layout);
        contentFrame = (FrameLayout) findViewById(R.id.content);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        fourthLayout.setOnClickListener(this);
    }

    /**
     * The null checks are needed because fragments are created lazily; a tab that was never opened
     * has nothing to hide.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (studyFragment != null)
            fragmentTransaction.hide(studyFragment);

        if (pronunciationFragment != null)
            fragmentTransaction.hide(pronunciationFragment);

        if (characterFragment != null)
            fragmentTransaction.hide(characterFragment);

        if (myFragment != null)
            fragmentTransaction.hide(myFragment);

    }

    /**
     * Called by a tab's fragment once its page is laid out. The first time, a guide highlights
     * that page's tab; TipsBean.model_1 records that it has been shown.
     */
    public void showPageGuide(int page) {
        // A missing TipsBean counts as not yet shown.
        TipsBean tipsBean = UserBean.getTips();
        if (tipsBean == null) {
            tipsBean = new TipsBean();
        }
        if (tipsBean.isModel_1()) {
            return;
        }
        // The flag is saved before the guide appears and is shared by all pages, so only the first
        // page to call this gets a guide. page must be 0 to 3 to index tabIds.
        tipsBean.setModel_1(true);
        UserBean.putTips(this, tipsBean);
        int[] tabIds = {R.id.first_layout, R.id.second_layout, R.id.third_layout, R.id.fourth_layout};
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(tabIds[page])
                .setHighTargetGraphStyle(0)
                .setAlpha(150)
                .setAutoDismiss(true)
                .setOverlayTarget(false);
        builder.addComponent(new SimpleComponent7());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * StudyFragment's purchase went through: the "mine" tab shows the new subscription.
     */
    public void onPaySuccess() {
        refreshMyFragment();
    }

    /**
     * Does nothing if the mine tab has never been opened, since myFragment is created only by
     * switchTab(3).
     */
    public void refreshMyFragment() {
        if (myFragment != null)
            myFragment.showSubscriptions();
    }

    /**
     * Sets only the normal icons. switchTab sets the highlighted one afterwards, so reset must
     * come before the highlight.
     */
    private void resetTabIcons() {
        firstImage.setImageResource(R.mipmap.bot_student_normal);
        secondImage.setImageResource(R.mipmap.bot_sound_normal);
        thirdImage.setImageResource(R.mipmap.bot_chinese_normal);
        fourthImage.setImageResource(R.mipmap.bot_my_normal);
    }

    @Override
    public void onUpdateIgnored() {

    }

    @Override
    public void onDownloadFailed() {
        // Callback of ApkUploadInterface, the listener handed to AutoUploadDialog; it shows the
        // generic network error message.
        SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.net_base_wrong));
    }

    /**
     * Sends the platform name and the installed version name. onError does nothing, so a failed
     * check stays silent and the screen carries on.
     */
    private void checkUpdate() {
        apiService.checkUpgrade("android", MyApplication.getInstance().getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<UpdateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateBean value) {
                        handleUpdate(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleUpdate(UpdateBean value) {
                        // A dialog appears only when the reply state is codeZero and the offered
                        // version is newer than the installed one.
                        if (value.getState().equals(ConstantCodes.codeZero)) {
                            if (isUpdateAvailable(value.getData().getVersion_name()))
                                showUpdateDialog(value.getData());
                        }
                    }
                });
    }

    /**
     * Compares dot-separated numeric parts left to right, padding the shorter version with zeros.
     * Each part must be a decimal integer, or parseInt throws NumberFormatException.
     */
    private boolean isUpdateAvailable(String upgradeVersion) {
        String installVersion = MyApplication.getInstance().getVersionName();

        // Identical strings return before any parsing.
        if (upgradeVersion.equals(installVersion))
            return false;

        String[] considerVersions = upgradeVersion.split("\\.");
        String[] currentVersions = installVersion.split("\\.");
        // the first differing part decides which version is newer
        for (int i = 0; i < Math.max(considerVersions.length, currentVersions.length); i++) {
            int current = i < currentVersions.length ? Integer.parseInt(currentVersions[i]) : 0;
            int upgrade = i < considerVersions.length ? Integer.parseInt(considerVersions[i]) : 0;
            // Example: offered 1.2.10 against installed 1.2.9 ties on 1 and 2, then 10 > 9 returns
            // true. Offered 1.3 against installed 1.10 returns false at the second part, because
            // 10 > 3.
            if (current > upgrade)
                return false;
            if (upgrade > current)
                return true;
        }
        // All parts equal after padding, as with 1.2 against 1.2.0, means no update.
        return false;
    }

    private void showUpdateDialog(UpdateBean.DataBean versionInfo) {
        // The regex matches a literal backslash followed by n, so server text with escaped line
        // breaks becomes real lines. Each piece gets a trailing newline, turning a\nb into two
        // lines that end in a newline.
        String[] content = versionInfo.getVersion_design().split("\\\\n");
        String c = "";
        for (int i = 0; i < content.length; i++) {
            c = c + content[i] + "\n";
        }
        // Passed to the dialog together with this activity, which serves as its ApkUploadInterface
        // callback.
        Bundle bundle = new Bundle();
        //是否强制更新
        bundle.putString("flag", versionInfo.getVersion_force());
        //更新内容
        bundle.putString("content", c);
        //下载链接
        bundle.putString("appUrl", versionInfo.getVersion_url());
        AutoUploadDialog autoUploadDialog = new AutoUploadDialog(this, bundle, this);
        autoUploadDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and before checkUpdate, which dereferences it.
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        checkUpdate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SessionManager.confirmExit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(serviceIntent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms finish the activity: presses at 0 and 1500 ms close it,
            // while presses 2500 ms apart only move the timestamp. Returning true consumes the
            // back key either way.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_layout:
                immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
                switchTab(0);
                break;
            case R.id.second_layout:
                immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
                switchTab(1);
                break;
            case R.id.third_layout:
                immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
                switchTab(2);
                break;
            case R.id.fourth_layout:
                immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).init();
                switchTab(3);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLanguage();
    }
}
