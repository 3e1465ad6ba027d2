/*
 * Runs a paged answering session over study items fetched from the server, in one of two modes
 * chosen by the "type" extra: 0 is staged study with a seek-bar progress view, and 1 is a quick
 * test with a countdown for each item. initView reads the extras and the saved token and calls
 * loadData, whose response fills studyList and calls initPager, which builds blank answers, one
 * ModelFragment per item and a page listener. Fragments report answers through EventBus messages,
 * and handleAnswerMessage stores them by item index in materialAnswers, answeredStates and the
 * recording list upBeans. Submitting goes through submitAnswers, reached from a drag past the last
 * page, onWriteClick, an EventMaterialAnswerMessage, getToken or playComplete. An expired-token
 * error starts TokenFetcher, and its getToken callback retries either the load or the submit.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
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

import com.bumptech.glide.Glide;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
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
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.CountDownListener;
import com.veltavel.chinlab.listener.MaterialListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.SelectListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.listener.UploadCallback;
import com.veltavel.chinlab.studychinese.constant.AppConfig;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.fragment.ModelFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventMaterialAnswerMessage;
import com.veltavel.chinlab.studychinese.message.EventMessage;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.view.CanotSlidingViewpager;
import com.veltavel.chinlab.studychinese.view.WebViewDialog;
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

import io.reactivex.Observable;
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

/**
 * Activity that answers token, upload, material, countdown, playback and recording callbacks;
 * startRecord, stopRecord, onFinish and get7Token are empty here.
 */
public class CorpusStudy2Activity extends BaseAcitivity implements View.OnClickListener,TokenCallback,UploadCallback,MaterialListener,CountDownListener,PlayCompleteListener,RecordListener{
    @BindView(R.id.ll_back)
    LinearLayout ll_back;//返回按钮
    @BindView(R.id.test_progress)
    ProgressBar test_progress;
    @BindView(R.id.tv_test_time)
    TextView tv_test_time;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.view_pager)
    CanotSlidingViewpager view_pager;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.pts)
    ProgressTimeSeekView pts;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.iv_info)
    ImageView ivInfo;

    /**
     * Float copy of totalCount, so onPageSelected can divide a position by it to get a fraction
     * and compare the position with pageCount - 1.
     */
    private float pageCount;                  //题目总数
    private CountDownHelper countDownHelper;  //倒计时帮助类
    private long resumeTime;                  //onResume的时间毫秒值
    private long pauseTime;                   //onPause的时间毫秒值
    /**
     * Advanced by both onUploadSuccess and onUploadFailed, so a failed upload still moves the
     * chain on; when it reaches upBeans.size() the answers are submitted.
     */
    private int uploadIndex;                  //已处理的上传文件数
    private long startTime;                   //开始答题的时间毫秒值
    private int totalCount;                   //题目总数
    private StudyBean currentBean;            //当前题对应的实体类
    private boolean isSpell;
    private int currentIndex = 0;             //当前题的位置
    private PageAdapter adapter;
    private int type;                         //0:学习;1:快速测试
    private ApiService api;                   //请求的类
    private List<MaterialAnswer> materialAnswers = new ArrayList<>();
    private UserAnswerBean userAnswer;        //用户答案
    /**
     * Names the folder under AppConstants.audioDir that recording paths are cut against, and the
     * corpus folder cleared on destroy in quick-test mode; study mode replaces the default with
     * the "stage_id" extra.
     */
    private String stageId = "quick_test";    //Sd卡的目录名
    private String moduleName;
    private String token;                     //authorization
    /**
     * Set when a submit fails with code 10021, so that getToken resubmits instead of reloading the
     * material list.
     */
    private boolean retrySubmitOnToken = false;
    private List<StudyBean> studyList = new ArrayList<>();
    /**
     * One entry per item, in the same order as studyList and materialAnswers; fragments read their
     * entry when they are created.
     */
    private List<Boolean> answeredStates = new ArrayList<>();  //记录是否回答完成
    /**
     * Quick-test group ids already loaded; sent with every quick-material request and passed to
     * the next instance of this activity through the "gims" extra.
     */
    private List<String> gmIds = new ArrayList<>(); //记录已经发送到后台答案的题
    private RecordStore recordStore;
    private String languageType;
    /**
     * "[0]" means no quick-test group has been loaded yet; initView uses it to decide on the
     * non-wifi prompt.
     */
    private String gmId = "[0]";
    /**
     * Level node for quick-test requests; "31" is used when no "node" extra is given, and the
     * level in each quick result replaces it.
     */
    private String node = "31";
    private boolean isLastPage = false;
    private boolean isDragging = false;
    /**
     * Together with isLastPage and isDragging, this decides when a drag past the last page
     * submits; it is cleared on that submit and set again when a submit fails.
     */
    private boolean canSubmit = true;
    private List<ModelFragment> fragments = new ArrayList<>();
    /**
     * Recordings found in answer messages flagged for upload, each holding the item position
     * (outIndex), the answer index and the file path.
     */
    private List<UpBean> upBeans = new ArrayList<>();
    /**
     * Study-mode values from the intent, sent unchanged to the submit request and to the report
     * screen.
     */
    private String isLastMtGroup, isLastStage, groupId, planId, totalTime;
    /**
     * Kept true from the start of a submit request until it errors or completes, so a second
     * trigger returns at once.
     */
    boolean isSubmitting = false;

    /**
     * Uploads one recording through QiniuUploader, using the path relative to the stage audio
     * folder as the remote name; the result arrives in onUploadSuccess or onUploadFailed, and
     * those callbacks start the next upload.
     */
    private void uploadFile(UpBean bean) {
        String dir = AppConstants.audioDir + stageId + "/";
        // The bean name must start with audioDir + stageId + "/", or substring throws
        // StringIndexOutOfBoundsException. For example, dir + "a.mp3" gives "a.mp3".
        String fileName = bean.getName().substring(dir.length());
        QiniuUploader.fetchTokenAndUpload(api, token, bean.getName(), fileName, bean, this, "2");
    }

    /**
     * 答题页对用用户答案处理
     * @param event
     */
    private void handleAnswerMessage(EventMessage event) {
        MaterialAnswer material=event.getData();
        int pos=event.getPosition();
      boolean currentAnswer=event.isState();
      boolean upload=event.isUpload();
      event.getLgmt_id();
      // When the fragment flags the answer for upload, each non-empty topic answer becomes an
      // UpBean keyed by answer index j and item position pos; empty answers are skipped.
      if (upload){
          for ( int j=0;j<material.getAnswer().size();j++){
              if (!TextUtils.isEmpty(material.getAnswer().get(j).getTopicAnswer())){
                  upBeans.add(new UpBean(j,pos,material.getAnswer().get(j).getTopicAnswer()));
              }
          }
      }
      // pos must be inside the lists built by initAnswers, or set throws
      // IndexOutOfBoundsException; the item's state and answer are replaced, not merged.
      answeredStates.set(pos,currentAnswer);
      materialAnswers.set(pos,material);
    }
    /**
     * 数据请求
     */
    private void loadData() {
        // With no token, the else branch fetches one first, and getToken then calls loadData
        // again.
        if (token != null && !TextUtils.isEmpty(token)) {
            Observable<MaterialListBean> observable = null;
            // Study mode loads the material list of the group named by the "gm_id" extra.
            if (type == 0) {
                // The request runs on the io scheduler, its result is delivered on the main
                // thread, and the chain is disposed on DESTROY, so no callback reaches a destroyed
                // activity.
                observable = api.getMaterialList(token, groupId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this)
                                .disposeObservableWhen(LifecycleEvent.DESTROY));
              Observer<MaterialListBean>  observer = new Observer<MaterialListBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        showProgress();
                    }

                    @Override
                    public void onNext(MaterialListBean responseBody) {
                      // Only a state equal to codeZero with a non-empty list rebuilds the pager;
                      // any other state or an empty list leaves the screen as it is.
                      if (responseBody.getState().equals(ConstantCodes.codeZero)){
                          ArrayList<StudyBean>list=responseBody.getData();
                          if (list.size()>0){
                              studyList.clear();
                              studyList.addAll(list);
                              initPager();
                          }
                      }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException){
                            String code=((ResultException) e).getState();
                            // 10021 refetches the token, which reloads through getToken. 10004
                            // logs the user out. 9001 shows the error dialog. Any other code
                            // shows the generic network error.
                            if (code.equals(ConstantCodes.code10021)){
                                TokenFetcher.fetchToken(api, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), CorpusStudy2Activity.this);
                            }else if (code.equals(ConstantCodes.code10004)){
                                toLogin();
                            }
                            else if (code.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                            }else {
                                SnackbarUtils.showErrorMessage(CorpusStudy2Activity.this,getResources().getString(R.string.net_base_wrong));
                            }
                        }else {
                            SnackbarUtils.showErrorMessage(CorpusStudy2Activity.this,getResources().getString(R.string.net_base_wrong));
                        }
                        // RxJava calls onError instead of onComplete, so the progress view has to
                        // be hidden here as well.
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                };
                observable.subscribe(observer);
            } else if (type == 1 ) {
             // "[0]" is sent before any group has been loaded; after that the collected ids are
             // sent, serialised by GsonUtil.
             String ids="[0]";
             if (gmIds.size()>0){
                ids=GsonUtil.getInstance().toJson2(gmIds);
             }
                observable = api.getQuickMaterial(token, ids, node).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this)
                                .disposeObservableWhen(LifecycleEvent.DESTROY));
                Observer<MaterialListBean>  observer = new Observer<MaterialListBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        showProgress();
                    }

                    @Override
                    public void onNext(MaterialListBean responseBody) {
                        if (responseBody.getState().equals(ConstantCodes.codeZero)){
                            ArrayList<StudyBean>list=responseBody.getData();
                            if (list.size()>0){
                                // A new quick-test group replaces the old one, so fragments,
                                // answers and states are cleared first; otherwise initPager would
                                // keep the old fragments and add to the old state list.
                                studyList.clear();
                                fragments.clear();
                                materialAnswers.clear();
                                answeredStates.clear();
                                userAnswer=null;
                                studyList.addAll(list);
                                // The first item's gm_id identifies the group; it is kept for the
                                // submit call and added to gmIds for later requests.
                                gmId=list.get(0).getGm_id();
                                gmIds.add(gmId);
                                initPager();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException){
                            String code=((ResultException) e).getState();
                          // Quick-test loading refetches the token on 10021, logs out on 10004,
                          // shows the error dialog on 9001 and the network error otherwise.
                          if (code.equals(ConstantCodes.code10021)){
                                TokenFetcher.fetchToken(api, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), CorpusStudy2Activity.this);
                            }else if (code.equals(ConstantCodes.code10004)){
                                toLogin();
                            }else if (code.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                            }else {
                                SnackbarUtils.showErrorMessage(CorpusStudy2Activity.this,getResources().getString(R.string.net_base_wrong));
                            }
                        }else {
                            SnackbarUtils.showErrorMessage(CorpusStudy2Activity.this,getResources().getString(R.string.net_base_wrong));
                        }
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                };
                observable.subscribe(observer);

            }
        } else {
            TokenFetcher.fetchToken(api, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        }
    }

    /**
     * ViewPager初始化
     */
    private void initPager() {
        // currentBean supplies the spell flag, the module name and, in quick-test mode, the first
        // countdown length.
        currentBean=studyList.get(currentIndex);
        // With only one item the first page is already the last, so a drag past it submits, and
        // both arrows are hidden.
        if (studyList.size() == 1) {
            isLastPage = true;
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        }
        currentIndex = 0;
        view_pager.removeAllViews();
        userAnswer = new UserAnswerBean();
        if (currentBean.getSpell().equals("1")) {
            isSpell = true;
        }
        moduleName = currentBean.getModule_name();
        try {
            // Builds one blank answer and one false state per item; an exception is only printed
            // and initPager carries on.
            initAnswers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        totalCount = studyList.size();
        pageCount = totalCount;
        // Default of 7200 seconds, used when study mode has no total_time or a quick-test item has
        // an empty test_time.
        int testTime = 7200;
        if (type == 0) {
            // For example, total_time "1800" gives an 1800-second limit on the seek view; a
            // non-numeric value makes parseInt throw NumberFormatException.
            int seconds = !TextUtils.isEmpty(totalTime) ? Integer.parseInt(totalTime) : testTime;
            pts.setData(totalCount, seconds, this, new SelectListener() {
                @Override
                public void onTimeChanged(String value) {
                }
            }, false);
            pts.setPage(currentIndex, currentIndex / totalCount);
        } else {
            String test_time = currentBean.getTest_time();
            // test_time "NaN" gives 20 seconds; "45" gives 45, shown through formatDuration, set
            // as the progress maximum and turned into a 45000 ms countdown that ticks every 1000
            // ms.
            if ("NaN".equals(test_time)) {
                testTime = 20;
            } else if (!TextUtils.isEmpty(test_time)) {
                testTime = Integer.parseInt(test_time);
            }
            tv_test_time.setText(TimeFormatUtil.formatDuration(testTime));
            test_progress.setMax(testTime);
            countDownHelper = new CountDownHelper(testTime * 1000, 1000L, this);
            // Items whose module name contains "T" don't start their countdown here; an
            // EventTimeStartMessage with state true starts it later.
            if (!currentBean.getModule_name().contains("T") && countDownHelper != null) {
                countDownHelper.start();
            }
        }
        // Fragments are built only when the list is empty; quick-test loads clear it first, so
        // each new group gets fresh fragments, each given its item, stageId, state, blank answer,
        // module name and index.
        if (fragments.size() == 0) {
            for (int index = 0; index < studyList.size(); index++) {
                ModelFragment fragment = ModelFragment.newInstance(studyList.get(index), stageId, answeredStates.get(index),
                        userAnswer.getMaterial_answer().get(index), studyList.get(index).getModule_name(), index, true);
                fragments.add(fragment);
            }
        }
        // An existing adapter is told about the new fragments; a new adapter is set only when the
        // pager has none.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (view_pager.getAdapter() == null) {
                adapter = new PageAdapter(getSupportFragmentManager());
                view_pager.setAdapter(adapter);
            }
        } else {
            adapter = new PageAdapter(getSupportFragmentManager());
            view_pager.setAdapter(adapter);
        }
        view_pager.setCurrentItem(0);
        // Shows or hides the arrows from nothing here; the listener only handles keyboard hiding,
        // drag submit, the seek view and the quick-test countdown.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // isDragging is true only while the user's finger is moving the pager.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The soft keyboard is hidden on every scroll step, so typed answers don't keep it
                // open over the next page.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder windowToken = ll_back.getWindowToken();
                int index = 0;
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                // 最后一页继续向后拖动时提交答案
                if (isLastPage && isDragging && positionOffsetPixels == 0 && canSubmit) {
                    // The last page's answer is taken straight from its fragment, because the user
                    // may leave it without the fragment posting an event.
                    EventMessage message = fragments.get(fragments.size() - 1).buildEventMessage();
                    handleAnswerMessage(message);
                    canSubmit = false;
                    // Each recorded answer is rewritten to a path relative to the stage audio
                    // folder; for example, audioDir + stageId + "/r1.mp3" becomes "r1.mp3".
                    for (; index < upBeans.size(); index++) {
                        UpBean bean = upBeans.get(index);
                        String dir = AppConstants.audioDir + stageId + "/";
                        String fileName = bean.getName().substring(dir.length());
                        userAnswer.getMaterial_answer()
                                .get(bean.getOutIndex()).getAnswer().get(bean.getIndex()).setTopicAnswer(fileName);
                    }
                    if (studyList.size() == 0) {
                        if (moduleName.equals("H6X1") || moduleName.equals("H6X2")) {
                            return;
                        }
                        if (moduleName.equals("H6X3")) {
                            return;
                        }
                    }
                    // Inside the anonymous listener, this is the listener object, not the
                    // activity; the isSubmitting flag in submitAnswers is what turns away repeat
                    // calls.
                    synchronized (this) {
                        submitAnswers();
                        return;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // For 5 items, position 4 equals 5 - 1, so isLastPage becomes true; position 2
                // gives a seek-view fraction of 2 / 5 = 0.4.
                float page = position;
                isLastPage = page == pageCount - 1.0F;
                currentIndex = position;
                if (type == 0) {
                    pts.setPage(position, page / pageCount);
                    return;
                }
                try {
                    // In quick-test mode each page gets its own countdown: the old one is
                    // cancelled and a new one is built from that item's test_time.
                    if (countDownHelper != null) {
                        countDownHelper.cancel();
                    }
                    // A "NaN" time gives a 20-second countdown, which this path creates but
                    // doesn't start, and the progress bar is not reset on this path.
                    if (studyList.get(currentIndex).getTest_time().equals("NaN")) {
                        tv_test_time.setText(TimeFormatUtil.formatDuration(20));
                        countDownHelper = new CountDownHelper(20000L, 1000L, CorpusStudy2Activity.this);
                        test_progress.setMax(20);
                        return;
                    }
                    int seconds = Integer.parseInt(studyList.get(currentIndex).getTest_time());
                    String timeText = TimeFormatUtil.formatDuration(seconds);
                    tv_test_time.setText(timeText);
                    test_progress.setMax(seconds);
                    test_progress.setProgress(0);
                    // The string is parsed a second time for the helper; a non-numeric value
                    // throws, and the catch below only prints it.
                    countDownHelper = new CountDownHelper(Integer.parseInt(studyList.get(currentIndex).getTest_time()) * 1000,
                            1000L, CorpusStudy2Activity.this);
                    // The same "T" rule as in initPager: those modules wait for an
                    // EventTimeStartMessage.
                    if (!studyList.get(currentIndex).getModule_name().contains("T") && countDownHelper != null) {
                        countDownHelper.start();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // startTime is where the elapsed time sent with a study-mode submit begins.
        startTime = System.currentTimeMillis();
    }

    /**
     * 提交答案
     */
    private void submitAnswers() {
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        // Both modes send all material answers as one JSON string built by GsonUtil.
        String answerJson = GsonUtil.getInstance().toJson2(userAnswer.getMaterial_answer());
        if (type == 0) {
            // The cast to int happens before the division, so an elapsed 95,400 ms gives 95
            // seconds.
            int seconds = (int) (System.currentTimeMillis() - startTime) / 1000;
            // A missing is_lastStage value is sent as "2".
            Observable<SubmitBean> observable = api.submitAnswers(token, UserBean.getInfor().getUser_id(), groupId, stageId,
                    planId, "" + seconds, answerJson, isLastMtGroup, isLastStage == null ? "2" : isLastStage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this)
                            .disposeObservableWhen(LifecycleEvent.DESTROY));
            Observer<SubmitBean> observer = new Observer<SubmitBean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    rl_loading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(SubmitBean bean) {
                    // On success each recording gets a RecordStore row under the user id and
                    // relative file name (updated if it exists, inserted if not); then this screen
                    // and any open report screen are closed and a new report opens with the same
                    // stage values.
                    if (bean.getState().equals(ConstantCodes.codeZero)) {
                        for (int index = 0; index < upBeans.size(); index++) {
                            UpBean upBean = upBeans.get(index);
                            String dir = AppConstants.audioDir + stageId + "/";
                            String fileName = upBean.getName().substring(dir.length());
                            if (RecordStore.getInstance().findUpRecord(UserBean.getInfor().getUser_id(), fileName) != null) {
                                RecordStore.getInstance()
                                        .updateRecord(new UpRecordBean(UserBean.getInfor().getUser_id(), fileName, upBean.getName()));
                            } else {
                                RecordStore.getInstance()
                                        .insertRecord(new UpRecordBean(UserBean.getInfor().getUser_id(), fileName, upBean.getName()));
                            }
                        }
                        finish();
                        MyApplication.getInstance().finishActivity(BaseReportActivity.class);
                        startActivity(new Intent(CorpusStudy2Activity.this, BaseReportActivity.class)
                                .putExtra("stage_id", stageId)
                                .putExtra("group_id", groupId)
                                .putExtra("is_lastMtGroup", isLastMtGroup)
                                .putExtra("is_lastStage", isLastStage)
                                .putExtra("plan_id", planId).putExtra("type", "0")
                                .putExtra("total_time", totalTime).putExtra("view_type", 0));
                        return;
                    }
                    // A state other than codeZero allows the drag submit again; isSubmitting is
                    // cleared in onComplete.
                    canSubmit = true;
                }

                @Override
                public void onError(Throwable e) {
                    canSubmit = true;
                    if (e instanceof ResultException) {
                        String code = ((ResultException) e).getState();
                        // Code 10021 marks the submit for retry and fetches a new token, and
                        // getToken then resubmits; 10004 logs out; any other ResultException code
                        // shows no message.
                        if (code.equals(ConstantCodes.code10021)) {
                            retrySubmitOnToken = true;
                            TokenFetcher.fetchToken(api, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), CorpusStudy2Activity.this);
                        } else if (code.equals(ConstantCodes.code10004)) {
                            toLogin();
                        }
                    } else {
                        SnackbarUtils.showErrorMessage(CorpusStudy2Activity.this, getResources().getString(R.string.net_base_wrong));
                    }
                    rl_loading.setVisibility(View.GONE);
                    isSubmitting = false;
                }

                @Override
                public void onComplete() {
                    rl_loading.setVisibility(View.GONE);
                    isSubmitting = false;
                }
            };
            observable.subscribe(observer);
        } else if (type == 1) {
            Observable<QuickResult> observable = api.commitQuickAnswer(token, UserBean.getInfor().getUser_id(), gmId, answerJson, node)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this)
                            .disposeObservableWhen(LifecycleEvent.DESTROY));
            Observer<QuickResult> observer = new Observer<QuickResult>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    rl_loading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(QuickResult result) {
                    // User grade "1" ends the quick test with a report at the returned level; any
                    // other grade opens a new instance of this activity at the new level node,
                    // carrying gmIds forward, and closes WhatStudyActivity; both paths finish this
                    // screen.
                    if (result.getState().equals(ConstantCodes.codeZero)) {
                        if (result.getData().getUser_gard().equals("1")) {
                            startActivity(new Intent(CorpusStudy2Activity.this, TestReportActivity.class)
                                    .putExtra("my_level", result.getData().getLevel()));
                        } else {
                            node = result.getData().getLevel();
                            canSubmit = true;
                            startActivity(new Intent(CorpusStudy2Activity.this, CorpusStudy2Activity.class)
                                    .putExtra("node", node)
                                    .putExtra("gm_id", gmId).putExtra("type", 1)
                                    .putStringArrayListExtra("gims", (ArrayList<String>) gmIds));
                            MyApplication.getInstance().finishActivity(WhatStudyActivity.class);
                        }
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged; both flags are cleared so the user can submit
                    // again.
                    Log.e("Throwable", String.valueOf(e.getMessage()));
                    rl_loading.setVisibility(View.GONE);
                    canSubmit = true;
                    isSubmitting = false;
                }

                @Override
                public void onComplete() {
                    rl_loading.setVisibility(View.GONE);
                }
            };
            observable.subscribe(observer);
        }
    }

    /**
     * Builds one MaterialAnswer per item in studyList order; only study-mode items with an
     * hsk_type get their type, a material id taken from lgmt_id and an empty answer list.
     * materialAnswers is replaced here, while answeredStates is appended to.
     */
    private void initAnswers() {
        materialAnswers = new ArrayList<>();
        for (int index = 0; index < studyList.size(); index++) {
            answeredStates.add(Boolean.valueOf(false));
            MaterialAnswer answer = new MaterialAnswer();
            if (type == 0 && studyList.get(index).getHsk_type() != null) {
                answer.setHsk_type(studyList.get(index).getHsk_type());
                answer.setMaterial_id(studyList.get(index).getLgmt_id());
                answer.setAnswer(new ArrayList<>());
            }
            materialAnswers.add(answer);
        }
        userAnswer.setMaterial_answer(materialAnswers);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_corpus_study_1;
    }

    @Override
    public void onTick(long remaining, long passed) {
        try {
            String timeText = TimeFormatUtil.formatDuration((int) remaining / 1000);
            tv_test_time.setText(timeText);
            test_progress.setProgress((int) passed / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadSuccess(String result, UpBean bean) {
        // With 3 recordings, the first two callbacks upload entries 1 and 2, and the third stores
        // the last bean's name as its answer and submits.
        uploadIndex++;
        if (uploadIndex == upBeans.size()) {
            userAnswer.getMaterial_answer().get(bean.getOutIndex()).getAnswer()
                    .get(bean.getIndex()).setTopicAnswer(bean.getName());
            submitAnswers();
            return;
        }
        uploadFile(upBeans.get(uploadIndex));
    }

    @Override
    public void initView() {
        // The views must be bound before any listener or visibility call below.
        ButterKnife.bind(this);
        ll_back.setLongClickable(true);
        ivInfo.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The type extra picks the mode: 0 for study with the seek view, 1 for a quick test with
        // the countdown bar.
        type = getIntent().getIntExtra("type", 0);
        recordStore = RecordStore.getInstance();
        token = PrefsHelper.getInstance(this).getString("authorization");
        api = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        if (type == 0) {
            stageId = getIntent().getStringExtra("stage_id");
            groupId = getIntent().getStringExtra("gm_id");
            isLastMtGroup = getIntent().getStringExtra("is_lastMtGroup");
            isLastStage = getIntent().getStringExtra("is_lastStage");
            planId = getIntent().getStringExtra("plan_id");
            totalTime = getIntent().getStringExtra("total_time");
            LangueBean language = UserBean.getLanguage(this);
            languageType = language != null ? "" + language.getType() : "1";
            // Study mode can't work without a stage id, because it names the audio folder, so the
            // screen closes with a data error.
            if (stageId == null || TextUtils.isEmpty(stageId)) {
                SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.data_erro));
                finish();
                return;
            }
            test_progress.setVisibility(View.GONE);
            pts.setVisibility(View.VISIBLE);
            loadData();
        } else if (type == 1) {
            // Quick-test mode calls setScrollbleRight(false) on the pager, hides the info button
            // and the left arrow, and fills in defaults for missing extras.
            view_pager.setScrollbleRight(false);
            ivInfo.setVisibility(View.GONE);
            gmId = getIntent().getStringExtra("gm_id");
            node = getIntent().getStringExtra("node");
            iv_left.setVisibility(View.GONE);
            if (gmId == null) {
                gmId = "[0]";
            }
            if (node == null) {
                node = "31";
            }
            gmIds = getIntent().getStringArrayListExtra("gims");
            if (gmIds == null) {
                gmIds = new ArrayList<>();
            }
            pts.setVisibility(View.GONE);
            test_progress.setVisibility(View.VISIBLE);
            tv_test_time.setVisibility(View.VISIBLE);
            // 非wifi环境下首次快速测试先提示
            if (!AppUtils.logNetworkType(this) && gmId.equals("[0]")) {
                CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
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
            } else {
                loadData();
            }
        }
        // Glide requires clearDiskCache to run off the main thread, so it runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void onUploadFailed(String result, UpBean bean) {
        // A failed upload is counted the same way as a success, so one failure doesn't stop the
        // others or the final submit.
        uploadIndex++;
        if (uploadIndex == upBeans.size()) {
            userAnswer.getMaterial_answer().get(bean.getOutIndex()).getAnswer()
                    .get(bean.getIndex()).setTopicAnswer(bean.getName());
            submitAnswers();
            return;
        }
        uploadFile(upBeans.get(uploadIndex));
    }

    @Override
    public void onWriteClick() {
        try {
            // On the last item this submits, otherwise it moves one page forward; for 5 items,
            // index 3 moves to page 4 and index 4 submits. With no items, size - 1 is -1, so it
            // also submits.
            if (currentIndex >= answeredStates.size() - 1) {
                submitAnswers();
                return;
            }
            // Posting runs the page change after the current event has been handled.
            view_pager.post(new Runnable() {
                @Override
                public void run() {
                    view_pager.setCurrentItem(currentIndex + 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }

    public void refreshCurrentFragment() {
        // Sends the stored answer and state for the current page back into its fragment.
        fragments.get(currentIndex).setAnswerData(materialAnswers.get(currentIndex), answeredStates.get(currentIndex).booleanValue(), currentIndex);
    }

    public boolean isCurrentFinished() {
        return answeredStates.get(currentIndex).booleanValue();
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
    }

    /**
     * The new token is saved for later launches, and then the load, or a submit that failed on an
     * expired token, is retried.
     */
    @Override
    public void getToken(String newToken) {
        token = newToken;
        PrefsHelper.getInstance(this).putString("authorization", token);
        if (retrySubmitOnToken) {
            retrySubmitOnToken = false;
            submitAnswers();
            return;
        }
        loadData();
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            // Only the close and info buttons are handled; any other view returns at once.
            if (id != R.id.iv_close) {
                if (id != R.id.iv_info) {
                    return;
                }
                // The info dialog shows the current item's module id in the user's language type.
                WebViewDialog dialog = new WebViewDialog(this, R.style.WebviewDialog);
                dialog.setData(studyList.get(currentIndex).getModule_id(), "" + languageType);
                dialog.show();
                return;
            }
            // When is_lastStage is "1" the screen closes without asking; a null value (quick test)
            // shows fast_tips, any other value shows study_tips_2, and Confirm closes the screen.
            if (isLastStage != null && isLastStage.equals("1")) {
                finish();
                return;
            }
            CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is drawn transparent over the layout, without system window fitting.
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pts != null) {
            // onDestory on the seek view is called before audio playback is stopped.
            pts.onDestory();
        }
        AudioHelper.getInstance(this).stopPlayback();
        // Quick-test mode deletes the contents of the corpus folder for stageId on a background
        // thread.
        if (type == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.deleteDirectoryContents(new File(AppConstants.corpusDir + stageId));
                }
            }).start();
        }
    }

    /**
     * A finish message from a fragment submits directly, with isSubmitting guarding against
     * repeats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMaterialAnswerMessage message) {
        submitAnswers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        handleAnswerMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTimeStartMessage message) {
        // Starts a countdown that initPager or onPageSelected built but did not start, such as for
        // modules whose name contains "T".
        if (message.isState() && countDownHelper != null) {
            countDownHelper.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown and audio are paused while the screen is hidden; onResume calls restart on
        // the countdown.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        AudioHelper.getInstance(this).pausePlayback();
        pauseTime = System.currentTimeMillis();
        // 记录本次学习时长
        if (recordStore != null && UserBean.getInfor() != null) {
            // Time spent on screen since the last onResume; for example, resumeTime 1,000,000 and
            // pauseTime 1,125,700 give 125 seconds, saved as a local statistics row with module id
            // "1" and upload state 0.
            int seconds = (int) ((pauseTime - resumeTime) / 1000L);
            StatisticsFatherBean fatherBean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("1");
            statisticsBean.setTime_difference("" + seconds);
            statisticsBean.setReport_time("");
            fatherBean.setIs_local(1);
            fatherBean.setUser_id(UserBean.getInfor().getUser_id());
            fatherBean.setStatistics(statisticsBean);
            fatherBean.setLocal_time("" + System.currentTimeMillis());
            fatherBean.setUp_state(0);
            boolean inserted = recordStore.insertStatistics(fatherBean);
            // The insert result is only logged in debug builds.
            if (AppConfig.DEBUG) {
                if (inserted) {
                    Log.e("StatisticsService", "\u5b9a\u5236\u8bfe\u7a0b\u5b66\u4e60\u4e86" + seconds + "s");
                    return;
                }
                Log.e("StatisticsService", "\u6b63\u97f3\u5b66\u4e60\u4e86\u63d2\u5165\u5931\u8d25");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is paused in onPause and resumed here.
        if (countDownHelper != null) {
            countDownHelper.restart();
        }
        // resumeTime is where the next onPause starts measuring.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Fragment events are not delivered while the screen is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void playComplete() {
        try {
            // Only study mode reacts to playback ending.
            if (type == 0) {
                Runnable runnable;
                // When is_lastStage is null or "2", a time-out dialog is shown unless "never_tips"
                // is saved; its second button saves that flag.
                if (isLastStage == null || isLastStage.equals("2")) {
                    if (PrefsHelper.getInstance(this).getBoolean("never_tips", false)) {
                        return;
                    }
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            CustomDialog dialog = new CustomDialog(CorpusStudy2Activity.this, R.style.mystyle,
                                    R.layout.back_dialog_layout);
                            dialog.setText(R.string.time_out, R.string.no_tips, R.string.i_know);
                            dialog.setListener(new ConfirmListener() {
                                @Override
                                public void confirm() {
                                }
                            });
                            dialog.setCancelListener(new CancelListener() {
                                @Override
                                public void neverTip() {
                                    PrefsHelper.getInstance(CorpusStudy2Activity.this).putBoolean("never_tips", true);
                                }
                            });
                            dialog.show();
                        }
                    };
                } else {
                    // Otherwise the current page's answer is collected, recording paths are made
                    // relative to the stage audio folder, and the answers are submitted.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            EventMessage message = fragments.get(currentIndex).buildEventMessage();
                            handleAnswerMessage(message);
                            canSubmit = false;
                            for (int index = 0; index < upBeans.size(); index++) {
                                UpBean bean = upBeans.get(index);
                                String dir = AppConstants.audioDir + stageId + "/";
                                String fileName = bean.getName().substring(dir.length());
                                userAnswer.getMaterial_answer()
                                        .get(bean.getOutIndex()).getAnswer().get(bean.getIndex()).setTopicAnswer(fileName);
                            }
                            submitAnswers();
                        }
                    };
                }
                // The work touches views and dialogs, so it is posted to the UI thread.
                runOnUiThread(runnable);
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
    public void toLogin() {
        // Stored user data and the logged-in flag are cleared before the login screen opens; every
        // other activity is then finished so none keeps the old session.
        SessionManager.clearUserData();
        SessionManager.setLoggedIn(this, false);
        startActivity(new Intent(this, LoginActivity.class).putExtra("input", "zhengchang"));
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }

    /**
     * Pages come from the fragments list, so getCount follows its size and notifyDataSetChanged
     * after a rebuild shows the new pages.
     */
    class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
