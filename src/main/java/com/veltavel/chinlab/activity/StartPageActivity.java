/*
 * Runs the launch screen. It plays a bundled GIF once, then hands off to a storage permission
 * request through StartPagePermissions, and goToNextPage routes to login or home depending on the
 * session. onCreate binds the views, builds the Retrofit ApiService and starts the animation. It
 * also fires two background requests, one for saved video settings and one version report, and
 * both are disposed on DESTROY. It removes an old data directory, picks a default language from
 * the device locale when none is stored, and seeds the local database on a worker thread. If the
 * GIF fails to load, the permission step is skipped and goToNextPage runs directly; the back key
 * plays a scale-down exit animation.
 */
package com.veltavel.chinlab.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.VideoNameBean;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.ImageLoadListener;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.CacheUtils;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AppDataLoader;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.jaeger.library.StatusBarUtil;
import com.stripe.android.PaymentConfiguration;
import com.tandong.switchlayout.BaseAnimViewS;
import com.tandong.switchlayout.SwichLayoutInterFace;
import com.tandong.switchlayout.SwitchLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

public class StartPageActivity extends BaseActivity implements SwichLayoutInterFace {

    /**
     * ButterKnife's generated StartPageActivity_ViewBinding assigns these fields directly, so they
     * must not be private; they are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.start_page_img)
    ImageView start_page_img;
    @BindView(R.id.tv_centre)
    TextView tv_centre;
    @BindView(R.id.ll_back)
    RelativeLayout ll_back;
    /**
     * Set to this activity in onCreate; goToNextPage casts it back to Activity to finish the
     * splash after starting the next screen.
     */
    private Context activityContext = null;
    private ApiService apiService;

    /**
     * Loads imgUrl as a GIF into imageView and reports through Glide's RequestListener. A load
     * failure never reaches the listener and goes straight to goToNextPage. Both callbacks return
     * false, so Glide still delivers the result to the target as usual.
     */
    private void loadStartImage(
            Context context, Object imgUrl, final ImageView imageView, final ImageLoadListener listener) {
        Glide.with(context)
                .asGif()
                .load(imgUrl)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        goToNextPage();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Play the animation once, then notify after it has run
                            resource.setLoopCount(1);
                            // The 1700 ms delay is counted from when the drawable is ready, not
                            // from when playback ends; with a null listener nothing further
                            // happens from this callback.
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onLoadComplete();
                                    }
                                }
                            }, 1700);
                        } catch (Exception e) {
                            goToNextPage();
                            e.printStackTrace();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Requests the animation settings for the current version name and stores them through
     * saveVideoName. Errors are ignored, so previously saved preference values stay in place.
     */
    private void fetchVideoName() {
        apiService.getAnimations(MyApplication.getInstance().getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this)
                        .disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object baseBean) {
                        saveVideoName((VideoNameBean) baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Saves only when the state equals ConstantCodes.codeZero and data is present. Each of the
     * four values goes under its own preference key, so a non-success reply leaves all four
     * unchanged.
     */
    void saveVideoName(VideoNameBean videoNameBean) {
        if (videoNameBean.getState().equals(ConstantCodes.codeZero) && videoNameBean.getData() != null) {
            PrefsHelper.getInstance(StartPageActivity.this).putString("video_name", videoNameBean.getData().getVideo_name());
            PrefsHelper.getInstance(StartPageActivity.this).putString("wechar_high", videoNameBean.getData().getWeChar_high());
            PrefsHelper.getInstance(StartPageActivity.this).putString("wechar_low", videoNameBean.getData().getWeChar_low());
            PrefsHelper.getInstance(StartPageActivity.this).putString("study_title", videoNameBean.getData().getTitle());
        }
    }

    /**
     * Chains the timings: once the GIF is ready, 1700 ms pass before onLoadComplete, then another
     * 500 ms before the storage permission request, about 2200 ms in all.
     */
    private void showStartAnimation() {
        loadStartImage(this, R.drawable.start_animi, start_page_img,
                new ImageLoadListener() {
                    @Override
                    public void onLoadComplete() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StartPagePermissions.requestStoragePermission(StartPageActivity.this);
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Reports the version name only for a known user with a non-empty id; TextUtils.isEmpty also
     * covers a null id. Without a user no request is made.
     */
    private void reportUserVersion() {
        if (UserBean.getInfor() != null && UserBean.getInfor().getUser_id() != null && !TextUtils.isEmpty(UserBean.getInfor().getUser_id())) {
            apiService.recordUpgrade(UserBean.getInfor().getUser_id(), MyApplication.getInstance().getVersionName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bind(this)
                            .disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object baseBean) {
                            handleBaseResponse((HttpBaseBean) baseBean);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    // The response is not used.
    private void handleBaseResponse(HttpBaseBean bean) {
    }

    /**
     * When rootDir/corpus/ exists, deletes the entire AppConstants.rootDir tree on a plain
     * background thread. Any failure is only printed.
     */
    private void clearOldCorpus() {
        File dir = new File(AppConstants.rootDir + "/corpus/");

        if (dir.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CacheUtils.deletePath(AppConstants.rootDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Waits 500 ms, then opens LoginActivity when no session is logged in and HomeActivity
     * otherwise, and finishes this screen so back does not return to it. new Handler() binds to
     * the calling thread's looper, so this must be called from a thread that has one, such as the
     * main thread where Glide delivers its failure callback.
     */
    private void goToNextPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SessionManager.isLoggedIn()) {
                    startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(StartPageActivity.this, HomeActivity.class));
                }
                ((Activity) activityContext).finish();
            }
        }, 500);
    }

    /**
     * Seeds the bundled learning data on a named worker thread, so the database query and file
     * work stay off the main thread.
     */
    private void initDatabase() {
        Thread parseData = new Thread("parse data") {
            @Override
            public void run() {
                // Load the bundled data only when no records of type 14 are stored yet
                Cursor cursor = LearnRecordDao.getInstance(StartPageActivity.this).query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{"14"});
                // Any existing type-14 row means seeding already happened. The cursor is closed on
                // both paths before leaving.
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return;
                }
                cursor.close();
                // Passes the application context, which outlives this activity.
                AppDataLoader.getInstance(StartPageActivity.this.getApplicationContext());
                FileUtil.ensureDirectories();
                super.run();
            }
        };

        parseData.start();
    }

    @Override
    protected void initStatusBar() {
        // Sets a translucent status bar with alpha 0 and passes ll_back as the view to offset
        // below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, ll_back);
    }

    /**
     * Package-private hook that leads into the same 500 ms delayed routing as a failed GIF load.
     */
    void onAnimationEnd() {
        goToNextPage();
    }

    void closeActivity() {
        finish();
    }

    /**
     * Shows the define_permission string as an error snackbar on this activity.
     */
    void showPermissionDialog() {
        SnackbarUtils.showErrorMessage(this,
                getResources().getString(R.string.define_permission));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);
        ButterKnife.bind(this);
        activityContext = this;
        // apiService must exist before fetchVideoName and reportUserVersion subscribe.
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        showStartAnimation();
        fetchVideoName();
        clearOldCorpus();
        reportUserVersion();
        // Runs only when no language is stored yet, so a saved choice is never overwritten. On
        // Android N and later, the first entry of the default LocaleList is the user's top
        // preference. A language containing zh stores 1, Korean stores 3 and anything else stores
        // 2. For example, ko-KR stores LangueBean(3) and en-US stores LangueBean(2).
        if (UserBean.getLanguage(this) == null) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            if (locale.getLanguage().contains("zh")) {
                UserBean.putLanguage(this, new LangueBean(1));
            } else if (locale.getLanguage().equals(Locale.KOREA.getLanguage())) {
                UserBean.putLanguage(this, new LangueBean(3));
            } else {
                UserBean.putLanguage(this, new LangueBean(2));
            }
        }
        // Stripe's PaymentConfiguration needs a publishable key before its payment APIs are used,
        // so it is set up during launch.
        PaymentConfiguration.init("pk_test_YOUR_PUBLISHABLE_KEY");
        initDatabase();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so back plays the exit animation instead
        // of closing immediately.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setExitSwichLayout();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void setEnterSwichLayout() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to StartPagePermissions, which handles the storage request issued
        // after the animation.
        StartPagePermissions.handleStoragePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Sets the normal duration to 1000 ms and the long one to 1500 ms on both SwitchLayout and
     * BaseAnimViewS. These are static fields, so the values apply to any later animation in the
     * process. Then it starts the scale-down animation on this activity.
     */
    @Override
    public void setExitSwichLayout() {
        SwitchLayout.animDuration = 1000;
        SwitchLayout.longAnimDuration = 1500;
        BaseAnimViewS.animDuration = 1000;
        BaseAnimViewS.longAnimDuration = 1500;
        SwitchLayout.ScaleSmall(this, true, null);
    }
}
