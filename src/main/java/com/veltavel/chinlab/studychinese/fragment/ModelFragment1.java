/*
 * Shows the analysis page for one study item. newInstance packs the arguments, and
 * onActivityCreated reads them back, picks a question view by module name, colours the result
 * header from the scores and sets up the bottom audio controls. The bottom bar plays reference
 * clips from the corpus folder through the speaker buttons. It also plays the learner's answers:
 * either one temp recording, or a chain of answer files that are fetched on demand through
 * TokenFetcher and downloaded in get7Token. A show-time countdown, or a write click from the test
 * view, swaps the current view for a ModelView34_2 that posts its answers on EventBus.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.AnswerListener;
import com.veltavel.chinlab.listener.CountDownListener;
import com.veltavel.chinlab.listener.MaterialListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.AnalysisNewActivity;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventMaterialAnswerMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.CountDownHelper;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.PlayControlAnslyView;
import com.veltavel.chinlab.widget.newview.ModelView1;
import com.veltavel.chinlab.widget.newview.ModelView10;
import com.veltavel.chinlab.widget.newview.ModelView11;
import com.veltavel.chinlab.widget.newview.ModelView12;
import com.veltavel.chinlab.widget.newview.ModelView13;
import com.veltavel.chinlab.widget.newview.ModelView14;
import com.veltavel.chinlab.widget.newview.ModelView15;
import com.veltavel.chinlab.widget.newview.ModelView16;
import com.veltavel.chinlab.widget.newview.ModelView17;
import com.veltavel.chinlab.widget.newview.ModelView18;
import com.veltavel.chinlab.widget.newview.ModelView19;
import com.veltavel.chinlab.widget.newview.ModelView2;
import com.veltavel.chinlab.widget.newview.ModelView20;
import com.veltavel.chinlab.widget.newview.ModelView21;
import com.veltavel.chinlab.widget.newview.ModelView22;
import com.veltavel.chinlab.widget.newview.ModelView23;
import com.veltavel.chinlab.widget.newview.ModelView24;
import com.veltavel.chinlab.widget.newview.ModelView25;
import com.veltavel.chinlab.widget.newview.ModelView26;
import com.veltavel.chinlab.widget.newview.ModelView27;
import com.veltavel.chinlab.widget.newview.ModelView28;
import com.veltavel.chinlab.widget.newview.ModelView29;
import com.veltavel.chinlab.widget.newview.ModelView3;
import com.veltavel.chinlab.widget.newview.ModelView30;
import com.veltavel.chinlab.widget.newview.ModelView31;
import com.veltavel.chinlab.widget.newview.ModelView32;
import com.veltavel.chinlab.widget.newview.ModelView33;
import com.veltavel.chinlab.widget.newview.ModelView34_1;
import com.veltavel.chinlab.widget.newview.ModelView34_2;
import com.veltavel.chinlab.widget.newview.ModelView4;
import com.veltavel.chinlab.widget.newview.ModelView5;
import com.veltavel.chinlab.widget.newview.ModelView6;
import com.veltavel.chinlab.widget.newview.ModelView7;
import com.veltavel.chinlab.widget.newview.ModelView8;
import com.veltavel.chinlab.widget.newview.ModelView9;
import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Is its own TokenCallback for submitAnswer's fetch, through get7Token and getToken. It is also
 * the MaterialListener registered on ModelView34_1, reached through onWriteClick, and the
 * RecordListener of ivVoice, so it hears startRecord and stopRecord.
 */
public class ModelFragment1 extends BaseFragment implements View.OnClickListener, TokenCallback, MaterialListener, RecordListener {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_voice)
    PlayControlAnslyView ivVoice;
    @BindView(R.id.iv_sound_left)
    ImageView ivSoundLeft;
    @BindView(R.id.iv_sound_right)
    ImageView ivSoundRight;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_sound_center)
    ImageView ivSoundCenter;
    /**
     * updateBottomLayout shows at most one of llStyleOne and llStyleTwo. Style one goes with the
     * left and right speaker buttons, and style two goes with ivSoundCenter.
     */
    @BindView(R.id.ll_style_one)
    LinearLayout llStyleOne;
    @BindView(R.id.ll_style_two)
    RelativeLayout llStyleTwo;
    /**
     * Left visible by updateBottomLayout for the dialogue and follow-read modules, and hidden for
     * every other module name.
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    /**
     * Set by applyResultColor to the right or wrong feedback icon, together with the colour of
     * rl_top.
     */
    @BindView(R.id.iv_right_wrong)
    ImageView iv_right_wrong;
    /**
     * Container for the single question view that buildModelView, onWriteClick and the countdown
     * swap in and out through currentView.
     */
    @BindView(R.id.rl_fragment_model)
    RelativeLayout rlFragmentModel;

    /**
     * Created only when the item has a positive show time. It is cancelled by onWriteClick and
     * onDestroy, so its onFinish cannot replace a view that has already been swapped or released.
     */
    private CountDownHelper showTimer;
    private StudyBean studyBean;
    private String stageId;//课程id
    private String moduleName;//题型
    private int position;
    private int types;
    /**
     * Passed unchanged to the setData of the views that take it, such as ModelView1 to ModelView4,
     * 10, 11, 14, 16, 18, 19, 20 and 30.
     */
    private boolean state;
    private boolean isTest;
    /**
     * True only when the item's spell field equals "1"; otherwise it keeps its default of false.
     */
    private boolean spellEnabled;
    /**
     * Set to true for the modules that buildModelView maps to ModelView10, 11, 14, 15, 18, 19, 24,
     * 30 and 31.
     */
    private boolean isConversation;
    private MaterialAnswer materialAnswer;
    /**
     * The view currently added to rlFragmentModel. Each swap removes this view before replacing
     * it, so the container holds one question view at a time.
     */
    private View currentView;
    private ModelView5 modelView5;
    /**
     * Each animation is started by a button click and stopped by the matching reset or idle task,
     * which is posted with the clip's duration.
     */
    private AnimationDrawable rightAnimation;
    private AnimationDrawable leftAnimation;
    private AnimationDrawable centerAnimation;
    /**
     * Priority of the first dialogue voice, set only for H1K2 and H3K1. A value of 1 puts the girl
     * on the right and the boy on the left; any other value, including the default 0, swaps them.
     */
    private int speakerOrder;
    private RightSoundResetTask rightResetTask;
    private LeftSoundResetTask leftResetTask;
    private CenterSoundIdleTask centerStopTask;
    private RightSoundIdleTask rightIdleTask;
    private ApiService apiService;
    /**
     * Loaded from preferences under "authorization" in onActivityCreated. getToken replaces it and
     * writes it back.
     */
    private String authToken;

    private ModelView1 modelView1;
    private ModelView2 modelView2;
    private ModelView3 modelView3;
    private ModelView4 modelView4;
    private boolean hasStarted = false;
    /**
     * Index into audioPaths of the next answer file to play. playAudioFile increments it before it
     * plays, and a completed download decrements it so the same file is tried again.
     */
    private int audioIndex = 0;
    /**
     * Rebuilt on each play click from materialAnswer's non-empty answer names, each one placed
     * under the stage's audio folder.
     */
    private List<String> audioPaths = new ArrayList<>();
    private ModelView6 modelView6;
    private ModelView7 modelView7;
    private ModelView9 modelView9;
    private ModelView10 modelView10;
    private ModelView11 modelView11;
    private ModelView12 modelView12;
    private ModelView13 modelView13;
    private ModelView8 modelView8;
    private ModelView14 modelView14;
    private ModelView15 modelView15;
    private ModelView16 modelView16;
    private ModelView17 modelView17;
    private ModelView19 modelView19;
    private ModelView18 modelView18;
    private ModelView20 modelView20;
    private ModelView21 modelView21;
    private ModelView22 modelView22;
    private ModelView23 modelView23;
    private ModelView24 modelView24;
    private ModelView25 modelView25;
    private ModelView26 modelView26;
    private ModelView27 modelView27;
    private ModelView29 modelView29;
    private ModelView28 modelView28;
    private ModelView30 modelView30;
    private ModelView31 modelView31;
    private ModelView32 modelView32;
    private ModelView33 modelView33;
    private ModelView34_1 modelView34_1;
    private ModelView34_2 modelView34_2;
    /**
     * Read from the "is_lastStage" argument, and replaced by an empty string when absent, so the
     * views that receive it get a non-null value.
     */
    private String lastStateType;

    /**
     * Stores each argument under the key that onActivityCreated reads. state is a Boolean, which
     * putBoolean unboxes, so passing null throws NullPointerException. is_lastStage may be null
     * because it is defaulted later.
     */
    public static ModelFragment1 newInstance(StudyBean studyBean, String stageId, Boolean state, MaterialAnswer materialAnswer, String moduleName, int position, boolean isTest, String is_lastStage, int types) {
        ModelFragment1 fragment = new ModelFragment1();
        Bundle bundle = new Bundle();
        bundle.putParcelable("studyBean", studyBean);
        bundle.putString("stage_id", stageId);
        bundle.putString("module_name", moduleName);
        bundle.putInt("position", position);
        bundle.putInt("types", types);
        bundle.putString("is_lastStage", is_lastStage);
        bundle.putBoolean("state", state);
        bundle.putBoolean("isTest", isTest);
        bundle.putSerializable("materialAnswer", materialAnswer);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Starts from the right colour and icon and switches to the wrong ones only when the problem
     * score is higher than the learner's. For example, a problem score of "10" with a user score
     * of "8" shows wrong, while "10" and "10" stays right. A score that does not parse as a float
     * throws here, and because this runs inside the same try as updateBottomLayout, the bottom bar
     * is then left unset.
     */
    private void applyResultColor() {
        rl_top.setBackgroundColor(getResources().getColor(R.color.color_right));
        iv_right_wrong.setImageResource(R.drawable.feedback_right);
        //判断得分
        if (studyBean.getUser_score() == null || TextUtils.isEmpty(studyBean.getUser_score())) {
            if (Float.parseFloat(studyBean.getRightWrong().getProblemScore()) > Float.parseFloat(studyBean.getRightWrong().getUserScore())) {
                rl_top.setBackgroundColor(getResources().getColor(R.color.color_wrong));
                iv_right_wrong.setImageResource(R.drawable.feedback_wrong);
            }
        } else {
            if (Float.parseFloat(studyBean.getRightWrong().getProblemScore()) > Float.parseFloat(studyBean.getUser_score())) {
                rl_top.setBackgroundColor(getResources().getColor(R.color.color_wrong));
                iv_right_wrong.setImageResource(R.drawable.feedback_wrong);
            }
        }

    }

    /**
     * Removes the previous question view, creates the view class mapped to moduleName, feeds it
     * through setData, whose parameter order and count differ per class, and adds it. Several
     * names share one class; for example, H1T3, H2T2 and H3T1 all use ModelView3. A null name
     * returns only after the removal, so the container is left empty.
     */
    private void buildModelView() {
        if (currentView != null) {
            rlFragmentModel.removeView(currentView);
        }

        //根据不同的题型去做显示
        if (moduleName == null) return;

        // The names matched here come from the module_name argument. updateBottomLayout instead
        // matches studyBean's module name, so the view and the bottom controls follow two separate
        // sources.
        if (moduleName.equals("H1T1") || moduleName.equals("H2T1")) {
            modelView1 = new ModelView1(getContext());
            modelView1.setData(studyBean, state, spellEnabled, materialAnswer, stageId, isTest, lastStateType);
            currentView = modelView1;
        } else if (moduleName.equals("H1T2")) {
            modelView2 = new ModelView2(getContext());
            modelView2.setData(studyBean, state, spellEnabled, materialAnswer, stageId, isTest, lastStateType);
            currentView = modelView2;
        } else if (moduleName.equals("H1T3") || moduleName.equals("H2T2") || moduleName.equals("H3T1")) {
            modelView3 = new ModelView3(getContext());
            modelView3.setData(studyBean, state, spellEnabled, materialAnswer, stageId, isTest, lastStateType);
            currentView = modelView3;
        } else if (moduleName.equals("H1T4") || moduleName.equals("H2T4") || moduleName.equals("H2T3")
                || moduleName.equals("H3T3") || moduleName.equals("H3T4") || moduleName.equals("H4T2") || moduleName.equals("H4T3d")
                || moduleName.equals("H5T1") || moduleName.equals("H5T2d") || moduleName.equals("H6T1")) {
            modelView4 = new ModelView4(getContext());
            modelView4.setData(studyBean, state, spellEnabled, materialAnswer, stageId, isTest, lastStateType);
            currentView = modelView4;
        } else if (moduleName.equals("H1Y1")) {
            // ModelView5 and several others take no state or lastStateType, and some take no
            // stageId, so each setData call has to match its own class's signature.
            modelView5 = new ModelView5(getContext());
            modelView5.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            currentView = modelView5;
        } else if (moduleName.equals("H1Y2") || moduleName.equals("H2Y1")) {
            modelView6 = null;
            modelView6 = new ModelView6(getContext());
            modelView6.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            currentView = modelView6;
        } else if (moduleName.equals("H1Y3") || moduleName.equals("H2Y4") || moduleName.equals("H3Y1") || moduleName.equals("H1Y4")
                || moduleName.equals("H2Y2j") || moduleName.equals("H2Y2d") || moduleName.equals("H3Y2j") || moduleName.equals("H3Y2d")
                || moduleName.equals("H4Y1j") || moduleName.equals("H4Y1d")) {
            modelView7 = new ModelView7(getContext());
            modelView7.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView7;
        } else if (moduleName.equals("H1X1")) {
            modelView8 = new ModelView8(getContext());
            modelView8.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            currentView = modelView8;
        } else if (moduleName.equals("H1X2") || moduleName.equals("H2X2") || moduleName.equals("H3X1") || moduleName.equals("H4X1") || moduleName.equals("H5X1")) {
            modelView9 = new ModelView9(getContext());
            modelView9.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView9;
        } else if (moduleName.equals("H1K1") || moduleName.equals("H2K1")) {
            modelView10 = new ModelView10(getContext());
            modelView10.setData(studyBean, materialAnswer, stageId, spellEnabled, state, isTest, lastStateType);
            isConversation = true;
            currentView = modelView10;
        } else if (moduleName.equals("H1K2")) {
            modelView11 = new ModelView11(getContext());
            modelView11.setData(studyBean, spellEnabled, materialAnswer, state, stageId, isTest, lastStateType);
            isConversation = true;
            currentView = modelView11;
        } else if (moduleName.equals("H2Y3")) {
            modelView12 = new ModelView12(getContext());
            modelView12.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView12;
        } else if (moduleName.equals("H2X1") || moduleName.equals("H3X2")) {
            modelView13 = new ModelView13(getContext());
            modelView13.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView13;
        } else if (moduleName.equals("H2K2") || moduleName.equals("H4K1") || moduleName.equals("H6K1")) {
            modelView14 = new ModelView14(getContext());
            modelView14.setData(studyBean, spellEnabled, state, materialAnswer, stageId, isTest, lastStateType);
            isConversation = true;
            currentView = modelView14;
        } else if (moduleName.equals("H2K3") || moduleName.equals("H3K3") || moduleName.equals("H4K3") || moduleName.equals("H5K3")
                || moduleName.equals("H6K3") || moduleName.equals("H1K115")) {
            modelView15 = new ModelView15(getContext());
            modelView15.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            isConversation = true;
            currentView = modelView15;
        } else if (moduleName.equals("H3T2") || moduleName.equals("H4T1")) {
            modelView16 = new ModelView16(getContext());
            modelView16.setData(studyBean, spellEnabled, state, materialAnswer, stageId, isTest, lastStateType);
            currentView = modelView16;
        } else if (moduleName.equals("H3Y3") || moduleName.equals("H4Y31")) {
            modelView17 = new ModelView17(getContext());
            modelView17.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView17;
        } else if (moduleName.equals("H3K1")) {
            modelView18 = new ModelView18(getContext());
            modelView18.setData(studyBean, spellEnabled, materialAnswer, state, stageId, isTest, lastStateType);
            isConversation = true;
            currentView = modelView18;
        } else if (moduleName.equals("H3K2")) {
            modelView19 = new ModelView19(getContext());
            modelView19.setData(studyBean, spellEnabled, state, materialAnswer, stageId, isTest, lastStateType);
            isConversation = true;
            currentView = modelView19;
        } else if (moduleName.equals("H4T3p") || moduleName.equals("H5T2p") || moduleName.equals("H6T2") || moduleName.equals("H6T3")) {
            modelView20 = new ModelView20(getContext());
            modelView20.setData(state, studyBean, spellEnabled, materialAnswer, stageId, isTest, lastStateType);
            currentView = modelView20;
        } else if (moduleName.equals("H4Y2")) {
            modelView21 = new ModelView21(getContext());
            modelView21.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView21;
        } else if (moduleName.equals("H4Y32")) {
            modelView22 = new ModelView22(getContext());
            modelView22.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView22;
        } else if (moduleName.equals("H4X2")) {
            modelView23 = new ModelView23(getContext());
            modelView23.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            currentView = modelView23;
        } else if (moduleName.equals("H4K2")) {
            modelView24 = new ModelView24(getContext());
            modelView24.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            isConversation = true;
            currentView = modelView24;
        } else if (moduleName.equals("H5Y1")) {
            modelView25 = new ModelView25(getContext());
            modelView25.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView25;
        } else if (moduleName.equals("H5Y2") || moduleName.equals("H6Y2")) {
            modelView26 = new ModelView26(getContext());
            modelView26.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView26;
        } else if (moduleName.equals("H5Y3") || moduleName.equals("H6Y4")) {
            modelView27 = new ModelView27(getContext());
            modelView27.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            currentView = modelView27;
        } else if (moduleName.equals("H5X2c")) {
            modelView28 = new ModelView28(getContext());
            modelView28.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView28;
        } else if (moduleName.equals("H5X2t")) {
            modelView29 = new ModelView29(getContext());
            modelView29.setData(studyBean, spellEnabled, materialAnswer, isTest, stageId);
            currentView = modelView29;
        } else if (moduleName.equals("H5K1")) {
            modelView30 = new ModelView30(getContext());
            modelView30.setData(studyBean, materialAnswer, stageId, state, isTest, lastStateType);
            isConversation = true;
            currentView = modelView30;
        } else if (moduleName.equals("H5K2") || moduleName.equals("H6K2")) {
            modelView31 = new ModelView31(getContext());
            modelView31.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            isConversation = true;
            currentView = modelView31;
        } else if (moduleName.equals("H6Y1") || moduleName.equals("H6Y1j")) {
            modelView32 = new ModelView32(getContext());
            modelView32.setData(studyBean, spellEnabled, materialAnswer, isTest);
            currentView = modelView32;
        } else if (moduleName.equals("H6Y3")) {
            modelView33 = new ModelView33(getContext());
            modelView33.setData(studyBean, spellEnabled, materialAnswer, stageId, isTest);
            currentView = modelView33;
        } else if (moduleName.equals("H6X1") || moduleName.equals("H6X2") || moduleName.equals("H6X3")) {
            // Test mode shows ModelView34_1, which reports back through onWriteClick. Otherwise
            // ModelView34_2 is shown at once with a listener that does nothing, so its answers are
            // not posted on EventBus. This differs from the result views built in onWriteClick
            // and by the countdown.
            if (isTest) {
                modelView34_1 = new ModelView34_1(getContext());
                modelView34_1.setData(studyBean, spellEnabled, isTest);
                modelView34_1.setListener(this);
                currentView = modelView34_1;
            } else {
                modelView34_2 = new ModelView34_2(getContext());
                modelView34_2.setData(materialAnswer, studyBean, isTest);
                modelView34_2.setLisener(new AnswerListener() {
                    @Override
                    public void onAnswer(MaterialAnswer materialAnswer) {

                    }
                });
                currentView = modelView34_2;
            }
        }


        // When no branch matched, currentView still holds the view removed at the top, if there
        // was one, and that view is added back. On the first call it is null, so an unknown module
        // leaves the container empty.
        if (currentView != null) {
            rlFragmentModel.addView(currentView);
        }
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_model_1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Passes fileName to TokenFetcher with this fragment as the TokenCallback and "2" as given.
     * get7Token is the callback that turns a URL for that file name into a download and a replay.
     */
    public void submitAnswer(String fileName) {

        TokenFetcher.fetchUploadToken(apiService, fileName, this, "2");
    }


    /**
     * Reached through the MaterialListener registered on ModelView34_1 in test mode. It cancels
     * the show-time countdown first, because the countdown's onFinish would make the same swap,
     * and then replaces the current view with a ModelView34_2 whose answers are posted as
     * EventMaterialAnswerMessage.
     */
    @Override
    public void onWriteClick() {
        if (showTimer != null) showTimer.cancel();
        modelView34_2 = new ModelView34_2(getContext());
        modelView34_2.setData(materialAnswer, studyBean, isTest);
        modelView34_2.setLisener(new AnswerListener() {
            @Override
            public void onAnswer(MaterialAnswer materialAnswer) {
                EventBus.getDefault().post(new EventMaterialAnswerMessage(materialAnswer));
            }
        });
        // The old view has to be removed before currentView is reassigned; otherwise it stays in
        // the container underneath the new one.
        rlFragmentModel.removeView(currentView);

        currentView = modelView34_2;

        rlFragmentModel.addView(currentView);
    }

    /**
     * Downloads url into the stage's audio folder under fileName and plays it. This is how an
     * answer file that playAudioFile found missing gets fetched and then resumed in the chain.
     */
    @Override
    public void get7Token(String url, final String fileName, ImageView imageView) {
        FileDownloader.getImpl().setMaxNetworkThreadCount(5);
        // The download path is the same audioDir + stageId + "/" + fileName that playAudioFile
        // checks, so the replay after completion finds the file and plays it instead of requesting
        // it again.
        FileDownloader.getImpl().create(url)
                .setPath(AppConstants.audioDir + stageId + "/" + fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Undoes the increment of the failed attempt, because playAudioFile
                        // increments again. Example with paths [a, b] and a missing: the first try
                        // sets audioIndex to 1 and requests a; completion sets it back to 0, the
                        // replay sets it to 1, and after a's duration b at index 1 plays.
                        audioIndex--;
                        playAudioFile(AppConstants.audioDir + stageId + "/" + fileName);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e("下载失败", String.valueOf(e.getMessage()));
                        // After a failed download the chain goes on with the path at audioIndex,
                        // which playAudioFile already moved past the failed file. Nothing plays
                        // when audioIndex is beyond the last index.
                        if (audioIndex <= (audioPaths.size() - 1)) {
                            playAudioFile(audioPaths.get(audioIndex));
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * Plays one path of the answer chain and schedules the next after the returned duration,
     * stopping once audioIndex passes the last index. The index advances before the existence
     * check, so a missing file counts as consumed; it is then requested by name through
     * submitAnswer, and the chain waits until get7Token's download completes or fails.
     */
    private void playAudioFile(String audioPath) {
        AudioHelper.getInstance(getContext()).stopPlayback();

        audioIndex++;

        File file = new File(audioPath);
        if (file.exists()) {
            int duration = AudioHelper.getInstance(getContext()).playFile(file);
            ivPlay.setImageResource(R.drawable.analysis_ic_playing);
            // duration is the value returned by playFile, used as milliseconds for postDelayed.
            // The play icon shows the playing state until this Runnable runs on the UI thread.
            ivPlay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlay.setImageResource(R.drawable.analysis_ic_play);
                    if (audioIndex <= (audioPaths.size() - 1)) {
                        playAudioFile(audioPaths.get(audioIndex));
                    }
                }
            }, duration);
        } else {
            // file is missing locally: request it by its name
            audioPath = audioPath.subSequence((AppConstants.audioDir + stageId + "/").length(), audioPath.length()).toString();
            // The prefix removed above is audioDir + stageId + "/", which leaves only the name;
            // for example, audioDir + "12/" + "a.aac" becomes "a.aac". This works only for paths
            // built with that same prefix, as onClick builds them.
            submitAnswer(audioPath);
        }
    }


    /**
     * Saves the token both in the field and in preferences under "authorization", the key that
     * onActivityCreated reads when the page starts.
     */
    @Override
    public void getToken(String token) {
        authToken = token;
        PrefsHelper.getInstance(getContext()).putString("authorization", authToken);
    }

    /**
     * No action is taken when the token callback asks for a login.
     */
    @Override
    public void toLogin() {

    }


    /**
     * Posted by the center button with the clip's duration. It stops the gray animation and
     * restores the static sound icon.
     */
    class CenterSoundIdleTask implements Runnable {

        @Override
        public void run() {
            centerAnimation.stop();
            ivSoundCenter.setImageResource(R.drawable.analysis_ic_sound);
        }
    }

    /**
     * Used by the right button when the item has no dialogue voice. That branch stores the gray
     * animation of ivSoundRight in centerAnimation, so this task stops centerAnimation and resets
     * ivSoundRight's icon.
     */
    class RightSoundIdleTask implements Runnable {

        @Override
        public void run() {
            centerAnimation.stop();
            ivSoundRight.setImageResource(R.drawable.analysis_ic_sound);

        }
    }

    /**
     * Stops the right animation and restores the icon that updateBottomLayout chose for this
     * speakerOrder: girl for 1, boy otherwise.
     */
    class RightSoundResetTask implements Runnable {

        @Override
        public void run() {
            rightAnimation.stop();
            if (speakerOrder == 1) ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
            else ivSoundRight.setImageResource(R.drawable.analysis_ic_boysound);
        }
    }

    /**
     * Mirror of RightSoundResetTask for the left button: boy when speakerOrder is 1, girl
     * otherwise.
     */
    class LeftSoundResetTask implements Runnable {

        @Override
        public void run() {
            leftAnimation.stop();
            if (speakerOrder == 1) ivSoundLeft.setImageResource(R.drawable.analysis_ic_boysound);
            else ivSoundLeft.setImageResource(R.drawable.analysis_ic_girlsound);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reapplies the transparent, non-fitting status bar on every resume, including the extra calls
     * that setUserVisibleHint makes when the page becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();


        getUserVisibleHint();
    }

    /**
     * Runs after createContentView has bound the views. It reads the arguments, wires the
     * listeners, starts the optional countdown and then builds the page. The three build steps
     * share one try, so an exception in any of them skips the steps after it and is only printed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        studyBean = getArguments().getParcelable("studyBean");
        stageId = getArguments().getString("stage_id");
        lastStateType = getArguments().getString("is_lastStage");
        state = getArguments().getBoolean("state");
        isTest = getArguments().getBoolean("isTest");
        position = getArguments().getInt("position");
        types = getArguments().getInt("types");
        materialAnswer = (MaterialAnswer) getArguments().getSerializable("materialAnswer");
        moduleName = getArguments().getString("module_name");
        // This service is the one submitAnswer hands to TokenFetcher for missing answer files.
        apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        authToken = PrefsHelper.getInstance(getContext()).getString("authorization");
        ivClose.setOnClickListener(this);
        ivSoundLeft.setOnClickListener(this);
        ivSoundRight.setOnClickListener(this);
        ivVoice.setRecordLisenter(this);
        ivPlay.setOnClickListener(this);
        ivSoundCenter.setOnClickListener(this);
        if (lastStateType == null) lastStateType = "";
        if (studyBean.getSpell() != null && studyBean.getSpell().equals("1")) {
            spellEnabled = true;
        }
        // Show time is in seconds. For example, "30" gives a 30000 ms countdown that ticks every
        // 1000 ms. Only the presence of a positive show time decides whether the timer exists,
        // whatever the module.
        if (studyBean.getShow_time() != null && !TextUtils.isEmpty(studyBean.getShow_time()) && Integer.parseInt(studyBean.getShow_time()) > 0) {
            int time1 = Integer.parseInt(studyBean.getShow_time());
            // after the show time has run out, switch to the result view
            showTimer = new CountDownHelper(time1 * 1000, 1000L, new CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished, long passed) {
                }

                @Override
                public void onFinish() {
                    // getActivity() returns null once the fragment is detached, and the swap is
                    // then skipped. runOnUiThread is used so the view change happens on the main
                    // thread, whichever thread delivers onFinish.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                modelView34_2 = new ModelView34_2(getContext());
                                modelView34_2.setData(materialAnswer, studyBean, isTest);
                                modelView34_2.setLisener(new AnswerListener() {
                                    @Override
                                    public void onAnswer(MaterialAnswer materialAnswer) {
                                        EventBus.getDefault().post(new EventMaterialAnswerMessage(materialAnswer));
                                    }
                                });
                                // Same swap as in onWriteClick: the old view is removed before
                                // currentView points to the new ModelView34_2.
                                rlFragmentModel.removeView(currentView);

                                currentView = modelView34_2;

                                rlFragmentModel.addView(currentView);
                            }
                        });

                    }

                }
            });
            showTimer.start();
        }
        try {
            buildModelView();
            applyResultColor();
            updateBottomLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the bottom controls from studyBean's module name. The follow-read T modules get the
     * center reference button; H1K2 and H3K1 get both speaker buttons; the other listed K modules
     * get only the right button; the K3 group with H4K2, H5K2 and H6K2 hides both; anything else
     * hides the whole bar. Only the first three groups reach prepareAnswerFile and get a record
     * path.
     */
    private void updateBottomLayout() {
        // This local shadows the moduleName field. A null module name here throws
        // NullPointerException, which is caught and printed in onActivityCreated.
        String moduleName = studyBean.getModule_name();
        //根据跟读题型显示声音控制器
        rl_bottom.setVisibility(View.VISIBLE);
        if (moduleName.equals("H3T2")
                || moduleName.equals("H1T3")
                || moduleName.equals("H2T2")
                || moduleName.equals("H3T1")
                || moduleName.equals("H1T1")
                || moduleName.equals("H2T1")
                || moduleName.equals("H4T1")
                || moduleName.equals("H4T3p")
                || moduleName.equals("H5T2p")
                || moduleName.equals("H6T2")
                || moduleName.equals("H6T3")
                || moduleName.equals("H1T2")
                || moduleName.equals("H1T4")
                || moduleName.equals("H2T4")
                || moduleName.equals("H2T3")
                || moduleName.equals("H3T3")
                || moduleName.equals("H3T4")
                || moduleName.equals("H4T2")
                || moduleName.equals("H4T3d")
                || moduleName.equals("H5T1")
                || moduleName.equals("H5T2d")
                || moduleName.equals("H6T1")) {
            llStyleTwo.setVisibility(View.VISIBLE);
            llStyleOne.setVisibility(View.GONE);
            ivSoundCenter.setVisibility(View.VISIBLE);
        } else if (moduleName.equals("H1K2") || moduleName.equals("H3K1")) {
            llStyleTwo.setVisibility(View.GONE);
            llStyleOne.setVisibility(View.VISIBLE);
            ivSoundLeft.setVisibility(View.VISIBLE);
            ivSoundRight.setVisibility(View.VISIBLE);
            ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
            // Takes the priority from the first issue module's dialogue voice; an empty issue list
            // throws before the icons are set.
            speakerOrder = studyBean.getIssues_module().get(0).getDialogue_voice().getPriority();
            if (speakerOrder == 1) {
                ivSoundRight.setImageResource(R.drawable.analysis_ic_girlsound);
                ivSoundLeft.setImageResource(R.drawable.analysis_ic_boysound);
            } else {
                ivSoundRight.setImageResource(R.drawable.analysis_ic_boysound);
                ivSoundLeft.setImageResource(R.drawable.analysis_ic_girlsound);
            }
        } else if (moduleName.equals("H1K1") || moduleName.equals("H2K1") || moduleName.equals("H2K2") || moduleName.equals("H4K1") || moduleName.equals("H6K1") || moduleName.equals("H3K2") || moduleName.equals("H5K1")) {
            llStyleOne.setVisibility(View.VISIBLE);
            llStyleTwo.setVisibility(View.GONE);
            ivSoundLeft.setVisibility(View.INVISIBLE);
            // Without a dialogue voice the right button shows a plain sound icon, and its click
            // plays the item's voice_list clip.
            ivSoundRight.setImageResource(R.drawable.analysis_ic_sound);
            ivSoundRight.setVisibility(View.VISIBLE);
        } else if (moduleName.equals("H2K3") || moduleName.equals("H3K3") || moduleName.equals("H4K3") || moduleName.equals("H5K3") || moduleName.equals("H6K3") || moduleName.equals("H4K2") || moduleName.equals("H5K2") || moduleName.equals("H6K2")) {
            llStyleOne.setVisibility(View.VISIBLE);
            llStyleTwo.setVisibility(View.GONE);
            ivSoundLeft.setVisibility(View.INVISIBLE);
            ivSoundRight.setVisibility(View.INVISIBLE);
            return;
        } else {
            rl_bottom.setVisibility(View.GONE);
            llStyleTwo.setVisibility(View.GONE);
            llStyleOne.setVisibility(View.GONE);
            ivSoundCenter.setVisibility(View.INVISIBLE);
            return;
        }
        prepareAnswerFile();
    }

    /**
     * Gives ivVoice its recording path in the stage's temp folder. If the first saved answer
     * already has a file name, that name is reused so recording targets the same file. Otherwise a
     * name made of the current milliseconds plus ".aac", such as 1234567890123.aac, is written
     * into the first answer of both studyBean and materialAnswer, so the play button can find it
     * later.
     */
    private void prepareAnswerFile() {
        String audioFilePath;
        // reuse the saved answer file name, otherwise create a new one
        if (studyBean.getCotm_answer().size() != 0 && !TextUtils.isEmpty(studyBean.getCotm_answer().get(0).getTopicAnswer())) {
            audioFilePath = AppConstants.audioTempDir + stageId + "/" + studyBean.getCotm_answer().get(0).getTopicAnswer();
        } else {
            String fileName = System.currentTimeMillis() + ".aac";
            audioFilePath = AppConstants.audioTempDir + stageId + "/" + fileName;

            // Adds an empty placeholder answer so that get(0) below has an entry to update.
            // materialAnswer's answer list gets no such placeholder, so it must already hold at
            // least one entry.
            if (studyBean.getCotm_answer().size() == 0) studyBean.getCotm_answer().add(new AnswerBean(""));
            studyBean.getCotm_answer().get(0).setTopicAnswer(fileName);
            materialAnswer.getAnswer().get(0).setTopicAnswer(fileName);
        }
        ivVoice.setRecordUrl(audioFilePath);
        // mkdirs also creates any missing parent folders, so the recorder's target folder exists
        // before any recording starts.
        File dir = new File(AppConstants.audioTempDir + stageId);
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * Restores the left, right and play buttons to full opacity (255 on ImageView's 0 to 255 alpha
     * scale) and makes them clickable again after recording ends.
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
     * Dims the left, right and play buttons to alpha 100 of 255 and disables them while recording.
     * ivSoundCenter is left unchanged.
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
     * Every branch except close first reports "4" through submitError. The host must be an
     * AnalysisNewActivity, or the cast throws. Any exception in the switch, such as a missing bean
     * field, is caught and printed below.
     */
    @Override
    public void onClick(View v) {
        try {
            String audioFileName;
            File audioFile;
            int duration = 0;
            switch (v.getId()) {
                case R.id.iv_close:
                    ((AnalysisNewActivity) getActivity()).exitPage();
                    break;
                case R.id.iv_sound_right:
                    ((AnalysisNewActivity) getActivity()).submitError("4");
                    // Takes the dialogue branch only when the first issue module has a dialogue
                    // voice; otherwise the right button plays the item's single voice_list clip.
                    if (studyBean.getIssues_module() != null && studyBean.getIssues_module().size() > 0
                            && studyBean.getIssues_module().get(0).getDialogue_voice() != null) {// 有对话语音
                        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX boyGirlBean = studyBean.getIssues_module().get(0).getDialogue_voice().getBoy_girl();
                        studyBean.getIssues_module().get(0).getDialogue_voice();
                        // With speakerOrder 1 the right button plays the girl file and the left button
                        // the boy file; otherwise they swap, matching the icons each button shows.
                        audioFileName = speakerOrder == 1 ? boyGirlBean.getGirl().getName() : boyGirlBean.getBoy().getName();
                        String audioFilePath = AppConstants.corpusDir + stageId + "/" + audioFileName;
                        audioFile = new File(audioFilePath);
                        // The right button plays and animates only when the clip file exists
                        // locally, so a missing file does nothing.
                        if (audioFile.exists()) {
                            duration = AudioHelper.getInstance(getContext()).playFile(audioFile);
                            if (speakerOrder == 1)
                                ivSoundRight.setImageResource(R.drawable.voice_animator_girl);
                            else ivSoundRight.setImageResource(R.drawable.voice_animator_boy);
                            rightAnimation = (AnimationDrawable) ivSoundRight.getDrawable();
                            rightAnimation.setOneShot(false);
                            rightAnimation.start();
                            rightResetTask = new RightSoundResetTask();
                            // The icon is reset after the clip's duration, so the animation runs
                            // exactly as long as playFile reported.
                            ivSoundRight.postDelayed(rightResetTask, duration);
                        }
                    } else {// 没有对话语音
                        String audioFilePath = AppConstants.corpusDir + stageId + "/" + studyBean.getVoice_list().getName();
                        audioFile = new File(audioFilePath);
                        if (audioFile.exists()) {
                            duration = AudioHelper.getInstance(getContext()).playFile(audioFile);
                            ivSoundRight.setImageResource(R.drawable.voice_animator_gray);
                            // The gray animation of the right button is kept in centerAnimation,
                            // which is why RightSoundIdleTask stops centerAnimation.
                            centerAnimation = (AnimationDrawable) ivSoundRight.getDrawable();
                            centerAnimation.setOneShot(false);
                            centerAnimation.start();
                            rightIdleTask = new RightSoundIdleTask();
                            ivSoundRight.postDelayed(rightIdleTask, duration);
                        }
                    }
                    break;

                // updateBottomLayout makes this button visible only for H1K2 and H3K1. This branch
                // reads the dialogue voice without a guard and plays the file whether or not it
                // exists.
                case R.id.iv_sound_left:
                    ((AnalysisNewActivity) getActivity()).submitError("4");
                    StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX boyGirlBean = studyBean.getIssues_module().get(0).getDialogue_voice().getBoy_girl();
                    studyBean.getIssues_module().get(0).getDialogue_voice();
                    audioFileName = speakerOrder == 1 ? boyGirlBean.getBoy().getName() : boyGirlBean.getGirl().getName();
                    String audioFilePath = AppConstants.corpusDir + stageId + "/" + audioFileName;
                    audioFile = new File(audioFilePath);
                    duration = AudioHelper.getInstance(getContext()).playFile(audioFile);
                    if (speakerOrder == 1) ivSoundLeft.setImageResource(R.drawable.voice_animator_boy);
                    else ivSoundLeft.setImageResource(R.drawable.voice_animator_girl);
                    leftAnimation = (AnimationDrawable) ivSoundLeft.getDrawable();
                    leftAnimation.setOneShot(false);
                    leftAnimation.start();
                    leftResetTask = new LeftSoundResetTask();
                    ivSoundLeft.postDelayed(leftResetTask, duration);
                    break;
                // Plays the single temp recording when it exists. Otherwise it builds audioPaths
                // and starts the chain at index 0. For example, answers ["a.aac", "", "b.aac"]
                // give two paths, a then b, and the empty name is skipped.
                case R.id.iv_play:
                    audioIndex = 0; //重置索引从0开始播放
                    ((AnalysisNewActivity) getActivity()).submitError("4");
                    List<AnswerBean> data = materialAnswer.getAnswer();
                    if (data.size() <= 0)
                        return;

                    // The temp recording's name comes from studyBean's first saved answer, the
                    // same entry that prepareAnswerFile fills.
                    if (studyBean.getCotm_answer().size() <= 0) return;
                    String tempAudioPath = AppConstants.audioTempDir + stageId + "/" + studyBean.getCotm_answer().get(0).getTopicAnswer();
                    File tempAudioFile = new File(tempAudioPath);
                    if (tempAudioFile.exists()) {
                        int durationTime = AudioHelper.getInstance(getContext()).playFile(tempAudioFile);
                        ivPlay.setImageResource(R.drawable.analysis_ic_playing);
                        ivPlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivPlay.setImageResource(R.drawable.analysis_ic_play);
                            }
                        }, durationTime);
                        return;
                    }


                    // Cleared first, so a second click does not append the same names again.
                    audioPaths.clear();
                    for (int i = 0; i < data.size(); i++) {

                        String fileName = data.get(i).getTopicAnswer();
                        if (TextUtils.isEmpty(fileName)) continue;
                        String filePath = AppConstants.audioDir + stageId + "/" + fileName;
                        audioPaths.add(filePath);
                    }
                    if (audioPaths.size() > 0) {
                        if (audioIndex > (audioPaths.size() - 1)) {
                            return;
                        }
                        playAudioFile(audioPaths.get(audioIndex));
                    }
                    break;
                // Plays the item's voice_list clip from the corpus folder and animates the center
                // icon until CenterSoundIdleTask runs after the clip's duration.
                case R.id.iv_sound_center:
                    ((AnalysisNewActivity) getActivity()).submitError("4");
                    String audioFilePath2 = AppConstants.corpusDir + stageId + "/" + studyBean.getVoice_list().getName();
                    audioFile = new File(audioFilePath2);
                    duration = AudioHelper.getInstance(getContext()).playFile(audioFile);
                    ivSoundCenter.setImageResource(R.drawable.voice_animator_gray);
                    centerAnimation = (AnimationDrawable) ivSoundCenter.getDrawable();
                    centerAnimation.setOneShot(false);
                    centerAnimation.start();
                    centerStopTask = new CenterSoundIdleTask();
                    ivSoundCenter.postDelayed(centerStopTask, duration);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Calls modelView1's onDestroy on every pause; onDestroy calls it again when the fragment is
     * destroyed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (modelView1 != null) {
            modelView1.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * When the page becomes visible while it is already resumed, onResume is run again so the
     * status bar setup applies to the page now shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    /**
     * Cancels the countdown so its onFinish cannot swap views after destruction. It then calls
     * onDestroy on the created question views of the classes listed below, skipping the fields
     * that are still null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (showTimer != null) showTimer.cancel();
        if (modelView11 != null) {
            modelView11.onDestroy();
        }
        if (modelView18 != null) {
            modelView18.onDestroy();
        }
        if (modelView1 != null) {
            modelView1.onDestroy();
        }
        if (modelView2 != null) {
            modelView2.onDestroy();
        }
        if (modelView3 != null) {
            modelView3.onDestroy();
        }
        if (modelView4 != null) {
            modelView4.onDestroy();
        }
        if (modelView10 != null) {
            modelView10.onDestroy();
        }
        if (modelView11 != null) {
            modelView11.onDestroy();
        }
        if (modelView14 != null) {
            modelView14.onDestroy();
        }
        if (modelView15 != null) {
            modelView15.onDestroy();
        }
        if (modelView16 != null) {
            modelView16.onDestroy();
        }
        if (modelView18 != null) {
            modelView18.onDestroy();
        }
        if (modelView19 != null) {
            modelView19.onDestroy();
        }
        if (modelView20 != null) {
            modelView20.onDestroy();
        }
        if (modelView24 != null) {
            modelView24.onDestroy();
        }
        if (modelView30 != null) {
            modelView30.onDestroy();
        }
        if (modelView31 != null) {
            modelView31.onDestroy();
        }
    }
}
