/*
 * Plays one lesson video, handed in through the "video" intent extra, full-screen with optional
 * SubRip subtitles in the user's language, and reports watch progress, read state and likes to a
 * server. onCreate reads the extra, marks the video read remotely if it is unread, and asks the
 * server for a saved position. Whether that request succeeds or fails, resolveMediaUrls builds the
 * URLs and setupPlayer prepares ExoPlayer and seeks to that position. Player events drive the
 * progress bar, the replay button and the like panel through isEnded and the bean's read flag.
 * onDestroy reports the position before releasing the player, and each onResume/onPause pair
 * stores the seconds watched as a local statistics row.
 */
package com.veltavel.chinlab.studychinese.activity.diamond;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.bean.VideoInfoBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.receiver.NetworkChange;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.Player;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;

/**
 * The activity itself is the player event listener and the controller visibility listener, and
 * setupPlayer registers it as both. TokenCallback lets TokenFetcher call back here, but all three
 * of its callbacks below are empty.
 */
public class MediaPlayerActivity extends AppCompatActivity implements View.OnClickListener,
        TokenCallback,
        PlayerControlView.VisibilityListener, Player.EventListener {
    @BindView(R.id.play_view) PlayerView playView;
    @BindView(R.id.iv_replay) ImageView iv_replay;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_like) ImageView iv_like;
    @BindView(R.id.iv_unlike) ImageView iv_unlike;
    @BindView(R.id.ll_top) LinearLayout ll_top;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.pb) ProgressBar pb;
    @BindView(R.id.ll_like) LinearLayout llLike;
    @BindView(R.id.rl_back) RelativeLayout rl_back;
    /**
     * Built in onCreate and used by every server request in this class.
     */
    private ApiService apiService;
    /**
     * Read once from preferences under "authorization". reportReadState and loadVideoInfo treat
     * null or empty as missing and fetch a token instead.
     */
    private String token;
    /**
     * Null until setupPlayer runs, which is why onDestroy, onPause and onResume check it first.
     */
    private SimpleExoPlayer player;
    /**
     * Comes from the intent extra. Its is_read flag is also set to 1 locally once the like panel
     * has been offered or replay was used.
     */
    private VedioBean video;
    /**
     * isEnded is true only while the last reported playback state is 4. loading keeps the flag
     * last passed to onLoadingChanged(boolean) and decides whether the progress bar shows while buffering.
     */
    private boolean isEnded,loading;
    private String videoUrl;//视频地址
    private String subtitleUrl;
    private String subtitleFileName;
    /**
     * Set from UserBean in onCreate; it picks the subtitle language in resolveMediaUrls.
     */
    private int languageType;
    /**
     * Local store that onPause writes statistics rows into.
     */
    private RecordStore dao;
    /**
     * Wall-clock milliseconds from onResume; together with pauseTime it gives the seconds watched
     * in each foreground session.
     */
    private long resumeTime;
    private long pauseTime;
    /**
     * A Long so that null can mean no known position. It is set from the server in handleVideoInfo
     * and again in onDestroy before reporting; setupPlayer seeks only when it is above 0.
     */
    private Long resumePosition;


    /**
     * Registered in onCreate and removed in onDestroy; its callback does nothing.
     */
    private NetworkChange.NetworkListener networkListener=new NetworkChange.NetworkListener() {
        @Override
        public void onNetworkChanged(int mobile, int wifi, int none, int previous, int current) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView. With FLAG_FULLSCREEN it removes both the title bar and
        // the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_player);
        NetworkChange.getInstance().addListener(networkListener);
        // Read only once, so a language change during playback does not change the subtitle
        // choice.
        languageType = UserBean.getLanguage(this).getType();
        apiService= RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        token= PrefsHelper.getInstance(this).getString("authorization");
        dao =RecordStore.getInstance();
        // Must come after setContentView so the views exist, and before the listener calls below,
        // which would otherwise hit null fields.
        ButterKnife.bind(this);
        iv_unlike.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        llLike.setOnClickListener(this);
        hideSystemUi();
        // A missing extra finishes the screen. finish() does not return, so the keep-screen-on
        // flag at the end is still set.
        video= (VedioBean) getIntent().getSerializableExtra("video");
        if (video==null) {
            finish();
        }else {
            //只要打开就设置为已读
            if (video.getIs_read()==0) {
                // Tells the server the video is read as soon as it opens. The local is_read stays
                // 0, so the back-press and end-of-video prompts still treat the video as unread.
                reportReadState(1);
            }
            loadVideoInfo();
            // Title language: 1 is Chinese, 3 is Korean and anything else is English, with Chinese
            // as the fallback when that text is empty. For example, type 3 with an empty Korean
            // title shows the Chinese title.
            int type=UserBean.getLanguage(this).getType();
            String title;
            if (type==1){
                title=video.getV_title().getChinese();
            }else if (type==3){
                title=video.getV_title().getKorean();
            }else {
                title=video.getV_title().getEnglish();
            }
            if (TextUtils.isEmpty(title)){
                title= video.getV_title().getChinese();
            }
            tvTitle.setText(title);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkChange.getInstance().removeListener(networkListener);
        if (player != null) {
            // The position is taken before release() at the end of this block.
            long currentPosition = player.getCurrentPosition();
            // 未读且已播放完的视频不再上报
            if (video.getIs_read()!=0||!isEnded){
                if (!isEnded){
                    // Steps back 2 s so the next session starts a little before where the viewer
                    // stopped. For example, 65,000 ms becomes 63,000, while 1,500 ms gives -500,
                    // which is clamped to 0.
                    resumePosition = (currentPosition - 2000);
                    if (resumePosition<=0){
                        resumePosition=0L;
                    }
                }else {
                    //播放结束 下次从头播放
                    resumePosition=0L;
                }
                // State 0 sends resumePosition as the stored position. Unlike loadVideoInfo's
                // request, this one is not bound to the lifecycle, so destroying the activity does
                // not dispose it.
                reportReadState(0);
            }
            player.release();
        }
    }

    /**
     * Sends the read state (1 on open, 0 on leave) and resumePosition, both turned into strings by
     * concatenation. With no stored token it asks TokenFetcher for one, passing this activity as
     * the callback; this call does not resend the report.
     */
    private void reportReadState(int i) {
        if (token!=null&&!TextUtils.isEmpty(token)) {
            apiService.updateDiamondProgress(token, UserBean.getInfor().getUser_id(), video.getV_id(), i + "", resumePosition + "").subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HttpBaseBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(HttpBaseBean baseBean) {
                          handleResponse(baseBean);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            if (UserBean.getInfor()!=null){
                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            }
        }
    }

    private void handleResponse(HttpBaseBean baseBean) {
    }

    /**
     * Fetches the saved playback point for this user and video. Both success and error continue to
     * resolveMediaUrls, so the player is built either way. The subscription is disposed on
     * DESTROY, so a late response does not reach a finished screen. Without a token it requests
     * one, as reportReadState does.
     */
    private void loadVideoInfo() {
        if (token!=null&&!TextUtils.isEmpty(token)) {
            apiService.getUserVideo(token, UserBean.getInfor().getUser_id(), video.getV_id()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<VideoInfoBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(VideoInfoBean infoBean) {
                            handleVideoInfo(infoBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            resolveMediaUrls();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            if (UserBean.getInfor()!=null){
                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            }
        }
    }

    private void handleVideoInfo(VideoInfoBean infoBean) {
        // Only a state equal to ConstantCodes.codeZero counts as success. Otherwise resumePosition
        // keeps its current value (null on first load) and playback starts at the beginning.
        if (infoBean.getState().equals(ConstantCodes.codeZero)){
            resumePosition=infoBean.getData().getTime_node();
        }
        resolveMediaUrls();
    }

    /**
     * The subtitle rule differs from the title rule: 1 is Chinese, 2 is English and anything else
     * is Korean. For example, type 4 gets an English title but Korean subtitles. Both file names
     * go after the same base URL, and an empty subtitle name makes setupPlayer skip subtitles.
     */
    private void resolveMediaUrls() {

        if (languageType==1){
            subtitleFileName=video.getSrc_file().getChinese();
        }else if (languageType==2){
            subtitleFileName=video.getSrc_file().getEnglish();
        }else {
            subtitleFileName=video.getSrc_file().getKorean();
        }

        subtitleUrl= ApiUrls.getVideoUrl()+subtitleFileName;

        videoUrl= ApiUrls.getVideoUrl()+video.getV_name();
        setupPlayer();

    }


    /**
     * Runs on the main thread, because both callers are reached from observeOn(mainThread)
     * callbacks. It builds the player with adaptive track selection, picks either a video-only
     * source or a merged video-plus-subtitle source, binds the player to the view, seeks to
     * resumePosition, and wires the replay and back buttons.
     */
    private void setupPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
        player=ExoPlayerFactory.newSimpleInstance(this,new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(trackSelectionFactory));
        playView.setControllerVisibilityListener(this);
        player.addListener(this);
        DefaultBandwidthMeter bandwidthMeter1 = new DefaultBandwidthMeter();
        // One data source factory serves both the video file and the subtitle file; its user agent
        // is built from "ChinLab".
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "ChinLab"), bandwidthMeter1);
        if (TextUtils.isEmpty(subtitleFileName)) {
            //表示没有字幕
            com.google.android.exoplayer2.source.ExtractorMediaSource videoSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(videoUrl));
            // 准备Player
            player.prepare(videoSource);
            player.setPlayWhenReady(true);
        } else {
            // MergingMediaSource plays the video and the subtitle sample together on one timeline,
            // so the subtitle renderer receives cues in step with the video.
            com.google.android.exoplayer2.source.ExtractorMediaSource videoSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(videoUrl));
            // Declares the side-loaded file as SubRip text so the text renderer can parse it.
            Format subtitleFormat = Format.createTextSampleFormat(null, "application/x-subrip",
                    1, null);
            // -9223372036854775807L is ExoPlayer's C.TIME_UNSET, which leaves the subtitle
            // duration unknown.
            SingleSampleMediaSource textMediaSource = new
                    SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(subtitleUrl),
                    subtitleFormat, -9223372036854775807L);
            //合成之前一定要执行 确认是字幕文件
            MergingMediaSource mergedSource =
            new MergingMediaSource(videoSource, textMediaSource);
            // Here play-when-ready is set before prepare, unlike the branch above; in both
            // branches playback starts once the player is ready.
            player.setPlayWhenReady(true);
            // The bottom padding fraction below is taken of the view height, so 0.02 places cues
            // about 19 px up on a view 960 px tall.
            SubtitleView subtitleView = playView.getSubtitleView();

            // 自定义字幕位置的高度
            subtitleView.setBottomPaddingFraction(0.02f);

            // A clickable view with an empty listener takes taps on the subtitle area and does
            // nothing with them.
            subtitleView.setClickable(true);

            // 字幕的监听事件
            subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // 自定义字幕样式
            com.google.android.exoplayer2.text.CaptionStyleCompat captionStyle = new com.google.android.exoplayer2.text.CaptionStyleCompat(Color.WHITE,
                    Color.TRANSPARENT, Color.TRANSPARENT, 0,
                    Color.WHITE, null);
            // White text on a transparent background and window, with a white edge colour; the
            // null typeface keeps the default font.
            subtitleView.setStyle(captionStyle);
            // With resetPosition true and resetState false, prepare starts from the default
            // position, which is why the seek to resumePosition must come after it.
            player.prepare(mergedSource, true, false);
        }
        playView.setPlayer(player);
        // Null or 0 means no saved point; for example, 63,000 ms seeks to 1:03.
        if (resumePosition!=null&&resumePosition>0){
            player.seekTo(resumePosition.longValue());
        }
        // Restarts from the default position and marks the video read locally. A later end then
        // shows replay instead of the like panel, and back no longer prompts.
        iv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.seekToDefaultPosition();
                iv_replay.setVisibility(View.GONE);
                video.setIs_read(1);
            }
        });
        // On an unread, unfinished video, the first press shows the like panel and pauses instead
        // of leaving. Setting is_read to 1 makes the next press finish. onKeyDown applies the same
        // rule to the hardware back key.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnded&&video.getIs_read() != 1&&llLike.getVisibility()==View.GONE) {
                    llLike.setVisibility(View.VISIBLE);
                    video.setIs_read(1);
                    pausePlayer();
                    return;
                }
                finish();
            }
        });
        // Stays visible until the first ready state hides it in onPlayerStateChanged.
        pb.setVisibility(View.VISIBLE);
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
    }

    private void resumePlayer() {
        player.setPlayWhenReady(true);
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        loading = isLoading;
    }

    /**
     * Buffering shows the spinner only while the source is still loading, and ready always hides
     * it. The ended state shows the like panel if the video is still unread, otherwise the replay
     * button. Any other state clears isEnded, so seeking back after the end makes back presses and
     * votes treat the video as unfinished again.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 2: 缓冲中, 3: 就绪, 4: 播放结束
        if (playbackState==Player.STATE_BUFFERING){
            if (loading){
                pb.setVisibility(View.VISIBLE);
            }else {
                pb.setVisibility(View.GONE);
            }
        }else if (playbackState==Player.STATE_READY){
            pb.setVisibility(View.GONE);
        }
        if (playbackState==Player.STATE_ENDED){
            isEnded=true;
            if (video!=null&&video.getIs_read()!=1){
                llLike.setVisibility(View.VISIBLE);
            }else {
                iv_replay.setVisibility(View.VISIBLE);
            }
        }else {
            isEnded=false;
            iv_replay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.e("MediaPlayerActivity","onShuffleModeEnabledChanged");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    /**
     * Keeps the top bar in step with the player controls, so both show and hide together.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        ll_top.setVisibility(visibility);
    }

    /**
     * On KitKat and newer, the sticky immersive flags hide the status and navigation bars. A swipe
     * shows them briefly, and they hide again by themselves.
     */
    protected void hideSystemUi() {
        // 隐藏虚拟按键
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void toLogin() {

    }

    @Override
    public void getToken(String token) {

    }


    /**
     * Like and unlike select their button, send the vote, and after 500 ms hide the panel. They
     * then either show replay (if the video ended) or leave the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_like:
                iv_like.setSelected(true);
                // The delay lets the selected state show before the panel closes. isEnded is read
                // when the delay runs, not at the time of the tap.
                llLike.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llLike.setVisibility(View.GONE);
                        if (isEnded){
                            iv_replay.setVisibility(View.VISIBLE);
                        }else {
                            finish();
                        }
                    }
                },500);
                // "1" for like, "0" for unlike.
                postLikeState("1");
                break;
            case R.id.iv_unlike:
                iv_unlike.setSelected(true);
                llLike.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llLike.setVisibility(View.GONE);
                        if (isEnded){
                            iv_replay.setVisibility(View.VISIBLE);
                        }else {
                            finish();
                        }
                    }
                },500);
                postLikeState("0");
                break;
            // A tap on the panel outside its buttons dismisses it without a vote; after the end,
            // the replay button takes its place.
            case R.id.ll_like:
                if (llLike.getVisibility()==View.VISIBLE){
                    llLike.setVisibility(View.GONE);
                    if (isEnded){
                        iv_replay.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Needs only a logged-in user. Unlike the other requests, it neither checks nor fetches the
     * token, and it ignores the response.
     */
    private void postLikeState(String type) {
        if (UserBean.getInfor()!=null){
            apiService.updateVideoLike(token,UserBean.getInfor().getUser_id(),video.getV_id(),type).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HttpBaseBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(HttpBaseBean value) {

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

    /**
     * The back key first offers the like panel, as the on-screen back button does, and marks the
     * video read. If the panel is open on an unfinished video, back closes it. Only in the other
     * cases, including an open panel after the end, does default handling finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {    // 监控/拦截/屏蔽返回键
            if (video != null && !isEnded && video.getIs_read() != 1 && llLike.getVisibility()==View.GONE) {
                llLike.setVisibility(View.VISIBLE);
                pausePlayer();
                video.setIs_read(1);
                return true;
            }
            // 隐藏点赞view
            if (!isEnded&&llLike.getVisibility()==View.VISIBLE){
                llLike.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses playback and stores the time since the last onResume as one local statistics row with
     * is_local 1 and up_state 0. For example, resuming at 10,000 ms and pausing at 75,400 ms gives
     * 65,400 / 1000 = 65 s after integer truncation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (player != null) {
            pausePlayer();
        }
        pauseTime=System.currentTimeMillis();
        if (dao!=null&&UserBean.getInfor()!=null){
            int time= (int) ((pauseTime-resumeTime)/1000);
            StatisticsFatherBean fatherBean=new StatisticsFatherBean();
            StatisticsBean childBean=new StatisticsBean();
            childBean.setModule_id("10");
            childBean.setTime_difference(time+"");
            childBean.setReport_time("");
            fatherBean.setIs_local(1);
            fatherBean.setUser_id(UserBean.getInfor().getUser_id());
            fatherBean.setStatistics(childBean);
            fatherBean.setLocal_time(System.currentTimeMillis()+"");
            fatherBean.setUp_state(0);
            boolean result=dao.insertStatistics(fatherBean);
            // Only the log depends on the test server; the insert has already happened either way.
            if (ApiUrls.isTestServer){
                if (result){
                    Log.e("StatisticsService","定制课程学习了"+time+"s");
                }else {
                    Log.e("StatisticsService","正音学习了插入失败");
                }
            }
        }
    }

    /**
     * Starts the timer that onPause reads, and resumes playback once the player exists; before
     * setupPlayer it is null and is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resumeTime=System.currentTimeMillis();
        if (player != null) {
            resumePlayer();
        }
    }
}
