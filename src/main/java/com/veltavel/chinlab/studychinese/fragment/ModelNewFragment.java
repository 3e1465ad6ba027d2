/*
 * Hosts one study or test item. onActivityCreated reads the arguments packed by newInstance, picks
 * one question view class from the module name, fills it with the item and any earlier answer, and
 * puts it in rlFragmentModel. When the fragment resumes while visible, it queues a message that
 * runs playCurrentModule half a second later. That method may first show a one-time guide overlay,
 * and the overlay's dismissal re-enters it so the next guide or the playback follows. When the
 * fragment turns invisible in test mode, it releases the views, reads the answer back from the
 * current view and posts it on EventBus. Outside test mode it also shows the item's picture for
 * the user's language, from the stage folder or after downloading it there; createModuleView,
 * playCurrentModule and collectAnswer branch on the same module names and must stay in step.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.veltavel.chinlab.guide.SimpleComponent;
import com.veltavel.chinlab.guide.SimpleComponent2;
import com.veltavel.chinlab.guide.SimpleComponent3;
import com.veltavel.chinlab.guide.SimpleComponent4;
import com.veltavel.chinlab.guide.SimpleComponent5;
import com.veltavel.chinlab.listener.AnswerListener;
import com.veltavel.chinlab.listener.CountDownListener;
import com.veltavel.chinlab.listener.MaterialListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.AnalysisActivity;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy3Activity;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventMaterialAnswerMessage;
import com.veltavel.chinlab.studychinese.message.EventMessage;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.ximageview.IXImageView;
import com.veltavel.chinlab.studychinese.ximageview.XImageView;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.CountDownHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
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
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

/**
 * As a MaterialListener, the fragment receives onWriteClick from ModelView34_1, which only gets
 * this fragment as its listener in test mode.
 */
public class ModelNewFragment extends BaseFragment implements MaterialListener {
    /**
     * The what-code of the delayed message that onResume posts and messageHandler turns into a
     * playCurrentModule call; onDestroy and an invisible onResume remove it by this code.
     */
    private static final int MESSAGEWHAT = 333;
    /**
     * One field per question view class. Each is set only by the createModuleView branch for its
     * module names, except questionView34_2, which the countdown finish and onWriteClick also set.
     * That is why releaseViews, onDestroy, playCurrentModule and collectAnswer null-check every
     * one before use.
     */
    private ModelView1 questionView1;
    private ModelView2 questionView2;
    private ModelView3 questionView3;
    private ModelView4 questionView4;
    private ModelView5 questionView5;
    private ModelView6 questionView6;
    private ModelView7 questionView7;
    private ModelView8 questionView8;
    private ModelView9 questionView9;
    private ModelView10 questionView10;
    private ModelView11 questionView11;
    private ModelView12 questionView12;
    private ModelView13 questionView13;
    private ModelView14 questionView14;
    private ModelView15 questionView15;
    private ModelView16 questionView16;
    private ModelView17 questionView17;
    private ModelView18 questionView18;
    private ModelView19 questionView19;
    private ModelView20 questionView20;
    private ModelView21 questionView21;
    private ModelView22 questionView22;
    private ModelView23 questionView23;
    private ModelView24 questionView24;
    private ModelView25 questionView25;
    private ModelView26 questionView26;
    private ModelView27 questionView27;
    private ModelView28 questionView28;
    private ModelView29 questionView29;
    private ModelView30 questionView30;
    private ModelView31 questionView31;
    private ModelView32 questionView32;
    private ModelView33 questionView33;
    private ModelView34_1 questionView34_1;
    private ModelView34_2 questionView34_2;

    /**
     * Read from the "studyBean" argument; onActivityCreated calls getSpell on it directly, so the
     * argument must be present.
     */
    private StudyBean studyBean;
    /**
     * The single view currently inside rlFragmentModel; every swap removes it before adding the
     * replacement, so the container holds at most one question view.
     */
    private View currentView;
    //是否可以自动播放
    private boolean autoPlay;
    /**
     * Selects the branch in createModuleView, playCurrentModule and collectAnswer. If a name is
     * added to one method's list but not to collectAnswer's, collectAnswer finds no branch and
     * just returns the stored materialAnswer unchanged.
     */
    private String moduleName;
    /**
     * Gates the first-time guides, chooses ModelView34_1 over ModelView34_2 for the H6X names,
     * decides whether hiding the fragment posts an answer, and decides whether the picture panel
     * is shown.
     */
    private boolean isTest;
    /**
     * False by default; onActivityCreated sets it true only when studyBean.getSpell() equals "1",
     * and it is then passed to every question view's setData that takes it.
     */
    private boolean spellMode;
    /**
     * Folder name under AppConstants.corpusDir where stage pictures are looked up and downloaded.
     */
    private String stageId;
    /**
     * onActivityCreated replaces a null argument with "" before any view receives it.
     */
    private String isLastStage;
    /**
     * Echoed back in the EventMessage so the receiver can tell which item the answer belongs to;
     * setAnswerState can overwrite the value from the arguments.
     */
    private int position;
    /**
     * Starts as the answer from the arguments and is passed to the new question view.
     * collectAnswer overwrites it with the current view's data, so when no view matches, the last
     * known answer is returned.
     */
    private MaterialAnswer materialAnswer;

    /**
     * Packs every argument under the keys that onActivityCreated reads back, so a renamed key must
     * change in both places. state is stored as "state" and becomes autoPlay; because putBoolean
     * takes a primitive, a null state throws on unboxing.
     */
    public static ModelNewFragment newInstance(StudyBean studyBean, String stageId, Boolean state, MaterialAnswer materialAnswer,
                                               String moduleName, int position, boolean isTest, String isLastStage, int types) {
        ModelNewFragment modelNewFragment = new ModelNewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("studyBean", studyBean);
        bundle.putString("stage_id", stageId); // The id of the stage ,passed to the subview for download pictures.
        bundle.putString("module_name", moduleName);
        bundle.putInt("position", position);
        bundle.putInt("types", types);
        bundle.putString("is_lastStage", isLastStage);
        bundle.putBoolean("state", state);
        bundle.putBoolean("isTest", isTest);
        // Stored with putSerializable and cast back to MaterialAnswer in onActivityCreated; null
        // is allowed and reaches the question views as is.
        bundle.putSerializable("materialAnswer", materialAnswer);
        modelNewFragment.setArguments(bundle);
        return modelNewFragment;
    }

    /**
     * Asks TokenFetcher, through an ApiService built from the shared Retrofit client, for a
     * download location for photoName. Only get7Token acts on the reply; getToken and toLogin do
     * nothing, so in those cases no download starts and photo_view keeps whatever it showed.
     */
    private void requestToken(final String photoName) {
        TokenFetcher.fetchUploadToken(RetrofitClient.getInstance(getActivity()).getRetrofit().create(ApiService.class),
                photoName, new TokenCallback() {
                    @Override
                    public void getToken(String token) {
                    }

                    @Override
                    public void get7Token(String url, String fileName, ImageView imageView) {
                        // Only spaces are encoded; for example "a b.jpg" becomes "a%20b.jpg", and
                        // every other character is passed through unchanged.
                        String urlsub = url.replace(" ", "%20");
                        downloadPhoto(urlsub, fileName);
                    }

                    @Override
                    public void toLogin() {
                    }
                }, "1");
    }

    // Downloads the photo into the stage folder and shows it once finished.
    private void downloadPhoto(String url, final String fileName) {
        // Saves to corpusDir + stageId + "/" + fileName, the same path the showXxxPhoto methods
        // check with exists(), so the next time that file is loaded from disk without a request.
        FileDownloader.getImpl()
                .create(url)
                .setPath(AppConstants.corpusDir + stageId + "/" + fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                        // The path is rebuilt with the same expression as setPath above; the two
                        // must stay equal or setImage would point at a file that was never
                        // written.
                        File file = new File(AppConstants.corpusDir + stageId + "/" + fileName);
                        photo_view.setImage(file);
                    }

                    @Override
                    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    // Errors, pauses and warnings are ignored, so a failed download leaves
                    // photo_view unchanged and is not retried here.
                    @Override
                    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    }
                })
                .start();
    }

    // Shows any first-time guide for the current module; plays the module only when no guide was shown.
    private void playCurrentModule() {
        // A missing stored TipsBean is replaced by a new one, so the null check inside each
        // showModelNGuide passes and the guides can still be shown.
        TipsBean tips = UserBean.getTips();
        if (tips == null) {
            tips = new TipsBean();
        }

        // With no module name there is no branch to run; the same null guard exists in
        // createModuleView.
        if (moduleName == null) {
            return;
        }


        // Unlike the other branches, this one ignores the guide's result, so questionView1 plays
        // right after a guide is shown, and the guide's dismissal calls this method again.
        if (moduleName.equals("H1T1") || moduleName.equals("H2T1")) {
            showModel2Guide(tips);
            if (questionView1 != null) {
                questionView1.play(autoPlay);
            }
        } else if (moduleName.equals("H1T2")) {

            // A guide returning true ends this call; the guide's onDismiss calls playCurrentModule
            // again, and because the flag was already saved, that call moves past the guide.
            if (showModel2Guide(tips)) return;

            if (questionView2 != null) {
                questionView2.play(autoPlay);
            }

        } else if (moduleName.equals("H1T3") || moduleName.equals("H2T2") || moduleName.equals("H3T1")) {

            // Example for H1T3 in test mode with types 0 and no flags set: the first call shows
            // the model-2 guide and returns; its dismissal re-enters and the model-3 (spot) guide
            // shows; that dismissal re-enters once more and only then does questionView3 play.
            if (showModel2Guide(tips)) return;
            if (showModel3Guide(tips)) return;


            if (questionView3 != null) {
                questionView3.play(autoPlay);
            }

        } else if (moduleName.equals("H1T4") || moduleName.equals("H2T4") || moduleName.equals("H2T3") || moduleName.equals("H3T3") || moduleName.equals("H3T4")
                || moduleName.equals("H4T2") || moduleName.equals("H4T3d") || moduleName.equals("H5T1") || moduleName.equals("H5T2d")
                || moduleName.equals("H6T1")) {

            if (showModel2Guide(tips)) return;

            if (questionView4 != null) {
                questionView4.play(autoPlay);
            }

        } else if (moduleName.equals("H1Y1")) {

            // Branches like this one only show guides; their question views have no play call
            // here.
            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H1Y2") || moduleName.equals("H2Y1")) {
            if (showModel2Guide(tips)) return;
            if (showModel3Guide(tips)) return;

        } else if (moduleName.equals("H1Y3") || moduleName.equals("H2Y4") || moduleName.equals("H3Y1") || moduleName.equals("H1Y4")
                || moduleName.equals("H2Y2j") || moduleName.equals("H2Y2d") || moduleName.equals("H3Y2j") || moduleName.equals("H3Y2d")
                || moduleName.equals("H4Y1j") || moduleName.equals("H4Y1d")) {
            if (showModel2Guide(tips)) return;
            if (showModel3Guide(tips)) return;

        } else if (moduleName.equals("H1X1") ) {

            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H1X2") || moduleName.equals("H2X2") || moduleName.equals("H3X1") ||
                moduleName.equals("H4X1") || moduleName.equals("H5X1")) {


            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H1K1") || moduleName.equals("H2K1")) {

            if (showModel2Guide(tips)) return;

            // Model-4 highlights R.id.practise_play_control, so it is only meaningful for views
            // whose layout contains that id.
            if (showModel4Guide(tips)) return;


            if (questionView10 != null) {
                questionView10.play(autoPlay);
            }
        } else if (moduleName.equals("H1K2")) {

            if (showModel2Guide(tips)) return;
            // H1K2 and H3K1 use the model-6 guide on R.id.view_guide_1 instead of the model-4 one.
            if (showModel6Guide(tips)) return;


            if (questionView11 != null) {
                questionView11.play(autoPlay);
            }

        } else if (moduleName.equals("H2Y3")) {

            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H2X1") || moduleName.equals("H3X2")) {

            if (showModel2Guide(tips)) return;
        } else if (moduleName.equals("H2K2") || moduleName.equals("H4K1") || moduleName.equals("H6K1")) {

            if (showModel2Guide(tips)) return;

            if (showModel4Guide(tips)) return;

            if (questionView14 != null) {
                questionView14.play(autoPlay);
            }

        } else if (moduleName.equals("H2K3") || moduleName.equals("H3K3") || moduleName.equals("H4K3") || moduleName.equals("H5K3") || moduleName.equals("H6K3")
                || moduleName.equals("H1K115")) {

            if (showModel2Guide(tips)) return;

            if (showModel4Guide(tips)) return;

            if (questionView15 != null) {
                // ModelView15, ModelView24 and ModelView31 have a play method without arguments,
                // so autoPlay does not reach them.
                questionView15.play();
            }

        } else if (moduleName.equals("H3T2") || moduleName.equals("H4T1")) {

            if (showModel2Guide(tips)) return;

            if (questionView16 != null) {
                questionView16.play(autoPlay);
            }
        } else if (moduleName.equals("H3Y3") || moduleName.equals("H4Y31")) {

            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H3K1")) {
            if (showModel2Guide(tips)) return;
            if (showModel6Guide(tips)) return;


            if (questionView18 != null) {
                questionView18.play(autoPlay);
            }

        } else if (moduleName.equals("H3K2")) {
            if (showModel2Guide(tips)) return;
            if (showModel4Guide(tips)) return;


            if (questionView19 != null) {
                questionView19.play(autoPlay);
            }

        } else if (moduleName.equals("H4T3p") || moduleName.equals("H5T2p") || moduleName.equals("H6T2") || moduleName.equals("H6T3")) {

            if (showModel2Guide(tips)) return;
            if (showModel3Guide(tips)) return;

            if (questionView20 != null) {
                questionView20.play(autoPlay);
            }

        } else if (moduleName.equals("H4Y2")) {
            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H4Y32")) {
            if (showModel2Guide(tips)) return;
            if (showModel3Guide(tips)) return;

        } else if (moduleName.equals("H4X2")) {
            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H4K2")) {
            if (showModel2Guide(tips)) return;
            if (showModel4Guide(tips)) return;


            if (questionView24 != null) {
                questionView24.play();
            }

        } else if (moduleName.equals("H5Y1")) {
            if (showModel2Guide(tips)) return;
            if (showModel3Guide(tips)) return;

        } else if (moduleName.equals("H5Y2") || moduleName.equals("H6Y2")) {
            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H5Y3") || moduleName.equals("H6Y4")) {
            if (showModel2Guide(tips)) return;
            if (showModel3Guide(tips)) return;

        } else if (moduleName.equals("H5X2c")) {
            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H5X2t")) {
            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H5K1")) {
            if (showModel2Guide(tips)) return;

            if (showModel4Guide(tips)) return;


            if (questionView30 != null) {
                questionView30.play(autoPlay);
            }

        } else if (moduleName.equals("H5K2") || moduleName.equals("H6K2")) {
            if (showModel2Guide(tips)) return;

            if (showModel4Guide(tips)) return;


            if (questionView31 != null) {
                questionView31.play();
            }

        } else if (moduleName.equals("H6Y1") || moduleName.equals("H6Y1j")) {
            if (showModel2Guide(tips)) return;

        } else if (moduleName.equals("H6Y3")) {
            if (showModel2Guide(tips)) return;
            if (showModel3Guide(tips)) return;

        } else if (moduleName.equals("H6X1") || moduleName.equals("H6X2") || moduleName.equals("H6X3")) {
            if (showModel2Guide(tips)) return;
            // The H6X names follow the model-2 guide with the model-5 guide on R.id.btn_write.
            if (showModel5Guide(tips)) return;

        }
    }


    /**
     * Each showModelNGuide shows its guide only when tips is present, its flag is still false, the
     * fragment is in test mode and types is 0. It saves the flag through UserBean.putTips before
     * returning true, so the re-entry from the guide's dismissal sees the flag set.
     */
    private boolean showModel5Guide(TipsBean tips) {
        if (tips != null && !tips.isModel_5() && isTest && types == 0) {
            showModel5GuideView();
            tips.setModel_5(true);
            UserBean.putTips(getActivity(), tips);
            return true;
        }
        return false;
    }

    /**
     * Same rule as the other guide checks, keyed on the model-6 flag and showing the
     * R.id.view_guide_1 overlay.
     */
    private boolean showModel6Guide(TipsBean tips) {
        if (tips != null && !tips.isModel_6() && isTest && types == 0) {
            showModel6GuideView();
            tips.setModel_6(true);
            UserBean.putTips(getActivity(), tips);
            return true;

        }
        return false;
    }

    /**
     * Same rule, keyed on the model-4 flag and showing the R.id.practise_play_control overlay.
     */
    private boolean showModel4Guide(TipsBean tips) {
        if (tips != null && !tips.isModel_4() && isTest && types == 0) {
            showModel4GuideView();
            tips.setModel_4(true);
            UserBean.putTips(getActivity(), tips);
            return true;
        }
        return false;
    }

    /**
     * Same rule, keyed on the model-3 flag, but it opens showSpotGuide rather than a
     * showModelNGuideView method.
     */
    private boolean showModel3Guide(TipsBean tips) {
        if (tips != null && !tips.isModel_3() && isTest && types == 0) {
            showSpotGuide();
            tips.setModel_3(true);
            UserBean.putTips(getActivity(), tips);
            return true;
        }
        return false;
    }

    /**
     * Every module branch calls this check first, so on a fresh install in test mode the model-2
     * guide is the first overlay any item shows.
     */
    private boolean showModel2Guide(TipsBean tips) {
        if (tips != null && !tips.isModel_2() && isTest && types == 0) {
            showModel2GuideView();
            tips.setModel_2(true);
            UserBean.putTips(getActivity(), tips);
            return true;
        }
        return false;
    }


    /**
     * Read from the "types" argument; every guide check requires it to be 0.
     */
    private int types;

    /**
     * Set true only in a visible onResume and never reset, so an invisible hint reaches the
     * answer-posting branch only after the fragment has been resumed while visible at least once.
     */
    private boolean resumedOnce = false;

    /**
     * Updates the stored state only; the current question view is not rebuilt. The new answer and
     * position show up in the next EventMessage, and onResume may overwrite autoPlay again.
     */
    public void setAnswerState(MaterialAnswer materialAnswer, boolean autoPlay, int position) {
        this.materialAnswer = materialAnswer;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    /**
     * Holds the most recently created guide; each show method replaces it.
     */
    private com.blog.www.guideview.Guide guideView;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the fragment. Only MESSAGEWHAT is handled; any other what-code is ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGEWHAT) {
                playCurrentModule();
            }
        }
    };
    /**
     * Set true only in the createModuleView branches for ModelView10, 11, 14, 15, 18, 19, 24, 30
     * and 31, and passed on unchanged in every EventMessage.
     */
    private boolean hasAnswered;

    /**
     * Builds the same message that setUserVisibleHint posts, but without releasing views or
     * posting. moduleName must be non-null, since collectAnswer calls equals on it.
     */
    public EventMessage buildEventMessage() {
        MaterialAnswer materialAnswer = collectAnswer();
        return new EventMessage(materialAnswer, position, autoPlay, hasAnswered, studyBean.getLgmt_id());
    }

    /**
     * Highlights R.id.spotT with SimpleComponent. Both visibility callbacks cast the host to
     * CorpusStudy3Activity, so the host must be that activity; the study timer is paused while the
     * overlay is up.
     */
    public void showSpotGuide() {
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetViewId(R.id.spotT)
                .setHighTargetGraphStyle(1)
                .setAlpha(150)
                .setHighTargetPadding(10)
                .setAutoDismiss(false)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(true);
            }

            @Override
            public void onDismiss() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(false);
                // Re-entering the dispatcher after the overlay closes lets the next unseen guide,
                // or the playback, follow.
                playCurrentModule();
            }
        });
        builder.addComponent(new SimpleComponent());
        guideView = builder.createGuide();
        // Set on every guide built here, directly after createGuide and before show.
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(getActivity());
    }


    /**
     * Highlights R.id.view_guide with padding 10 and SimpleComponent3; like the other guides it
     * pauses the host's timer while shown.
     */
    private void showModel2GuideView() {
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetViewId(R.id.view_guide)
                .setHighTargetGraphStyle(1)
                .setAlpha(150)
                .setHighTargetPadding(10)
                .setAutoDismiss(false)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(true);
            }

            @Override
            public void onDismiss() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(false);
                playCurrentModule();
            }

        });
        builder.addComponent(new SimpleComponent3());
        guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(getActivity());
    }


    /**
     * Anchored on R.id.btn_write. This is the only guide built without the .setHighTargetGraphStyle(1) call.
     */
    private void showModel5GuideView() {
        // Padding 0 here, against 10 on the model-2 and spot guides.
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetViewId(R.id.btn_write)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setAutoDismiss(false)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(true);
            }

            @Override
            public void onDismiss() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(false);
                playCurrentModule();
            }

        });
        builder.addComponent(new SimpleComponent4());
        guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(getActivity());
    }

    /**
     * Highlights R.id.view_guide_1 with padding 0 and SimpleComponent5.
     */
    private void showModel6GuideView() {
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetViewId(R.id.view_guide_1)
                .setHighTargetGraphStyle(1)
                .setAlpha(150)
                .setHighTargetPadding(0)
                .setAutoDismiss(false)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(true);
            }

            @Override
            public void onDismiss() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(false);
                playCurrentModule();
            }

        });
        builder.addComponent(new SimpleComponent5());
        guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(getActivity());
    }



    /**
     * Highlights R.id.practise_play_control with the largest padding of the guides, 20, and
     * SimpleComponent2.
     */
    private void showModel4GuideView() {
        com.blog.www.guideview.GuideBuilder builder = new com.blog.www.guideview.GuideBuilder();
        builder.setTargetViewId(R.id.practise_play_control)
                .setHighTargetGraphStyle(1)
                .setAlpha(150)
                .setHighTargetPadding(20)
                .setAutoDismiss(false)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new com.blog.www.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(true);
            }

            @Override
            public void onDismiss() {
                ((CorpusStudy3Activity) getActivity()).pauseTimer(false);
                playCurrentModule();
            }
        });

        builder.addComponent(new SimpleComponent2());
        guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(getActivity());
    }


    /**
     * Exists only when show_time was positive at creation; onDestroy and onWriteClick cancel it,
     * so both null-check it.
     */
    private CountDownHelper countDownHelper;



    /**
     * The container for currentView; showAnalysisView and showPhotoForCurrentLanguage hide it, and
     * hideAnalysisView shows it again.
     */
    @BindView(R.id.rl_fragment_model)
    RelativeLayout rlFragmentModel;

    // Replaces the current question view with the one that matches the module name.
    private void createModuleView(
    ) {
        // Removing first keeps at most one question view in the container when this runs again.
        if (currentView != null) {
            rlFragmentModel.removeView(currentView);
        }
        if (moduleName == null) {
            return;
        }
        if (moduleName.equals("H1T1") || moduleName.equals("H2T1")) {
            questionView1 = new ModelView1(getContext());

            // The setData parameter lists differ between view classes (ModelView10 takes
            // materialAnswer before stageId, ModelView20 takes autoPlay first), so arguments must
            // follow each class's own order.
            questionView1.setData(
                    studyBean,
                    autoPlay,
                    spellMode,
                    materialAnswer,
                    stageId,
                    isTest,
                    isLastStage);
            currentView = questionView1;
        } else if (moduleName.equals("H1T2")) {
            questionView2 = new ModelView2(getContext());
            questionView2.setData(
                    studyBean,
                    autoPlay,
                    spellMode,
                    materialAnswer,
                    stageId,
                    isTest,
                    isLastStage);
            currentView = questionView2;
        } else if (moduleName.equals("H1T3") || moduleName.equals("H2T2") || moduleName.equals("H3T1")) {

            questionView3 = new ModelView3(getContext());
            questionView3.setData(
                    studyBean,
                    autoPlay,
                    spellMode,
                    materialAnswer,
                    stageId,
                    isTest,
                    isLastStage);
            currentView = questionView3;
        } else if (moduleName.equals("H1T4") || moduleName.equals("H2T4") || moduleName.equals("H2T3") || moduleName.equals("H3T3") || moduleName.equals("H3T4")
                || moduleName.equals("H4T2") || moduleName.equals("H4T3d") || moduleName.equals("H5T1") || moduleName.equals("H5T2d")
                || moduleName.equals("H6T1")) {
            questionView4 = new ModelView4(getContext());
            questionView4.setData(
                    studyBean,
                    autoPlay,
                    spellMode,
                    materialAnswer,
                    stageId,
                    isTest,
                    isLastStage);
            currentView = questionView4;
        } else if (moduleName.equals("H1Y1")) {
            questionView5 = new ModelView5(getContext());
            // The views without a play call in playCurrentModule get no autoPlay and no
            // isLastStage.
            questionView5.setData(studyBean, spellMode, materialAnswer, stageId, isTest);
            currentView = questionView5;
        } else if (moduleName.equals("H1Y2") || moduleName.equals("H2Y1")) {
            questionView6 = null;
            questionView6 = new ModelView6(getContext());
            questionView6.setData(studyBean, spellMode, materialAnswer, stageId, isTest);
            currentView = questionView6;
        } else if (moduleName.equals("H1Y3") || moduleName.equals("H2Y4") || moduleName.equals("H3Y1") || moduleName.equals("H1Y4")
                || moduleName.equals("H2Y2j") || moduleName.equals("H2Y2d") || moduleName.equals("H3Y2j") || moduleName.equals("H3Y2d")
                || moduleName.equals("H4Y1j") || moduleName.equals("H4Y1d")) {
            questionView7 = new ModelView7(getContext());
            // ModelView7, 9, 12, 13, 17, 21, 22, 25, 26, 28 and 32 receive no stageId.
            questionView7.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView7;
        } else if (moduleName.equals("H1X1")) {
            questionView8 = new ModelView8(getContext());
            questionView8.setData(studyBean, spellMode, materialAnswer, stageId, isTest);
            currentView = questionView8;
        } else if (moduleName.equals("H1X2") || moduleName.equals("H2X2") || moduleName.equals("H3X1") ||
                moduleName.equals("H4X1") || moduleName.equals("H5X1")) {
            questionView9 = new ModelView9(getContext());
            questionView9.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView9;
        } else if (moduleName.equals("H1K1") || moduleName.equals("H2K1")) {
            questionView10 = new ModelView10(getContext());
            // The hasAnswered assignments mark the views whose answers are reported with that flag
            // set.
            questionView10.setData(studyBean, materialAnswer,stageId, spellMode, autoPlay, isTest, isLastStage);
            hasAnswered = true;
            currentView = questionView10;
        } else if (moduleName.equals("H1K2")) {
            questionView11 = new ModelView11(getContext());
            questionView11.setData(studyBean, spellMode, materialAnswer, autoPlay,stageId, isTest, isLastStage);
            hasAnswered = true;
            currentView = questionView11;
        } else if (moduleName.equals("H2Y3")) {

            questionView12 = new ModelView12(getContext());
            questionView12.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView12;
        } else if (moduleName.equals("H2X1") || moduleName.equals("H3X2")) {

            questionView13 = new ModelView13(getContext());
            questionView13.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView13;
        } else if (moduleName.equals("H2K2") || moduleName.equals("H4K1") || moduleName.equals("H6K1")) {

            questionView14 = new ModelView14(getContext());
            questionView14.setData(studyBean, spellMode, autoPlay, materialAnswer, stageId, isTest, isLastStage);
            hasAnswered = true;
            currentView = questionView14;
        } else if (moduleName.equals("H2K3") || moduleName.equals("H3K3") || moduleName.equals("H4K3") || moduleName.equals("H5K3") || moduleName.equals("H6K3")
                || moduleName.equals("H1K115")) {
            questionView15 = new ModelView15(getContext());
            questionView15.setData(studyBean, spellMode, materialAnswer, stageId, isTest);
            hasAnswered = true;
            currentView = questionView15;
        } else if (moduleName.equals("H3T2") || moduleName.equals("H4T1")) {

            questionView16 = new ModelView16(getContext());
            questionView16.setData(studyBean, spellMode, autoPlay, materialAnswer,stageId, isTest, isLastStage);
            currentView = questionView16;
        } else if (moduleName.equals("H3Y3") || moduleName.equals("H4Y31")) {

            questionView17 = new ModelView17(getContext());
            questionView17.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView17;
        } else if (moduleName.equals("H3K1")) {
            questionView18 = new ModelView18(getContext());
            questionView18.setData(studyBean, spellMode, materialAnswer, autoPlay, stageId, isTest, isLastStage);
            hasAnswered = true;
            currentView = questionView18;
        } else if (moduleName.equals("H3K2")) {
            questionView19 = new ModelView19(getContext());
            questionView19.setData(studyBean, spellMode, autoPlay, materialAnswer,stageId, isTest, isLastStage);
            hasAnswered = true;
            currentView = questionView19;
        } else if (moduleName.equals("H4T3p") || moduleName.equals("H5T2p") || moduleName.equals("H6T2") || moduleName.equals("H6T3")) {
            questionView20 = new ModelView20(getContext());
            questionView20.setData(autoPlay, studyBean, spellMode, materialAnswer,stageId, isTest, isLastStage);
            currentView = questionView20;
        } else if (moduleName.equals("H4Y2")) {
            questionView21 = new ModelView21(getContext());
            questionView21.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView21;
        } else if (moduleName.equals("H4Y32")) {
            questionView22 = new ModelView22(getContext());
            questionView22.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView22;
        } else if (moduleName.equals("H4X2")) {
            questionView23 = new ModelView23(getContext());
            questionView23.setData(studyBean, spellMode, materialAnswer, stageId,isTest);
            currentView = questionView23;
        } else if (moduleName.equals("H4K2")) {
            questionView24 = new ModelView24(getContext());
            questionView24.setData(studyBean, spellMode, materialAnswer,stageId, isTest);
            hasAnswered = true;
            currentView = questionView24;
        } else if (moduleName.equals("H5Y1")) {
            questionView25 = new ModelView25(getContext());
            questionView25.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView25;
        } else if (moduleName.equals("H5Y2") || moduleName.equals("H6Y2")) {
            questionView26 = new ModelView26(getContext());
            questionView26.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView26;
        } else if (moduleName.equals("H5Y3") || moduleName.equals("H6Y4")) {
            questionView27 = new ModelView27(getContext());
            questionView27.setData(studyBean, spellMode, materialAnswer,stageId, isTest);
            currentView = questionView27;
        } else if (moduleName.equals("H5X2c")) {
            questionView28 = new ModelView28(getContext());
            questionView28.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView28;
        } else if (moduleName.equals("H5X2t")) {
            questionView29 = new ModelView29(getContext());
            // ModelView29 takes stageId last, after isTest.
            questionView29.setData(studyBean, spellMode, materialAnswer, isTest,stageId);
            currentView = questionView29;
        } else if (moduleName.equals("H5K1")) {
            questionView30 = new ModelView30(getContext());
            questionView30.setData(studyBean, materialAnswer, stageId, autoPlay, isTest, isLastStage);
            hasAnswered = true;
            currentView = questionView30;
        } else if (moduleName.equals("H5K2") || moduleName.equals("H6K2")) {
            questionView31 = new ModelView31(getContext());
            questionView31.setData(studyBean, spellMode, materialAnswer,stageId, isTest);
            hasAnswered = true;
            currentView = questionView31;
        } else if (moduleName.equals("H6Y1") || moduleName.equals("H6Y1j")) {
            questionView32 = new ModelView32(getContext());
            questionView32.setData(studyBean, spellMode, materialAnswer, isTest);
            currentView = questionView32;
        } else if (moduleName.equals("H6Y3")) {
            questionView33 = new ModelView33(getContext());
            questionView33.setData(studyBean, spellMode, materialAnswer, stageId, isTest);
            currentView = questionView33;
        } else if (moduleName.equals("H6X1") || moduleName.equals("H6X2") || moduleName.equals("H6X3")) {
            // In test mode ModelView34_1 reports back through this fragment's onWriteClick.
            // Otherwise ModelView34_2 gets an empty listener, so its answer is read only through
            // collectAnswer.
            if (isTest){
                questionView34_1 = new ModelView34_1(getContext());
                questionView34_1.setData(studyBean, spellMode, isTest);
                questionView34_1.setListener(this);
                currentView = questionView34_1;
            }else {
                questionView34_2 = new ModelView34_2(getContext());
                // ModelView34_2 takes materialAnswer first, the same order used by the countdown
                // finish and onWriteClick.
                questionView34_2.setData(materialAnswer, studyBean,isTest);
                questionView34_2.setLisener(new AnswerListener() {
                    @Override
                    public void onAnswer(MaterialAnswer materialAnswer) {

                    }
                });
                currentView = questionView34_2;
            }
        }
        // If no branch matched, currentView keeps its old value: null means nothing is added, and
        // an earlier view is put back in the container.
        if (currentView != null) {
            rlFragmentModel.addView(currentView);
        }
    }


    /**
     * Reads the answer from the view that createModuleView made for moduleName and stores it in
     * materialAnswer. If that view is null, the stored answer is returned as it is. For H6X in
     * test mode, before the write click, questionView34_2 is still null, so the argument answer is
     * returned.
     */
    public MaterialAnswer collectAnswer() {
        if (moduleName.equals("H1T1") || moduleName.equals("H2T1")) {
            if (questionView1 != null) {
                materialAnswer = questionView1.getData();
            }
        } else if (moduleName.equals("H1T2")) {
            if (questionView2 != null) {
                materialAnswer = questionView2.getData();
            }
        } else if (moduleName.equals("H1T3") || moduleName.equals("H2T2") || moduleName.equals("H3T1")) {
            if (questionView3 != null) {
                materialAnswer = questionView3.getData();
            }
        } else if (moduleName.equals("H1T4") || moduleName.equals("H2T4") || moduleName.equals("H2T3") || moduleName.equals("H3T3") || moduleName.equals("H3T4")
                || moduleName.equals("H4T2") || moduleName.equals("H4T3d") || moduleName.equals("H5T1") || moduleName.equals("H5T2d")
                || moduleName.equals("H6T1")) {
            if (questionView4 != null) {
                materialAnswer = questionView4.getData();
            }
        } else if (moduleName.equals("H1Y1")) {
            if (questionView5 != null) {
                materialAnswer = questionView5.getData();
            }
        } else if (moduleName.equals("H1Y2") || moduleName.equals("H2Y1")) {
            if (questionView6 != null) {
                materialAnswer = questionView6.getData();
            }
        } else if (moduleName.equals("H1Y3") || moduleName.equals("H2Y4") || moduleName.equals("H3Y1") || moduleName.equals("H1Y4")
                || moduleName.equals("H2Y2j") || moduleName.equals("H2Y2d") || moduleName.equals("H3Y2j") || moduleName.equals("H3Y2d")
                || moduleName.equals("H4Y1j") || moduleName.equals("H4Y1d")) {
            if (questionView7 != null) {
                materialAnswer = questionView7.getData();
            }
        } else if (moduleName.equals("H1X1")) {
            if (questionView8 != null) {
                materialAnswer = questionView8.getData();
            }
        } else if (moduleName.equals("H1X2") || moduleName.equals("H2X2") || moduleName.equals("H3X1") ||
                moduleName.equals("H4X1") || moduleName.equals("H5X1")) {
            if (questionView9 != null) {
                materialAnswer = questionView9.getData();
            }
        } else if (moduleName.equals("H1K1") || moduleName.equals("H2K1")) {
            if (questionView10 != null) {
                materialAnswer = questionView10.getData();
            }
        } else if (moduleName.equals("H1K2")) {
            if (questionView11 != null) {
                materialAnswer = questionView11.getData();
            }
        } else if (moduleName.equals("H2Y3")) {
            if (questionView12 != null) {
                materialAnswer = questionView12.getData();
            }
        } else if (moduleName.equals("H2X1") || moduleName.equals("H3X2")) {
            if (questionView13 != null) {
                materialAnswer = questionView13.getData();
            }
        } else if (moduleName.equals("H2K2") || moduleName.equals("H4K1") || moduleName.equals("H6K1")) {
            if (questionView14 != null) {
                materialAnswer = questionView14.getData();
            }
        } else if (moduleName.equals("H2K3") || moduleName.equals("H3K3") || moduleName.equals("H4K3") || moduleName.equals("H5K3") || moduleName.equals("H6K3")
                || moduleName.equals("H1K115")) {
            if (questionView15 != null) {
                materialAnswer = questionView15.getData();
            }
        } else if (moduleName.equals("H3T2") || moduleName.equals("H4T1")) {
            if (questionView16 != null) {
                materialAnswer = questionView16.getData();
            }
        } else if (moduleName.equals("H3Y3") || moduleName.equals("H4Y31")) {
            if (questionView17 != null) {
                materialAnswer = questionView17.getData();
            }
        } else if (moduleName.equals("H3K1")) {
            if (questionView18 != null) {
                materialAnswer = questionView18.getData();
            }
        } else if (moduleName.equals("H3K2")) {
            if (questionView19 != null) {
                materialAnswer = questionView19.getData();
            }
        } else if (moduleName.equals("H4T3p") || moduleName.equals("H5T2p") || moduleName.equals("H6T2") || moduleName.equals("H6T3")) {
            if (questionView20 != null) {
                materialAnswer = questionView20.getData();
            }
        } else if (moduleName.equals("H4Y2")) {
            if (questionView21 != null) {
                materialAnswer = questionView21.getData();
            }
        } else if (moduleName.equals("H4Y32")) {
            if (questionView22 != null) {
                materialAnswer = questionView22.getData();
            }
        } else if (moduleName.equals("H4X2")) {
            if (questionView23 != null) {
                materialAnswer = questionView23.getData();
            }
        } else if (moduleName.equals("H4K2")) {
            if (questionView24 != null) {
                materialAnswer = questionView24.getData();
            }
        } else if (moduleName.equals("H5Y1")) {
            if (questionView25 != null) {
                materialAnswer = questionView25.getData();
            }
        } else if (moduleName.equals("H5Y2") || moduleName.equals("H6Y2")) {
            if (questionView26 != null) {
                materialAnswer = questionView26.getData();
            }
        } else if (moduleName.equals("H5Y3") || moduleName.equals("H6Y4")) {
            if (questionView27 != null) {
                materialAnswer = questionView27.getData();
            }
        } else if (moduleName.equals("H5X2c")) {
            if (questionView28 != null) {
                materialAnswer = questionView28.getData();
            }
        } else if (moduleName.equals("H5X2t")) {
            if (questionView29 != null) {
                materialAnswer = questionView29.getData();
            }
        } else if (moduleName.equals("H5K1")) {
            if (questionView30 != null) {
                materialAnswer = questionView30.getData();
            }
        } else if (moduleName.equals("H5K2") || moduleName.equals("H6K2")) {
            if (questionView31 != null) {
                materialAnswer = questionView31.getData();
            }
        } else if (moduleName.equals("H6Y1") || moduleName.equals("H6Y1j")) {
            if (questionView32 != null) {
                materialAnswer = questionView32.getData();
            }
        } else if (moduleName.equals("H6Y3")) {
            if (questionView33 != null) {
                materialAnswer = questionView33.getData();
            }
        } else if (moduleName.equals("H6X1") || moduleName.equals("H6X2") || moduleName.equals("H6X3")) {
            // Only ModelView34_2 is read for the H6X names; ModelView34_1 is never asked for data.
            if (questionView34_2 != null) {
                materialAnswer = questionView34_2.getData();
            }
        }
        return materialAnswer;
    }


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_model, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.base_view)
    View baseView;
    /**
     * Shows the stage picture, whether loaded from disk or after downloadPhoto completes.
     */
    @BindView(R.id.photo_view)
    XImageView photo_view;

    /**
     * The picture panel; it is made visible in non-test mode and by showAnalysisView.
     */
    @BindView(R.id.rl_analysis)
    RelativeLayout rlAnalysis;


    /**
     * Hides the question container and picks the picture by the stored language. A null language
     * or type 1 gives Chinese, 2 gives English and 3 gives Korean; any other type shows no
     * picture.
     */
    private void showPhotoForCurrentLanguage() {
        rlFragmentModel.setVisibility(View.GONE);

        photo_view.setInitType(IXImageView.InitType.FIT_VIEW_MAX);
        // Only AnalysisActivity decides, through isPlayModeEnabled, whether the analysis panel stays
        // visible and whether loaded images scale to fit.
        if (getActivity() instanceof AnalysisActivity) {
            boolean isOpenAnalysis = ((AnalysisActivity) getActivity()).isPlayModeEnabled();
            if (isOpenAnalysis) {
                rlAnalysis.setVisibility(View.VISIBLE);
                photo_view.setActionListener(new XImageView.OnActionListener() {
                    @Override
                    public boolean onDoubleTapped(XImageView view, MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onLongPressed(XImageView view, MotionEvent e) {

                    }

                    @Override
                    public void onSetImageFinished(XImageView view, boolean success, Rect sizeToFit) {
                        // Only a successful load rescales; a failed one leaves the view at its
                        // init type.
                        if (success)
                            photo_view.scaleToFitViewMax(0, 0, true, 0);
                    }

                    @Override
                    public void onSingleTapped(XImageView view, MotionEvent e, boolean isInsideImage) {
                    }
                });
            } else {
                rlAnalysis.setVisibility(View.GONE);

            }
        }

        LangueBean language = UserBean.getLanguage(getActivity());
        // Example: with type 2 and an empty English list, showEnglishPhoto finds nothing and falls
        // back to showChinesePhoto.
        if (language == null || language.getType() == 1) {
            showChinesePhoto();
        }else if (language.getType() == 2){
            showEnglishPhoto();
        }else if (language.getType() == 3){
            showKoreanPhoto();
        }
    }


    /**
     * Only the first Korean entry is used. A present file is shown at once; otherwise requestToken
     * starts a download that writes to this same path and shows the picture when it finishes.
     */
    private void showKoreanPhoto() {
        List<StudyBean.KoreanBean> korean = studyBean.getKorean();
        if (korean != null && korean.size()>0 && !TextUtils.isEmpty(korean.get(0).getName())){
            // For example, stageId "12" and name "k.jpg" give corpusDir + "12/k.jpg".
            String filePath = AppConstants.corpusDir + stageId + "/" + korean.get(0).getName();
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    photo_view.setImage(file);
                } else {
                    requestToken(korean.get(0).getName());
                }
            }catch (Exception e){
                // Any exception is printed and swallowed, leaving photo_view unchanged.
                e.printStackTrace();
            }
        }else {
            showChinesePhoto();
        }

    }

    /**
     * Same steps as the Korean case, using the first English entry and falling back to Chinese
     * when it is missing or has an empty name.
     */
    private void showEnglishPhoto() {
        List<StudyBean.EnglishBean> english = studyBean.getEnglish();
        if (english != null && english.size()>0 && !TextUtils.isEmpty(english.get(0).getName())){
            String filePath = AppConstants.corpusDir + stageId + "/" + english.get(0).getName();
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    photo_view.setImage(file);
                } else {
                    requestToken(english.get(0).getName());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            showChinesePhoto();
        }
    }

    /**
     * Unlike the other two, this one does not check the name and has no further fallback; a null
     * or empty Chinese list shows no picture.
     */
    private void showChinesePhoto() {
        List<StudyBean.ChineseBean> chinese = studyBean.getChinese();
        if (chinese != null && chinese.size()>0 ){
            String filePath = AppConstants.corpusDir + stageId + "/" + chinese.get(0).getName();
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    photo_view.setImage(file);
                } else {
                    requestToken(chinese.get(0).getName());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Calls onDestroy on the views that have playback: 1, 2, 3, 4, 10, 11, 14, 15, 16, 18, 19, 20,
     * 24, 30 and 31. The fields are left set, so collectAnswer can still read them afterwards,
     * which setUserVisibleHint relies on.
     */
    public void releaseViews() {
        if (questionView11 != null) {
            questionView11.onDestroy();
        }
        if (questionView18 != null) {
            questionView18.onDestroy();
        }
        if (questionView1 != null) {
            questionView1.onDestroy();
        }
        if (questionView2 != null) {
            questionView2.onDestroy();
        }
        if (questionView3 != null) {
            questionView3.onDestroy();
        }
        if (questionView4 != null) {
            questionView4.onDestroy();
        }
        if (questionView10 != null) {
            questionView10.onDestroy();
        }
        if (questionView14 != null) {
            questionView14.onDestroy();
        }
        if (questionView15 != null) {
            questionView15.onDestroy();
        }
        if (questionView16 != null) {
            questionView16.onDestroy();
        }
        if (questionView19 != null) {
            questionView19.onDestroy();
        }
        if (questionView20 != null) {
            questionView20.onDestroy();
        }

        if (questionView24 != null) {
            questionView24.onDestroy();
        }
        if (questionView30 != null) {
            questionView30.onDestroy();
        }
        if (questionView31 != null) {
            questionView31.onDestroy();
        }

    }

    /**
     * Restores every argument and creates the question view. It must run after the bindings exist,
     * because createModuleView and the non-test branch use rlFragmentModel, rlAnalysis and
     * photo_view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        studyBean = getArguments().getParcelable("studyBean");
        stageId = getArguments().getString("stage_id");
        isLastStage = getArguments().getString("is_lastStage");
        autoPlay = getArguments().getBoolean("state");
        isTest = getArguments().getBoolean("isTest");
        position = getArguments().getInt("position");
        types = getArguments().getInt("types");
        materialAnswer = (MaterialAnswer) getArguments().getSerializable("materialAnswer");
        moduleName = getArguments().getString("module_name");
        // Views receive "" rather than null when the argument is missing.
        if (isLastStage == null){
            isLastStage = "";
        }
        if (studyBean.getSpell() != null && studyBean.getSpell().equals("1")) {
            spellMode = true;
        }

        // Example: show_time "5" passes the check and makes a 5000 ms countdown ticking every 1000
        // ms. An empty or null value skips the countdown, while a non-numeric one throws from
        // parseInt.
        if (studyBean.getShow_time()!= null &&!TextUtils.isEmpty(studyBean.getShow_time()) && Integer.parseInt(studyBean.getShow_time()) > 0) {
            int showTime = Integer.parseInt(studyBean.getShow_time()) ;
            countDownHelper = new CountDownHelper(showTime * 1000, 1000L, new CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished, long passed) {

                }
                // When the show time runs out, the answer view replaces the current one.
                @Override
                public void onFinish() {
                    // After detachment getActivity is null and the swap is skipped. Otherwise the
                    // view change is posted to the UI thread, since onFinish may not run on it.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This swap builds a new ModelView34_2 whose listener posts every
                                // answer as an EventMaterialAnswerMessage, the same way
                                // onWriteClick does.
                                questionView34_2 = new ModelView34_2(getContext());
                                questionView34_2.setData(materialAnswer, studyBean,isTest);
                                questionView34_2.setLisener(new AnswerListener() {
                                    @Override
                                    public void onAnswer(MaterialAnswer materialAnswer) {
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMaterialAnswerMessage(materialAnswer));
                                    }
                                });
                                rlFragmentModel.removeView(currentView);
                                currentView = questionView34_2;
                                rlFragmentModel.addView(currentView);
                            }
                        });
                    }
                }
            });
            countDownHelper.start();

        }
        // Runs after all fields are read, since every setData call takes them as they are now.
        createModuleView();

        // Outside test mode the picture panel is shown under the question; any failure while
        // loading it is printed and does not stop creation.
        if (!isTest) {
            rlFragmentModel.setBackgroundResource(R.drawable.study_back);
            rlAnalysis.setVisibility(View.VISIBLE);
            try {
                showPhotoForCurrentLanguage();
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    /**
     * Adds nothing to the base behaviour; all setup happens in onActivityCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Releases the views that hold playback and drops a playback still queued by onResume.
     */
    @Override
    public void onDestroy() {
        // Removing the queued message keeps playCurrentModule from running after destruction, and
        // cancelling the countdown stops onFinish from swapping views on a dead fragment.
        super.onDestroy();
        messageHandler.removeMessages(MESSAGEWHAT);
        if (countDownHelper != null) countDownHelper.cancel();
        if (questionView11 != null) {
            questionView11.onDestroy();
        }
        if (questionView18 != null) {
            questionView18.onDestroy();
        }
        if (questionView1 != null) {
            questionView1.onDestroy();
        }
        if (questionView2 != null) {
            questionView2.onDestroy();
        }
        if (questionView3 != null) {
            questionView3.onDestroy();
        }
        if (questionView4 != null) {
            questionView4.onDestroy();
        }
        if (questionView10 != null) {
            questionView10.onDestroy();
        }
        if (questionView11 != null) {
            questionView11.onDestroy();
        }
        if (questionView14 != null) {
            questionView14.onDestroy();
        }
        if (questionView15 != null) {
            questionView15.onDestroy();
        }
        if (questionView16 != null) {
            questionView16.onDestroy();
        }
        if (questionView18 != null) {
            questionView18.onDestroy();
        }
        if (questionView19 != null) {
            questionView19.onDestroy();
        }
        if (questionView20 != null) {
            questionView20.onDestroy();
        }

        if (questionView24 != null) {
            questionView24.onDestroy();
        }
        if (questionView30 != null) {
            questionView30.onDestroy();
        }
        if (questionView31 != null) {
            questionView31.onDestroy();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only questionView1 is released on pause; the other views are released in releaseViews or
     * onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (questionView1 != null) {
            questionView1.onDestroy();
        }
    }

    /**
     * While visible, it asks the host to refresh, takes autoPlay from whether the host says the
     * current item is answered, marks resumedOnce and queues playback in 500 ms. While invisible,
     * it only removes a queued playback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            try {
                if (getActivity() instanceof CorpusStudy3Activity) {
                    ((CorpusStudy3Activity) getActivity()).refreshCurrentFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getActivity() instanceof CorpusStudy3Activity) {
                // This overwrites any autoPlay passed earlier through setAnswerState or the
                // arguments.
                autoPlay = ((CorpusStudy3Activity) getActivity()).isCurrentAnswered();
            }
            resumedOnce = true;
            messageHandler.sendEmptyMessageDelayed(MESSAGEWHAT, 500L);
        } else {
            if (messageHandler !=null){
                messageHandler.removeMessages(MESSAGEWHAT);
            }
        }

    }

    /**
     * The cast sits inside the try, so under a host other than CorpusStudy3Activity the
     * ClassCastException is printed and nothing else happens.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            ((CorpusStudy3Activity) getActivity()).refreshCurrentFragment();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Becoming visible while resumed replays onResume, so playback is queued as if the page had
     * just resumed. Becoming invisible after a visible resume, in test mode, releases the views
     * first and then reads and posts the answer.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser && resumedOnce && moduleName != null) {
            if (isTest) {
                // resumedOnce is always true in this branch, so autoPlay is posted as true.
                autoPlay = resumedOnce;
                releaseViews();
                MaterialAnswer materialAnswer = collectAnswer();
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(materialAnswer, position, autoPlay, hasAnswered, studyBean.getLgmt_id()));
            }
        }
    }

    /**
     * countDownHelper is null unless show_time was positive when the fragment was created.
     * Cancelling first stops onFinish from swapping the view a second time.
     */
    @Override
    public void onWriteClick() {
        if (countDownHelper != null) countDownHelper.cancel();
        // The new view replaces ModelView34_1 in the container; questionView34_1 keeps its
        // reference, while collectAnswer reads from this replacement from now on.
        questionView34_2 = new ModelView34_2(getContext());
        questionView34_2.setData(materialAnswer, studyBean,isTest);
        questionView34_2.setLisener(new AnswerListener() {
            @Override
            public void onAnswer(MaterialAnswer materialAnswer) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMaterialAnswerMessage(materialAnswer));
            }
        });
        rlFragmentModel.removeView(currentView);
        currentView = questionView34_2;
        rlFragmentModel.addView(currentView);
    }

    /**
     * The panel appears at once, and photo_view.postDelayed hides the question container 200 ms
     * later on the UI thread.
     */
    public void showAnalysisView() {
        rlAnalysis.setVisibility(View.VISIBLE);
        photo_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlFragmentModel.setVisibility(View.GONE);
            }
        }, 200L);
    }

    /**
     * Acts immediately; if it runs within 200 ms of showAnalysisView, the hide queued there still
     * runs afterwards and hides the container again.
     */
    public void hideAnalysisView() {
        rlFragmentModel.setVisibility(View.VISIBLE);
        rlAnalysis.setVisibility(View.GONE);
    }

}
