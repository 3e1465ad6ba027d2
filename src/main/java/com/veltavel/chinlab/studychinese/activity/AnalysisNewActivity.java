/*
 * Shows the analysis pages for one study group of a stage. It loads the group's items from the
 * server, builds a pager with two fragments per item, and calls setAnalysis once the last page is
 * reached. Loading starts from initView, which the base onCreate calls; when no token is stored,
 * TokenFetcher is asked for one, and getToken then calls loadData again. A successful setAnalysis
 * sets learned, which exitPage uses to choose between a tip dialog, the report screen or a plain
 * finish. Time between onResume and onPause is saved as a local statistics record, and onDestroy
 * deletes the stage's temp audio folder.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.MaterialListBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.fragment.BaseFragment;
import com.veltavel.chinlab.studychinese.fragment.ModelFragment1;
import com.veltavel.chinlab.studychinese.fragment.ModelFragment2;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.message.EventFragmentMessage;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.view.CustomViewPager;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class AnalysisNewActivity extends BaseAcitivity implements ViewPager.OnPageChangeListener,View.OnClickListener,TokenCallback {

    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    /**
     * Items returned by getAnalysis, replaced as a whole on each successful load.
     */
    private List<StudyBean> studyList = new ArrayList<>();
    /**
     * Holds one false per study item, added in initViewPager; getCheckedList hands out this same
     * list, so callers share it.
     */
    private List<Boolean> checkedList = new ArrayList<>();
    /**
     * Index of the selected pager page, not of a study item; pages run two per item.
     */
    private int currentPosition = 0;
    private List<BaseFragment> fragments = new ArrayList<>();
    private ApiService apiService;
    /**
     * Intent extras read in initView; isLast is forced to "1" or "2" there.
     */
    private String isLast, groupId, planId, stageId, isLastStage;


    /**
     * One MaterialAnswer per item, and each one is also passed to that item's ModelFragment1.
     */
    private List<MaterialAnswer> answers = new ArrayList<>();
    private StudyBean currentStudy;
    public static boolean enabled = true;
    private boolean spellEnabled;
    private String token;
    /**
     * startTime is set in onResume and endTime in onPause; their difference is the time saved as
     * statistics.
     */
    private long startTime, endTime;
    private RecordStore statisticsDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already bound views, set a white status bar and called initView,
        // which starts loading. This call only swaps the status bar colour afterwards.
        super.onCreate(savedInstanceState);
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.8f)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anslysis_new;
    }

    /**
     * Needs a token first: with none, it asks TokenFetcher and returns, and the getToken callback
     * stores the new token and calls back in. With a token, it requests the group's items on the
     * io scheduler, handles the result on the main thread, and the subscription is disposed when
     * the activity is destroyed.
     */
    private void loadData() {
        if(token ==null || TextUtils.isEmpty(token)){
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }

        apiService.getAnalysis(token, UserBean.getInfor().getUser_id(), stageId, groupId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<MaterialListBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        showProgress();
                    }

                    @Override
                    public void onNext(MaterialListBean bean) {
                        // Only state codeZero with at least one item rebuilds the pager; an empty
                        // list or any other state leaves the current pages as they were.
                        if (bean.getState().equals(ConstantCodes.codeZero)) {
                            ArrayList<StudyBean> data = bean.getData();
                            if (data.size() > 0) {
                                studyList.clear();
                                studyList.addAll(data);
                                // A failure while building pages is only printed, so onNext
                                // returns normally and onComplete still hides the progress dialog.
                                try {
                                    initViewPager();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The error layout is hidden after any response reaches here, whatever its
                        // state, because the request got through.
                        if (rl_net_error != null) {
                            rl_net_error.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // State 10021 refreshes the token, which re-enters loadData through
                        // getToken. 10004 logs out, and 9001 shows the service error dialog. Other
                        // states do nothing here. Every branch hides the progress dialog.
                        if (throwable instanceof ResultException) {
                            hideProgress();
                            String state = ((ResultException) throwable).getState();
                            if (state.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), AnalysisNewActivity.this);
                            } else if (state.equals(ConstantCodes.code10004)) {
                                toLogin();
                            } else if (state.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                            }
                        } else if (throwable instanceof ConnectException) {
                            hideProgress();
                            if (rl_net_error != null) {
                                rl_net_error.setVisibility(View.VISIBLE);
                            }
                        }else {
                            SnackbarUtils.showErrorMessage(AnalysisNewActivity.this, getResources().getString(R.string.net_base_wrong));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On the success path the dialog is hidden here, after onNext has built
                        // the pages.
                        hideProgress();
                    }
                });
    }

    /**
     * Builds two pages per item: ModelFragment1 at page 2i and ModelFragment2 at page 2i+1, so 3
     * items give 6 pages with the last at index 5. Each item also gets a MaterialAnswer holding
     * its answers, material id and HSK type.
     */
    private void initViewPager() {
        currentStudy = studyList.get(currentPosition);
        // spellEnabled is only turned on here, from the spell flag of the item at currentPosition.
        if (currentStudy.getSpell().equals("1")) {
            spellEnabled = true;
        }
        // With a single item, setAnalysis is also sent right away, without waiting for
        // onPageSelected to reach the last page.
        if (studyList.size() == 1) {
            submitStep();
        }

        // The page list is cleared so that a reload replaces the fragments instead of adding to
        // them.
        fragments.clear();
        for (int i = 0; i < studyList.size(); i++) {
            List<AnswerBean> cotm_answer = studyList.get(i).getCotm_answer();
            MaterialAnswer materialAnswer = new MaterialAnswer();
            materialAnswer.setAnswer(cotm_answer);
            materialAnswer.setMaterial_id(studyList.get(i).getLgmt_id());
            materialAnswer.setHsk_type(studyList.get(i).getHsk_type());
            answers.add(materialAnswer);
            BaseFragment fragment = ModelFragment1.newInstance(studyList.get(i), stageId, true, materialAnswer, studyList.get(i).getModule_name(), i, false, isLastStage,1);
            fragments.add(fragment);
            fragment = ModelFragment2.newInstance(studyList.get(i), stageId, i);
            fragments.add(fragment);
            checkedList.add(false);
        }

        // The adapter reads pages straight from the fragments list through getItem and getCount.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(this);
    }

    /**
     * Removes the temp audio folder for this stage, at audioTempDir plus stageId; it is called
     * from onDestroy.
     */
    private void clearCache() {
        deleteRecursive(new File(AppConstants.audioTempDir + stageId));
    }



    /**
     * Tells the server the group is done through setAnalysis with isLast, and any error is
     * ignored. On state codeZero it sets learned, posts EventFragmentMessage(true) on the default
     * EventBus, and marks the saved UserLearnStep finished when its plan, stage and group all
     * match this screen.
     */
    private void submitStep() {
        apiService.setAnalysis(token, UserBean.getInfor().getUser_id(), stageId, groupId, isLast)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpBaseBean bean) {
                        if (bean.getState().equals(ConstantCodes.codeZero)) {
                            learned = true;
                            UserLearnStep userLearnStep = UserLearnStep.getUserLearnStep();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new EventFragmentMessage(true));
                            // The isFinished check means a matching stored step is written back
                            // only the first time; later calls find it finished and skip the
                            // write.
                            if(userLearnStep != null &&userLearnStep.getPlan_id().equals(planId) && userLearnStep.getStage_id().equals(stageId) && userLearnStep.getGroup_id().equals(groupId) && !userLearnStep.isFinished()){
                                userLearnStep.setFinished(true);
                                UserLearnStep.putUserLearnStep(userLearnStep);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes the files in a directory and recurses into its subfolders before removing the
     * directory itself, since File.delete only removes an empty directory. A null or missing path
     * returns at once.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursive(child);
                }
            }

            fileOrDirectory.delete();
        }
    }

    /**
     * Sends message to statisticsUserTime with the user id and only logs the reply or the error.
     * It builds its own ApiService and, unlike loadData and submitStep, is not bound to the
     * activity lifecycle.
     */
    public void submitError(String message) {
        RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class)
                .statisticsUserTime(UserBean.getInfor().getUser_id(), message)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(HttpBaseBean bean) {
                        Log.e("throwable", String.valueOf(bean.getMessage()));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("throwable", String.valueOf(throwable.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Turns swiping on or off through setScanScroll; it does nothing before the pager is bound.
     */
    public void setScrollEnabled(boolean value) {
        if(view_pager!=null){
            view_pager.setScanScroll(value);
        }
    }

    /**
     * Runs from the base onCreate after setContentView, so binding here finds the layout's views.
     * The extras name the group (gm_id), the plan and the stage, and say whether this is the last
     * group and the last stage.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("gm_id");
        planId = getIntent().getStringExtra("plan_id");
        stageId = getIntent().getStringExtra("stage_id");
        isLast = getIntent().getStringExtra("is_last");
        isLastStage = getIntent().getStringExtra("is_lastStage");
        statisticsDao = RecordStore.getInstance();
        // Any is_last other than "1" becomes "2", so later checks and the setAnalysis call see
        // only those two values.
        if (!isLast.equals("1")) {
            isLast = "2";
        }
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // A stored token lets loadData skip the fetch; an empty one makes it call TokenFetcher.
        token = PrefsHelper.getInstance(this).getString("authorization");
        loadData();
    }

    public List<Boolean> getCheckedList() {
        return checkedList;
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    /**
     * Called by TokenFetcher with a fresh token, both on first load and after state 10021; it
     * saves the token under "authorization" and runs loadData again.
     */
    @Override
    public void getToken(String token) {
        this.token = token;
        PrefsHelper.getInstance(this).putString("authorization",this.token);
        loadData();
    }

    class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e("positionOffset",position+"");
    }

    /**
     * Going back to a ModelFragment2 page turns off its auto play. Every page change stops
     * playback, and selecting the last page sends setAnalysis, so it is sent again each time that
     * page is selected.
     */
    @Override
    public void onPageSelected(int position) {
        if (position < currentPosition) {
            if (fragments.get(position) instanceof ModelFragment2) {
                ((ModelFragment2) fragments.get(position)).disableAutoPlay();
            }
        }

        currentPosition = position;
        try{
            AudioHelper.getInstance(this).stopPlayback();
            if (currentPosition == fragments.size() - 1) {
                submitStep();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("positionOffset",state+"");
    }

    /**
     * Chooses by isLast and learned. If this is not the last group and learned is set, a
     * one-button tip dialog finishes the screen on confirm. If it is the last group and learned is
     * set, BaseReportActivity opens with view_type 1 and the screen finishes. Without learned, the
     * screen just finishes.
     */
    public void exitPage() {
        if (!isLast.equals("1") && learned) {
            CustomDialog backDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            backDialog.setText(R.string.study_tips_3, R.string.btn_cancel, R.string.i_know);
            backDialog.setLeftGone();
            backDialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    finish();
                }
            });
            // A failure to show the dialog is only printed, and the screen stays open.
            try{
                backDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            if (isLast.equals("1") && learned) {
                startActivity(new Intent(this, BaseReportActivity.class)
                        .putExtra("plan_id", planId)
                        .putExtra("stage_id", stageId)
                        .putExtra("view_type", 1)
                        .putExtra("is_lastStage", isLastStage));

            }
            finish();
        }
    }
    /**
     * Set true only after setAnalysis returns codeZero; exitPage reads it.
     */
    private boolean learned;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through exitPage and is consumed, so the base check that blocks back
        // while the progress dialog shows is not reached.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until the pager has pages.
        if (fragments.size() == 0) {
            return;
        }
        try{
            switch (v.getId()) {
                // Refresh runs loadData again and fetches the items anew.
                case R.id.btn_refresh:
                    loadData();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy has stopped playback and removed the network listener;
        // here the stage's temp audio is deleted and recording is stopped too.
        clearCache();
        AudioHelper.getInstance(this).stopRecording();
        AudioHelper.getInstance(this).stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Seconds spent are (endTime - startTime) / 1000 with integer division, so resuming at
        // 10,000 ms and pausing at 75,500 ms gives 65. The record is stored locally with up_state
        // 0 and module id "1"; nothing is sent from here.
        endTime = System.currentTimeMillis();
        if(statisticsDao!=null){
            if(UserBean.getInfor()!=null){
                int timeGap = (int) ((endTime - startTime)/1000);
                StatisticsFatherBean statisticsFatherBean = new StatisticsFatherBean();
                StatisticsBean statisticsBean = new StatisticsBean();
                statisticsBean.setModule_id("1");
                statisticsBean.setTime_difference(""+timeGap);
                statisticsBean.setReport_time("");
                statisticsFatherBean.setIs_local(1);
                statisticsFatherBean.setUser_id(UserBean.getInfor().getUser_id());
                statisticsFatherBean.setStatistics(statisticsBean);
                statisticsFatherBean.setLocal_time(""+System.currentTimeMillis());
                statisticsFatherBean.setUp_state(0);
                boolean isSuccess = statisticsDao.insertStatistics(statisticsFatherBean);
                // The result is logged only when running against the test server.
                if(ApiUrls.isTestServer){
                    if(isSuccess){
                        Log.e("StatisticsService","定制课程学习了"+timeGap+"s");
                    }else {
                        Log.e("StatisticsService","正音学习了插入失败");
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the timed span that onPause records.
        startTime = System.currentTimeMillis();
    }

    /**
     * Clears the login flag and the user data, then finishes every activity except LoginActivity;
     * loadData uses this for state 10004.
     */
    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(this,false);
        SessionManager.clearUserData();
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }
}
