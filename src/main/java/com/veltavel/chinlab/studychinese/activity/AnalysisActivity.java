/*
 * Shows a stage's graded materials as swipeable pages with numbered tabs, and plays reference
 * audio and answer audio for the page in view. initView reads the intent extras and calls
 * loadMaterials. If no token is cached, loadMaterials fetches one first, and getToken stores it
 * and calls loadMaterials again. A successful response fills studyList, and setupPager builds one
 * fragment, one MaterialAnswer and one tab per material. currentIndex and currentStudy are the
 * shared cursor: onPageSelected moves them, then updateSoundViews picks the sound buttons,
 * prepareRecordUrl sets the recorder's temp file, and the last page calls reportLearnFinished.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.MaterialListBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.fragment.ModelNewFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventFragmentMessage;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.view.HackyViewPager;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.PlayControlAnslyView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab layout, the pager, the buttons, TokenFetcher and the record view all call back into this
 * one object, so they share the cursor fields and the playback queue below.
 */
public class AnalysisActivity extends BaseAcitivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener, TokenCallback, RecordListener {
    @BindView(R.id.base_view)
    View baseView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.viewpager)
    HackyViewPager viewpager;
    @BindView(R.id.iv_voice)
    PlayControlAnslyView ivVoice;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.iv_sound_left)
    ImageView ivSoundLeft;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_sound_right)
    ImageView ivSoundRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_sound_center)
    ImageView ivSoundCenter;
    @BindView(R.id.ll_style_one)
    LinearLayout llStyleOne;
    @BindView(R.id.ll_style_two)
    RelativeLayout llStyleTwo;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Materials in page order. Index i here matches index i in fragments, materialAnswers and the
     * tabs built in setupPager.
     */
    private List<StudyBean> studyList = new ArrayList<>();
    private List<View> tabLineViews = new ArrayList<>();
    private String gmId;
    private String planId;
    /**
     * Index of the page in view. It stays 0 until the first onPageSelected, so setupPager and
     * prepareRecordUrl work on page 0 at first load.
     */
    private int currentIndex = 0;
    private List<ModelNewFragment> fragments = new ArrayList<>();
    private String stageId;
    /**
     * After initView this holds only "1" or "2". exitPage checks it to choose between the report
     * screen and the confirm dialog.
     */
    private String isLast;
    private String isLastStage;
    /**
     * One answer holder per material, in page order. prepareRecordUrl writes the temp recording
     * name into the holder at currentIndex and into currentStudy, so the two agree when iv_play
     * reads them.
     */
    private List<MaterialAnswer> materialAnswers = new ArrayList<>();
    private ApiService apiService;
    private String authToken;
    private StudyBean currentStudy;
    private boolean isSpellMode;
    /**
     * Set to true only when reportLearnFinished gets a codeZero reply. While it is false, exitPage
     * just finishes the activity.
     */
    private boolean isCompleted;
    /**
     * Set in onResume and read in onPause to measure the time spent on this screen.
     */
    private long startTime;
    private long endTime;
    /**
     * Local store for time statistics. onPause inserts one row per pause.
     */
    private RecordStore statisticsDao;

    // 播放音频
    private void playAudio(String path) {
        // Stops any current playback, then advances playIndex before playing, so playIndex always
        // names the next queue item. Example with queue [a, b]: iv_play calls this with a and
        // playIndex 0, so playIndex becomes 1. After a's duration, the chain runnable checks 1 <=
        // 1 and plays b, which makes playIndex 2. The next check, 2 <= 1, is false, so the chain
        // ends.
        AudioHelper.getInstance(this).stopPlayback();
        playIndex++;
        File file = new File(path);
        // When the file is missing, the audioDir + stageId + "/" prefix is cut off the path to
        // leave the bare file name for downloadRecord. playIndex has already moved past this item,
        // and get7Token's completed handler undoes that before replaying.
        if (file.exists()) {
            int duration = AudioHelper.getInstance(this).playFile(file);
            ivPlay.setImageResource(R.drawable.analysis_ic_playing);
            // Kept in a field so that iv_play and onDestroy can cancel the pending step with
            // removeCallbacks.
            playChainTask = new Runnable() {
                @Override
                public void run() {
                    ivPlay.setImageResource(R.drawable.analysis_ic_play);
                    if (playIndex <= playQueue.size() - 1) {
                        playAudio(playQueue.get(playIndex));
                    }
                }
            };
            // The delay equals the duration returned by playFile, so the icon resets and the next
            // file starts when this clip should end.
            ivPlay.postDelayed(playChainTask, duration);
        } else {
            //下载7牛，传递文件名字
            downloadRecord(path.subSequence((AppConstants.audioDir + stageId + "/").length(), path.length()).toString());
        }
    }

    //下载七牛获取token
    private void downloadRecord(String fileName) {
        // Passes this activity as the callback. get7Token is the method here that downloads the
        // file and resumes the queue.
        TokenFetcher.fetchUploadToken(apiService, fileName, this, "2");
    }

    /**
     * Reports a practice event for the user with the given module id. The reply message and any
     * error are only logged, and nothing else in the activity depends on the result.
     */
    private void reportPractice(String moduleId) {
        RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class).statisticsUserTime(UserBean.getInfor().getUser_id(), moduleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean value) {
                        Log.e("throwable", value.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("throwable", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Without a cached token, this requests one and returns. The token arrives in getToken, which
     * saves it and calls this method again, so the data request only goes out once a token exists.
     */
    private void loadMaterials() {
        if (authToken == null || TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        apiService.getAnalysis(authToken, UserBean.getInfor().getUser_id(), stageId, gmId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<MaterialListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress view shown here is hidden again in onComplete or in each
                        // onError branch.
                        showProgress();
                    }

                    @Override
                    public void onNext(MaterialListBean value) {
                        // The pager is built only for state codeZero with at least one material.
                        // In any other case fragments stays empty, and onClick then ignores every
                        // button except refresh.
                        if (value.getState().equals(ConstantCodes.codeZero)) {
                            ArrayList<StudyBean> materialList = value.getData();
                            if (materialList.size() > 0) {
                                studyList.addAll(materialList);
                                try {
                                    // Wrapped in try, so bad data in a material stops the pager
                                    // setup without crashing the activity.
                                    setupPager();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Any reply, even a non-zero state, hides the network error layout.
                        if (rl_net_error != null) {
                            rl_net_error.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The server's state code picks the recovery. code10021 fetches a new
                        // token, and getToken then reloads. code10004 logs the user out through
                        // toLogin. code9001 shows the error dialog. Any other code only hides the
                        // progress view.
                        if (e instanceof ResultException) {
                            hideProgress();
                            ResultException exception = ((ResultException) e);
                            String code = exception.getState();
                            if (code.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), AnalysisActivity.this);
                            } else if (code.equals(ConstantCodes.code10004)) {
                                toLogin();
                            } else if (code.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                            }
                        } else if (e instanceof ConnectException) {
                            hideProgress();
                            if (rl_net_error != null) {
                                rl_net_error.setVisibility(View.VISIBLE);
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(AnalysisActivity.this, getResources().getString(R.string.net_base_wrong));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * Runs once per successful load, with currentIndex still 0. When there is only one material,
     * page 0 is also the last page, and the pager never calls onPageSelected for it. So the
     * learning-finished report is sent here instead.
     */
    private void setupPager() {
        currentStudy = studyList.get(currentIndex);
        if (currentStudy.getSpell().equals("1")) {
            isSpellMode = true;
        }
        if (studyList.size() == 1) {
            reportLearnFinished();
        }
        // For each material, this builds a MaterialAnswer from its answers, id and type, and a
        // fragment for page i. The lists stay index-aligned with studyList.
        for (int i = 0; i < studyList.size(); i++) {
            List<AnswerBean> answer = studyList.get(i).getCotm_answer();
            MaterialAnswer materialAnswer = new MaterialAnswer();
            materialAnswer.setAnswer(answer);
            materialAnswer.setMaterial_id(studyList.get(i).getLgmt_id());
            materialAnswer.setHsk_type(studyList.get(i).getHsk_type());
            materialAnswers.add(materialAnswer);
            ModelNewFragment newFragment = ModelNewFragment.newInstance(studyList.get(i), stageId, true, materialAnswer,
                    studyList.get(i).getModule_name(), i, false, isLastStage, 1);
            fragments.add(newFragment);
        }
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager());
        // The adapter reads the fragments list, so the pager has one page per material.
        viewpager.setAdapter(adapter);

        tab.setupWithViewPager(viewpager);
        tab.setTabsFromPagerAdapter(adapter);
        tab.addOnTabSelectedListener(this);
        viewpager.addOnPageChangeListener(this);
        // Keeps up to four pages on each side alive, so the neighbour fragments that
        // onPageSelected updates stay attached.
        viewpager.setOffscreenPageLimit(4);
        // Replaces each tab's view with the custom layout, which has a number label and an
        // underline. Only tab 0 starts with its underline visible.
        for (int i = 0; i < studyList.size(); i++) {
            //获取tab
            TabLayout.Tab tab1 = tab.getTabAt(i);
            //自定义tab
            tab1.setCustomView(R.layout.custom_tab);
            TextView textView = (TextView) tab1.getCustomView().findViewById(R.id.tv);
            View viewLine = tab1.getCustomView().findViewById(R.id.view_line);
            MaterialAnswer materialAnswerTwo = materialAnswers.get(i);
            StudyBean studyBean = studyList.get(i);
            //默认选中第一个
            if (i == 0) {
                viewLine.setVisibility(View.VISIBLE);
            }
            //得分低于满分时标红
            if (studyBean.getUser_score() != null && !TextUtils.isEmpty(studyBean.getUser_score())) {
                // A non-empty user_score is compared with the problem score. Otherwise the score
                // inside RightWrong is used. Example: problem "10" and user "7.5" gives 10 > 7.5,
                // so the tab turns red. Equal scores keep the default colour. A non-numeric score
                // throws, and the try around setupPager catches it.
                if (Float.parseFloat(studyBean.getRightWrong().getProblemScore()) > Float.parseFloat(studyBean.getUser_score())) {
                    textView.setTextColor(getResources().getColor(R.color.color_ff3300));
                }
            } else {
                if (Float.parseFloat(studyBean.getRightWrong().getProblemScore()) > Float.parseFloat(studyBean.getRightWrong().getUserScore())) {
                    textView.setTextColor(getResources().getColor(R.color.color_ff3300));
                }
            }

            // Tab labels start at 1, so page 0 shows "1".
            textView.setText((i + 1) + "");
            tabLineViews.add(viewLine);
        }
        // Sets up the sound buttons and the recorder path for page 0, the same steps
        // onPageSelected runs for later pages.
        updateSoundViews();
        prepareRecordUrl();
    }

    /**
     * Picks the file the record control writes to for the current material. If the material has no
     * answer, or its first answer name is empty, a new name is made from the current time in
     * milliseconds plus ".aac". That name is stored in currentStudy and in the matching
     * MaterialAnswer. Otherwise the existing answer name is reused inside audioTempDir.
     */
    private void prepareRecordUrl() {
        String path;
        if (currentStudy.getCotm_answer().size() == 0 || TextUtils.isEmpty(currentStudy.getCotm_answer().get(0).getTopicAnswer())) {
            String fileName = System.currentTimeMillis() + ".aac";
            path = AppConstants.audioTempDir + stageId + "/" + fileName;
            // Adds an empty first answer when the list is empty, so the get(0) calls below and in
            // iv_play have an entry to use.
            if (currentStudy.getCotm_answer().size() == 0) {
                currentStudy.getCotm_answer().add(new AnswerBean(""));
            }
            currentStudy.getCotm_answer().get(0).setTopicAnswer(fileName);
            materialAnswers.get(currentIndex).getAnswer().get(0).setTopicAnswer(fileName);
        } else {
            path = AppConstants.audioTempDir + stageId + "/" + currentStudy.getCotm_answer().get(0).getTopicAnswer();
        }
        ivVoice.setRecordUrl(path);
        // Makes sure the stage's temp directory exists before recording. clearCache deletes this
        // directory in onDestroy.
        File f = new File(AppConstants.audioTempDir + stageId);
        if (!f.exists()) {
            f.mkdirs();
        }
    }


    /**
     * Chooses the exit path. With isLast "1" and the stage completed, the report screen opens
     * first and then the activity finishes. With isLast "1" and not completed, or with "2" and not
     * completed, the activity just finishes. With "2" and completed, a dialog is shown, and its
     * confirm button finishes the activity.
     */
    private void exitPage() {
        if (isLast.equals("1") || !isCompleted) {
            if (isLast.equals("1") && isCompleted) {
                startActivity(new Intent(AnalysisActivity.this, BaseReportActivity.class)
                        .putExtra("plan_id", planId)
                        .putExtra("stage_id", stageId)
                        .putExtra("view_type", 1)
                        .putExtra("is_lastStage", isLastStage)
                );
            }
            finish();
        } else {
            final CustomDialog dialog = new CustomDialog(AnalysisActivity.this, R.style.mystyle, R.layout.back_dialog_layout);
            dialog.setText(R.string.study_tips_3, R.string.btn_cancel, R.string.i_know);
            dialog.setLeftGone();
            dialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    AnalysisActivity.this.finish();
                }
            });
            // If showing the dialog throws, the error is only printed and the page stays open.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除临时录音文件
     */
    private void clearCache() {
        // Removes only the temp recordings for this stage. Downloaded answer files in audioDir are
        // kept.
        deleteDirectory(new File(AppConstants.audioTempDir + stageId));
    }

    /**
     * Resets all sound animations, then picks a bottom layout by the current material's module
     * name. The first list uses layout two with the centre button. Two names use layout one with
     * both speaker icons. The next list uses layout one with only the right sound icon. The fourth
     * list uses layout one with no sound buttons. Any other name uses layout two with the centre
     * button hidden.
     */
    private void updateSoundViews() {
        String moduleId = studyList.get(currentIndex).getModule_name();
        stopAllSounds();
        if (moduleId.equals("H3T2") || moduleId.equals("H1T3") || moduleId.equals("H2T2") ||
                moduleId.equals("H3T1") || moduleId.equals("H1T1") || moduleId.equals("H2T1") ||
                moduleId.equals("H4T1") || moduleId.equals("H4T3p") || moduleId.equals("H5T2p") || moduleId.equals("H6T2") ||
                moduleId.equals("H6T3") || moduleId.equals("H1T2") || moduleId.equals("H1T4") || moduleId.equals("H2T4") ||
                moduleId.equals("H2T3") || moduleId.equals("H3T3") || moduleId.equals("H3T4") || moduleId.equals("H4T2") ||
                moduleId.equals("H4T3d") || moduleId.equals("H5T1") || moduleId.equals("H5T2d") || moduleId.equals("H6T1")) {
            llStyleOne.setVisibility(View.GONE);
            llStyleTwo.setVisibility(View.VISIBLE);
            ivSoundCenter.setVisibility(View.VISIBLE);
        } else if (moduleId.equals("H1K2") || moduleId.equals("H3K1")) {
            llStyleOne.setVisibility(View.VISIBLE);
            llStyleTwo.setVisibility(View.GONE);
            ivSoundLeft.setVisibility(View.VISIBLE);
            ivSoundRight.setVisibility(View.VISIBLE);
            ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
            // Needs the first issues module and its dialogue voice. A null here throws, which the
            // try in onPageSelected or around setupPager catches. stopAllSounds ran before this
            // line with the previous page's priority, so the icons are reset again just below.
            dialoguePriority = currentStudy.getIssues_module().get(0).getDialogue_voice().getPriority();
            if (dialoguePriority == 1) {
                ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
                ivSoundLeft.setImageResource(R.drawable.analysis_ic_boysound);
            } else {
                ivSoundRight.setImageResource(R.drawable.analysis_ic_boysound);
                ivSoundLeft.setImageResource(R.drawable.analysis_ic_girlsound);
            }
        } else if (moduleId.equals("H1K1") || moduleId.equals("H2K1") || moduleId.equals("H2K2")
                || moduleId.equals("H4K1") || moduleId.equals("H6K1") || moduleId.equals("H3K2")
                || moduleId.equals("H5K1")) {
            llStyleOne.setVisibility(View.VISIBLE);
            llStyleTwo.setVisibility(View.GONE);
            ivSoundLeft.setVisibility(View.INVISIBLE);
            ivSoundRight.setImageResource(R.drawable.analysis_ic_sound);
            ivSoundRight.setVisibility(View.VISIBLE);
        } else if (moduleId.equals("H2K3") || moduleId.equals("H3K3") ||
                moduleId.equals("H4K3") || moduleId.equals("H5K3") ||
                moduleId.equals("H6K3") || moduleId.equals("H4K2") ||
                moduleId.equals("H5K2") || moduleId.equals("H6K2")) {
            llStyleOne.setVisibility(View.VISIBLE);
            llStyleTwo.setVisibility(View.GONE);
            ivSoundLeft.setVisibility(View.INVISIBLE);
            ivSoundRight.setVisibility(View.INVISIBLE);
        } else {
            llStyleOne.setVisibility(View.GONE);
            llStyleTwo.setVisibility(View.VISIBLE);
            ivSoundCenter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the group as learned on the server. It runs each time the last page is selected, or
     * from setupPager when there is one page. On codeZero it sets isCompleted and posts an
     * EventFragmentMessage. It also marks the stored UserLearnStep finished, but only when its
     * plan, stage and group match this screen. Errors are ignored, so isCompleted stays false.
     */
    private void reportLearnFinished() {
        apiService.setAnalysis(authToken, UserBean.getInfor().getUser_id(), stageId, gmId, isLast)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean value) {
                        if (value.getState().equals(ConstantCodes.codeZero)) {
                            isCompleted = true;
                            UserLearnStep userLearnStep = UserLearnStep.getUserLearnStep();
                            //发送消息
                            EventBus.getDefault().post(new EventFragmentMessage(true));
                            if (userLearnStep != null
                                    && userLearnStep.getPlan_id().equals(planId)
                                    && userLearnStep.getStage_id().equals(stageId)
                                    && userLearnStep.getGroup_id().equals(gmId)
                                    && !userLearnStep.isFinished()) {
                                userLearnStep.setFinished(true);
                                UserLearnStep.putUserLearnStep(userLearnStep);
                            }
                        }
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
     * Read from the first issues module's dialogue voice in updateSoundViews. A value of 1 puts
     * the boy voice on the left and the girl voice on the right. Any other value swaps the two
     * sides, both for the icons and for the files played in onClick.
     */
    private int dialoguePriority;

    /**
     * Posted on the centre button for the clip's duration. It stops centerAnimation and puts back
     * the static icon.
     */
    class CenterSoundResetTask implements Runnable {
        @Override
        public void run() {
            centerAnimation.stop();
            ivSoundCenter.setImageResource(R.drawable.analysis_ic_sound);
        }
    }

    /**
     * The grey single-voice animation on the right button is stored in centerAnimation, so this
     * task stops that field rather than rightAnimation.
     */
    class RightSoundResetTask implements Runnable {
        @Override
        public void run() {
            centerAnimation.stop();
            ivSoundRight.setImageResource(R.drawable.analysis_ic_sound);
        }
    }

    private AnimationDrawable rightAnimation;
    private AnimationDrawable leftAnimation;
    /**
     * The reset tasks are kept in fields so that stopAllSounds can remove any that are still
     * pending before new audio starts.
     */
    private CenterSoundResetTask centerSoundResetTask;
    private RightSoundResetTask rightSoundResetTask;
    private RightDialogueResetTask rightDialogueResetTask;
    private LeftDialogueResetTask leftDialogueResetTask;

    /**
     * Stops the right speaker animation and puts back the right speaker's static icon for
     * dialoguePriority.
     */
    class RightDialogueResetTask implements Runnable {
        @Override
        public void run() {
            rightAnimation.stop();
            if (dialoguePriority == 1) {
                ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
            } else {
                ivSoundRight.setImageResource(R.drawable.analysis_ic_boysound);
            }
        }
    }

    /**
     * Stops the left speaker animation and puts back the left speaker's static icon for
     * dialoguePriority.
     */
    class LeftDialogueResetTask implements Runnable {
        @Override
        public void run() {
            leftAnimation.stop();
            if (dialoguePriority == 1) {
                ivSoundLeft.setImageResource(R.drawable.analysis_ic_boysound);
            } else {
                ivSoundLeft.setImageResource(R.drawable.analysis_ic_girlsound);
            }
        }
    }

    /**
     * Cancels pending reset tasks, stops running animations and restores the icons. It only resets
     * the views and makes no call to AudioHelper.
     */
    private void stopAllSounds() {
        if (centerSoundResetTask != null) {
            ivSoundCenter.removeCallbacks(centerSoundResetTask);
        }
        if (rightSoundResetTask != null) {
            ivSoundRight.removeCallbacks(rightSoundResetTask);
        }
        if (rightDialogueResetTask != null) {
            ivSoundRight.removeCallbacks(rightDialogueResetTask);
        }
        if (leftDialogueResetTask != null) {
            ivSoundLeft.removeCallbacks(leftDialogueResetTask);
        }
        if (leftAnimation != null && leftAnimation.isRunning()) {
            leftAnimation.stop();
            if (dialoguePriority == 1) {
                ivSoundLeft.setImageResource(R.drawable.analysis_ic_boysound);
            } else {
                ivSoundLeft.setImageResource(R.drawable.analysis_ic_girlsound);
            }
        }
        // Whether or not the right animation is running, the right icon is reset. When issues data
        // is missing, or the dialogue voice exists, the priority-based speaker icon is used. When
        // the first issues module has no dialogue voice, the plain sound icon is used.
        if (rightAnimation != null && rightAnimation.isRunning()) {
            rightAnimation.stop();
            if (currentStudy == null || currentStudy.getIssues_module() == null || currentStudy.getIssues_module().isEmpty() || currentStudy.getIssues_module().get(0) == null) {
                if (dialoguePriority == 1) {
                    ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
                } else {
                    ivSoundRight.setImageResource(R.drawable.analysis_ic_boysound);
                }
            } else if (currentStudy.getIssues_module().get(0).getDialogue_voice() == null) {
                ivSoundRight.setImageResource(R.drawable.analysis_ic_sound);
            } else {
                if (dialoguePriority == 1) {
                    ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
                } else {
                    ivSoundRight.setImageResource(R.drawable.analysis_ic_boysound);
                }
            }
        } else {
            if (currentStudy == null || currentStudy.getIssues_module() == null || currentStudy.getIssues_module().isEmpty() || currentStudy.getIssues_module().get(0) == null) {
                if (dialoguePriority == 1) {
                    ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
                } else {
                    ivSoundRight.setImageResource(R.drawable.analysis_ic_boysound);
                }
            } else if (currentStudy.getIssues_module().get(0).getDialogue_voice() == null) {
                ivSoundRight.setImageResource(R.drawable.analysis_ic_sound);
            } else {
                if (dialoguePriority == 1) {
                    ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
                } else {
                    ivSoundRight.setImageResource(R.drawable.analysis_ic_boysound);
                }
            }
        }
        if (centerAnimation != null && centerAnimation.isRunning()) {
            centerAnimation.stop();
            ivSoundCenter.setImageResource(R.drawable.analysis_ic_sound);
        }
    }

    /**
     * The layout that BaseAcitivity inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_anslysis;
    }

    /**
     * Deletes depth-first: files first, then subdirectories through recursion, then the directory
     * itself. File.delete does not remove a directory that still has entries. A null, missing or
     * non-directory argument returns without doing anything.
     */
    public void deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        for (File tmp : file.listFiles()) {
            if (tmp.isFile()) {
                tmp.delete();
            } else if (tmp.isDirectory()) {
                deleteDirectory(tmp);
            }
        }
        file.delete();
    }

    /**
     * Binds the views and wires the listeners before the first network call, so the click filter
     * and the record callbacks are in place when data arrives.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        ivClose.setOnClickListener(this);
        ivSoundLeft.setOnClickListener(this);
        ivSoundRight.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        ivVoice.setRecordLisenter(this);
        ivPlay.setOnClickListener(this);
        ivSoundCenter.setOnClickListener(this);
        gmId = getIntent().getStringExtra("gm_id");
        planId = getIntent().getStringExtra("plan_id");
        stageId = getIntent().getStringExtra("stage_id");
        isLast = getIntent().getStringExtra("is_last");
        isLastStage = getIntent().getStringExtra("is_lastStage");
        statisticsDao = RecordStore.getInstance();
        // Any value other than "1" becomes "2". This value is sent to the server by
        // reportLearnFinished and checked in exitPage.
        if (!isLast.equals("1")) {
            isLast = "2";
        }
        // apiService and the cached token must be set before loadMaterials, which uses both.
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        authToken = PrefsHelper.getInstance(this).getString("authorization");
        loadMaterials();
        // Sets up the tabs on an empty pager now. setupPager links them again once the adapter
        // exists.
        tab.setupWithViewPager(viewpager);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * playModeEnabled keeps its initial true in this class, so onPageSelected takes the
     * showAnalysisView branch.
     */
    public boolean isPlayModeEnabled() {
        return playModeEnabled;
    }

    @Override
    public void get7Token(final String url, final String fileName, ImageView imageView) {
        FileDownloader.getImpl().setMaxNetworkThreadCount(5);
        FileDownloader.getImpl().create(url).setPath(AppConstants.audioDir + stageId + "/" + fileName).setListener(new FileDownloadListener() {
            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (playQueue.isEmpty()) {
                    return;
                }
                playIndex--;
                playAudio(AppConstants.audioDir + stageId + "/" + fileName);
            }


            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // On failure, playback continues with playQueue[playIndex], which is already the
                // next item. Example: a fails with playIndex 1, so b plays.
                Log.e("下载失败", String.valueOf(e.getMessage()));
                if (playIndex <= playQueue.size() - 1) {
                    playAudio(playQueue.get(playIndex));
                }
            }
        }).start();
    }

    /**
     * Saves the new token under the same preference key that initView reads, then retries the
     * material request.
     */
    @Override
    public void getToken(String token) {
        authToken = token;
        PrefsHelper.getInstance(this).putString("authorization", authToken);
        loadMaterials();
    }

    private boolean playModeEnabled = true;

    /**
     * Until the pager has fragments, only the refresh button works. The surrounding try catches
     * exceptions from missing material data, such as a null dialogue voice.
     */
    @Override
    public void onClick(View v) {
        //过滤
        if (fragments.size() == 0 && v.getId() != R.id.btn_refresh) {
            return;
        }
        try {
            int duration;
            File file;
            switch (v.getId()) {
                case R.id.btn_refresh:
                    loadMaterials();
                    break;
                case R.id.iv_close:
                    exitPage();
                    break;
                case R.id.iv_sound_left:
                    // The left speaker plays the boy file when dialoguePriority is 1 and the girl
                    // file otherwise, from corpusDir under this stage. The animator drawable is
                    // then started and reset after the clip's duration.
                    stopAllSounds();
                    reportPractice("4");
                    StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX boyGrilLeft = currentStudy.getIssues_module().get(0).getDialogue_voice().getBoy_girl();
                    StudyBean.IssuesModuleBean.DialogueVoiceBean voice = currentStudy.getIssues_module().get(0).getDialogue_voice();
                    String leftVoice = dialoguePriority == 1 ? boyGrilLeft.getBoy().getName() : boyGrilLeft.getGirl().getName();
                    file = new File(AppConstants.corpusDir + stageId + "/" + leftVoice);
                    duration = AudioHelper.getInstance(this).playFile(file);
                    if (dialoguePriority == 1) {
                        ivSoundLeft.setImageResource(R.drawable.voice_animator_boy);
                    } else {
                        ivSoundLeft.setImageResource(R.drawable.voice_animator_girl);
                    }
                    leftAnimation = ((AnimationDrawable) ivSoundLeft.getDrawable());
                    leftAnimation.setOneShot(false);
                    leftAnimation.start();
                    leftDialogueResetTask = new LeftDialogueResetTask();
                    ivSoundLeft.postDelayed(leftDialogueResetTask, duration);
                    break;
                case R.id.iv_sound_right:
                    stopAllSounds();
                    reportPractice("4");
                    // The right speaker's file plays only when a dialogue voice exists.
                    // Otherwise the material's single voice file plays with the gray animation.
                    if (currentStudy.getIssues_module() != null && currentStudy.getIssues_module().size() > 0 && currentStudy.getIssues_module().get(0).getDialogue_voice() != null) {
                        // The right speaker mirrors the left one: the girl file when
                        // dialoguePriority is 1, the boy file otherwise. Nothing plays if the file
                        // is missing.
                        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX boyGirl = currentStudy.getIssues_module().get(0).getDialogue_voice().getBoy_girl();
                        StudyBean.IssuesModuleBean.DialogueVoiceBean dialogueVoice = currentStudy.getIssues_module().get(0).getDialogue_voice();
                        String rightVoice = dialoguePriority == 1 ? boyGirl.getGirl().getName() : boyGirl.getBoy().getName();
                        file = new File(AppConstants.corpusDir + stageId + "/" + rightVoice);
                        if (file.exists()) {
                            duration = AudioHelper.getInstance(this).playFile(file);
                            if (dialoguePriority == 1) {
                                ivSoundRight.setImageResource(R.drawable.voice_animator_girl);
                            } else {
                                ivSoundRight.setImageResource(R.drawable.voice_animator_boy);
                            }
                            rightAnimation = ((AnimationDrawable) ivSoundRight.getDrawable());
                            rightAnimation.setOneShot(false);
                            rightAnimation.start();
                            rightDialogueResetTask = new RightDialogueResetTask();
                            ivSoundRight.postDelayed(rightDialogueResetTask, duration);
                        }
                    } else {
                        file = new File(AppConstants.corpusDir + stageId + "/" + currentStudy.getVoice_list().getName());
                        if (file.exists()) {
                            duration = AudioHelper.getInstance(this).playFile(file);
                            ivSoundRight.setImageResource(R.drawable.voice_animator_gray);
                            // Stored in centerAnimation so that RightSoundResetTask and
                            // stopAllSounds can stop it.
                            centerAnimation = ((AnimationDrawable) ivSoundRight.getDrawable());
                            centerAnimation.setOneShot(false);
                            centerAnimation.start();
                            rightSoundResetTask = new RightSoundResetTask();
                            ivSoundRight.postDelayed(rightSoundResetTask, duration);
                        }
                    }
                    break;
                case R.id.iv_play:
                    // Cancels any running chain and starts from queue item 0.
                    stopAllSounds();
                    ivPlay.removeCallbacks(playChainTask);
                    playIndex = 0;
                    reportPractice("4");
                    List<AnswerBean> answers = materialAnswers.get(currentIndex).getAnswer();
                    // Both the MaterialAnswer list and currentStudy's answers need at least one
                    // entry, because the first answer names the temp recording.
                    if (answers.size() <= 0 || currentStudy.getCotm_answer().size() <= 0) {
                        return;
                    }
                    // The user's own temp recording takes priority and plays alone. Only when it
                    // does not exist are the answer files queued from audioDir, skipping empty
                    // names. Example: answers "", "x.aac" and "y.aac" give a queue of the x.aac
                    // and y.aac paths, played in that order.
                    String url = AppConstants.audioTempDir + stageId + "/" + currentStudy.getCotm_answer().get(0).getTopicAnswer();
                    file = new File(url);
                    if (!file.exists()) {
                        playQueue.clear();
                        for (int i = 0; i < answers.size(); i++) {
                            String audio = answers.get(i).getTopicAnswer();
                            if (!TextUtils.isEmpty(audio)) {
                                String audioPath = AppConstants.audioDir + stageId + "/" + audio;
                                playQueue.add(audioPath);
                            }
                        }
                        if (playQueue.size() > 0) {
                            if (playIndex > (playQueue.size() - 1)) {
                                return;
                            }
                            playAudio(playQueue.get(playIndex));
                        }
                    } else {
                        duration = AudioHelper.getInstance(this).playFile(file);
                        ivPlay.setImageResource(R.drawable.analysis_ic_playing);
                        ivPlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivPlay.setImageResource(R.drawable.analysis_ic_play);
                            }
                        }, duration);
                    }
                    break;
                case R.id.iv_sound_center:
                    // Only the centre button's pending reset is cancelled here. Other buttons'
                    // animations keep running, unlike the left, right and play cases, which call
                    // stopAllSounds.
                    ivSoundCenter.removeCallbacks(centerSoundResetTask);
                    reportPractice("4");
                    File nomalVoices = new File(AppConstants.corpusDir + stageId + "/" + currentStudy.getVoice_list().getName());
                    duration = AudioHelper.getInstance(this).playFile(nomalVoices);
                    ivSoundCenter.setImageResource(R.drawable.voice_animator_gray);
                    centerAnimation = ((AnimationDrawable) ivSoundCenter.getDrawable());
                    centerAnimation.setOneShot(false);
                    centerAnimation.start();
                    centerSoundResetTask = new CenterSoundResetTask();
                    ivSoundCenter.postDelayed(centerSoundResetTask, duration);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AnimationDrawable centerAnimation;

    /**
     * immersionBar comes from the base class. It sets the status bar colour and dark status icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.8f).init();
    }

    /**
     * Clearing the queue makes a download that finishes later return early in completed. The temp
     * recordings for the stage are deleted, and both recording and playback are stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ivPlay.removeCallbacks(playChainTask);
        playQueue.clear();
        clearCache();
        AudioHelper.getInstance(this).stopRecording();
        AudioHelper.getInstance(this).stopPlayback();
    }

    /**
     * Back goes through exitPage, so it acts like the close button. Returning true keeps the
     * default back handling from also finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on every scroll callback, so ivVoice.destory is called before onPageSelected sets the
     * next page's record path.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (ivVoice != null) {
            ivVoice.destory();
        }
    }

    /**
     * Index of the next playQueue item to play. playAudio increments it before playing, and
     * get7Token's completed handler decrements it to retry a downloaded file.
     */
    private int playIndex = 0;
    /**
     * Full paths of answer files for the current page. It is cleared on page change, when iv_play
     * rebuilds it, and in onDestroy.
     */
    private List<String> playQueue = new ArrayList<>();
    private Runnable playChainTask;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Moves the cursor to the new page and stops playback. It then updates the analysis views of
     * the selected fragment and its neighbours. With three pages, selecting 0 updates 0 and 1,
     * selecting 1 updates 0, 1 and 2, and selecting 2 updates 1 and 2.
     */
    @Override
    public void onPageSelected(final int position) {
        try {
            playIndex = 0;
            currentIndex = position;
            currentStudy = studyList.get(currentIndex);
            AudioHelper.getInstance(this).stopPlayback();
            if (playModeEnabled) {
                fragments.get(currentIndex).showAnalysisView();
                if (currentIndex != 0 && currentIndex != studyList.size() - 1) {
                    fragments.get(currentIndex - 1).showAnalysisView();
                    fragments.get(currentIndex + 1).showAnalysisView();
                }
                if (currentIndex == 0) {
                    fragments.get(currentIndex + 1).showAnalysisView();
                }
                if (currentIndex == studyList.size() - 1) {
                    fragments.get(currentIndex - 1).showAnalysisView();
                }
            } else {
                fragments.get(currentIndex).hideAnalysisView();
                if (currentIndex != 0 && currentIndex != studyList.size() - 1) {
                    fragments.get(currentIndex - 1).hideAnalysisView();
                    fragments.get(currentIndex + 1).hideAnalysisView();
                }
                if (currentIndex == 0 && fragments.size() > 1) {
                    fragments.get(currentIndex + 1).hideAnalysisView();
                }
                if (currentIndex == studyList.size() - 1 && fragments.size() > 1) {
                    fragments.get(currentIndex - 1).hideAnalysisView();
                }
            }
            // Clearing the queue keeps a download started on the previous page from playing here.
            playQueue.clear();
            updateSoundViews();
            // Reaching the last page reports the group as learned. Returning to it sends the
            // report again.
            if (currentIndex == studyList.size() - 1) {
                reportLearnFinished();
            }
            prepareRecordUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the seconds since onResume as a local statistics row, with up_state 0 and module id
     * "1". Example: resumed at 10000 ms and paused at 73500 ms gives 63500 / 1000 = 63, because
     * integer division drops the half second.
     */
    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        if (statisticsDao != null && UserBean.getInfor() != null) {
            int time = (int) ((endTime - startTime) / 1000);
            StatisticsFatherBean bean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("" + 1);
            statisticsBean.setTime_difference("" + time);
            statisticsBean.setReport_time("");
            bean.setIs_local(1);
            bean.setUser_id(UserBean.getInfor().getUser_id());
            bean.setStatistics(statisticsBean);
            bean.setLocal_time(System.currentTimeMillis() + "");
            bean.setUp_state(0);
            boolean isInsert = statisticsDao.insertStatistics(bean);
            // Logging happens only on the test server. The insert runs either way.
            if (ApiUrls.isTestServer) {
                if (isInsert) {
                    Log.e("StatisticsService", "定制课程学习了" + time + "s");
                } else {
                    Log.e("StatisticsService", "正音学习了插入失败");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new timing window, so each pause records only the time since the
        // latest resume.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Shows the selected tab's underline and moves the pager. The pager then fires onPageSelected,
     * which updates the cursor.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View viewLine = tab.getCustomView().findViewById(R.id.view_line);
        viewLine.setVisibility(View.VISIBLE);
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Hides the underline of the tab being left, so only the selected tab shows one.
        tab.getCustomView().findViewById(R.id.view_line).setVisibility(View.GONE);
    }


    /**
     * Serves pages straight from the fragments list, so the page count and the tab count equal the
     * number of loaded materials.
     */
    class ModelPagerAdapter extends FragmentPagerAdapter {

        public ModelPagerAdapter(FragmentManager fm) {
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

    /**
     * While recording, the left, right and play buttons are disabled and dimmed to alpha 100 of
     * 255, about 39% opacity. The centre button is not changed.
     */
    @Override
    public void startRecord() {
        ivSoundLeft.setAlpha(100);
        ivSoundLeft.setClickable(false);
        ivSoundLeft.setEnabled(false);

        ivSoundRight.setAlpha(100);
        ivSoundRight.setClickable(false);
        ivSoundRight.setEnabled(false);

        ivPlay.setAlpha(100);
        ivPlay.setClickable(false);
        ivPlay.setEnabled(false);
    }

    /**
     * Restores the three buttons to full opacity (255) and makes them clickable again.
     */
    @Override
    public void stopRecord() {
        ivSoundLeft.setAlpha(255);
        ivSoundLeft.setClickable(true);
        ivSoundLeft.setEnabled(true);

        ivSoundRight.setAlpha(255);
        ivSoundRight.setClickable(true);
        ivSoundRight.setEnabled(true);

        ivPlay.setAlpha(255);
        ivPlay.setClickable(true);
        ivPlay.setEnabled(true);
    }

    /**
     * Marks the session as logged out and clears the stored user data. It then has the application
     * finish the open activities, keeping LoginActivity.
     */
    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(this, false);
        SessionManager.clearUserData();
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }
}
