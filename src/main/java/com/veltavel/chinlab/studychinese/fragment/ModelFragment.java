/*
 * Shows one study item and hosts the module view that matches its module code, with an image of
 * the item in front of that view outside test mode. newInstance packs the arguments,
 * onActivityCreated reads them back and calls createModuleView, which builds one module view,
 * stores it in its own field and in currentModuleView, and adds it to rlFragmentModel. onResume
 * then calls playCurrentModule, and collectAnswer reads the answer back from the same view. In
 * test mode, hiding the page posts that answer as an EventMessage on EventBus. Recording module
 * views call startRecord and stopRecord, and the ProgressTimer created there reports back through
 * setTimerCount and dismissPop, so the module-view fields, the popup and the recordDuration value
 * are state that all these callbacks share.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.bean.TipsBean;
import com.veltavel.chinlab.listener.AnswerListener;
import com.veltavel.chinlab.listener.CountDownListener;
import com.veltavel.chinlab.listener.MaterialListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TimerCountListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.AnalysisActivity;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy2Activity;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventMaterialAnswerMessage;
import com.veltavel.chinlab.studychinese.message.EventMessage;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.ximageview.IXImageView;
import com.veltavel.chinlab.studychinese.ximageview.XImageView;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.CountDownHelper;
import com.veltavel.chinlab.utils.ProgressTimer;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.ModelView1;
import com.veltavel.chinlab.widget.ModelView10;
import com.veltavel.chinlab.widget.ModelView11;
import com.veltavel.chinlab.widget.ModelView12;
import com.veltavel.chinlab.widget.ModelView13;
import com.veltavel.chinlab.widget.ModelView14;
import com.veltavel.chinlab.widget.ModelView15;
import com.veltavel.chinlab.widget.ModelView16;
import com.veltavel.chinlab.widget.ModelView17;
import com.veltavel.chinlab.widget.ModelView18;
import com.veltavel.chinlab.widget.ModelView19;
import com.veltavel.chinlab.widget.ModelView2;
import com.veltavel.chinlab.widget.ModelView20;
import com.veltavel.chinlab.widget.ModelView21;
import com.veltavel.chinlab.widget.ModelView22;
import com.veltavel.chinlab.widget.ModelView23;
import com.veltavel.chinlab.widget.ModelView24;
import com.veltavel.chinlab.widget.ModelView25;
import com.veltavel.chinlab.widget.ModelView26;
import com.veltavel.chinlab.widget.ModelView27;
import com.veltavel.chinlab.widget.ModelView28;
import com.veltavel.chinlab.widget.ModelView29;
import com.veltavel.chinlab.widget.ModelView3;
import com.veltavel.chinlab.widget.ModelView30;
import com.veltavel.chinlab.widget.ModelView31;
import com.veltavel.chinlab.widget.ModelView32;
import com.veltavel.chinlab.widget.ModelView33;
import com.veltavel.chinlab.widget.ModelView34_1;
import com.veltavel.chinlab.widget.ModelView34_2;
import com.veltavel.chinlab.widget.ModelView35;
import com.veltavel.chinlab.widget.ModelView36;
import com.veltavel.chinlab.widget.ModelView4;
import com.veltavel.chinlab.widget.ModelView5;
import com.veltavel.chinlab.widget.ModelView6;
import com.veltavel.chinlab.widget.ModelView7;
import com.veltavel.chinlab.widget.ModelView8;
import com.veltavel.chinlab.widget.ModelView9;
import com.veltavel.chinlab.widget.MyPopupWindow;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * The three interfaces give the outside callers their entry points. MaterialListener lets the
 * question view call onWriteClick to swap in the answer view. RecordListener lets recording views
 * start and stop the shared popup and timer. The ProgressTimer gets this fragment as its listener,
 * and its updates arrive in setTimerCount and dismissPop.
 */
public class ModelFragment extends BaseFragment implements MaterialListener,RecordListener,TimerCountListener {
    /**
     * Only true when the studyBean spell field is exactly "1". It is handed to most module views
     * through setData.
     */
    private boolean spellEnabled;
    /**
     * Starts from the "state" argument. onResume overwrites it with the host activity's
     * isCurrentFinished, setAnswerData replaces it, and a test-mode hide sets it to true. play,
     * setData and every EventMessage built here receive the current value.
     */
    private boolean studyState;
    /**
     * The one module view that sits in rlFragmentModel. createModuleView, onWriteClick and the
     * show-time countdown each remove the old view before adding the new one, so the container
     * never holds two module views.
     */
    private View currentModuleView;
    /**
     * Index of this item, passed unchanged into each EventMessage.
     */
    private int position;

    /**
     * createModuleView assigns at most one of these fields per call, chosen by moduleName. The
     * rest stay null, which is why every use below is null-checked. modelView34_2 can also be
     * assigned by onWriteClick and by the show-time countdown.
     */
    private ModelView1 modelView1;
    private ModelView2 modelView2;
    private ModelView3 modelView3;
    private ModelView4 modelView4;
    private ModelView5 modelView5;
    private ModelView6 modelView6;
    private ModelView7 modelView7;
    private ModelView8 modelView8;
    private ModelView9 modelView9;
    private ModelView10 modelView10;
    private ModelView11 modelView11;
    private ModelView12 modelView12;
    private ModelView13 modelView13;
    private ModelView14 modelView14;
    private ModelView15 modelView15;
    private ModelView16 modelView16;
    private ModelView17 modelView17;
    private ModelView18 modelView18;
    private ModelView19 modelView19;
    private ModelView20 modelView20;
    private ModelView21 modelView21;
    private ModelView22 modelView22;
    private ModelView23 modelView23;
    private ModelView24 modelView24;
    private ModelView25 modelView25;
    private ModelView26 modelView26;
    private ModelView27 modelView27;
    private ModelView28 modelView28;
    private ModelView29 modelView29;
    private ModelView30 modelView30;
    private ModelView31 modelView31;
    private ModelView32 modelView32;
    private ModelView33 modelView33;
    private ModelView34_1 modelView34_1;
    private ModelView35 modelView35;
    private ModelView36 modelView36;
    private ModelView34_2 modelView34_2;
    private StudyBean studyBean;
    private String stageId;
    /**
     * Only created when the show time is a positive number. onWriteClick and onDestroy cancel it
     * so that its onFinish cannot swap views later.
     */
    private CountDownHelper countDownTimer;
    /**
     * The module code that selects the view type in createModuleView, playCurrentModule and
     * collectAnswer. When it is null no view is built and the hide handling is skipped.
     * collectAnswer and buildEventMessage call equals on it directly, so it must be non-null
     * before they run.
     */
    private String moduleName;

    /**
     * Created in onActivityCreated. startRecord shows it, and stopRecord and dismissPop close it.
     */
    private MyPopupWindow popupWindow;
    /**
     * Replaced on every startRecord and null until the first one, hence the null check in
     * stopRecord.
     */
    private ProgressTimer recordTimer;
    /**
     * Set to true only by the branches of createModuleView that attach a record listener, and
     * never reset to false in this class. It travels in each EventMessage.
     */
    private boolean hasRecorded;
    // Maximum recording length in seconds for the current module
    private int recordDuration;
    /**
     * Anchor view for the recording popup shown in startRecord.
     */
    @BindView(R.id.base_view)
    View baseView;
    /**
     * Outside test mode it shows the item picture. setupPhotoView hides the module container when
     * this view is used.
     */
    @BindView(R.id.photo_view)
    XImageView photo_view;
    /**
     * Container for currentModuleView.
     */
    @BindView(R.id.rl_fragment_model)
    RelativeLayout rlFragmentModel;
    /**
     * Made visible outside test mode. In AnalysisActivity it follows the play-mode flag.
     */
    @BindView(R.id.rl_analysis)
    RelativeLayout rlAnalysis;
    /**
     * Turns true the first time onResume runs while the page is visible. setUserVisibleHint needs
     * it before it submits on hide, so a page that was never shown posts nothing.
     */
    private boolean resumedOnce=false;
    /**
     * Seeded from the "materialAnswer" argument and refreshed by collectAnswer and setAnswerData.
     * The module views receive it through setData, and both answer-view builders hand it to
     * ModelView34_2.
     */
    private MaterialAnswer materialAnswer;
    /**
     * Chooses test behaviour: answers are submitted when the page is hidden, and no image view or
     * analysis area is shown.
     */
    private boolean isTest;

    /**
     * Each key written here is read back in onActivityCreated. Because studyState is a Boolean
     * that putBoolean auto-unboxes, passing null throws a NullPointerException here.
     */
    public static ModelFragment newInstance(StudyBean studyBean, String stageId, Boolean studyState, MaterialAnswer
            answer, String module_name, int position, boolean isTest) {
        ModelFragment fragment = new ModelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("studyBean", studyBean);
        bundle.putString("stage_id", stageId);
        bundle.putString("module_name", module_name);
        bundle.putInt("position", position);
        bundle.putBoolean("state", studyState);
        bundle.putBoolean("isTest", isTest);
        bundle.putSerializable("materialAnswer", answer);
        // Arguments set this way are kept by the framework when it recreates the fragment, which
        // is why onActivityCreated reads from them instead of from fields.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_model, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Calls onDestroy on each module view that exists and has such a hook here. It runs after a
     * test-mode answer has been posted, on page hide. The fields are left set, so a later call
     * reaches the same objects again.
     */
    public void releaseModules() {
        if(modelView11!=null){
            modelView11.onDestroy();
        }
        if(modelView18!=null){
            modelView18.onDestroy();
        }
        if(modelView1!=null){
            modelView1.onDestroy();
        }
        if(modelView2!=null){
            modelView2.onDestroy();
        }
        if(modelView3!=null){
            modelView3.onDestroy();
        }
        if(modelView4!=null){
            modelView4.onDestroy();
        }
        if(modelView10!=null){
            modelView10.onDestroy();
        }
        if(modelView14!=null){
            modelView14.onDestroy();
        }
        if(modelView15!=null){
            modelView15.onDestroy();
        }
        if(modelView16!=null){
            modelView16.onDestroy();
        }
        if(modelView19!=null){
            modelView19.onDestroy();
        }
        if(modelView20!=null){
            modelView20.onDestroy();
        }
        if(modelView24!=null){
            modelView24.onDestroy();
        }
        if(modelView30!=null){
            modelView30.onDestroy();
        }
        if(modelView31!=null){
            modelView31.onDestroy();
        }

    }

    /**
     * Follows the same module-code branches as createModuleView, but only the listed view types
     * are told to play, with studyState as the argument. For example "H2K1" reaches
     * modelView10.play(studyState), while "H1Y1" returns at once. An unknown code matches no
     * branch and does nothing.
     */
    private void playCurrentModule(){
        TipsBean tips = UserBean.getTips();
        if(tips == null){
            tips = new TipsBean();
        }
        // Codes are compared with equals, so a null code must stop here before any comparison.
        if (moduleName == null){
            return;
        }
        if(moduleName.equals("H1T1")||moduleName.equals("H2T1")){
            if (modelView1 != null) {
                modelView1.play(studyState);
            }

        }else if(moduleName.equals("H1T2")){
            if (modelView2 != null) {
                modelView2.play(studyState);
            }
        }else if (moduleName.equals("H1T3")|| moduleName.equals("H2T2")||moduleName.equals("H3T1")){
            if(modelView3!=null){
                modelView3.play(studyState);
            }
        }
        else if (moduleName.equals("H1T4") || moduleName.equals("H2T4") || moduleName.equals("H2T3") || moduleName.equals("H3T3")
                || moduleName.equals("H3T4") || moduleName.equals("H4T2") || moduleName.equals("H4T3d") || moduleName.equals("H5T1")
                || moduleName.equals("H5T2d") || moduleName.equals("H6T1")) {
            if (modelView4 != null) {
                modelView4.play(studyState);
            }
        } else if (moduleName.equals("H1Y1")||moduleName.equals("H1Y2")||moduleName.equals("H2Y1")){
            // For this and the other bare-return branches the view exists but is never told to
            // play. The branch only ends the chain of checks.
            return;
        }else if(moduleName.equals("H1Y4")||moduleName.equals("H2Y2j")||moduleName.equals("H2Y2d")
                ||moduleName.equals("H3Y2j")||moduleName.equals("H3Y2d")||moduleName.equals("H4Y1j")||moduleName.equals("H4Y1d")){
            return;
        }else if(moduleName.equals("H1Y3")||moduleName.equals("H2Y4")||moduleName.equals("H3Y1")){
            return;
        }else if(moduleName.equals("H1X1")){
            return;
        }else if(moduleName.equals("H1X2")||moduleName.equals("H2X2")||moduleName.equals("H3X1")
                ||moduleName.equals("H4X1")||moduleName.equals("H5X1")){
            return;
        }else if(moduleName.equals("H1K1")||moduleName.equals("H2K1")||
                moduleName.equals("H1K110")){
            if (modelView10 != null){
                modelView10.play(studyState);
            }
        }else if(moduleName.equals("H1K2")||moduleName.equals("H1K211")){
            if(modelView11!=null){
                modelView11.play(studyState);
            }
        }else if (moduleName.equals("H2Y3")){
            return;
        }else if (moduleName.equals("H2X1")||moduleName.equals("H3X2")){
            return;
        }else if(moduleName.equals("H2K2")||moduleName.equals("H4K1")||moduleName.equals("H6K1")
                ||moduleName.equals("H1K114")){
            if(modelView14!=null){
                modelView14.play(studyState);
            }
        }else if(moduleName.equals("H2K3")||moduleName.equals("H3K3")||moduleName.equals("H4K3")||moduleName.equals("H5K3")
                ||moduleName.equals("H6K3")||moduleName.equals("H1K115")){
            return;
        }else if(moduleName.equals("H3T2") || moduleName.equals("H4T1")){
            if(modelView16!=null){
                modelView16.play(studyState);
            }
        }else if (moduleName.equals("H3Y3") || moduleName.equals("H4Y31")){
            return;
        }else if (moduleName.equals("H3K1")||moduleName.equals("H1K118")){
            if(modelView18!=null){
                modelView18.play(studyState);
            }
        }else if (moduleName.equals("H3K2")||moduleName.equals("H1K119")){
            if(modelView19!=null){
                modelView19.play(studyState);
            }
        }else if(moduleName.equals("H4T3p") || moduleName.equals("H5T2p") || moduleName.equals("H6T2") ||
                moduleName.equals("H6T3")){
            if(modelView20!=null){
                modelView20.play(studyState);
            }
        }else if (moduleName.equals("H4Y2")){
            return;
        }else if (moduleName.equals("H4Y32")){
            return;
        }else if (moduleName.equals("H4X2")){
            return;
        }else if (moduleName.equals("H4K2") || moduleName.equals("H1K124")){
            return;
        }else if (moduleName.equals("H5Y1")){
            return;
        }else if (moduleName.equals("H5Y2") || moduleName.equals("H6Y2")){
            return;
        }else if (moduleName.equals("H5Y3") || moduleName.equals("H6Y4")){
            return;
        }else if (moduleName.equals("H5X2c")){
            return;
        }else if (moduleName.equals("H5X2t")){
            return;
        }else if (moduleName.equals("H5K1") || moduleName.equals("H1K130")){
            if(modelView30!=null){
                modelView30.play(studyState);
            }
        }else if (moduleName.equals("H5K2")||moduleName.equals("H6K2")||moduleName.equals("H1K131")){
            return;
        }else if (moduleName.equals("H6Y1")){
            return;
        }else if (moduleName.equals("H6Y3")){
            return;
        }else if (moduleName.equals("H6X1") || moduleName.equals("H6X2") || moduleName.equals("H6X3")){
            return;
        }else if (moduleName.equals("H6Y1j")){
            return;
        }
    }

    /**
     * This changes only the stored state; the module view already built keeps what it received in
     * setData. The new answer is used as the fallback in collectAnswer and by the two places that
     * build ModelView34_2.
     */
    public void setAnswerData(MaterialAnswer answer,boolean play,int position) {
        materialAnswer = answer;
        studyState = play;
        this.position = position;
    }

    /**
     * Reads a fresh answer first, so the message reflects the view's current input. studyBean must
     * already be set by onActivityCreated, because its lgmt id is read.
     */
    public EventMessage buildEventMessage(){
        MaterialAnswer answer = collectAnswer();
        return new EventMessage(answer,position,studyState,hasRecorded,studyBean.getLgmt_id());
    }

    // Reads the answer from the current module view; keeps the last answer if the view is missing
    public MaterialAnswer collectAnswer() {
        // The code-to-view mapping is the same as in createModuleView, and the result is also
        // stored in materialAnswer. For example, with "H6X2" in test mode before onWriteClick,
        // modelView34_2 is still null, so the stored answer is returned unchanged. A code that
        // matches no branch also returns the stored value.
        if (moduleName.equals("H1T1")||moduleName.equals("H2T1")){
            if (modelView1 != null) {
                materialAnswer = modelView1.getData();
            }

        }else if(moduleName.equals("H1T2")){
            if (modelView2 != null) {
                materialAnswer = modelView2.getData();
            }
        }else if (moduleName.equals("H1T3")|| moduleName.equals("H2T2")||moduleName.equals("H3T1")){
            if(modelView3!=null){
                materialAnswer = modelView3.getData();
            }
        }
        else if (moduleName.equals("H1T4") || moduleName.equals("H2T4") || moduleName.equals("H2T3") || moduleName.equals("H3T3")
                || moduleName.equals("H3T4") || moduleName.equals("H4T2") || moduleName.equals("H4T3d") || moduleName.equals("H5T1")
                || moduleName.equals("H5T2d") || moduleName.equals("H6T1")) {
            if(modelView4!=null){
                materialAnswer = modelView4.getData();
            }
        } else if (moduleName.equals("H1Y1")){
            if (modelView5 != null){
                materialAnswer = modelView5.getData();
            }
        } else if (moduleName.equals("H1Y2")||moduleName.equals("H2Y1")){
            if (modelView6 != null){
                materialAnswer = modelView6.getData();
            }
        }else if(moduleName.equals("H1Y4")||moduleName.equals("H2Y2j")||moduleName.equals("H2Y2d")
                ||moduleName.equals("H3Y2j")||moduleName.equals("H3Y2d")||moduleName.equals("H4Y1j")||moduleName.equals("H4Y1d")){
            if(modelView7 != null){
                materialAnswer = modelView7.getData();
            }
        }else if(moduleName.equals("H1Y3")||moduleName.equals("H2Y4")||moduleName.equals("H3Y1")){
            if(modelView35 != null){
                materialAnswer = modelView35.getData();
            }
        }else if(moduleName.equals("H1X1")){
            if(modelView8 != null){
                materialAnswer = modelView8.getData();
            }
        }else if(moduleName.equals("H1X2")||moduleName.equals("H2X2")||moduleName.equals("H3X1")
                ||moduleName.equals("H4X1")||moduleName.equals("H5X1")){
            if(modelView9 != null){
                materialAnswer = modelView9.getData();
            }
        }else if(moduleName.equals("H1K1")||moduleName.equals("H2K1")||
                moduleName.equals("H1K110")){
            if(modelView10 != null){
                materialAnswer = modelView10.getData();
            }
        }else if(moduleName.equals("H1K2")||moduleName.equals("H1K211")){
            if(modelView11 != null){
                materialAnswer = modelView11.getData();
            }
        }else if (moduleName.equals("H2Y3")){
            if(modelView12 != null){
                materialAnswer = modelView12.getData();
            }
        }else if (moduleName.equals("H2X1")||moduleName.equals("H3X2")){
            if(modelView13 != null){
                materialAnswer = modelView13.getData();
            }
        }else if(moduleName.equals("H2K2")||moduleName.equals("H4K1")||moduleName.equals("H6K1")
                ||moduleName.equals("H1K114")){
            if(modelView14 != null){
                materialAnswer = modelView14.getData();
            }
        }else if(moduleName.equals("H2K3")||moduleName.equals("H3K3")||moduleName.equals("H4K3")||moduleName.equals("H5K3")
                ||moduleName.equals("H6K3")||moduleName.equals("H1K115")){
            if(modelView15 != null){
                materialAnswer = modelView15.getData();
            }
        }else if(moduleName.equals("H3T2") || moduleName.equals("H4T1")){
            if(modelView16 != null){
                materialAnswer = modelView16.getData();
            }
        }else if (moduleName.equals("H3Y3") || moduleName.equals("H4Y31")){
            if(modelView17 != null){
                materialAnswer = modelView17.getData();
            }
        }else if (moduleName.equals("H3K1")||moduleName.equals("H1K118")){
            if(modelView18 != null){
                materialAnswer = modelView18.getData();
            }
        }else if (moduleName.equals("H3K2")||moduleName.equals("H1K119")){
            if(modelView19 != null){
                materialAnswer = modelView19.getData();
            }
        }else if(moduleName.equals("H4T3p") || moduleName.equals("H5T2p") || moduleName.equals("H6T2") ||
                moduleName.equals("H6T3")){
            if(modelView20 != null){
                materialAnswer = modelView20.getData();
            }
        }else if (moduleName.equals("H4Y2")){
            if(modelView21 != null){
                materialAnswer = modelView21.getData();
            }
        }else if (moduleName.equals("H4Y32")){
            if(modelView22 != null){
                materialAnswer = modelView22.getData();
            }
        }else if (moduleName.equals("H4X2")){
            if(modelView23 != null){
                materialAnswer = modelView23.getData();
            }
        }else if (moduleName.equals("H4K2") || moduleName.equals("H1K124")){
            if(modelView24 != null){
                materialAnswer = modelView24.getData();
            }

        }else if (moduleName.equals("H5Y1")){
            if(modelView25 != null){
                materialAnswer = modelView25.getData();
            }
        }else if (moduleName.equals("H5Y2") || moduleName.equals("H6Y2")){
            if(modelView26 != null){
                materialAnswer = modelView26.getData();
            }
        }else if (moduleName.equals("H5Y3") || moduleName.equals("H6Y4")){
            if(modelView27 != null){
                materialAnswer = modelView27.getData();
            }
        }else if (moduleName.equals("H5X2c")){
            if(modelView28 != null){
                materialAnswer = modelView28.getData();
            }
        }else if (moduleName.equals("H5X2t")){
            if(modelView29 != null){
                materialAnswer = modelView29.getData();
            }
        }else if (moduleName.equals("H5K1") || moduleName.equals("H1K130")){
            if(modelView30 != null){
                materialAnswer = modelView30.getData();
            }
        }else if (moduleName.equals("H5K2")||moduleName.equals("H6K2")||moduleName.equals("H1K131")){
            if(modelView31 != null){
                materialAnswer = modelView31.getData();
            }
        }else if (moduleName.equals("H6Y1")){
            if(modelView32 != null){
                materialAnswer = modelView32.getData();
            }
        }else if (moduleName.equals("H6Y3")){
            if(modelView33 != null){
                materialAnswer = modelView33.getData();
            }
        }else if (moduleName.equals("H6X1") || moduleName.equals("H6X2") || moduleName.equals("H6X3")){
            // The H6X codes read only the answer view, modelView34_2. The question view
            // modelView34_1 is never asked for data.
            if(modelView34_2 != null){
                materialAnswer = modelView34_2.getData();
            }
        }else if (moduleName.equals("H6Y1j")){
            if(modelView36 != null){
                materialAnswer = modelView36.getData();
            }
        }

        return materialAnswer;
    }


    /**
     * Runs after createContentView, so the bound views exist. It reads the arguments, sets the
     * spell flag and the popup, starts the optional show-time countdown, builds the module view
     * and, outside test mode, sets up the picture.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read with the same keys newInstance wrote. studyBean must not be null
        // here, because its fields are read right below.
        studyBean = getArguments().getParcelable("studyBean");
        stageId = getArguments().getString("stage_id");
        studyState = getArguments().getBoolean("state");
        isTest = getArguments().getBoolean("isTest");
        position = getArguments().getInt("position");
        materialAnswer = (MaterialAnswer) getArguments().getSerializable("materialAnswer");
        moduleName = getArguments().getString("module_name");
        // Comparing with equals on "1" means values such as "true" or "01" leave spellEnabled
        // false.
        if(studyBean.getSpell()!=null&&studyBean.getSpell().equals("1")){
            spellEnabled = true;
        }
        popupWindow = new MyPopupWindow(getActivity());

        // When a show time is set, switch to the answer view once it runs out
        if(studyBean.getShow_time()!=null && !TextUtils.isEmpty(studyBean.getShow_time())&&Integer.parseInt(studyBean.getShow_time())>0){
            int show_time = Integer.parseInt(studyBean.getShow_time());
            // The total is in milliseconds with one-second ticks. A show time of "5" gives 5000
            // ms, so onFinish fires about five seconds after start, and each onTick is ignored.
            countDownTimer = new CountDownHelper(show_time * 1000, 1000L, new CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished, long passed) {

                }

                @Override
                public void onFinish() {
                    // After the fragment is detached getActivity returns null and the swap is
                    // skipped.
                    if(getActivity()!=null){
                        // The view swap is posted to the UI thread, since views may only be
                        // changed there.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // This replaces whatever module view is current with
                                // ModelView34_2, whatever the module code. Its answers go out as
                                // EventMaterialAnswerMessage on EventBus.
                                modelView34_2 = new ModelView34_2(getContext());
                                modelView34_2.setData(materialAnswer, studyBean, isTest);
                                modelView34_2.setLisener(new AnswerListener() {
                                    @Override
                                    public void onAnswer(MaterialAnswer data) {
                                        EventBus.getDefault().post(new EventMaterialAnswerMessage(data));
                                    }
                                });
                                rlFragmentModel.removeView(currentModuleView);
                                currentModuleView = modelView34_2;
                                rlFragmentModel.addView(currentModuleView);
                            }
                        });
                    }
                }
            });
            countDownTimer.start();
        }
        // Any exception while building the view shows the data-error snackbar and closes the host
        // activity, so no empty page is left behind.
        try{
            createModuleView();
        }catch (Exception e){
            e.printStackTrace();
            SnackbarUtils.showErrorMessage(getContext(),getResources().getString(R.string.data_erro));
            getActivity().finish();
        }
        // The background and analysis area are set before setupPhotoView, which may then hide
        // rlFragmentModel and, in AnalysisActivity, hide rlAnalysis again.
        if(!isTest){
            rlFragmentModel.setBackgroundResource(R.drawable.study_back);
            rlAnalysis.setVisibility(View.VISIBLE);

            // Failures while setting up the picture are only printed, and the module view stays as
            // built.
            try {
                setupPhotoView();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // Builds the module view that matches the module code and puts it into the container
    private void createModuleView() {
        // Removing the old view first keeps a single child in the container if this method runs
        // again.
        if(currentModuleView!=null){
            rlFragmentModel.removeView(currentModuleView);
        }
        View view = null;
        // With a null code the old view has already been removed, so the container is left empty.
        if (moduleName == null) return;
        // Each branch builds a fresh view, passes it the data its setData takes and keeps it both
        // in its own field and in view. Recording types also register this fragment and set
        // recordDuration. For example "H1K2" gives ModelView11, hasRecorded true and 30 seconds.
        if (moduleName.equals("H1T1") || moduleName.equals("H2T1")) {
            modelView1 = new ModelView1(getContext());
            modelView1.setData(studyBean,studyState,spellEnabled,materialAnswer,stageId,isTest);
            view = modelView1;

        } else if (moduleName.equals("H1T2")) {
            modelView2 = new ModelView2(getContext());
            modelView2.setData(studyBean,studyState,spellEnabled,materialAnswer,stageId,isTest);
            view = modelView2;

        } else if (moduleName.equals("H1T3") || moduleName.equals("H2T2") || moduleName.equals("H3T1")) {
            modelView3 = new ModelView3(getContext());
            modelView3.setData(getChildFragmentManager(),studyBean,studyState,spellEnabled,materialAnswer,stageId, isTest);
            view = modelView3;
        } else if (moduleName.equals("H1T4") || moduleName.equals("H2T4") || moduleName.equals("H2T3") || moduleName.equals("H3T3")
                || moduleName.equals("H3T4") || moduleName.equals("H4T2") || moduleName.equals("H4T3d") || moduleName.equals("H5T1")
                || moduleName.equals("H5T2d") || moduleName.equals("H6T1")) {
            modelView4 = new ModelView4(getContext());
            modelView4.setData(studyBean, studyState, spellEnabled, materialAnswer, stageId, isTest);
            view = modelView4;
        } else if (moduleName.equals("H1Y1")) {
            modelView5 = new ModelView5(getContext());
            modelView5.setData(studyBean,spellEnabled,materialAnswer,stageId, isTest);
            view = modelView5;
        } else if (moduleName.equals("H1Y2") || moduleName.equals("H2Y1")) {
            modelView6 = null;
            modelView6 = new ModelView6(getContext());
            modelView6.setData(studyBean, getChildFragmentManager(),spellEnabled,materialAnswer,stageId, isTest);
            view = modelView6;
        } else if (moduleName.equals("H1Y4") || moduleName.equals("H2Y2j") || moduleName.equals("H2Y2d")
                || moduleName.equals("H3Y2j") || moduleName.equals("H3Y2d") || moduleName.equals("H4Y1j") || moduleName.equals("H4Y1d")) {
            modelView7 = new ModelView7(getContext());
            modelView7.setData(studyBean, getChildFragmentManager(),spellEnabled,materialAnswer, isTest);
            view = modelView7;
        } else if (moduleName.equals("H1Y3") || moduleName.equals("H2Y4") || moduleName.equals("H3Y1")) {
            modelView35 = new ModelView35(getContext());
            modelView35.setData(studyBean, getChildFragmentManager(),spellEnabled,materialAnswer, isTest);
            view = modelView35;
        } else if (moduleName.equals("H1X1")) {
            modelView8 = new ModelView8(getContext());
            modelView8.setData(studyBean,spellEnabled,materialAnswer,stageId, isTest);
            view = modelView8;
        } else if (moduleName.equals("H1X2") || moduleName.equals("H2X2") || moduleName.equals("H3X1")
                || moduleName.equals("H4X1") || moduleName.equals("H5X1")) {
            modelView9 = new ModelView9(getContext());
            modelView9.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView9;
        } else if (moduleName.equals("H1K1") || moduleName.equals("H2K1") ||
                moduleName.equals("H1K110")) {
            modelView10 = new ModelView10(getContext());
            modelView10.setData(studyBean,materialAnswer,stageId,spellEnabled,studyState, isTest);
            // Registering this fragment lets the view call startRecord and stopRecord here, which
            // drive the shared popup and timer.
            modelView10.setRecordListener(this);
            hasRecorded = true;
            // startRecord reads this as the timer total. The 30-second types are views 10, 11, 18
            // and 19, and views 14, 15, 24, 30 and 31 use 180.
            recordDuration = 30;
            view = modelView10;
        } else if (moduleName.equals("H1K2") || moduleName.equals("H1K211")) {
            modelView11 = new ModelView11(getContext());
            modelView11.setData(studyBean,spellEnabled,materialAnswer,studyState,stageId, isTest);
            modelView11.setRecordListener(this);
            hasRecorded = true;
            recordDuration = 30;
            view = modelView11;
        } else if (moduleName.equals("H2Y3")) {
            modelView12 = new ModelView12(getContext());
            modelView12.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView12;
        } else if (moduleName.equals("H2X1") || moduleName.equals("H3X2")) {
            modelView13 = new ModelView13(getContext());
            modelView13.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView13;
        } else if (moduleName.equals("H2K2") || moduleName.equals("H4K1") || moduleName.equals("H6K1")
                || moduleName.equals("H1K114")) {
            modelView14 = new ModelView14(getContext());
            modelView14.setData(studyBean,spellEnabled,studyState,materialAnswer,stageId, isTest);
            modelView14.setRecordListener(this);
            hasRecorded = true;
            // A 180-second limit, three minutes, for this recording type.
            recordDuration = 180;
            view = modelView14;
        } else if (moduleName.equals("H2K3") || moduleName.equals("H3K3") || moduleName.equals("H4K3") || moduleName.equals("H5K3")
                || moduleName.equals("H6K3") || moduleName.equals("H1K115")) {
            modelView15 = new ModelView15(getContext());
            modelView15.setData(studyBean,spellEnabled,materialAnswer,stageId, isTest);
            modelView15.setRecordListener(this);
            recordDuration = 180;
            hasRecorded = true;
            view = modelView15;
        } else if (moduleName.equals("H3T2") || moduleName.equals("H4T1")) {
            modelView16 = new ModelView16(getContext());
            modelView16.setData(studyBean,spellEnabled,studyState,materialAnswer,stageId, isTest);
            view = modelView16;
        } else if (moduleName.equals("H3Y3") || moduleName.equals("H4Y31")) {
            modelView17 = new ModelView17(getContext());
            modelView17.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView17;
        } else if (moduleName.equals("H3K1") || moduleName.equals("H1K118")) {
            modelView18 = new ModelView18(getContext());
            modelView18.setData(studyBean,spellEnabled,materialAnswer,studyState,stageId, isTest);
            modelView18.setRecordListener(this);
            recordDuration = 30;
            view = modelView18;
            hasRecorded = true;
        } else if (moduleName.equals("H3K2") || moduleName.equals("H1K119")) {
            modelView19 = new ModelView19(getContext());
            modelView19.setData(studyBean,spellEnabled,studyState,materialAnswer,stageId, isTest);
            modelView19.setRecordListener(this);
            recordDuration = 30;
            hasRecorded = true;
            view = modelView19;
        } else if (moduleName.equals("H4T3p") || moduleName.equals("H5T2p") || moduleName.equals("H6T2") ||
                moduleName.equals("H6T3")) {
            modelView20 = new ModelView20(getContext());
            modelView20.setData(getChildFragmentManager(),studyState,studyBean,spellEnabled,materialAnswer,stageId, isTest);
            view = modelView20;
        } else if (moduleName.equals("H4Y2")) {
            modelView21 = new ModelView21(getContext());
            modelView21.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView21;
        } else if (moduleName.equals("H4Y32")) {
            modelView22 = new ModelView22(getContext());
            modelView22.setData(getChildFragmentManager(),studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView22;
        } else if (moduleName.equals("H4X2")) {
            modelView23 = new ModelView23(getContext());
            modelView23.setData(studyBean,spellEnabled,materialAnswer,stageId, isTest);
            view = modelView23;
        } else if (moduleName.equals("H4K2") || moduleName.equals("H1K124")) {
            modelView24 = new ModelView24(getContext());
            modelView24.setData(studyBean,spellEnabled,materialAnswer,stageId, isTest);
            modelView24.setRecordListener(this);
            recordDuration = 180;
            hasRecorded = true;
            view = modelView24;
        } else if (moduleName.equals("H5Y1")) {
            modelView25 = new ModelView25(getContext());
            modelView25.setData(getChildFragmentManager(),studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView25;
        } else if (moduleName.equals("H5Y2") || moduleName.equals("H6Y2")) {
            modelView26 = new ModelView26(getContext());
            modelView26.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView26;
        } else if (moduleName.equals("H5Y3") || moduleName.equals("H6Y4")) {
            modelView27 = new ModelView27(getContext());
            modelView27.setData(getChildFragmentManager(),studyBean,spellEnabled,materialAnswer,stageId, isTest);
            view = modelView27;
        } else if (moduleName.equals("H5X2c")) {
            modelView28 = new ModelView28(getContext());
            modelView28.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView28;
        } else if (moduleName.equals("H5X2t")) {
            modelView29 = new ModelView29(getContext());
            modelView29.setData(studyBean,spellEnabled,materialAnswer, isTest,stageId);
            view = modelView29;
        } else if (moduleName.equals("H5K1") || moduleName.equals("H1K130")) {
            modelView30 = new ModelView30(getContext());
            modelView30.setData(studyBean,materialAnswer,stageId,studyState, isTest);
            modelView30.setRecordListener(this);
            recordDuration = 180;
            hasRecorded = true;
            view = modelView30;
        } else if (moduleName.equals("H5K2") || moduleName.equals("H6K2") || moduleName.equals("H1K131")) {
            modelView31 = new ModelView31(getContext());
            modelView31.setData(studyBean,spellEnabled,materialAnswer,stageId, isTest);
            modelView31.setRecordListener(this);
            hasRecorded = true;
            recordDuration = 180;
            view = modelView31;
        } else if (moduleName.equals("H6Y1")) {
            modelView32 = new ModelView32(getContext());
            modelView32.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView32;
        } else if (moduleName.equals("H6Y3")) {
            modelView33 = new ModelView33(getContext());
            modelView33.setData(getChildFragmentManager(),studyBean,spellEnabled,materialAnswer,stageId, isTest);
            view = modelView33;
        } else if (moduleName.equals("H6X1") || moduleName.equals("H6X2") || moduleName.equals("H6X3")) {
            // In test mode the question view is shown first with this fragment as its
            // MaterialListener, so onWriteClick can later swap in the answer view. Outside test
            // mode the answer view is shown directly, and its answer callback does nothing.
            if (isTest) {
                modelView34_1 = new ModelView34_1(getContext());
                modelView34_1.setData(studyBean, spellEnabled, isTest);
                modelView34_1.setListener(this);
                view = modelView34_1;
            } else {
                modelView34_2 = new ModelView34_2(getContext());
                modelView34_2.setData(materialAnswer, studyBean, isTest);
                modelView34_2.setLisener(new AnswerListener() {
                    @Override
                    public void onAnswer(MaterialAnswer data) {
                    }
                });
                view = modelView34_2;

            }
        } else if (moduleName.equals("H6Y1j")) {
            modelView36 = new ModelView36(getContext());
            modelView36.setData(studyBean,spellEnabled,materialAnswer, isTest);
            view = modelView36;
        }

        // When no branch matched, view stays null and currentModuleView keeps its previous
        // reference. That view was removed above, so it is added back. On the first call that
        // reference is null and nothing is added.
        if (view != null ){
            currentModuleView = view;
        }
        if (currentModuleView != null){
            rlFragmentModel.addView(currentModuleView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The countdown is cancelled first so its onFinish cannot post a view swap into a destroyed
     * fragment. Then each module view that has an onDestroy hook here and exists is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (modelView11!=null){
            modelView11.onDestroy();
        }
        if (modelView18!=null){
            modelView18.onDestroy();
        }
        if (modelView1 != null){
            modelView1.onDestroy();
        }
        if(modelView2!=null){
            modelView2.onDestroy();
        }
        if(modelView3!=null){
            modelView3.onDestroy();
        }
        if(modelView4!=null){
            modelView4.onDestroy();
        }
        if (modelView10!=null){
            modelView10.onDestroy();
        }
        if (modelView11!=null){
            modelView11.onDestroy();
        }
        if (modelView14!=null){
            modelView14.onDestroy();
        }
        if(modelView15!=null){
            modelView15.onDestroy();
        }
        if(modelView16!=null){
            modelView16.onDestroy();
        }
        if(modelView18!=null){
            modelView18.onDestroy();
        }
        if(modelView19!=null){
            modelView19.onDestroy();
        }
        if(modelView20!=null){
            modelView20.onDestroy();
        }
        if(modelView24!=null){
            modelView24.onDestroy();
        }
        if(modelView30!=null){
            modelView30.onDestroy();
        }
        if(modelView31!=null){
            modelView31.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides the module container so the picture takes its place. It picks the picture list by
     * language: a null language or type 1 uses Chinese, type 2 English and type 3 Korean, and any
     * other type loads nothing.
     */
    private void setupPhotoView(){
        rlFragmentModel.setVisibility(View.GONE);
        photo_view.setInitType(IXImageView.InitType.FIT_VIEW_MAX);
        LangueBean lang = UserBean.getLanguage(getActivity());
        if(lang==null || lang.getType()==1){
            loadChineseImage();
        }else if(lang.getType()==2){
            loadEnglishImage();
        }else if(lang.getType()==3){
            loadKoreanImage();
        }
        // Only AnalysisActivity changes rlAnalysis here. Under other hosts it stays visible as
        // onActivityCreated left it.
        if(getActivity() instanceof AnalysisActivity){
            if(((AnalysisActivity) getActivity()).isPlayModeEnabled()){
                rlAnalysis.setVisibility(View.VISIBLE);

                // After a successful load the picture is rescaled. The tap and long-press
                // callbacks do nothing, and returning false from the double-tap callback reports
                // it as not consumed.
                photo_view.setActionListener(new XImageView.OnActionListener() {
                    @Override
                    public void onSetImageFinished(XImageView imageView, boolean success, Rect rect) {
                        if(success){
                            photo_view.scaleToFitViewMax(70, 20,true,0);
                        }
                    }

                    @Override
                    public void onSingleTapped(XImageView imageView, MotionEvent motionEvent,boolean isInsideImage) {

                    }

                    @Override
                    public void onLongPressed(XImageView imageView, MotionEvent motionEvent) {

                    }

                    @Override
                    public boolean onDoubleTapped(XImageView imageView, MotionEvent motionEvent) {
                        return false;
                    }
                });
            }else{
                rlAnalysis.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Uses only the first picture. The local path is corpusDir plus stageId, a slash and the name,
     * so stage "12" and name "a.png" give corpusDir + "12/a.png". An existing file is shown at
     * once; otherwise the file is requested, and an empty list shows nothing.
     */
    private void loadChineseImage(){
        List<StudyBean.ChineseBean> pictures = studyBean.getChinese();
        if(pictures != null && pictures.size()>0){
            String path = AppConstants.corpusDir+stageId+"/"+pictures.get(0).getName();
            try {
                if(new File(path).exists()){
                    photo_view.setImage(new File(path));
                }else {
                    fetchImageToken(pictures.get(0).getName());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Falls back to the Chinese picture when the Korean list is empty or its first name is empty.
     * Otherwise it uses the same local-first path logic.
     */
    private void loadKoreanImage(){
        List<StudyBean.KoreanBean> pictures = studyBean.getKorean();
        if(pictures != null && pictures.size()>0 && !TextUtils.isEmpty(pictures.get(0).getName())){
            String path = AppConstants.corpusDir+stageId+"/"+pictures.get(0).getName();
            try {
                if(new File(path).exists()){
                    photo_view.setImage(new File(path));
                }else {
                    fetchImageToken(pictures.get(0).getName());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            loadChineseImage();
        }
    }
    /**
     * Same as the Korean loader, using the English list, with the Chinese picture as the fallback.
     */
    private void loadEnglishImage(){
        List<StudyBean.EnglishBean> pictures = studyBean.getEnglish();
        if(pictures != null && pictures.size()>0 && !TextUtils.isEmpty(pictures.get(0).getName())){
            String path = AppConstants.corpusDir+stageId+"/"+pictures.get(0).getName();
            try {
                if(new File(path).exists()){
                    photo_view.setImage(new File(path));
                }else {
                    fetchImageToken(pictures.get(0).getName());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            loadChineseImage();
        }
    }
    /**
     * Builds the API service from the shared Retrofit client and asks TokenFetcher for access to
     * the named file. Only get7Token acts: it passes the resolved URL to the downloader, while the
     * other callbacks do nothing.
     */
    private void fetchImageToken(String iconPath){
        TokenFetcher.fetchUploadToken(RetrofitClient.getInstance(getActivity())
                .getRetrofit().create(ApiService.class) , iconPath, new TokenCallback() {
            @Override
            public void getToken(String token) {

            }

            @Override
            public void get7Token(String url, String fileName, ImageView imageView) {
                // Spaces are percent-encoded before the download, so "my pic.png" in the URL
                // becomes "my%20pic.png". fileName keeps its original spelling for the local path.
                url= url.replace(" ","%20");
                downloadAndShowImage(url,fileName);
            }

            @Override
            public void toLogin() {

            }
        },"1");
    }
    /**
     * The file is saved to the same corpusDir/stageId/fileName path the loaders check, so the next
     * load finds it locally. completed rebuilds that path to show the image, and a failed download
     * is only logged.
     */
    private void downloadAndShowImage(String url,final String fileName){
        FileDownloadListener fileDownloadListener=new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes,int totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                File file=new File(AppConstants.corpusDir+stageId+"/"+fileName);
                photo_view.setImage(file);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("throwable",String.valueOf(e.getMessage()));
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
        // create, setPath and setListener only configure the task; start begins the download.
        FileDownloader.getImpl()
                .create(url)
                .setPath(AppConstants.corpusDir+ stageId +"/"+fileName)
                .setListener(fileDownloadListener)
                .start();
    }

    /**
     * The cast throws ClassCastException under any other host, such as AnalysisActivity. The catch
     * only prints it, so startup goes on.
     */
    @Override
    public void onStart() {
        super.onStart();
        try{
            ((CorpusStudy2Activity)getActivity()).refreshCurrentFragment();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only modelView1 gets its onDestroy call on pause; other module views are left as they are.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (modelView1!=null){
            modelView1.onDestroy();
        }
    }
    /**
     * Only acts while the page is marked visible. It reads isCurrentFinished into studyState
     * before playCurrentModule, so play gets the host's current value, and marks resumedOnce so a
     * later hide may submit.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()){
            if(getActivity() instanceof CorpusStudy2Activity){
                studyState = ((CorpusStudy2Activity)getActivity()).isCurrentFinished();
            }
            resumedOnce = true;
            try{
                if(getActivity() instanceof CorpusStudy2Activity){
                    ((CorpusStudy2Activity)getActivity()).refreshCurrentFragment();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            playCurrentModule();
        }
    }

    /**
     * When the page becomes visible after it has already resumed, this calls onResume directly so
     * the play logic still runs. On hide, only a page that was resumed once and has a module code
     * is handled, and only in test mode.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()){
            onResume();
        }else if(!isVisibleToUser && resumedOnce && moduleName != null) {
            // In test mode, leaving the page submits the current answer
            if(isTest){
                // resumedOnce is true whenever this branch runs, so studyState is set to true
                // before the message is built.
                studyState = resumedOnce;
                MaterialAnswer materialAnswer = collectAnswer();
                // The answer travels with position, studyState, hasRecorded and the lgmt id.
                // releaseModules runs after the post, so the answer is read while the views are
                // still alive.
                EventBus.getDefault().post(new EventMessage(materialAnswer,position,studyState,hasRecorded,studyBean.getLgmt_id()));
                releaseModules();
            }
        }
    }

    @Override
    public void onWriteClick() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        modelView34_2 = new ModelView34_2(getContext());
        modelView34_2.setData(materialAnswer,studyBean, isTest);
        modelView34_2.setLisener(new AnswerListener() {
            @Override
            public void onAnswer(MaterialAnswer data) {
                EventBus.getDefault().post(new EventMaterialAnswerMessage(data));
            }
        });
        rlFragmentModel.removeView(currentModuleView);
        currentModuleView = modelView34_2;
        rlFragmentModel.addView(currentModuleView);
    }

    @Override
    public void startRecord() {
        recordTimer = new ProgressTimer(this);
        recordTimer.setTotalSeconds(recordDuration);
        recordTimer.setElapsedSeconds(0);
        recordTimer.start();
        popupWindow.showPopupWindow(baseView);
        popupWindow.setVolumeText("");
    }

    @Override
    public void stopRecord() {
        // recordTimer is null if stopRecord comes before any startRecord.
        popupWindow.dismiss();
        // The timer is stopped after the popup is dismissed. If no recording was ever started
        // there is nothing to stop.
        if(recordTimer!=null){
            recordTimer.stop();
        }

    }

    @Override
    public void setTimerCount(String count) {
        popupWindow.setVolumeText(count);
    }

    @Override
    public void dismissPop() {

        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    popupWindow.dismiss();
                    if(modelView10!=null){
                        modelView10.release();
                    }
                    if (modelView11!=null){
                        modelView11.release();
                    }
                    if (modelView14!=null){
                        modelView14.release();
                    }
                    if(modelView15!=null){
                        modelView15.release();
                    }
                    if (modelView18!=null){
                        modelView18.release();
                    }
                    if(modelView19!=null){
                        modelView19.release();
                    }
                    if(modelView24!=null){
                        modelView24.release();
                    }
                    if(modelView30!=null){
                        modelView30.release();
                    }
                    if(modelView31!=null){
                        modelView31.release();
                    }
                }
            });
            AudioHelper.getInstance(getActivity()).stopPlayback();
        }
    }
}
