/*
 * Shows the user's star balance, study-time progress and protection countdown, above a two-tab
 * pager of locked and unlocked videos. Data comes from ApiService.getDiamondDetail using the token
 * stored under "authorization". When that token is empty, or the server answers 10021,
 * TokenFetcher gets a new one, and getToken replays whichever of load, reload or unlock set
 * pendingAction last. A successful unlock triggers reloadDetail, which pushes fresh data into the
 * existing fragments instead of rebuilding the pager. Code 10004 clears the session and opens
 * login.
 */
package com.veltavel.chinlab.studychinese.activity.diamond;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.DiamondDetailBean;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.fragment.DiamondFragment;
import com.veltavel.chinlab.studychinese.fragment.DiamondFragment1;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.TimeFormatUtil;
import com.veltavel.chinlab.utils.GsonUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.ticker.TickerUtils;
import com.veltavel.chinlab.widget.ticker.TickerView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Listens to clicks on the back and info icons, and receives refreshed tokens through the
 * TokenCallback methods.
 */
public class DiamondDetailActivity extends AppCompatActivity implements View.OnClickListener, TokenCallback {

  // View references via ButterKnife
  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.iv_info) ImageView ivInfo;
  @BindView(R.id.iv_top) ImageView ivTop;
  @BindView(R.id.iv_back_protect) ImageView ivBackProtect;
  @BindView(R.id.iv_diamond_icon) ImageView ivDiamondIcon;
  @BindView(R.id.tv_top) TextView tvTop;
  @BindView(R.id.tv_time_1) TextView tv_time_1;
  @BindView(R.id.tv_time_2) TextView tv_time_2;
  @BindView(R.id.tv_time_3) TextView tv_time_3;
  @BindView(R.id.pb) ProgressBar pb;
  @BindView(R.id.tv_total_diamond) TickerView tvTotalDiamond;
  @BindView(R.id.tab) TabLayout tab;
  @BindView(R.id.vp) ViewPager vp;
  @BindView(R.id.rl_top) RelativeLayout rl_top;

  // Data
  private ApiService apiService;
  /**
   * Index 0 is the locked-video list and index 1 the unlocked list. The adapter overwrites entries
   * with the instances the FragmentManager actually shows.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private String token;

  // Cached data
  private DiamondDetailBean.DataBean diamondDetail;
  /**
   * Kept so that refreshUnlockedTabs can hand new data to the live fragments without rebuilding
   * the pager.
   */
  private DiamondFragment videoListFragment;
  private DiamondFragment1 unlockedFragment;

  // Retry state for token callback
  private static final int pendingInit = 1;
  private static final int pendingUnlockAction = 2;
  private static final int pendingReload = 3;
  /**
   * Starts at 0, which matches no constant, so getToken does nothing until one of the three
   * request methods has run. A later request overwrites an earlier one.
   */
  private int pendingAction;
  /**
   * Saved by unlockVideo so the same unlock can be repeated after a new token arrives.
   */
  private VedioBean pendingVideo;
  private int pendingVideoIndex;

  /**
   * Serves pages straight from the fragments list, so that list must hold both entries before the
   * adapter is attached.
   */
  class DiamondPagerAdapter extends FragmentPagerAdapter {
    public DiamondPagerAdapter(FragmentManager supportFragmentManager) {
      super(supportFragmentManager);
    }
    @Override public Fragment getItem(int i) { return fragments.get(i); }
    @Override public int getCount() { return fragments.size(); }
    @Override public Object instantiateItem(ViewGroup container, int position) {
      // The manager may hand back a restored fragment; keep the fields pointing at the shown one.
      Fragment shown = (Fragment) super.instantiateItem(container, position);
      // Only positions 0 and 1 exist, because setupViewPager adds exactly two fragments.
      if (position == 0) {
        videoListFragment = (DiamondFragment) shown;
      } else if (position == 1) {
        unlockedFragment = (DiamondFragment1) shown;
      }
      // Needs an existing entry at this index; set would throw on an empty list.
      fragments.set(position, shown);
      return shown;
    }
  }

  // ---- Lifecycle ----

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_diamond_detail_new);
    ButterKnife.bind(this);
    StatusBarUtil.setTranslucentForImageView(this, 0, rl_top);
    ivBack.setOnClickListener(this);
    ivInfo.setOnClickListener(this);

    apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
    // May be null or empty on first use. The load path handles that by fetching a token first.
    token = PrefsHelper.getInstance(this).getString("authorization");

    if (diamondDetail != null) {
      setupViewPager();
    } else {
      loadDiamondDetail();
    }

    // Keeps the display awake only while this window is showing.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override protected void onResume() {
    super.onResume();
    // Reapplies the saved language each time the screen returns to the front, so resource strings
    // match it.
    applyLanguage();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_info:
        showRuleDialog();
        break;
    }
  }

  // ---- UI Setup ----

  private void setupViewPager() {
    // A failure while filling the header is printed and swallowed, so the tabs and pager are still
    // built.
    try {
      updateDiamondDisplay();
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (videoListFragment == null) {
      videoListFragment = DiamondFragment.newInstance(diamondDetail);
    }
    if (unlockedFragment == null) {
      unlockedFragment = DiamondFragment1.newInstance(diamondDetail);
    }
    // Both fragments are added before setAdapter, because getItem and instantiateItem index into
    // this list.
    fragments.add(videoListFragment);
    fragments.add(unlockedFragment);

    DiamondPagerAdapter diamondAdapter = new DiamondPagerAdapter(getSupportFragmentManager());
    vp.setAdapter(diamondAdapter);
    tab.setupWithViewPager(vp);
    tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) { vp.setCurrentItem(tab.getPosition()); }
      @Override public void onTabUnselected(TabLayout.Tab tab) {}
      @Override public void onTabReselected(TabLayout.Tab tab) {}
    });
    tab.setTabsFromPagerAdapter(diamondAdapter);

    // Tab 0 gets the locked label. Tab 1 shows the total count from the first unlock entry, or 0
    // when that list is null or empty; a totalCount of 5 gives the unlocked label followed by
    // "(5)".
    for (int i = 0; i < 2; i++) {
      TabLayout.Tab tabAt = tab.getTabAt(i);
      if (i == 0) {
        tabAt.setText(R.string.locked);
      } else {
        int unlockedCount = diamondDetail.getUserUnLockData() != null
            && diamondDetail.getUserUnLockData().size() > 0
            ? diamondDetail.getUserUnLockData().get(0).getTotalCount() : 0;
        tabAt.setText(getResources().getString(R.string.has_unlocked) + "(" + unlockedCount + ")");
      }
    }
  }

  /**
   * Fills the header from diamondDetail. The ticker first shows stars + minus_stars and then,
   * after 500 ms, animates down to stars; for example, stars 40 and minus_stars 10 show "x50" and
   * then roll to "x40". With no deduction it shows the final value only.
   */
  private void updateDiamondDisplay() {
    int minusStars = diamondDetail.getMinus_stars();
    final int stars = diamondDetail.getStars();

    tvTotalDiamond.setCharacterLists(TickerUtils.provideNumberList());
    tvTotalDiamond.setText("x" + (stars + minusStars));

    if (minusStars > 0) {
      tvTotalDiamond.postDelayed(new Runnable() {
        @Override public void run() {
          tvTotalDiamond.setText("x" + stars);
          tvTotalDiamond.setAnimationDuration(1000);
          tvTotalDiamond.setAnimationInterpolator(new OvershootInterpolator());
          tvTotalDiamond.setGravity(Gravity.START);
        }
      }, 500);
    }

    // learn_time is divided by 60 with integer truncation, then placed in one of the bands 0–15,
    // 15–30, 30–60 or 60–120. For example, 2100 gives 35, which falls in the 30–60 band with max
    // 30 and progress 5. Above 120 the progress exceeds 60, and ProgressBar caps it at the max.
    int studyMinutes = diamondDetail.getLearn_time() / 60;
    if (studyMinutes < 15) {
      tv_time_1.setText("0");
      tv_time_2.setText("15");
      pb.setMax(15);
      pb.setProgress(studyMinutes);
    } else if (studyMinutes >= 15 && studyMinutes < 30) {
      tv_time_1.setText("15");
      tv_time_2.setText("30");
      pb.setMax(15);
      pb.setProgress(studyMinutes - 15);
    } else if (studyMinutes >= 30 && studyMinutes < 60) {
      tv_time_1.setText("30");
      tv_time_2.setText("60");
      pb.setMax(30);
      pb.setProgress(studyMinutes - 30);
    } else if (studyMinutes >= 60) {
      tv_time_1.setText("60");
      tv_time_2.setText("120");
      pb.setMax(60);
      pb.setProgress(studyMinutes - 60);
    }

    Long currentTime = diamondDetail.getCurrent_time();
    Long protectTime = diamondDetail.getProtect_time();
    // Protection counts as absent when protect_time is not positive or is not after current_time.
    // The icon then gets 0, which selects the plain protect_s image.
    if (protectTime <= 0 || protectTime <= currentTime) {
      ivTop.setImageResource(R.drawable.protect_none);
      tvTop.setText(R.string.un_protected);
      tvTop.setTextColor(getResources().getColor(R.color.color_999));
      updateProtectIcon(0);
    } else {
      // The difference is cast to int and passed on as seconds. For example, protect_time 10000
      // and current_time 6400 give 3600, which selects diamond_protect_1.
      int secondsRemaining = (int) (protectTime - currentTime);
      String timeFormatted = TimeFormatUtil.formatDurationFull(secondsRemaining);
      ivTop.setImageResource(R.drawable.protect_normal);
      tvTop.setText(timeFormatted);
      tvTop.setTextColor(getResources().getColor(R.color.white));
      updateProtectIcon(secondsRemaining);
    }

    tv_time_3.setText("" + diamondDetail.getLearn_time()/60);
  }

  /**
   * The image depends on the remaining time: 10200 or more gives protect_all, 3600 to 10199 gives
   * protect_1, 1 to 3599 gives protect_2, and 0 or below gives protect_s. The view is made visible
   * in every case.
   */
  private void updateProtectIcon(int secondsRemaining) {
    ivBackProtect.setVisibility(View.VISIBLE);
    if (secondsRemaining >= 10200) {
      ivBackProtect.setImageResource(R.drawable.diamond_protect_all);
    } else if (secondsRemaining >= 3600 && secondsRemaining < 10200) {
      ivBackProtect.setImageResource(R.drawable.diamond_protect_1);
    } else if (secondsRemaining > 0 && secondsRemaining < 3600) {
      ivBackProtect.setImageResource(R.drawable.diamond_protect_2);
    } else {
      ivBackProtect.setImageResource(R.drawable.diamond_protect_s);
    }
  }

  /**
   * Type 1 selects simplified Chinese, 2 selects US English and 3 selects Korean. Any other type
   * keeps the current locale but still pushes the configuration, and a null language returns
   * early. Before API 17 Configuration.setLocale is unavailable, so the locale field is assigned
   * instead.
   */
  private void applyLanguage() {
    LangueBean lang = UserBean.getLanguage(this);
    if (lang == null) return;
    Resources resources = getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    Configuration config = resources.getConfiguration();
    if (lang.getType() == 1) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        config.locale = Locale.SIMPLIFIED_CHINESE;
      } else {
        config.setLocale(Locale.SIMPLIFIED_CHINESE);
      }
    } else if (lang.getType() == 2) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        config.locale = Locale.US;
      } else {
        config.setLocale(Locale.US);
      }
    } else if (lang.getType() == 3) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        config.locale = Locale.KOREAN;
      } else {
        config.setLocale(Locale.KOREAN);
      }
    }
    resources.updateConfiguration(config, metrics);
  }

  // ---- Data Loading ----

  private void loadDiamondDetail() {
    // Set before the token check so that getToken knows to rerun this load once a token arrives.
    pendingAction = pendingInit;
    if (token == null || TextUtils.isEmpty(token)) {
      // With no stored user info, no token is requested and the method simply returns.
      if (UserBean.getInfor() != null) {
        TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
      }
      return;
    }
    // The request runs on the IO scheduler and its result comes back on the main thread. The
    // subscription is disposed on DESTROY, so no callback touches a destroyed activity.
    apiService.getDiamondDetail(token, UserBean.getInfor().getUser_id())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
        .subscribe(new Observer() {
          @Override public void onSubscribe(Disposable disposable) {}

          @Override public void onNext(Object result) {
            onDetailReceived((DiamondDetailBean) result);
          }

          @Override public void onError(Throwable e) {
            if (e instanceof ResultException) {
              String state = ((ResultException) e).getState();
              // 10021 means the token is rejected. A new one is fetched, and getToken then reruns
              // the load through pendingInit. 10004 sends the user to login. Every other code,
              // including 9001, falls through to the generic snackbar.
              if (state.equals(ConstantCodes.code10021)) {
                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), DiamondDetailActivity.this);
                return;
              } else if (state.equals(ConstantCodes.code10004)) {
                SessionManager.clearUserData();
                SessionManager.setLoggedIn(DiamondDetailActivity.this, false);
                toLogin();
                return;
              } else if (state.equals(ConstantCodes.code9001)) {
              }
            }
            SnackbarUtils.showErrorMessage(DiamondDetailActivity.this, getResources().getString(R.string.net_base_wrong));
          }

          @Override public void onComplete() {}
        });
  }

  private void onDetailReceived(DiamondDetailBean diamondDetailBean) {
    // Both are needed: the state must be codeZero and the data must be present. Anything else
    // shows only the network error, and no pager is built.
    if (diamondDetailBean.getState().equals(ConstantCodes.codeZero) && diamondDetailBean.getData() != null) {
      diamondDetail = diamondDetailBean.getData();
      setupViewPager();
    } else {
      SnackbarUtils.showErrorMessage(DiamondDetailActivity.this, getResources().getString(R.string.net_base_wrong));
    }
  }

  /**
   * Sends the same request as loadDiamondDetail, but the result goes to onReloadReceived, which
   * updates the fragments already in place instead of adding them again.
   */
  private void reloadDetail() {
    pendingAction = pendingReload;
    if (token == null || TextUtils.isEmpty(token)) {
      if (UserBean.getInfor() != null) {
        TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
      }
      return;
    }
    apiService.getDiamondDetail(token, UserBean.getInfor().getUser_id())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
        .subscribe(new Observer() {
          @Override public void onSubscribe(Disposable disposable) {}

          @Override public void onNext(Object result) {
            onReloadReceived((DiamondDetailBean) result);
          }

          @Override public void onError(Throwable e) {
            if (e instanceof ResultException) {
              String state = ((ResultException) e).getState();
              if (state.equals(ConstantCodes.code10021)) {
                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), DiamondDetailActivity.this);
                return;
              } else if (state.equals(ConstantCodes.code10004)) {
                SessionManager.clearUserData();
                SessionManager.setLoggedIn(DiamondDetailActivity.this, false);
                toLogin();
                return;
              } else if (state.equals(ConstantCodes.code9001)) {
              }
            }
            SnackbarUtils.showErrorMessage(DiamondDetailActivity.this, getResources().getString(R.string.net_base_wrong));
          }

          @Override public void onComplete() {}
        });
  }

  private void onReloadReceived(DiamondDetailBean diamondDetailBean) {
    if (diamondDetailBean.getState().equals(ConstantCodes.codeZero) && diamondDetailBean.getData() != null) {
      diamondDetail = diamondDetailBean.getData();
      refreshUnlockedTabs();
    } else {
      SnackbarUtils.showErrorMessage(DiamondDetailActivity.this, getResources().getString(R.string.net_base_wrong));
    }
  }

  /**
   * Hands the new vu_list and stars to the locked list, and the new unlock data to the unlocked
   * list. It then switches to the unlocked tab, redraws its count label and refreshes the header.
   */
  private void refreshUnlockedTabs() {
    if (videoListFragment != null) {
      videoListFragment.updateStars(diamondDetail.getVu_list(), diamondDetail.getStars());
    } else {
      videoListFragment = DiamondFragment.newInstance(diamondDetail);
    }
    if (unlockedFragment != null) {
      unlockedFragment.showVideos(diamondDetail.getUserUnLockData());
    } else {
      unlockedFragment = DiamondFragment1.newInstance(diamondDetail);
    }

    // Moves to the unlocked tab so the newly unlocked video is in view.
    vp.setCurrentItem(1);

    int unlockedCount = diamondDetail.getUserUnLockData() != null
        && diamondDetail.getUserUnLockData().size() > 0
        ? diamondDetail.getUserUnLockData().get(0).getTotalCount() : 0;
    tab.getTabAt(1).setText(getResources().getString(R.string.has_unlocked) + "(" + unlockedCount + ")");
    // As in setupViewPager, a header failure is printed and does not undo the tab update.
    try {
      updateDiamondDisplay();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // ---- Unlocking ----

  public void unlockVideo(VedioBean vedioBean, int position) {
    // Saved first, before the token check, so that a replay from getToken sends the same video and
    // cost.
    pendingVideo = vedioBean;
    pendingVideoIndex = position;
    pendingAction = pendingUnlockAction;

    if (token == null || TextUtils.isEmpty(token)) {
      if (UserBean.getInfor() != null) {
        TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
      }
      return;
    }

    // The position picks the star cost: 0 costs 10, 1 costs 20, 2 costs 30, and any other position
    // keeps the default of 10.
    int starCost = 10;
    if (position == 0) starCost = 10;
    else if (position == 1) starCost = 20;
    else if (position == 2) starCost = 30;

    String vName = vedioBean.getV_name();
    // src_file and v_title are sent as JSON text produced by GsonUtil.toJson2, not as objects.
    String audioFile = GsonUtil.getInstance().toJson2(vedioBean.getSrc_file());
    String title = GsonUtil.getInstance().toJson2(vedioBean.getV_title());

    // The cost is sent as a decimal string, for example "20" for position 1.
    apiService.unlockDiamondVideo(token, UserBean.getInfor().getUser_id(),
            vedioBean.getV_id(), vName, audioFile, title,
            vedioBean.getImage_name(), vedioBean.getLevel(), starCost + "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
        .subscribe(new Observer() {
          @Override public void onSubscribe(Disposable disposable) {}

          @Override public void onNext(Object result) {
            onUnlockResult((HttpBaseBean) result);
          }

          @Override public void onError(Throwable e) {
            // Handled like the detail loads: 10021 fetches a new token and replays the unlock,
            // 10004 opens the login screen, and anything else shows the generic network error.
            Log.e("Throwable", String.valueOf(e.getMessage()));
            if (e instanceof ResultException) {
              String state = ((ResultException) e).getState();
              if (ConstantCodes.code10021.equals(state)) {
                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), DiamondDetailActivity.this);
                return;
              } else if (ConstantCodes.code10004.equals(state)) {
                SessionManager.clearUserData();
                SessionManager.setLoggedIn(DiamondDetailActivity.this, false);
                toLogin();
                return;
              }
            }
            SnackbarUtils.showErrorMessage(DiamondDetailActivity.this, getResources().getString(R.string.net_base_wrong));
          }

          @Override public void onComplete() {}
        });
  }

  private void onUnlockResult(HttpBaseBean httpBaseBean) {
    // Only a codeZero answer leads to a reload; any other state is ignored without a message.
    if (httpBaseBean.getState().equals(ConstantCodes.codeZero)) {
      reloadDetail();
    }
  }

  /**
   * Opens the rules dialog at 90% of the display width and 70% of its height. A touch outside the
   * dialog or the close icon dismisses it.
   */
  private void showRuleDialog() {
    final Dialog ruleDialog = new Dialog(this);
    View contentView = LayoutInflater.from(this).inflate(R.layout.a_letter_layout, null);
    View closeIcon = contentView.findViewById(R.id.iv_close);
    ruleDialog.setContentView(contentView);
    ruleDialog.setCanceledOnTouchOutside(true);
    Display display = getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams lp = ruleDialog.getWindow().getAttributes();
    ruleDialog.getWindow().setAttributes(lp);
    // The size is written into the window attributes after the content is set, and is applied by
    // the second setAttributes call below.
    lp.width = (int) (display.getWidth() * 0.9);
    lp.height = (int) (display.getHeight() * 0.7);
    ruleDialog.getWindow().setAttributes(lp);
    ruleDialog.show();
    closeIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(ruleDialog != null && ruleDialog.isShowing()) {
          ruleDialog.dismiss();
        }
      }
    });
  }

  // ---- TokenCallback implementation ----

  @Override public void getToken(String newToken) {
    // The new token is stored under "authorization", so later loads and screens read it from the
    // prefs.
    token = newToken;
    PrefsHelper.getInstance(this).putString("authorization", token);

    // Replays only the request named by pendingAction. If none was set, the new token is just
    // stored.
    if (pendingAction == pendingInit) {
      loadDiamondDetail();
    } else if (pendingAction == pendingUnlockAction) {
      unlockVideo(pendingVideo, pendingVideoIndex);
    } else if (pendingAction == pendingReload) {
      reloadDetail();
    }
  }

  @Override public void get7Token(String url, String fileName, ImageView imageView) {
    // Not used in this activity
  }

  /**
   * Clears the session, opens LoginActivity and then finishes every other activity that
   * MyApplication tracks, this one included.
   */
  @Override public void toLogin() {
    SessionManager.clearUserData();
    SessionManager.setLoggedIn(this, false);
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
    MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
  }
}
