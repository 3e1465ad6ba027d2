/*
 * Shows one study item as a page with a picture and, when the item names a video, an ExoPlayer
 * panel that can be scaled up over the page. onActivityCreated reads the StudyBean, stage id and
 * position, builds the video URL and loads the picture in the user's language, falling back to
 * Chinese; a missing file is fetched through a token request and downloaded into the corpus
 * directory. onResume and setUserVisibleHint build the player and start it only for the visible
 * page, gated by Wi-Fi and network state. animateToBig and animateToSmall set the shared
 * bigViewShown flag, which decides scrolling in AnalysisNewActivity, and the end of playback
 * switches to big mode, rewinds and pauses.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.AnalysisNewActivity;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.receiver.NetworkChange;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.ximageview.IXImageView;
import com.veltavel.chinlab.studychinese.ximageview.XImageView;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AppUtils;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.Player;
import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

/**
 * One instance serves as click handler, controller-visibility listener and player event listener,
 * so initPlayer and onActivityCreated register this.
 */
public class ModelFragment2 extends BaseFragment implements View.OnClickListener, PlayerControlView.VisibilityListener, Player.EventListener{

    @BindView(R.id.photo_view)
    XImageView photo_view;
    @BindView(R.id.play_view)
    PlayerView playView;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_not_wifi)
    LinearLayout ll_not_wifi;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    @BindView(R.id.btn_refresh)
    Button btn_refresh;
    @BindView(R.id.btn_setting)
    Button btn_setting;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    /**
     * Starts hidden and then follows the player controller's visibility through
     * onVisibilityChange.
     */
    @BindView(R.id.btn_change)
    ImageView btn_change;
    /**
     * Visible exactly in big mode: animateToBig shows it when it ends, and animateToSmall and
     * syncActivityFullscreen hide it. onResume reads its visibility to restore bigViewShown.
     */
    @BindView(R.id.btn_change_big)
    ImageView btn_change_big;

    /**
     * Its size, divided by rl_back's size, gives the scale factors for the big-mode animation.
     */
    @BindView(R.id.view)
    View view;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    private StudyBean studyBean;

    /**
     * Stays null when the item has no video name, which onResume uses to hide the video panel
     * instead of building a player.
     */
    private String videoUrl;

    /**
     * Null until initPlayer runs, and reset to null in onDestroyView, so every use is
     * null-checked.
     */
    private SimpleExoPlayer player;

    /**
     * Used as the subdirectory under corpusDir for both the cached-image lookup and the download
     * target.
     */
    private String stageId;

    /**
     * Index into the activity's checked list, set to true when big mode is reached.
     */
    private int position;

    /**
     * The bundle keys "studyBean", "stage_id" and "position" must match the ones onActivityCreated
     * reads back.
     */
    public static ModelFragment2 newInstance(StudyBean studyBean, String stageId, int position) {

        ModelFragment2 fragment = new ModelFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("studyBean", studyBean);
        bundle.putString("stage_id", stageId);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_model_2, container, false);
        // Fills the @BindView fields through ModelFragment2_ViewBinding before onActivityCreated
        // touches them.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.btn_change.setOnClickListener(this);
        this.btn_change.setVisibility(View.GONE);
        this.btn_change_big.setOnClickListener(this);
        this.btn_continue.setOnClickListener(this);
        this.btn_setting.setOnClickListener(this);

        this.ll_not_wifi.setOnClickListener(this);

        this.iv_close.setOnClickListener(this);

        // Registered here and removed only in onDestroy, so the listener outlives the view while
        // the fragment instance exists.
        NetworkChange.getInstance().addListener(networkListener);

        playView.setResizeMode(2);

        // Arguments come from newInstance; studyBean must be non-null because getVideo_name is
        // called on it next.
        this.studyBean = getArguments().getParcelable("studyBean");
        this.stageId = getArguments().getString("stage_id");
        this.position = getArguments().getInt("position");
        if (!TextUtils.isEmpty(studyBean.getVideo_name())) {
            // For a video name "x.mp4" the URL is ApiUrls.getVideoUrl() followed by "x.mp4".
            this.videoUrl = ApiUrls.getVideoUrl() + studyBean.getVideo_name();
        } else {
            rl.setVisibility(View.GONE);
        }
        photo_view.setInitType(IXImageView.InitType.FIT_VIEW_MAX); //适应ImageView的最大边
        // Every callback is empty, so taps and presses on the picture trigger nothing here.
        photo_view.setActionListener(new XImageView.OnActionListener() {
            @Override
            public boolean onDoubleTapped(XImageView view, MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPressed(XImageView view, MotionEvent e) {

            }

            @Override
            public void onSetImageFinished(XImageView view, boolean success, Rect viewRect) {
            }

            @Override
            public void onSingleTapped(XImageView view, MotionEvent e, boolean isInsideImage) {

            }
        });
        // A missing language or type 1 loads Chinese, 2 loads English and 3 loads Korean; any
        // other type loads no picture.
        LangueBean bean = UserBean.getLanguage(getActivity());
        if (bean == null || bean.getType() == 1) {//中文 默认
            loadChineseImage();
        } else if (bean.getType() == 2) {//英文
            loadEnglishImage();
        } else if (bean.getType() == 3) {//韩文
            loadKoreanImage();
        }
    }

    //加载韩语 图片
    private void loadKoreanImage() {
        List<StudyBean.KoreanBean> koreanBeanList = studyBean.getKorean();
        String path;
        // Only the first list entry is used; an empty list or empty name falls through to the
        // Chinese picture.
        if (koreanBeanList != null && koreanBeanList.size() > 0 && !TextUtils.isEmpty(koreanBeanList.get(0).getName())) {
            // For stageId "12" and name "a.png" the path is corpusDir + "12/a.png". downloadPhoto
            // writes to the same path, so a later load finds the file locally.
            path = AppConstants.corpusDir + stageId + "/" + koreanBeanList.get(0).getName();
            try {
                File file = new File(path);
                // A cached file is shown at once; otherwise a download is started and its
                // completion sets the picture.
                if (file.exists()) {
                    photo_view.setImage(file);
                } else {
                    fetchDownloadToken(koreanBeanList.get(0).getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //没有韩文图片时使用中文图片
            loadChineseImage();
        }
    }

    //加载英文图片
    private void loadEnglishImage() {
        List<StudyBean.EnglishBean> englishBeanList = studyBean.getEnglish();
        String path;
        // Same check and fallback as the Korean loader, with the same path layout.
        if (englishBeanList != null && englishBeanList.size() > 0 && !TextUtils.isEmpty(englishBeanList.get(0).getName())) {
            path = AppConstants.corpusDir + stageId + "/" + englishBeanList.get(0).getName();
            try {
                File file = new File(path);
                if (file.exists()) {
                    photo_view.setImage(file);
                } else {
                    fetchDownloadToken(englishBeanList.get(0).getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //加载英文失败使用中文图片
            loadChineseImage();
        }
    }

    //加载中文图片
    private void loadChineseImage() {
        List<StudyBean.ChineseBean> chineseBeanList = studyBean.getChinese();
        String path;
        // This last fallback checks only that the list has entries, not the name; a null or empty
        // list leaves the picture blank.
        if (chineseBeanList != null && chineseBeanList.size() > 0) {
            path = AppConstants.corpusDir + stageId + "/" + chineseBeanList.get(0).getName();
            try {
                File file = new File(path);
                if (file.exists()) {
                    photo_view.setImage(file);
                } else {
                    fetchDownloadToken(chineseBeanList.get(0).getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取图片的下载地址
     */
    private void fetchDownloadToken(final String mName) {
        // A new ApiService is created for each request.
        ApiService apiServices = RetrofitClient.getInstance(getActivity()).getRetrofit().create(ApiService.class);
        // Only get7Token acts; the login and plain-token callbacks do nothing, so those outcomes
        // leave the picture empty.
        TokenFetcher.fetchUploadToken(apiServices, mName, new TokenCallback() {
            @Override
            public void toLogin() {

            }

            @Override
            public void getToken(String token) {
            }

            @Override
            public void get7Token(String url, final String fileName, ImageView imageView) {
                // Spaces are encoded so the URL is valid; "a b.png" in a URL becomes "a%20b.png".
                url = url.replace(" ", "%20");
                // The file is saved under the fileName the callback supplies.
                downloadPhoto(url, fileName);
            }
        }, "1");
    }

    /**
     * 下载图片到本地
     */
    private void downloadPhoto(final String url, final String mName) {

        // The target path has the same corpusDir + stageId + "/" + name shape the loaders check,
        // so later loads find the file. Only completed acts; on error nothing is retried and the
        // picture stays empty.
        FileDownloader.getImpl().create(url).setPath(AppConstants.corpusDir + stageId + "/" + mName).setListener(
                new FileDownloadListener() {
                    @Override
                    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask mTask) {

                    }

                    @Override
                    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask mTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask mTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask mTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(com.liulishuo.filedownloader.BaseDownloadTask mTask, Throwable mE) {

                    }

                    @Override
                    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask mTask) {

                        // Rebuilds the path given to setPath, so it points at the file just
                        // written.
                        File file = new File(
                                AppConstants.corpusDir + stageId + "/" + mName);

                        photo_view.setImage(file);

                    }

                }).start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化视频播放器
     */
    private void initPlayer() {
        // This runs from onResume when no player exists yet. Each call builds a new player and
        // assigns it to player.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);

        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector =
                new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);

        // Built with the adaptive track selector above.
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);

        // Lets onVisibilityChange keep btn_change in step with the controller.
        playView.setControllerVisibilityListener(this);

        // Lets onPlayerStateChanged see the end of playback.
        player.addListener(this);

        DefaultBandwidthMeter bandwidthMeter1 = new DefaultBandwidthMeter();
        // Network reads use the user agent built from "ChinLab" and their own bandwidth meter.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), "ChinLab"), bandwidthMeter1);
        // videoUrl must be non-null here; both callers check it before calling.
        com.google.android.exoplayer2.source.ExtractorMediaSource videoSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        // prepare starts loading only; playback begins when setPlayWhenReady(true) comes from
        // playIfNetworkAllows or btn_continue.
        player.prepare(videoSource);

        playView.setPlayer(player);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the page the user sees starts playback; hidden pages in the pager just get ready.
        if (this.getUserVisibleHint()) {
            // Stops any audio from AudioHelper so it does not play over the video.
            AudioHelper.getInstance(getContext()).stopPlayback();
            if (this.videoUrl != null) {
                // The mode is read back from btn_change_big, which is visible only after
                // animateToBig has finished.
                if (this.btn_change_big.getVisibility() == View.VISIBLE) {
                    bigViewShown = true;
                } else {
                    bigViewShown = false;
                }
                if (player == null) {
                    initPlayer();
                }
                // Must run before playIfNetworkAllows, which checks bigViewShown and skips
                // autoplay in big mode.
                syncActivityFullscreen();
                playIfNetworkAllows();
            } else {//单独把视频布局隐藏
                // With no video the panel is hidden and scrolling is turned on for the activity.
                rl.setVisibility(View.GONE);
                ((AnalysisNewActivity) getActivity()).setScrollEnabled(true);
            }
        } else {
            // A hidden page drops its network-error banner and builds its player, so becoming
            // visible needs only the playback step.
            if (rl_net_error.getVisibility() == View.VISIBLE) {
                rl_net_error.setVisibility(View.GONE);
            }

            if (this.videoUrl != null && player == null) {
                initPlayer();
            }
        }
        /* 设置状态栏样式 */
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // player is nulled so a recreated view builds a new one. The flag reset
        // makes a recreated view start in small mode.
        if (player != null) {
            player.release();
            player = null;
        }
        bigViewShown = false;
    }

    @Override
    public void onDestroy() {
        // After onDestroyView the player is already null, so release runs here only if the view
        // was never destroyed first.
        super.onDestroy();

        if (player != null) {
            player.release();
        }

        //注销网络监听
        if (this.networkListener != null)
            NetworkChange.getInstance().removeListener(networkListener);

    }

    @Override
    public void onPause() {

        super.onPause();
        // Pausing leaves the player prepared; onResume decides again whether to play.
        pausePlayer();
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }


    @Override
    public void onVisibilityChange(int visibility) {
        // Receives the controller's own visibility value, so the button shows and hides with the
        // controls.
        btn_change.setVisibility(visibility);

    }

    @Override
    public void onClick(View v) {

        // Sizes are read at click time. With rl_back 400x300 and view 1080x900 the scale factors
        // are 2.7 and 3.0.
        int rlWidth = this.rl_back.getWidth();
        int rlHeight = this.rl_back.getHeight();
        int viewWidth = this.view.getWidth();
        int viewHeight = this.view.getHeight();

        switch (v.getId()) {
            case R.id.btn_change:
                animateToBig(1.0f, (float) viewWidth / rlWidth, (float) viewHeight / rlHeight, 500L);

                break;

            case R.id.btn_change_big:
                // Uses the same ratios as btn_change, so shrinking returns exactly from the size
                // the grow step reached.
                animateToSmall(1.0f, (float) viewWidth / rlWidth, (float) viewHeight / rlHeight);

                break;

            // Playing on mobile data clears the activity's enabled flag, so playIfNetworkAllows
            // shows no more non-Wi-Fi banners.
            case R.id.btn_continue:
                if (player != null) {
                    player.setPlayWhenReady(true);
                    ((AnalysisNewActivity) getActivity()).enabled = false;
                    this.ll_not_wifi.setVisibility(View.GONE);
                    SnackbarUtils.showInfoMessage(getContext(), this.getResources().getString(R.string.not_wifi_tip));
                }
                break;

            case R.id.btn_setting:
                // Opens the system Wi-Fi settings through the action string; the banner is hidden
                // without starting playback.
                Intent settings = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(settings);
                this.ll_not_wifi.setVisibility(View.GONE);
                break;

            case R.id.iv_close:
                ((AnalysisNewActivity) getActivity()).exitPage();
                break;

            default:
                break;
        }

    }

    /**
     * Scales rl from tar to sX and sY together over time milliseconds, with a decelerating curve
     * and a pivot taken from rl_back's size.
     */
    private void animateToBig(float tar, float sX, float sY, Long time) {
        //动画集更复杂的动画
        ObjectAnimator o1 = ObjectAnimator.ofFloat(rl, "scaleX", tar, sX);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(rl, "scaleY", tar, sY);
        rl.setPivotX(rl_back.getWidth() - 60);//设置中心点
        rl.setPivotY(rl_back.getHeight() - 68);
        rl.invalidate();//重绘
        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // State changes only when the animation ends, so a tap during the animation still
                // sees small mode. The end also records this position as true in the activity's
                // checked list.
                bigViewShown = true;
                btn_change_big.setVisibility(View.VISIBLE);
                ((AnalysisNewActivity) getActivity()).setScrollEnabled(true);
                ((AnalysisNewActivity) getActivity()).getCheckedList().set(position,true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setInterpolator(new DecelerateInterpolator());

        set.play(o1).with(o2);
        set.setDuration(time);
        set.start();

        // Runs at once, not when the animation ends, so no controls appear during or after the
        // grow step.
        playView.setUseController(false);

    }

    /**
     * Reverses animateToBig over a fixed 500 ms. The button and controller change at once, but
     * bigViewShown stays true until the animation ends.
     */
    private void animateToSmall(float tar, float sX, float sY) {

        ObjectAnimator o1 = ObjectAnimator.ofFloat(rl, "scaleX", sX, tar);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(rl, "scaleY", sY, tar);

        rl.setPivotX(rl_back.getWidth() - 60);//设置中心点
        rl.setPivotY(rl_back.getHeight() - 68);
        rl.invalidate();
        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Small mode turns activity scrolling off again, as syncActivityFullscreen does.
                bigViewShown = false;
                ((AnalysisNewActivity) getActivity()).setScrollEnabled(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.play(o1).with(o2);
        set.setDuration(500L);
        set.start();
        btn_change_big.setVisibility(View.GONE);
        playView.setUseController(true);

    }

    /**
     * Shared by onResume, both animations, playIfNetworkAllows, onPlayerStateChanged and the
     * network listener; onDestroyView resets it.
     */
    private boolean bigViewShown = false;

    /**
     * 根据大图与视频播放的情况  判断是否需要滚动
     */
    private void syncActivityFullscreen() {
        // Small mode turns scrolling off and hides btn_change_big; big mode turns scrolling on.
        boolean scroll = !bigViewShown;
        if (scroll) {
            ((AnalysisNewActivity) getActivity()).setScrollEnabled(false);
            btn_change_big.setVisibility(View.GONE);
        } else {
            ((AnalysisNewActivity) getActivity()).setScrollEnabled(true);
        }
    }

    /**
     * Starts true; only disableAutoPlay changes it, and nothing here sets it back.
     */
    private boolean playWhenReady = true;

    /**
     * 播放视频前判断网络情况
     */
    private void playIfNetworkAllows() {
        if (!bigViewShown) { // don't autoplay in big mode
            // The banner stops playback only while the activity's enabled flag is still set; after
            // btn_continue, mobile data plays like Wi-Fi.
            if (!AppUtils.logNetworkType(this.getContext())) {//非wifi网络
                if (((AnalysisNewActivity) getActivity()).enabled) {
                    this.ll_not_wifi.setVisibility(View.VISIBLE);
                    return;
                }
            }
            this.ll_not_wifi.setVisibility(View.GONE);
            // player stays null until initPlayer has run from onResume.
            if (player != null) {
                player.setPlayWhenReady(playWhenReady);
            }
        }

    }

    //禁止自动开启播放
    public void disableAutoPlay() {
        // Later calls to playIfNetworkAllows then pass false, so the video waits for the user.
        playWhenReady = false;
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * 监听exoPlayer的播放状态做相应的处理
     *
     * @param playWhenReady
     * @param playbackState
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Ending in small mode switches to big mode; in both modes the player rewinds and pauses.
        // player is non-null because this callback comes from it.
        if (playbackState == Player.STATE_ENDED) {//播放完成
            if (!bigViewShown) {
                int rlWidth = this.rl_back.getWidth();
                int rlHeight = this.rl_back.getHeight();
                int viewWidth = this.view.getWidth();
                int viewHeight = this.view.getHeight();
                animateToBig(1.0f, (float) viewWidth / rlWidth, (float) viewHeight / rlHeight, 500L);
            }
            // Returning to the start makes the next play begin from the start rather than at the
            // end.
            player.seekToDefaultPosition();
            player.setPlayWhenReady(false);

        }


    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both branches update the hint first. When the page becomes visible and is already
        // resumed, onResume runs again to start playback. When it is hidden, the player pauses;
        // pausePlayer tolerates a null player.
        if (isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isResumed()) { //如果fragment正常活着走完告知fragment可见流程
                onResume();
            }
        } else {
            super.setUserVisibleHint(isVisibleToUser);
            //不可见时暂停播放
            pausePlayer();
        }
    }

    /**
     * Called for each network change with the type codes and the previous and current types; only
     * current is compared here.
     */
    private NetworkChange.NetworkListener networkListener = new NetworkChange.NetworkListener() {
        @Override
        public void onNetworkChanged(int mobile, int wifi, int none, int previous, int current) {

            // With no network, the banner appears only in small mode, but the player call runs in
            // both modes. Any other network type hides the banner.
            if (current == none) {
                if (!bigViewShown && rl_net_error != null) {
                    rl_net_error.setVisibility(View.VISIBLE);
                }
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            } else {
                if (rl_net_error != null)
                    rl_net_error.setVisibility(View.GONE);
            }

        }
    };


}
