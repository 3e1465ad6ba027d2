/*
 * A compound control with three buttons: play the model audio, hold to record a take, and play the
 * take back, each playback with a round progress bar. A press on the record button stops all
 * playback and starts recording, either locally or, when scoring is on and the network is up,
 * through the speech evaluator. Release stops it and, through a Timer that posts to mHandler, runs
 * stop(), which auto-plays the model audio and then, after a delay, the take itself. The bars are
 * driven by background threads that share counters and flags with the UI thread: mPlayOrgFlag ends
 * the model bar loop, while mPlayRecordFlag and recordProgressThread end the take bar loop. The
 * host sets the listeners, the model audio path and the evaluation text before use.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.PlayAssetData;
import com.veltavel.chinlab.listener.PlayClickListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.RecognizeListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.ScoreListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.recognizer.IseHelper;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 示范音频、录音播放控件
 *
 */

public class PlayControlView extends LinearLayout implements View.OnClickListener {

    /**
     * 控件上下文
     */
    private Context mContext = null;

    /**
     * 控件整体视图
     */
    private View mView = null;

    /**
     * 录音按钮
     */
    private ImageView mRecord;

    /**
     * 播放范音按钮
     */
    private ImageView mPlayStandard;

    /**
     * 播放录音按钮
     */
    private ImageView mPlayRecord;
    /**
     * 左按钮所在的RL。用于设置隐藏和显示
     */
    private final RelativeLayout rl_left;
    /**
     * 右按钮所在的RL。用于设置隐藏和显示
     */
    private final RelativeLayout rl_right;

    /**
     * 原声音频播放进度条
     */
    private RoundProgressBar mPlayOrgBar;

    /**
     * 播放录音进度条
     */
    private RoundProgressBar mPlayRecordBar;

    /**
     * 音量监听器
     */
    private VolumeListener mVolumeListener;

    /**
     * 录音服务监听器对象
     */
    private RecordListener mRecordListener;
    /**
     * Optional second record listener; unlike mRecordListener it is null-checked before each start
     * and stop call.
     */
    private RecordListener mRecordListener1;

    /**
     * 开始录音时间
     */
    private long recordStartTime = 0;

    /**
     * Time the record button was released.
     */
    private long recordStopTime = 0;

    /**
     * 是否走科大讯飞语音评测判断
     */
    private boolean useScore = false;

    /**
     * Text handed to the evaluator when a scored take starts.
     */
    private String chineseStr = "";

    /**
     * 原声音频播放flag
     */
    private boolean mPlayOrgFlag = false;

    /**
     * 原录音播放服务flag
     */
    private boolean mPlayRecordFlag = false;

    /**
     * 原声音频播放路径
     */
    private String mStandardUrl = null;

    /**
     * Set by playStandardFile() so play() uses the length of the file it already started.
     */
    private boolean mStandardIsFile = false;
    /**
     * Length returned by playFile in playStandardFile, read by play() only while mStandardIsFile
     * is set.
     */
    private int mStandardFileLength = 0;

    /**
     * 录音音频播放路径
     */
    private String mRecordUrl = null;

    /**
     * 音频播放状态
     */
    private boolean isPlaying = false;

    /**
     * 预备音频播放器
     */
    private PlayAssetData mPrePlayData = null;

    /**
     * 科大讯飞语音评测对话框
     */
    private HsDialog mRecognizeDialog = null;

    /**
     * 科大语音评测handler回调
     */
    private RecognizeListener mRecognizeListener = null;

    /**
     * Receives the messages posted by timer(): 100 ends a take through stop(), 101 plays the
     * recorded file.
     */
    private Handler mHandler;
    private AudioHelper simpleRecordUtil;
    /**
     * Take bar counter, advanced by the thread started in playStandardProgress.
     */
    private int standardProgress = 0;
    private static final int MESSAGE_LOGIN = 0x1;

    /**
     * 控制音频默认播放时间
     */
    private int default_time = 5;
    /**
     * Decided per take in startRecord; it picks both the release branch in record() and which file
     * is played back.
     */
    private boolean useKdxfRecord = false;
    /**
     * Passed by onClick to the loader as its gap argument.
     */
    private int loop = 0;

    private PlayClickListener mListener;

    /**
     * Set by stopRecord once a take exists; while false, the end of the model audio starts the
     * record button pulse.
     */
    private boolean hasRecord;

    public PlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with a null root, so the layout root's own layout_ attributes are not applied;
        // the tree is attached to this LinearLayout by addView at the end of the constructor.
        mView = LayoutInflater.from(context).inflate(R.layout.play_control_view,
                null);
        mPlayStandard = (ImageView) mView
                .findViewById(R.id.play_control_standard);
        rl_right = (RelativeLayout) mView.findViewById(R.id.rl_right);
        rl_left = (RelativeLayout) mView.findViewById(R.id.rl_left);
        mRecord = (ImageView) mView.findViewById(R.id.play_control_record);
        mPlayRecord = (ImageView) mView.findViewById(R.id.play_control_play);
        mPlayOrgBar = (RoundProgressBar) mView
                .findViewById(R.id.play_control_org_bar);
        mPlayRecordBar = (RoundProgressBar) mView
                .findViewById(R.id.play_control_record_bar);

        // 科大讯飞语音评测提示框
        mRecognizeDialog = new HsDialog(mContext, R.style.pop_dialog,
                getResources().getString(R.string.recognizing), true, false);
        // Runs when the evaluator reports it has finished: the dialog shown on release is
        // dismissed and, 500 ms later, message 100 calls stop(). If the dialog is not showing,
        // nothing is scheduled.
        mRecognizeListener = new RecognizeListener() {
            @Override
            public void onRecognizeFinish() {
                if (mRecognizeDialog != null && mRecognizeDialog.isShowing()) {
                    mRecognizeDialog.dismiss();
                    timer(500, 100);
                }
            }
        };
        mPlayStandard.setOnClickListener(this);
        mPlayRecord.setOnClickListener(this);
        mRecord.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every event is what lets ACTION_UP and ACTION_CANCEL reach record()
                // after ACTION_DOWN; returning false would drop the rest of the gesture.
                record(event);
                return true;
            }

        });

        // Created with the constructing thread's looper, so work posted from Timer threads by
        // timer() runs stop() and take playback on that thread rather than on the Timer thread.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    stop();
                } else if (msg.what == 101) {
                    // The file depends on how the last take was made: the evaluator's wav when
                    // useKdxfRecord was set, else the local recorder's temp file. A missing file
                    // makes this a no-op.
                    mRecordUrl = useKdxfRecord ? IseHelper.wavPath : AudioHelper.tempAudioPath;
                    PronunciationLog.logError("tester - PlayControlView - useScore: " + useScore + " -- " + mRecordUrl);
                    File mRecordFile = new File(mRecordUrl);
                    if (mRecordFile.exists()) {
                        isPlaying = true;
                        mPlayRecordFlag = true;
                        mPlayRecord.setImageResource(R.drawable.ic_playing);
                        // Registered before playFile, so the end of playback clears isPlaying and
                        // restores the play icon.
                        AudioHelper.getInstance(mContext).setCompletionListener(
                                new PlayCompleteListener() {
                                    @Override
                                    public void playComplete() {
                                        isPlaying = false;
                                        mPlayRecord.setImageResource(R.drawable.ic_play);
                                    }
                                });
                        int len = AudioHelper.getInstance(mContext).playFile(mRecordFile);
                        // The length returned by playFile sets both the take bar's max and its
                        // step timing.
                        playStandardProgress(len);
                    }
                }
            }
        };
        addView(mView);
    }

    /**
     * 重置所有进度条及标记参数
     */
    public void resetAll() {
        // Only signals the two bar threads to stop; each thread zeroes its own bar as it exits.
        resetProgressBar();
        resetPlayRecordProgress();
    }

    /**
     * 销毁录音播放等服务
     */
    public void destory() {
        // With useScore, both the evaluator and the local recorder are stopped, since offline
        // takes record locally. Playback is always stopped.
        if (useScore) {
            IseHelper.getInstance(mContext).cancelEvaluating();
            AudioHelper.getInstance(mContext).stopRecording();
        } else {
            AudioHelper.getInstance(mContext).stopRecording();
        }
        AudioHelper.getInstance(mContext).stopPlayback();
    }

    /**
     * 播放标准音频
     */
    public void playStandard() {
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return;
        }
        // The old sound is stopped before mPrePlayData is replaced, since after that it can no
        // longer be reached to stop it.
        if (mPrePlayData != null) {
            mPrePlayData.stopPlay();
        }
        mPrePlayData = SoundLoader.loadAssetSound(mContext, mStandardUrl);
        // Cleared so the model bar loop started by play() is not ended at once by a flag left
        // raised by resetProgressBar.
        mPlayOrgFlag = false;
        play(default_time);
    }

    /**
     * 播放标准音频
     */
    public void playStandard(int times, int gap) {
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return;
        }
        if (mPrePlayData != null) {
            mPrePlayData.stopPlay();
        }
        // Same steps as playStandard(); onClick passes loop here as the loader's gap.
        mPrePlayData = SoundLoader.loadAssetSound(mContext, mStandardUrl, gap);
        mPlayOrgFlag = false;
        play(times);
    }

    /**
     * times goes to loadAssetSound as its loop count, while play() always uses default_time.
     */
    public void playStandard(int times) {
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return;
        }
        if (mPrePlayData != null) {
            mPrePlayData.stopPlay();
        }
        mPrePlayData = SoundLoader.loadAssetSound(mContext, mStandardUrl, times);
        mPlayOrgFlag = false;
        play(default_time);
    }

    /**
     * 播放标准音频
     */
    public void playStandardFile() {
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return;
        }
        simpleRecordUtil = AudioHelper.getInstance(mContext);
        if (null != simpleRecordUtil) {
            simpleRecordUtil.stopPlayback();
        }
        // The length is stored so play() can size the model bar without starting a second playback
        // through playAsset.
        mStandardFileLength = simpleRecordUtil.playFile(new File(mStandardUrl));
        // Raised only for the play() call below; clearing it afterwards sends later playStandard
        // calls back to playAsset.
        mStandardIsFile = true;
        mPlayOrgFlag = false;
        play(default_time);
        mStandardIsFile = false;
    }

    public void playanimi(ImageView imageView) {
        // The drawable must be an AnimationDrawable, or the cast on the next line fails.
        imageView.setImageResource(R.drawable.voice_animator_lu);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    public void stopAnimi(ImageView imageView) {
        imageView.setImageResource(R.drawable.voice_animator_lu);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.stop();
    }

    /**
     * 控制播放音频动画的执行与否
     */
    public void setPlayanim(boolean flage) {
        // Passing false clears whatever animation the button has, not only one started here.
        AlphaAnimation mAlphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(mContext, R.anim.play_animator);
        if (flage) {
            mPlayStandard.startAnimation(mAlphaAnimation);
        } else {
            mPlayStandard.clearAnimation();
        }

    }

    public void setPlayIma() {
        mPlayStandard.setImageResource(R.drawable.ic_voice_shape_2);
    }

    /**
     * 控制录音音频动画的执行与否
     */
    public void setVoanim(boolean flage) {
        // Also started from the model bar thread through mRecord.post while no take exists yet.
        AlphaAnimation mAlphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(mContext, R.anim.play_animator);
        if (flage) {
            mRecord.startAnimation(mAlphaAnimation);
        } else {
            mRecord.clearAnimation();
        }
    }

    /**
     * 播放标准音频并启动动画和进度条
     */
    private void play(int time) {
        // The model button shows the voice_animator frames once; startTask stops them after 1.5 s
        // on a Timer thread, even if the frames have not finished.
        mPlayStandard.setImageResource(R.drawable.voice_animator);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mPlayStandard.getDrawable();
        animationDrawable.setOneShot(true);
        animationDrawable.start();
        startTask(1.5f, animationDrawable);
        if (mStandardUrl != null) {
            // A file started by playStandardFile reuses its stored length; otherwise playAsset
            // starts playback and returns the length that sizes the bar.
            int length = mStandardIsFile ? mStandardFileLength
                    : AudioHelper.getInstance(mContext).playAsset(mStandardUrl, mContext);
            // If an earlier bar thread exists and its counter is mid-run (neither 0 nor exactly
            // 100), the counter is rewound to 0, so that thread starts over instead of a second
            // one being started; its max stays the old length. Otherwise a new thread is started
            // with the new length.
            if (null != thread && (0 != progress && 100 != progress)) {
                progress = 0;
            } else {
                updateProgress(length);
            }
        }

    }

    /**
     * Each call makes its own Timer; the task stops the animation and cancels that Timer so its
     * thread ends. The time is in seconds, so 1.5f gives a delay of 1500 ms.
     */
    private void startTask(float time, AnimationDrawable animationDrawable) {
        final AnimationDrawable animation = animationDrawable;
        final Timer timer = new Timer();

        TimerTask task = new TimerTask() {
            public void run() {
                animation.stop();
                timer.cancel();
            }
        };

        long delay = (int) (time * 1000);
        timer.schedule(task, delay);
    }

    private void startTask1(float time, AlphaAnimation alphaAnimation) {
        final AlphaAnimation animation = alphaAnimation;

        TimerTask task = new TimerTask() {
            public void run() {
                animation.cancel();
            }
        };

        Timer timer = new Timer();
        long delay = (int) (time * 1000);
        timer.schedule(task, delay);
    }

    /**
     * Identifies the current take bar thread; it is volatile so an older thread sees a newer
     * assignment and leaves its loop.
     */
    private volatile Thread recordProgressThread;

    private void playStandardProgress(final int len) {
        mPlayRecordBar.setMax(len);
        standardProgress = 0;
        mPlayRecordBar.setProgress(standardProgress);
        recordProgressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The step is len/100 but at least 1, and each step sleeps as many milliseconds as
                // it adds, so the bar fills at about one unit per millisecond: len 2500 gives
                // 25-unit steps every 25 ms, about 100 steps, while len 40 gives 1-unit steps.
                int time = Math.max(1, len / 100);
                // The loop ends when the counter passes len, when resetPlayRecordProgress clears
                // mPlayRecordFlag, or when a newer thread replaces this one.
                while (standardProgress <= len
                        && mPlayRecordFlag && Thread.currentThread() == recordProgressThread) {
                    standardProgress += time;
                    mPlayRecordBar.setProgress(standardProgress);
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only the current thread zeroes the bar; a replaced thread exits quietly so it
                // does not wipe the newer thread's progress.
                if (Thread.currentThread() == recordProgressThread) {
                    standardProgress = 0;
                    mPlayRecordBar.setProgress(standardProgress);
                }
            }
        });
        recordProgressThread.start();
    }

    /**
     * Model bar counter, shared by updateProgress's thread and play(), which can rewind it to 0.
     */
    int progress = 0;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return true;
        }
    });

    /**
     * The last model bar thread started; play() checks it to decide whether to start another.
     */
    private Thread thread;

    /**
     * 在进度条中相应的显示音频播放进度
     */
    private void updateProgress(final int len) {
        mPlayOrgBar.setMax(len);
        mPlayOrgBar.setProgress(progress);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Same timing rule as the take bar: a step of max(1, len/100), sleeping that many
                // milliseconds per step.
                int time = Math.max(1, len / 100);
                // Ends when the counter passes len or when resetProgressBar raises mPlayOrgFlag.
                while (progress <= len && !mPlayOrgFlag) {
                    progress += time;
                    mPlayOrgBar.setProgress(progress);
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The flag is lowered again so the next play starts with a loop that is not
                // blocked, and the bar returns to 0.
                mPlayOrgFlag = false;
                progress = 0;
                mPlayOrgBar.setProgress(progress);
                // The pulse is posted to mRecord so it starts on the UI thread, and only while the
                // record button is visible.
                if (!hasRecord) {
                    mRecord.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecord.getVisibility() == VISIBLE) {
                                setVoanim(true);
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * 重置原声频进度
     */
    public void resetProgressBar() {
        if (mPlayOrgBar != null) {
            // With no bar thread running, the flag stays raised until the next playStandard clears
            // it.
            mPlayOrgFlag = true;
        }
    }

    /**
     * 重置录音播放进度
     */
    public void resetPlayRecordProgress() {
        if (mPlayRecordBar != null) {
            // Clearing the flag ends the take bar loop; the icon is reset here, while the bar is
            // zeroed by the exiting thread.
            mPlayRecordFlag = false;
        }
        mPlayRecord.setImageResource(R.drawable.ic_play);
    }

    /**
     * 录音方法，开始和结束录音，以及使用科大讯飞语音评测时的结果回调
     *
     * @param event
     */
    private void record(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 当按下按钮时，暂停录音播放服务，初始化播放数据进度条，开始录音
                if (mPrePlayData != null) {
                    // Order matters: the model sound, both bar loops and take playback are all
                    // stopped before startRecord, so the take starts with nothing playing.
                    mPrePlayData.stopPlay();
                }
                resetProgressBar();
                AudioHelper.getInstance(mContext).stopPlayback();
                resetPlayRecordProgress();
                // A false result only leaves the switch early; the release is still handled, which
                // matters for the offline fallback, which started local recording but returned
                // false.
                if (!startRecord()) {
                    return;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Taken before stop() runs, so the duration check there measures from the stamp in
                // startRecord to the release.
                recordStopTime = System.currentTimeMillis();
                stopRecord();
                // An evaluator take ends through the finish callback: the dialog stays until
                // onRecognizeFinish, which then schedules stop(). A local take schedules stop()
                // after 500 ms.
                if (useKdxfRecord) {
                    IseHelper.getInstance(mContext).stopEvaluating();
                    mRecognizeDialog.show();
                    setPlayRecordVisibility(View.VISIBLE);
                } else {
                    timer(500, 100);
                }
                break;
        }
    }

    /**
     * Returns false when the evaluator is wanted but the network is down (local recording is still
     * started and a toast shown) or when starting the evaluator throws. Without scoring, it
     * returns the local recorder's result.
     */
    private boolean startRecord() {
        if (mRecord.getVisibility() == View.VISIBLE) {
            mRecord.setImageResource(R.drawable.ic_speaker_focus);
        }
        // mRecordListener must be set before the first press; it is called without a null check
        // here and in stopRecord.
        mRecordListener.startRecord();
        if (mRecordListener1 != null) {
            mRecordListener1.startRecord();
        }
        // Stamped after the listener callbacks, so time spent in them is not counted in the
        // duration checked in stop().
        recordStartTime = System.currentTimeMillis();
        if (useScore) {
            if (!MiscUtils.isNetworkConnected(mContext)) {
                useKdxfRecord = false;
                AudioHelper.getInstance(mContext).setProgressListener(mVolumeListener);
                AudioHelper.getInstance(mContext).startRecording();
                ToastUtil.showToast(mContext, getResources().getString(R.string.network_unavalible), Toast.LENGTH_SHORT);
                return false;
            }
            try {
                useKdxfRecord = true;
                IseHelper.getInstance(mContext).setVolumeListener(mVolumeListener);
                IseHelper.getInstance(mContext).startEvaluating(chineseStr);
                IseHelper.getInstance(mContext).setFinishListener(mRecognizeListener);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            // The volume listener is set before recording starts so it can be fed from the start
            // of the take.
            AudioHelper.getInstance(mContext).setProgressListener(mVolumeListener);
            return AudioHelper.getInstance(mContext).startRecording();
        }

        return true;
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // Marks that a take exists, which keeps the record pulse from restarting at the end of
        // model playback.
        hasRecord = true;
        if (mRecord.getVisibility() == View.VISIBLE) {
            mRecord.setImageResource(R.drawable.ic_speaker_unfocus);
        }
        mRecordListener.stopRecord();
        // Reports a usage statistic with code "8" for each take; the response is not used.
        upDataTime("8");
        if (mRecordListener1 != null) {
            mRecordListener1.stopRecord();
        }
    }

    /**
     * 回调处理，调用相应的方法完成相应的流程
     */
    private void stop() {
        // Runs on mHandler after a release; the branch follows useScore, so an offline scored
        // take, which recorded locally, still goes through the scoring branch.
        if (!useScore) {
            AudioHelper.getInstance(mContext).stopRecording();
            // 判断录制时间是否过短
            if (recordStopTime - recordStartTime < 500) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_10118), Toast.LENGTH_SHORT);
                File file = new File(AudioHelper.tempAudioPath);
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
            File file = new File(AudioHelper.tempAudioPath);
            // A missing temp file means nothing was recorded, so no playback is scheduled.
            if (!file.exists()) {
                return;
            }
            setPlayRecordVisibility(View.VISIBLE);
            // 默认设置为自动播放示范音频
            PronunciationLog.logError("tester --- auto play standard.");
            playStandard();
            // A play time other than 5, set through setTimeLoop, gets a 5000 ms wait before the
            // take plays back, instead of the 2000 ms below.
            if (default_time != 5) {
                timer(5000, 101);
                return;
            }
        } else {
            AudioHelper.getInstance(mContext).stopRecording();
            IseHelper.getInstance(mContext).stopEvaluating();
            setPlayRecordVisibility(VISIBLE);
            playStandard();
        }

        // Message 101 later plays the take file chosen by useKdxfRecord.
        timer(2000, 101);
    }

    /**
     * Each call makes its own Timer thread; after timer_time ms it posts msg to mHandler and
     * cancels itself so that thread ends.
     */
    private void timer(final int timer_time, final int msg) {
        final Timer timer = new Timer();

        TimerTask task = new TimerTask() {
            public void run() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(msg);
                    cancel();
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, timer_time);
    }

    /**
     * Sends the user id and a usage code to the statistics endpoint on an io scheduler; every
     * callback is empty, so results and failures are ignored.
     */
    private void upDataTime(String listenRec) {
        RetrofitClient.getInstance(mContext).getRetrofit()
                .create(ApiService.class)
                .statisticsUserTime(UserBean.getInfor().getUser_id(), listenRec)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 音频播放点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_control_standard:
                // Reports usage code "6" for each click on either playback button.
                upDataTime("6");
                // loop is passed to loadAssetSound.
                playStandard(default_time, loop);
                if (mListener != null) {
                    // isPlaying reflects take playback: it is set when a take starts playing and
                    // cleared by its completion callback.
                    mListener.onPlayClicked(isPlaying);
                }

                break;
            case R.id.play_control_play:
                upDataTime("6");
                // Same steps as message 101 in mHandler: pick the file by useKdxfRecord, set the
                // completion listener, play, and drive the take bar with the returned length.
                mRecordUrl = useKdxfRecord ? IseHelper.wavPath : AudioHelper.tempAudioPath;
                PronunciationLog.logError("tester - PlayControlView - useScore: " + useScore + " -- " + mRecordUrl);
                File mRecordFile = new File(mRecordUrl);
                if (mRecordFile.exists()) {
                    isPlaying = true;
                    mPlayRecordFlag = true;
                    mPlayRecord.setImageResource(R.drawable.ic_playing);
                    AudioHelper.getInstance(mContext).setCompletionListener(
                            new PlayCompleteListener() {
                                @Override
                                public void playComplete() {
                                    isPlaying = false;
                                    mPlayRecord.setImageResource(R.drawable.ic_play);
                                }
                            });
                    int len = AudioHelper.getInstance(mContext).playFile(mRecordFile);
                    playStandardProgress(len);
                }
                break;
            default:
                break;
        }
    }

    void showDeniedForAUDIO() {

    }

    void showNeverAskForAUDIO() {

    }

    /**
     * 设置录音按钮显示隐藏状态
     *
     * @param visibility
     */
    public void setRecordVisibility(int visibility) {
        mRecord.setVisibility(visibility);
    }

    /**
     * 设置播放录音控制按钮显示隐藏
     *
     * @param visibility
     */
    public void setPlayRecordVisibility(int visibility) {
        // The take button and its bar are always shown or hidden together.
        mPlayRecord.setVisibility(visibility);
        mPlayRecordBar.setVisibility(visibility);
    }

    /**
     * 设置iFlyTek评测结果回调
     *
     * @param scoreListener
     */
    public void setScoreListener(ScoreListener scoreListener) {
        // Stored on the IseHelper instance rather than in this view.
        IseHelper
                .getInstance(mContext).setScoreListener(scoreListener);
    }

    /**
     * 设置音量控制回调
     *
     * @param volumeListener
     */
    public void setVolumeListener(VolumeListener volumeListener) {
        mVolumeListener = volumeListener;
    }

    /**
     * 设置是否使用语音评测
     */
    public void isUseScore(boolean useScore) {
        // Read at each press in startRecord and again in stop() and destory().
        this.useScore = useScore;
    }

    /**
     * 设置录音服务监听器
     *
     * @param recordListener
     */
    public void setRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }

    public void setRecordListener1(RecordListener recordListener) {
        mRecordListener1 = recordListener;
    }

    /**
     * 设置标准音频路径
     *
     * @param url
     */
    public void setStandardUrl(String url) {
        mStandardUrl = url;
    }

    /**
     * 设置录音路径
     */
    public void setRecordUrl(String url) {
        // mRecordUrl is overwritten from useKdxfRecord before each take playback, so a value set
        // here is replaced then.
        mRecordUrl = url;
    }

    /**
     * 设置iFlyTek语音评测汉字
     */
    public void setChineseStr(String str) {
        chineseStr = str;
    }

    public void setCenterGone() {
        mRecord.setVisibility(GONE);
    }

    public void setLeftGone() {
        rl_left.setVisibility(GONE);
    }

    public void setLeftCicked(boolean bool) {
        mPlayStandard.setClickable(bool);
    }

    public void setRightGone() {
        rl_right.setVisibility(GONE);
    }

    public void setRightInVisibal() {
        rl_right.setVisibility(INVISIBLE);
    }

    public void setRightVisibal() {
        rl_right.setVisibility(VISIBLE);
    }

    /**
     * 设置默认播放时间和循环参数
     */
    public void setTimeLoop(int time, int loop) {
        // The time goes to playStandard from onClick, and any value other than 5 makes stop() wait
        // 5000 ms instead of 2000 ms before playing the take.
        default_time = time;
        this.loop = loop;
    }

    public void setPlayClickListener(PlayClickListener listener) {
        mListener = listener;
    }

    public void setUnClick(){
        // Same effect as setLeftCicked(false).
        mPlayStandard.setClickable(false);
    }
    public void setHasRecord(boolean hasRecord) {
        // Passing false lets the record pulse start again at the end of the next model playback.
        this.hasRecord = hasRecord;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps scrolling parents from intercepting the gesture. An intercepted gesture would end
        // the take early through ACTION_CANCEL.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
