/*
 * Runs one study session as a row of ModelNewFragment pages in a ViewPager, in one of two modes
 * chosen by the "type" extra: 0 for a course stage with an overall timer in pts, and 1 for a quick
 * test with a countdown on each page. initView reads the extras and calls loadData, which first
 * fetches an auth token if none is stored and then asks the server for the material list.
 * showStudyPages turns that list into one answer slot, one answered flag and one fragment per
 * material. Fragments report answers by EventBus into saveAnswer, which also queues recordings in
 * pendingUploads. A swipe past the last page, onWriteClick on the last page, playComplete or an
 * EventMaterialAnswerMessage leads to submitAnswers, which posts all answers as JSON and then
 * opens a report screen or starts the next quick-test round.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.CountDownListener;
import com.veltavel.chinlab.listener.MaterialListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.SelectListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.listener.UploadCallback;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.MaterialListBean;
import com.veltavel.chinlab.bean.QuickResult;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.bean.SubmitBean;
import com.veltavel.chinlab.bean.UpBean;
import com.veltavel.chinlab.bean.UpRecordBean;
import com.veltavel.chinlab.bean.UserAnswerBean;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.fragment.ModelNewFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventMaterialAnswerMessage;
import com.veltavel.chinlab.studychinese.message.EventMessage;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.view.CanotSlidingViewpager;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AppUtils;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.CountDownHelper;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.GsonUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.QiniuUploader;
import com.veltavel.chinlab.utils.TimeFormatUtil;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.ProgressTimeSeekView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CorpusStudy3Activity extends BaseAcitivity
    implements View.OnClickListener, TokenCallback, UploadCallback, MaterialListener, CountDownListener, PlayCompleteListener, RecordListener, SelectListener {

  @BindView(R.id.iv_close)
  ImageView ivClose;
  @BindView(R.id.ll_back)
  LinearLayout ll_back;
  @BindView(R.id.pts)
  ProgressTimeSeekView pts;
  @BindView(R.id.test_progress)
  ProgressBar test_progress;
  @BindView(R.id.view_pager)
  CanotSlidingViewpager view_pager;
  @BindView(R.id.rl_loading)
  RelativeLayout rl_loading;
  @BindView(R.id.tv_info)
  TextView tvInfo;
  @BindView(R.id.tv_num)
  TextView tvNum;
  @BindView(R.id.tv_total)
  TextView tv_total;
  @BindView(R.id.tv_test_time)
  TextView tv_test_time;

  /**
   * Built in initView from RetrofitClient and used for every request here: loading, submitting,
   * token fetches and upload tokens.
   */
  private ApiService apiService;
  /**
   * RecordStore singleton set in initView; onPause inserts its statistics row only when this is
   * non-null.
   */
  private RecordStore localDao;
  private int activityType;// 0 或 1，决定加载和提交所用的接口
  /**
   * Created only for type 1, in showStudyPages and again in onPageSelected for each page; for type
   * 0 it stays null, so onResume, onPause and the start event skip it.
   */
  private CountDownHelper countDownHelper;

  /**
   * Type 0 replaces this with the "stage_id" extra; type 1 keeps the default, so its upload root
   * path and the corpus directory deleted in onDestroy are both built from it.
   */
  private String stageId = "quick_test";// 标识记录本地缓存的文件名
  private String stageNo;// 当前所学阶段序号
  private String planId;// 所属课程方案的id
  private String groupId;// 入选教材组合id
  /**
   * Read only in saveLearnStep, where a non-empty rate skips saving the learn step.
   */
  private String rate;
  private String isLastMtGroup;
  /**
   * Handled as null, "1" or "2": "1" lets the close button finish without a dialog, null is sent
   * to the server as "2", and null or "2" makes playComplete show the time-out dialog instead of
   * submitting.
   */
  private String isLastStage;//是否为最后一个阶段
  /**
   * Total seconds as a string; showStudyPages parses it and falls back to 7200 when it is empty.
   */
  private String totalTime;
  /**
   * Set in initView to the language type, or "1" when UserBean has no language.
   */
  private String languageType;

  /**
   * Kept in step by onPageSelected; onWriteClick, refreshCurrentFragment, isCurrentAnswered and
   * playComplete read it.
   */
  private int currentIndex = 0;//当前所在page
  /**
   * Counts upload callbacks; it is also the index of the next entry in pendingUploads to upload.
   */
  private int uploadIndex;
  private int pageCount;
  /**
   * Float copy of pageCount, so position / pageCountFloat gives a fraction: page 2 of 5 gives 0.4,
   * where int division would give 0.
   */
  private float pageCountFloat;

  /**
   * studyList, answeredFlags, materialAnswers and fragments are indexed by the same page position.
   */
  private List<StudyBean> studyList = new ArrayList<>();
  private List<Boolean> answeredFlags = new ArrayList<>();
  private List<MaterialAnswer> materialAnswers = new ArrayList<>();//每个材料的答案
  private List<ModelNewFragment> fragments = new ArrayList<>();
  /**
   * One UpBean per recorded answer, where outIndex is the page and index is the answer's place
   * within that page's answer list.
   */
  private List<UpBean> pendingUploads = new ArrayList<>();

  /**
   * Sent with both quick-test requests; after a round it is replaced by the level in the commit
   * response and passed to the next round.
   */
  private String nodeLevel = "31";
  private String gmId;
  private String moduleName;

  private long pauseTime;
  private long resumeTime;
  /**
   * Set at the end of showStudyPages; type 0 submits the seconds elapsed since then.
   */
  private long startMillis;

  /**
   * True when there is only one page, or when onPageSelected lands on the last page; the
   * swipe-to-submit check needs it.
   */
  private boolean isLastPage = false;
  private boolean isPageScrolling = false;// 页面是否滑动中
  private boolean isSpellMode;
  private boolean canSubmit = true;//当前可否触发提交

  /**
   * Read from preferences under "authorization" and replaced by getToken; an empty value makes
   * loadData fetch one first.
   */
  private String authToken;//接口授权token
  /**
   * Set when a submit fails with code10021, so that getToken resubmits instead of reloading the
   * materials.
   */
  private boolean retrySubmitOnToken = false;
  private StudyBean currentStudy;
  /**
   * Rebuilt in showStudyPages and given its list of material answers by initAnswers; submitAnswers
   * serializes that list.
   */
  private UserAnswerBean userAnswer; //用户答案
  private FragmentPageAdapter pagerAdapter;

  @Override
  protected int getLayoutId() {
    return (R.layout.activity_corpus_study_2);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onUploadFailed(String path, UpBean up) {
    // A failed upload advances the chain like a success, so one failed file does not stop the
    // rest. With 3 queued uploads, the third callback of either kind makes uploadIndex 3 and
    // submits.
    uploadIndex++;
    if (uploadIndex == pendingUploads.size()) {//全部回调了才提交
      // Only the upload whose callback triggers the submit gets its topic answer set here, to the
      // UpBean's name.
      AnswerBean answerBean = userAnswer.getMaterial_answer().get(up.getOutIndex()).getAnswer().get(up.getIndex());
      answerBean.setTopicAnswer(up.getName());
      submitAnswers();
    } else {
      uploadFile(pendingUploads.get(uploadIndex));
    }
  }

  @Override
  public void initView() {
    // Binding must run first, because every view used below comes from @BindView fields.
    ButterKnife.bind(this);
    ll_back.setLongClickable(true);
    ivClose.setOnClickListener(this);
    // Defaults to 0; the next-round restart in submitAnswers passes the int 1.
    activityType = getIntent().getIntExtra("type", 0);
    localDao = RecordStore.getInstance();
    authToken = PrefsHelper.getInstance(CorpusStudy3Activity.this).getString("authorization");
    apiService = RetrofitClient.getInstance(CorpusStudy3Activity.this).getRetrofit().create(ApiService.class);
    // Type 0 reads its stage extras, shows pts and the page counter, loads the materials and
    // records the learn step.
    if (activityType == 0) {
      stageId = getIntent().getStringExtra("stage_id");
      groupId = getIntent().getStringExtra("gm_id");
      isLastMtGroup = getIntent().getStringExtra("is_lastMtGroup");
      isLastStage = getIntent().getStringExtra("is_lastStage");
      planId = getIntent().getStringExtra("plan_id");
      totalTime = getIntent().getStringExtra("total_time");
      stageNo = getIntent().getStringExtra("stage_no");
      rate = getIntent().getStringExtra("rate");
      LangueBean language = UserBean.getLanguage(this);
      languageType = language != null ? language.getType() + "" : "1";
      // TextUtils.isEmpty also returns true for null, so a missing or empty stage id shows an
      // error and finishes before any request.
      if (stageId == null || TextUtils.isEmpty(stageId)) {
        SnackbarUtils.showErrorMessage(CorpusStudy3Activity.this, getResources().getString(R.string.data_erro));
        finish();
        return;
      }
      test_progress.setVisibility(View.GONE);
      pts.setVisibility(View.VISIBLE);
      tvNum.setVisibility(View.VISIBLE);
      tv_total.setVisibility(View.VISIBLE);
      loadData();
      saveLearnStep();
    } else if (activityType == 1) {
      view_pager.setScrollbleRight(false);
      gmId = getIntent().getStringExtra("gm_id");
      nodeLevel = getIntent().getStringExtra("node");
      // Without extras the quick test starts with gmId "[0]" and nodeLevel "31"; a later round
      // receives both from the previous one.
      if (gmId == null) {
        gmId = "[0]";
      }
      if (nodeLevel == null) {
        nodeLevel = "31";
      }
      pts.setVisibility(View.GONE);
      test_progress.setVisibility(View.VISIBLE);
      tvNum.setVisibility(View.GONE);
      tv_total.setVisibility(View.GONE);
      // When AppUtils.logNetworkType returns false on a gmId of "[0]", loading waits for the
      // dialog: confirm loads, and the cancel listener finishes the activity.
      if (!AppUtils.logNetworkType(CorpusStudy3Activity.this) && gmId.equals("[0]")) {
        CustomDialog dialog = new CustomDialog(CorpusStudy3Activity.this, R.style.mystyle, R.layout.back_dialog_layout);
        dialog.setText(R.string.fast_not_wifi, R.string.btn_cancel, R.string.btn_continue);
        dialog.setListener(new ConfirmListener() {

          @Override
          public void confirm() {
            loadData();
          }
        });
        dialog.setCancelListener(new CancelListener() {

          @Override
          public void neverTip() {
            finish();
          }
        });
        dialog.show();
        return;
      }
      loadData();
    }
  }

  @Override
  public void get7Token(String url, String fileName, ImageView imageView) {

  }

  /**
   * A fetched token is stored, then the load, or a submit that failed on an expired token, is
   * retried. loadData and this callback call each other until a token is present.
   */
  @Override
  public void getToken(String token) {
    authToken = token;
    PrefsHelper.getInstance(CorpusStudy3Activity.this).putString("authorization", authToken);
    if (retrySubmitOnToken) {
      retrySubmitOnToken = false;
      submitAnswers();
      return;
    }
    loadData();
  }

  @Override
  public void onFinish() {

  }

  @Override
  public void onTick(long millisUntilFinished, long millisPassed) {
    try {
      // The cast applies before the division, so milliseconds become whole seconds: 15400 ms left
      // shows 15 s. Progress counts seconds passed, which matches the setMax in seconds.
      int currentTime = (int) millisUntilFinished / 1000;
      String timeText = TimeFormatUtil.formatDuration(currentTime);
      tv_test_time.setText(timeText);
      test_progress.setProgress(((int) millisPassed) / 1000);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onTimeChanged(String time) {
    // The null check keeps a callback that comes before binding from throwing.
    if (tv_test_time != null) {
      tv_test_time.setText(time);
    }
  }

  @Override
  public void onUploadSuccess(String path, UpBean up) { // 回调上传成功的录音路径
    uploadIndex++;
    // This is the same counting as onUploadFailed. Both paths must stay in step, or the submit
    // after the last upload never fires.
    if (uploadIndex == pendingUploads.size()) {//全部回调了才提交
      AnswerBean answerBean = userAnswer.getMaterial_answer().get(up.getOutIndex()).getAnswer().get(up.getIndex());
      answerBean.setTopicAnswer(up.getName());
      submitAnswers();
    } else {
      uploadFile(pendingUploads.get(uploadIndex));
    }
  }

  public void pauseTimer(boolean pause) {
    // The null check covers calls made before the views are bound.
    if (pts != null) {
      pts.pause(pause);
    }
  }

  @Override
  public void onClick(View view) {
    try {
      switch (view.getId()) {
        case R.id.iv_close:
          // Only "1" closes at once. Otherwise a confirm dialog asks first, with fast_tips when
          // isLastStage is null, which is always the case for type 1, and study_tips_2 otherwise.
          if (isLastStage != null && isLastStage.equals("1")) {
            finish();
            return;
          }
          CustomDialog dialog = new CustomDialog(CorpusStudy3Activity.this, R.style.mystyle, R.layout.back_dialog_layout);
          if (isLastStage == null) {
            dialog.setText(R.string.fast_tips, R.string.btn_cancel, R.string.btn_confirm);
          } else {
            dialog.setText(R.string.study_tips_2, R.string.btn_cancel, R.string.btn_confirm);
          }
          dialog.setListener(new ConfirmListener() {

            @Override
            public void confirm() {
              finish();
            }
          });
          dialog.show();
          break;
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void loadData() {
    // With no token this only starts a fetch; getToken then calls loadData again, so nothing loads
    // until a token arrives.
    if (authToken == null || TextUtils.isEmpty(authToken)) {
      TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
      return;
    }
    if (activityType == 0) {
      // Type 0 asks for the materials of groupId. The subscription is disposed on DESTROY and its
      // results are handled on the main thread.
      apiService.getMaterialList(authToken, groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY)).subscribe(new Observer<MaterialListBean>() {

        public void handleMaterialList(MaterialListBean response) {
          // Pages are built only for a zero state with at least one material; any other reply
          // leaves the screen unchanged.
          if (response.getState().equals(ConstantCodes.codeZero)) {
            ArrayList<StudyBean> study_list = response.getData();
            if (study_list.size() > 0) {
              studyList.clear();
              studyList.addAll(study_list);
              showStudyPages();
            }
          }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable e) {
          if (e instanceof ResultException) {
            String code = ((ResultException) e).getState();
            // For code10021 a new token is fetched; retrySubmitOnToken is false here, so getToken
            // reloads. code10004 goes to login, code9001 shows the error dialog, and any other
            // error shows a network snackbar.
            if (code.equals(ConstantCodes.code10021)) {
              TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(),
                  CorpusStudy3Activity.this);
              return;
            }
            if (code.equals(ConstantCodes.code10004)) {
              toLogin();
              return;
            }
            if (code.equals(ConstantCodes.code9001)) {
              showErrorDialog();
              return;
            }
          }
          SnackbarUtils.showErrorMessage(CorpusStudy3Activity.this, getResources().getString(R.string.net_base_wrong));
        }

        @Override
        public void onNext(MaterialListBean materialListBean) {
          handleMaterialList(materialListBean);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }
      });
    } else if (activityType == 1) {
      // Type 1 asks for quick-test material by user id and the current nodeLevel.
      apiService.getQuickMaterial(authToken, UserBean.getInfor().getUser_id(), nodeLevel).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
          .subscribe(new Observer<MaterialListBean>() {

        public void handleMaterialList(MaterialListBean response) {
          if (response.getState().equals(ConstantCodes.codeZero)) {
            ArrayList<StudyBean> study_list = response.getData();
            if (study_list.size() > 0) {
              // Per-round state is cleared so that showStudyPages, which builds fragments only
              // when the list is empty, makes a fresh set for this list.
              studyList.clear();
              fragments.clear();
              materialAnswers.clear();
              answeredFlags.clear();
              userAnswer = null;
              studyList.addAll(study_list);
              // The first material's gm_id is sent with the commit and passed on to the next
              // round.
              gmId = study_list.get(0).getGm_id();
              showStudyPages();
            }
          }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
          // For type 1, only code9001 gives feedback; any other error leaves the screen as it is.
          if (e instanceof ResultException) {
            String code = ((ResultException) e).getState();
            if (code.equals(ConstantCodes.code9001)) {
              showErrorDialog();
              return;
            }
          }
        }

        @Override
        public void onNext(MaterialListBean materialListBean) {
          handleMaterialList(materialListBean);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }
      });
    }
  }

  private void showStudyPages() {
    // currentStudy provides the module name, spell flag and test time for the header and the first
    // countdown.
    currentStudy = studyList.get(currentIndex);
    // onPageSelected does not run for the first item shown, so a single page has to be marked as
    // the last page here.
    if (studyList.size() == 1) {
      isLastPage = true;
    }
    currentIndex = 0;
    view_pager.removeAllViews();
    // A fresh answer holder must exist before initAnswers fills it and before the fragments take
    // their slots from it.
    userAnswer = new UserAnswerBean();
    if (currentStudy.getSpell().equals("1")) {
      isSpellMode = true;
    }
    moduleName = currentStudy.getModule_name();
    try {
      initAnswers();
    } catch (Exception e) {
      e.printStackTrace();
    }
    pageCount = studyList.size();
    pageCountFloat = pageCount;
    tvInfo.setText(getModuleTitle(currentStudy.getModule_name()));
    if (activityType == 0) {
      // Defaults to 7200 seconds when no total_time extra was given.
      int totalTime = 60 * 60 * 2;
      if (!TextUtils.isEmpty(this.totalTime)) {
        totalTime = Integer.parseInt(this.totalTime);
      }
      pts.setData(pageCount, totalTime, this, this, false);
      // currentIndex / pageCount is int division, so the starting fraction is 0.
      pts.setPage(currentIndex, currentIndex / pageCount);
      tvNum.setText("1");
      tv_total.setText("/" + studyList.size());
      tv_test_time.setText(TimeFormatUtil.formatDuration(totalTime));
    } else {
      // The per-material test_time sets the countdown: "NaN" gives 20 s, empty gives 7200 s, and
      // "45" gives a progress max of 45 with a 45000 ms timer ticking every 1000 ms.
      String time = currentStudy.getTest_time();
      int currentTime = 60 * 60 * 2;
      if ("NaN".equals(time)) {
        currentTime = 20;
      } else if (!TextUtils.isEmpty(time)) {
        currentTime = Integer.parseInt(time);
      }
      String timeText = TimeFormatUtil.formatDuration(currentTime);
      tv_test_time.setText(timeText);
      test_progress.setMax(currentTime);
      countDownHelper = new CountDownHelper(currentTime * 1000, 1000, this);
      // Modules whose name contains "T" do not start here; an EventTimeStartMessage with state
      // true starts them.
      if (!currentStudy.getModule_name().contains("T")) {
        if (countDownHelper != null) {
          countDownHelper.start();
        }
      }
    }

    // Each fragment gets its material, its answered flag and the MaterialAnswer slot at the same
    // index.
    if (fragments.size() == 0) {
      for (int i = 0; i < studyList.size(); i++) {
        ModelNewFragment fragment = ModelNewFragment
            .newInstance(studyList.get(i), stageId, answeredFlags.get(i), userAnswer.getMaterial_answer().get(i), studyList.get(i).getModule_name(),
                i, true, isLastStage,activityType);
        fragments.add(fragment);
      }
    }
    // An existing adapter is notified of the new list; a new one is attached only if the pager has
    // none.
    if (pagerAdapter != null) {
      pagerAdapter.notifyDataSetChanged();
      if (view_pager.getAdapter() == null) {
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(pagerAdapter);
      }
    } else {
      pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager());
      view_pager.setAdapter(pagerAdapter);
    }
    view_pager.setCurrentItem(0);
    view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrollStateChanged(int state) {
        isPageScrolling = state == ViewPager.SCROLL_STATE_DRAGGING;
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll hides the soft keyboard, using the window token of ll_back.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ll_back.getWindowToken(), 0);
        // Submission from a swipe fires only on the last page, while the user is dragging and the
        // page sits at offset 0 (a swipe past the end). canSubmit lets this run once; it is
        // set back to true only when a submit fails or the next quick-test round starts.
        if (isLastPage && isPageScrolling && positionOffsetPixels == 0 && canSubmit) {

          // The last page's answer is built and saved first, so the submit includes the page still
          // on screen.
          EventMessage currentMsg = fragments.get(fragments.size() - 1).buildEventMessage();
          saveAnswer(currentMsg);
          canSubmit = false;

          // Each queued recording path loses its root prefix: with root audioDir + "quick_test/",
          // a name of audioDir + "quick_test/a/b" becomes "a/b", which becomes the topic answer.
          // substring requires that every name starts with that root.
          for (int i = 0; i < pendingUploads.size(); i++) {
            UpBean upBean = pendingUploads.get(i);
            String rootPath = AppConstants.audioDir + stageId + "/";
            String relativePath = upBean.getName().substring(rootPath.length());
            userAnswer.getMaterial_answer().get(upBean.getOutIndex()).getAnswer().get(upBean.getIndex()).setTopicAnswer(relativePath);
          }
          if (studyList.size() == 0) {
            if (moduleName.equals("H6X1") || moduleName.equals("H6X2")) {
              return;
            } else if (moduleName.equals("H6X3")) {
              return;
            }
          }
          // This locks on the activity; submitAnswers also returns early while isSubmitting is
          // set.
          synchronized (this) {
            submitAnswers();
          }
        }
      }

      @Override
      public void onPageSelected(int position) {
        // With 5 pages, position 4 equals 5.0 - 1, so the page is marked last; any other position
        // clears the flag.
        isLastPage = position == (pageCountFloat - 1);
        currentIndex = position;
        tvInfo.setText(getModuleTitle(studyList.get(currentIndex).getModule_name()));
        if (activityType == 0) {
          // Type 0 moves the seek view and shows the 1-based page number.
          pts.setPage(position, position / pageCountFloat);
          tvNum.setText((position + 1) + "");
        } else {
          try {
            // The previous page's timer is stopped before the next page's timer takes its place.
            if (countDownHelper != null) {
              countDownHelper.stop();
            }
            // For "NaN", a 20 s timer is created but not started, and the method returns before
            // the progress is reset.
            if (studyList.get(currentIndex).getTest_time().equals("NaN")) {
              tv_test_time.setText(TimeFormatUtil.formatDuration(20));
              countDownHelper = new CountDownHelper(20 * 1000, 1000, CorpusStudy3Activity.this);
              test_progress.setMax(20);
              return;
            } else {
              int currentTime = Integer.parseInt(studyList.get(currentIndex).getTest_time());
              String timeText = TimeFormatUtil.formatDuration(currentTime);
              tv_test_time.setText(timeText);
              test_progress.setMax(currentTime);
              test_progress.setProgress(0);
              countDownHelper =
                  new CountDownHelper(Integer.parseInt(studyList.get(currentIndex).getTest_time()) * 1000, 1000, CorpusStudy3Activity.this);
              // The same "T" rule as the first page applies: such pages wait for the start event.
              if (!studyList.get(currentIndex).getModule_name().contains("T")) {
                if (countDownHelper != null) {
                  countDownHelper.start();
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
    // Elapsed time for the type 0 submit is measured from here.
    startMillis = System.currentTimeMillis();
  }

  /**
   * isSubmitting blocks re-entry from swipe, onWriteClick, playComplete and events. For type 0 it is
   * reset in onComplete and onError. For type 1 it is reset only in onError, since success
   * finishes the activity.
   */
  boolean isSubmitting = false;//防止重复提交

  private void submitAnswers() {//提交答案
    // While a submit is in flight, any further call does nothing.
    if (isSubmitting) return;
    isSubmitting = true;
    // Every slot in the material answer list goes out as JSON in a single field.
    String userAnswerStr = GsonUtil.getInstance().toJson2(userAnswer.getMaterial_answer());
    if (activityType == 0) {
      // The cast covers the difference, so 125300 ms gives 125 seconds.
      int seconds = (int) (System.currentTimeMillis() - startMillis) / 1000;
      apiService
          .submitAnswers(authToken, UserBean.getInfor().getUser_id(), groupId, stageId, planId, seconds + "", userAnswerStr, isLastMtGroup,
              isLastStage == null ? "2" : isLastStage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY)).subscribe(new Observer<SubmitBean>() {

        public void handleSubmitResult(SubmitBean response) {
          // After a successful submit, each recording's relative and full path are stored per
          // user: the record is updated if that relative path is already known, and inserted
          // otherwise.
          if (response.getState().equals(ConstantCodes.codeZero)) {
            for (int i = 0; i < pendingUploads.size(); i++) {
              UpBean upBean = pendingUploads.get(i);
              String rootPath = AppConstants.audioDir + stageId + "/";
              String relativePath = upBean.getName().substring(rootPath.length());
              UpRecordBean record = RecordStore.getInstance().findUpRecord(UserBean.getInfor().getUser_id(), relativePath);

              if(record != null){
                RecordStore.getInstance().updateRecord(new UpRecordBean(UserBean.getInfor().getUser_id(),relativePath,upBean.getName()));
              }else{
                RecordStore.getInstance().insertRecord(new UpRecordBean(UserBean.getInfor().getUser_id(),relativePath,upBean.getName()));
              }
            }
            // This activity finishes and any open BaseReportActivity is closed before a new one
            // opens with the stage extras and the star count.
            int stars = response.getData().getStarCount();
            finish();
            MyApplication.getInstance().finishActivitiesOfClass(BaseReportActivity.class);
            startActivity(new Intent(CorpusStudy3Activity.this, BaseReportActivity.class).putExtra("stage_id", stageId)
                .putExtra("group_id", groupId).putExtra("is_lastMtGroup", isLastMtGroup).putExtra("is_lastStage", isLastStage)
                .putExtra("plan_id", planId).putExtra("type", "0").putExtra("total_time", totalTime).putExtra("view_type", 0)
                .putExtra("starCount", stars));
          } else {
            // A non-zero state lets the swipe submit run again; isSubmitting is cleared in
            // onComplete.
            canSubmit = true;
          }
        }

        @Override
        public void onComplete() {
          rl_loading.setVisibility(View.GONE);
          isSubmitting = false;
        }

        @Override
        public void onError(Throwable e) {
          // code10021 sets the retry flag and fetches a token, and getToken then submits again;
          // code10004 goes to login. Other ResultException codes show nothing, and any other error
          // shows a snackbar.
          canSubmit = true;
          if (e instanceof ResultException) {
            String code = ((ResultException) e).getState();
            if (code.equals(ConstantCodes.code10021)) {
              retrySubmitOnToken = true;
              TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(),
                  CorpusStudy3Activity.this);
            } else if (code.equals(ConstantCodes.code10004)) {
              toLogin();
            }
          } else {
            SnackbarUtils.showErrorMessage(CorpusStudy3Activity.this, getResources().getString(R.string.net_base_wrong));
          }
          rl_loading.setVisibility(View.GONE);
          // Clearing this here lets the retry from getToken pass the guard at the top of
          // submitAnswers.
          isSubmitting = false;
        }

        @Override
        public void onNext(SubmitBean submitBean) {
          handleSubmitResult(submitBean);
        }

        @Override
        public void onSubscribe(Disposable d) {
          rl_loading.setVisibility(View.VISIBLE);
        }
      });
    } else if (activityType == 1) {
      // Type 1 commits with gmId, the answers and nodeLevel.
      apiService.commitQuickAnswer(authToken, UserBean.getInfor().getUser_id(), gmId, userAnswerStr, nodeLevel).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
          .subscribe(new Observer<QuickResult>() {

        public void handleQuickResult(QuickResult response) {
          if (response.getState().equals(ConstantCodes.codeZero)) {
            // user_gard "1" opens TestReportActivity with the returned level. Otherwise a new
            // round starts with that level as its node, WhatStudyActivity is closed, and in both
            // cases this activity finishes.
            if (response.getData().getUser_gard().equals("1")) {
              startActivity(new Intent(CorpusStudy3Activity.this, TestReportActivity.class).putExtra("my_level", response.getData().getLevel()));
            } else {
              nodeLevel = response.getData().getLevel();
              canSubmit = true;
              startActivity(new Intent(CorpusStudy3Activity.this, CorpusStudy3Activity.class).putExtra("node", nodeLevel).putExtra("gm_id", gmId).putExtra("type",1));
              MyApplication.getInstance().finishActivitiesOfClass(WhatStudyActivity.class);
            }
            finish();
          }
        }

        @Override
        public void onComplete() {
          // Only the loading view is reset here; a successful commit has already finished the
          // activity.
          rl_loading.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
          rl_loading.setVisibility(View.GONE);
          canSubmit = true;
          isSubmitting = false;
        }

        @Override
        public void onNext(QuickResult quickResult) {
          handleQuickResult(quickResult);
        }

        @Override
        public void onSubscribe(Disposable d) {
          rl_loading.setVisibility(View.VISIBLE);
        }
      });
    }
  }

  /**
   * The page count and the pages come straight from the fragments list, so that list must be
   * filled before the adapter is set or notified.
   */
  class FragmentPageAdapter extends FragmentPagerAdapter {

    public FragmentPageAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

  }

  private void initAnswers() {
    // Each material adds a false flag and an answer slot. For type 0, only materials with an
    // hsk_type get their type, material id from lgmt_id and an empty answer list; all other slots
    // stay blank.
    int length = studyList.size();
    materialAnswers = new ArrayList<MaterialAnswer>();
    for (int i = 0; i < length; i++) {
      answeredFlags.add(false);
      MaterialAnswer ma1 = new MaterialAnswer();
      if (activityType == 0) {
        if (studyList.get(i).getHsk_type() != null) {
          ma1.setHsk_type(studyList.get(i).getHsk_type());
          ma1.setMaterial_id(studyList.get(i).getLgmt_id());
          ma1.setAnswer(new ArrayList<AnswerBean>());
        }
      }
      materialAnswers.add(ma1);
    }
    // saveAnswer replaces entries of materialAnswers, which is the list handed over here.
    userAnswer.setMaterial_answer(materialAnswers);
  }

  /**
   * Fragments post their answers here; EventBus delivers them on the main thread only while the
   * activity is registered, between onStart and onStop.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventMessage event) {
    saveAnswer(event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventTimeStartMessage event) {
    // This starts the timers that showStudyPages and onPageSelected left stopped for "T" modules.
    if (event.isState()) {
      if (countDownHelper != null) {
        countDownHelper.start();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventMaterialAnswerMessage event) {
    MaterialAnswer materialAnswer = event.getMaterialAnswer();
    // Any such event starts a submit, subject to the isSubmitting guard.
    submitAnswers();
  }

  private void saveAnswer(EventMessage event) {
    MaterialAnswer materialAnswer = event.getData();
    int position = event.getPosition();
    boolean state = event.isState();
    boolean isUpload = event.isUpload();
    event.getLgmt_id();

    // For an upload event, each answer with a non-empty topic answer is queued as UpBean(answer
    // index, page, path); each call adds to the queue.
    if (isUpload) {
      for (int i = 0; i < materialAnswer.getAnswer().size(); i++) {
        AnswerBean item1 = materialAnswer.getAnswer().get(i);
        if (!TextUtils.isEmpty(materialAnswer.getAnswer().get(i).getTopicAnswer())) {
          pendingUploads.add(new UpBean(i, position, item1.getTopicAnswer()));
        }
      }
    }

    // position must fall within the lists that initAnswers sized to the material count.
    answeredFlags.set(position, state);
    materialAnswers.set(position, materialAnswer);
  }

  @Override
  public void onWriteClick() {// 最后一页时提交答案，否则翻到下一页
    try {
      // On the last index this submits; with 3 pages, index 2 is at least 3 - 1. Otherwise the
      // move to the next page is posted to run after the current event.
      if (currentIndex >= answeredFlags.size() - 1) {
        submitAnswers();
      } else {
        view_pager.post(new Runnable() {

          @Override
          public void run() {
            view_pager.setCurrentItem(currentIndex + 1);
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The first branch that matches decides the title, so a name listed in two branches gets the
   * earlier one. A name that matches none gets type_title_19.
   */
  private String getModuleTitle(String moduleName) {
    String titleName = "";
    if (moduleName.equals("H1T1") || moduleName.equals("H2T1") || moduleName.equals("H1Y1") || moduleName.equals("H2Y3") || moduleName
        .equals("H3T2") || moduleName.equals("H4T1")) {
      titleName = getResources().getString(R.string.type_title_1);
    } else if (moduleName.equals("H1T2") || moduleName.equals("H1T3") || moduleName.equals("H2T2") || moduleName.equals("H3T1") || moduleName
        .equals("H1Y2") || moduleName.equals("H2Y1")) {
      titleName = getResources().getString(R.string.type_title_2);
    } else if (moduleName.equals("H1Y4") || moduleName.equals("H2Y2j") || moduleName.equals("H2Y2d") || moduleName.equals("H3Y2j") || moduleName
        .equals("H3Y2d") || moduleName.equals("H4Y1j") || moduleName.equals("H4Y1d") || moduleName.equals("H6Y2")) {
      titleName = getResources().getString(R.string.type_title_3);
    } else if (moduleName.equals("H1X1") || moduleName.equals("H2X1") || moduleName.equals("H3X2")) {
      titleName = getResources().getString(R.string.type_title_4);
    } else if (moduleName.equals("H1X2") || moduleName.equals("H2X2") || moduleName.equals("H3X1") || moduleName.equals("H4X1") || moduleName
        .equals("H5X1")) {
      titleName = getResources().getString(R.string.type_title_5);
    } else if (moduleName.equals("H1K1") || moduleName.equals("H2K1") || moduleName.equals("H1K2") || moduleName.equals("H4K1") || moduleName
        .equals("H3K1") || moduleName.equals("H3K2")) {
      titleName = getResources().getString(R.string.type_title_6);
    } else if (moduleName.equals("H2K2")) {
      titleName = getResources().getString(R.string.type_title_7);
    } else if (moduleName.equals("H2K2") || moduleName.equals("H2K3") || moduleName.equals("H3K3") || moduleName.equals("H4K3") || moduleName
        .equals("H5K3") || moduleName.equals("H6K3")) {
      titleName = getResources().getString(R.string.type_title_20);
    } else if (moduleName.equals("H4Y2")) {
      titleName = getResources().getString(R.string.type_title_8);
    } else if (moduleName.equals("H4X2")) {
      titleName = getResources().getString(R.string.type_title_9);
    } else if (moduleName.equals("H4K2")) {
      titleName = getResources().getString(R.string.type_title_10);
    } else if (moduleName.equals("H5X2c")) {
      titleName = getResources().getString(R.string.type_title_11);
    } else if (moduleName.equals("H5X2t")) {
      titleName = getResources().getString(R.string.type_title_12);
    } else if (moduleName.equals("H5K1") || moduleName.equals("H6K1") || moduleName.equals("H5K1") || moduleName.equals("H6K1")) {
      titleName = getResources().getString(R.string.type_title_13);
    } else if (moduleName.equals("H5K2") || moduleName.equals("H6K2")) {
      titleName = getResources().getString(R.string.type_title_14);
    } else if (moduleName.equals("H6Y1") || moduleName.equals("H6Y1j")) {
      titleName = getResources().getString(R.string.type_title_15);
    } else if (moduleName.equals("H6Y3")) {
      titleName = getResources().getString(R.string.type_title_16);
    } else if (moduleName.equals("H6X1") || moduleName.equals("H6X2") || moduleName.equals("H6X3")) {
      titleName = getResources().getString(R.string.type_title_17);
    } else if (moduleName.equals("H1Y3") || moduleName.equals("H2Y4") || moduleName.equals("H3Y1")) {
      titleName = getResources().getString(R.string.type_title_18);
    } else {
      titleName = getResources().getString(R.string.type_title_19);
    }
    return titleName;
  }

  public void refreshCurrentFragment() {
    // Pushes the stored answer and flag for the current page back into its fragment.
    fragments.get(currentIndex).setAnswerState(materialAnswers.get(currentIndex), answeredFlags.get(currentIndex), currentIndex);
  }

  public boolean isCurrentAnswered() {//表示选项是否已经选择
    // Returns false when there are no flags yet or currentIndex is past their end.
    if (answeredFlags.size() > 0) {
      if (answeredFlags.size() - 1 < currentIndex) {
        return false;
      } else {
        return answeredFlags.get(currentIndex);
      }
    } else {
      return false;
    }
  }

  private void uploadFile(UpBean upBean) {
    String rootPath = AppConstants.audioDir + stageId + "/";
    // The relative path is built with the same root as the swipe and submit code; the result comes
    // back through onUploadSuccess or onUploadFailed.
    String relativePath = upBean.getName().substring(rootPath.length());
    QiniuUploader.fetchTokenAndUpload(apiService, authToken, upBean.getName(), relativePath, upBean, this, "2");
  }

  private void saveLearnStep() {
    // Only runs when rate is empty; if the stored step already has this group id, it is left
    // unchanged.
    if (rate == null || TextUtils.isEmpty(rate)) {
      UserLearnStep uStep = UserLearnStep.getUserLearnStep();
      if (uStep == null) {
        uStep = new UserLearnStep();
      }
      if (uStep.getGroup_id() != null) {
        if (uStep.getGroup_id().equals(groupId)) {
          return;
        }
      }
      // Otherwise the stored step is overwritten with this stage, marked neither tested nor
      // finished.
      uStep.setPlan_id(planId);
      uStep.setStage_id(stageId);
      uStep.setGroup_id(groupId);
      uStep.setIs_lastMtGroup(isLastMtGroup);
      uStep.setStage_no(stageNo);
      uStep.setTotal_time(totalTime);
      uStep.setIs_lastStage(isLastStage);
      uStep.setHasTest(false);
      uStep.setFinished(false);
      UserLearnStep.putUserLearnStep(uStep);
    }
  }

  @Override
  public void playComplete() {
    try {
      // Only type 0 reacts; a type 1 call does nothing.
      if (activityType == 0) {
        if (isLastStage == null || isLastStage.equals("2")) {
          // The time-out dialog is skipped once the "never_tips" preference is set, which its
          // cancel listener does.
          if (PrefsHelper.getInstance(CorpusStudy3Activity.this).getBoolean("never_tips", false)) {
            return;
          }
          // runOnUiThread puts the dialog, and the submit below, on the main thread whichever
          // thread calls playComplete.
          runOnUiThread(new Runnable() {

            @Override
            public void run() {
              CustomDialog dialog = new CustomDialog(CorpusStudy3Activity.this, R.style.mystyle, R.layout.back_dialog_layout);
              dialog.setText(R.string.time_out, R.string.no_tips, R.string.i_know);
              dialog.setListener(new ConfirmListener() {

                @Override
                public void confirm() {
                }
              });
              dialog.setCancelListener(new CancelListener() {

                @Override
                public void neverTip() {
                  PrefsHelper.getInstance(CorpusStudy3Activity.this).putBoolean("never_tips", true);
                }
              });
              dialog.show();
            }
          });
        } else {
          runOnUiThread(new Runnable() {

            @Override
            public void run() {
              // Saves the current page's answer and rewrites the queued recording paths to
              // relative ones before submitting, as the swipe path does.
              EventMessage currentMsg = fragments.get(currentIndex).buildEventMessage();
              saveAnswer(currentMsg);
              canSubmit = false;

              for (int i = 0; i < pendingUploads.size(); i++) {
                UpBean upBean = pendingUploads.get(i);
                String rootPath = AppConstants.audioDir + stageId + "/";
                String relativePath = upBean.getName().substring(rootPath.length());
                userAnswer.getMaterial_answer().get(upBean.getOutIndex()).getAnswer().get(upBean.getIndex()).setTopicAnswer(relativePath);
              }
              submitAnswers();
            }
          });
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void startRecord() {
  }

  @Override
  public void stopRecord() {
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The check keeps registration from running twice; onStop unregisters, so events posted while
    // stopped are not delivered.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The timer is paused in onPause and resumed here.
    if (countDownHelper != null) {
      countDownHelper.restart();
    }
    resumeTime = System.currentTimeMillis();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // This stops the countdown while hidden, and onResume resumes it. The visible time since
    // onResume is stored as a local statistics row, for example 90500 ms gives 90 s.
    if (countDownHelper != null) {
      countDownHelper.cancel();
    }
    // Audio playback is paused along with the timer.
    AudioHelper.getInstance(this).pausePlayback();
    pauseTime = System.currentTimeMillis();
    if (localDao != null && UserBean.getInfor() != null) {
      // The stored seconds are whole seconds since the last onResume.
      int seconds = (int) ((pauseTime - resumeTime) / 1000);
      StatisticsFatherBean info = new StatisticsFatherBean();
      StatisticsBean statisticsBean = new StatisticsBean();
      statisticsBean.setModule_id("1");
      statisticsBean.setTime_difference(seconds + "");
      statisticsBean.setReport_time("");
      info.setIs_local(1);
      info.setUser_id(UserBean.getInfor().getUser_id());
      info.setStatistics(statisticsBean);
      info.setLocal_time(System.currentTimeMillis() + "");
      info.setUp_state(0);
      boolean insertState = localDao.insertStatistics(info);
      if (ApiUrls.isTestServer) {
        if (insertState) {
          Log.e("StatisticsService", "定制课程学习了" + seconds + "s");
        } else {
          Log.e("StatisticsService", "正音学习了" + "插入失败");
        }
      }
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (pts != null) {
      pts.onDestory();
    }
    AudioHelper.getInstance(this).stopPlayback();
    // Type 1 clears the corpus directory for stageId on a background thread after the activity is
    // destroyed.
    if (activityType == 1) {
      new Thread(new Runnable() {

        @Override
        public void run() {
          FileUtil.deleteDirectoryContents(new File(AppConstants.corpusDir + stageId));
        }
      }).start();
    }
  }



  @Override
  public void toLogin() {
    // The session is cleared and marked logged out before LoginActivity opens; then every other
    // activity is finished.
    SessionManager.clearUserData();
    SessionManager.setLoggedIn(CorpusStudy3Activity.this, false);
    startActivity(new Intent(CorpusStudy3Activity.this, LoginActivity.class).putExtra("input", "zhengchang"));
    MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
  }
}
