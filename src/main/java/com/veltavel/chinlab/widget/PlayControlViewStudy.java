/*
 * A compound control for a pronunciation drill with three buttons: play a reference clip, press
 * and hold to record through a speech recognizer, and play back the recording. Pressing record
 * stops any reference playback and starts a fresh recognizer. The recognizer's ready callback
 * notifies the record listeners, and releasing stops it, reports usage and converts the audio on a
 * background thread. Reference playback sets duration from AudioHelper, animates the button for
 * that long and can repeat through handler message 201. Worker threads move the two round progress
 * bars and stop when mPlayOrgFlag or mPlayRecordFlag changes.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.speech.EventListener;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.PlayAssetData;
import com.veltavel.chinlab.listener.AnswerChangeListener;
import com.veltavel.chinlab.listener.PlayClickListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.RecognizeListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.ScoreListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.recognizer.IseHelper;
import com.veltavel.chinlab.studychinese.asr.AsrCallback;
import com.veltavel.chinlab.studychinese.asr.AsrResult;
import com.veltavel.chinlab.studychinese.asr.SpeechRecognizer;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The root LinearLayout holds one inflated layout. The class is the click listener for both play
 * buttons, while the record button is driven by a touch listener instead.
 */
public class PlayControlViewStudy extends LinearLayout implements View.OnClickListener {
    private Context mContext = null;
    private View mView = null;
    private String mStandardUrl = null;
    private String mRecordUrl = null;
    private ImageView mPlayStandard;
    private RelativeLayout rl_left, rl_right;
    private ImageView mRecord;
    private ImageView mPlayRecord;
    private RoundProgressBar mPlayOrgBar;
    private RoundProgressBar mPlayRecordBar;
    private PlayClickListener mListener;
    /**
     * Chooses between the plain recording path and the evaluating path in stop() and destory().
     */
    private boolean useScore = false;
    private String chineseStr = "";
    /**
     * True from the start of recording playback until the completion listener fires. Its value is
     * passed to PlayClickListener when the reference button is clicked.
     */
    private boolean isPlaying = false;
    /**
     * The last asset sound loaded by the playStandard overloads. It is stopped before a new one is
     * loaded and when a record press begins.
     */
    private PlayAssetData mPrePlayData = null;
    /**
     * stop() compares this against the current time to reject presses shorter than 500 ms.
     */
    private long recordStartTime = 0l;
    /**
     * Picks the file that recording playback reads: IseHelper.wavPath when true,
     * AudioHelper.tempAudioPath otherwise.
     */
    private boolean useKdxfRecord = false; //是否使用科大讯飞系统录音，用于语音评测

    private HsDialog mRecognizeDialog = null;
    private RecognizeListener mRecognizeListener = null;

    /**
     * The two flags have opposite senses. Setting mPlayOrgFlag true makes the reference progress
     * thread break out, while the recording progress thread keeps running only while
     * mPlayRecordFlag is true.
     */
    private boolean mPlayOrgFlag = false;
    private boolean mPlayRecordFlag = false;

    /**
     * When false, the touch listener consumes record presses without recording.
     */
    private boolean isTest = true;

    protected AnimationDrawable draw;
    private RecordListener mRecordListener;
    private RecordListener mRecordListener1;
    /**
     * The number of reference plays still to go. play()'s delayed runnable decrements it and sends
     * message 201 while it stays above zero.
     */
    private int count = 0;

    private AudioHelper instance;
    private AudioHelper simpleRecordUtil;

    public PlayControlViewStudy(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        count = 1;

        mView = LayoutInflater.from(context).inflate(R.layout.play_control_view_study, null);
        mPlayStandard = (ImageView) mView.findViewById(R.id.play_control_standard);
        rl_right = (RelativeLayout) mView.findViewById(R.id.rl_right);
        rl_left = (RelativeLayout) mView.findViewById(R.id.rl_left);
        mRecord = (ImageView) mView.findViewById(R.id.play_control_record);
        mPlayRecord = (ImageView) mView.findViewById(R.id.play_control_play);

        mPlayOrgBar = (RoundProgressBar) mView.findViewById(R.id.play_control_org_bar);
        mPlayRecordBar = (RoundProgressBar) mView.findViewById(R.id.play_control_record_bar);

        //recognize data
        mRecognizeDialog = new HsDialog(mContext, R.style.pop_dialog,
                getResources().getString(R.string.recognizing), true, false);
        // Dismisses the recognizing dialog only if it is showing. It then schedules message 100
        // after 500 ms, so stop() runs on the handler's thread.
        mRecognizeListener = new RecognizeListener() {

            @Override
            public void onRecognizeFinish() {
                if (null != mRecognizeDialog && mRecognizeDialog.isShowing()) {
                    mRecognizeDialog.dismiss();
                    timer(500, 100);
                }
            }
        };

        //listener
        mPlayStandard.setOnClickListener(this);
        mPlayRecord.setOnClickListener(this);

        // The listener returns true for every event, so this view receives the UP or CANCEL that
        // matches each DOWN. When isTest is false the events are still consumed but ignored.
        mRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isTest)
                    return true;
                record(event);
                return true;
            }
        });
        addView(mView);
    }

    /**
     * Path of the AAC recording, which must be set before a press reaches startRough.
     * String.replace swaps every "aac", so "/aac/x.aac" becomes "/pcm/x.pcm" as the recognizer's
     * outfile.
     */
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    //停止播放动画
    public void stopAnimi(ImageView imageView) {
        // The cast requires the resource to inflate to an AnimationDrawable. Resetting the
        // resource first puts the animation back on its first frame before stopping.
        imageView.setImageResource(R.drawable.voice_animator_lu);
        ((AnimationDrawable) imageView.getDrawable()).stop();
    }

    public void playanimi(ImageView img) {
        img.setImageResource(R.drawable.voice_animator_lu);
        ((AnimationDrawable) img.getDrawable()).start();
    }

    public void isUseScore(boolean useScore) {
        this.useScore = useScore;
    }

    /**
     * With false, presses on the record button are swallowed and nothing is recorded.
     */
    public void setTouchable(boolean touchable) {
        isTest = touchable;
    }

    public void setArsListener(AnswerChangeListener arsListener) {
        this.arsListener = arsListener;
    }

    private AnswerChangeListener arsListener;

    public void setUnClick() {
        mPlayStandard.setClickable(false);
    }

    public void setLeftCicked(boolean isClick) {
        mPlayStandard.setClickable(isClick);
    }

    public void setCenterGone() {
        mRecord.setVisibility(GONE);
    }

    public void setRightVisibal() {
        rl_right.setVisibility(VISIBLE);
    }

    public void setRightInVisibal() {
        rl_right.setVisibility(INVISIBLE);
    }

    public void setLeftGone() {
        rl_left.setVisibility(GONE);
    }

    public void setRightGone() {
        rl_right.setVisibility(GONE);
    }

    /**
     * Called from onAsrReady, not at touch-down. mRecordListener must already be set; the second
     * listener is optional. It always returns true.
     */
    public boolean startRecord() {
        if (mRecord.getVisibility() == VISIBLE)
            mRecord.setImageResource(R.drawable.ic_speaker_focus);
        mRecordListener.startRecord();
        if (null != mRecordListener1) {
            mRecordListener1.startRecord();
        }
        return true;
    }

    private String final_str = "";

    /**
     * The final recognizer results appended since the last onAsrReady, or "" before any arrive.
     */
    public String getVoiceText() {
        return final_str;
    }

    public String getVoiceTime() {
        // Returns the press-to-release length in seconds as text, for example 2350 ms gives
        // "2.35". end_time is set only on ACTION_UP or ACTION_CANCEL after the recognizer is
        // stopped.
        float time = (end_time - start_time) / (float) 1000;
        return time + "";
    }

    /**
     * Setting hasRecord stops updateProgress from making the record button blink after later
     * reference plays. The call also reports usage with the tag "5" and notifies both record
     * listeners.
     */
    private void stopRecord() {
        hasRecord = true;
        if (mRecord.getVisibility() == VISIBLE)
            mRecord.setImageResource(R.drawable.ic_speaker_unfocus);
        upDataTime("5");
        mRecordListener.stopRecord();
        if (null != mRecordListener1) {
            mRecordListener1.stopRecord();
        }
    }

    /**
     * Returned by the AudioHelper play calls. The delayed stop and the progress loops treat it as
     * milliseconds.
     */
    private int duration;
    private long start_time;
    private long end_time;
    private final static int MESSAGE_LOGIN = 1;
    private SpeechRecognizer myRecognizer;

    EventListener yourListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            if (name.equals("asr.ready")) {
                // 引擎准备就绪，可以开始说话
            } else if (name.equals("asr.finish")) {
                // 引擎识别结束
            }
        }

    };

    /**
     * DOWN clears the previous state and starts recognition. UP or CANCEL stops it at most once
     * per press.
     */
    private void record(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reopens the stop path, so this press can be ended once by UP, CANCEL or
                // relsease().
                b_recognized = false;

                // A reference animation still running is stopped and the idle icon restored, so
                // play()'s delayed runnable finds it stopped and does not decrement count or
                // replay.
                if (null != draw && draw.isRunning()) {
                    draw.stop();
                    mPlayStandard.setImageResource(R.drawable.ic_voice_shape_2);
                }

                if (mPrePlayData != null)
                    mPrePlayData.stopPlay();
                // resetProgressBar only raises mPlayOrgFlag; the reference progress thread resets
                // its bar when it next checks the flag. resetPlayRecordProgress clears
                // mPlayRecordFlag, so the recording bar's thread ends as well.
                resetProgressBar();
                AudioHelper.getInstance(mContext).stopPlayback();
                resetPlayRecordProgress();

                // The recognizer is created now, but the record listeners hear about it only once
                // onAsrReady fires.
                startRough();
                start_time = System.currentTimeMillis();
                recordStartTime = start_time;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without this guard, a CANCEL after an UP, or relsease() after either, would stop
                // the recognizer and report usage a second time.
                if (!b_recognized) {
                    // With no recognizer nothing happens, and end_time keeps its previous value
                    // for getVoiceTime.
                    if (myRecognizer != null) {
                        myRecognizer.stop();
                        b_recognized = true;
                        stopRecord();
                        // Conversion runs only after the recognizer is stopped. end_time is taken
                        // last, after stopRecord's network call has been queued.
                        fileChange();
                        end_time = System.currentTimeMillis();
                    }

                }
                break;
        }
    }

    /**
     * The conversion runs on its own thread so the UI thread is not blocked. Nothing waits for it,
     * so the output may not be ready when this method returns.
     */
    private void fileChange() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.encodeAacToPcm(url);
            }
        }).start();
    }

    /**
     * True once the current session has been stopped. onAsrFinalResult releases the recognizer
     * only when this is set, so results that arrive during the hold are appended and the
     * recognizer is kept.
     */
    private boolean b_recognized;

    /**
     * The previous recognizer is released first, so at most one is held at a time.
     */
    private void startRough() {
        if (myRecognizer != null) {
            myRecognizer.release();
            myRecognizer = null;
        }
        // LinkedHashMap passes the parameters in insertion order.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("accept-audio-volume", false);
        params.put("accept-audio-data", true);
        params.put("vad.endpoint-timeout", 0);
        params.put("pid", 1537);
        // the recorded pcm is written next to the aac file
        params.put("outfile", url.replace("aac", "pcm"));

        myRecognizer = new SpeechRecognizer(mContext, new AsrCallback(null) {
            @Override
            public void onAsrReady() {
                // Clearing final_str here means each new session starts with empty text.
                super.onAsrReady();
                final_str = "";
                startRecord();
            }

            @Override
            public void onAsrBegin() {
                super.onAsrBegin();
            }

            @Override
            public void onAsrEnd() {
                super.onAsrEnd();
            }

            @Override
            public void onAsrPartialResult(String[] results, AsrResult recogResult) {
                super.onAsrPartialResult(results, recogResult);
            }

            @Override
            public void onAsrOnlineNluResult(String nluResult) {
                super.onAsrOnlineNluResult(nluResult);
            }

            @Override
            public void onAsrFinalResult(String[] results, AsrResult recogResult) {
                super.onAsrFinalResult(results, recogResult);
                // Successive final results are joined with no separator: "ab" then "cd" give
                // "abcd".
                if (results[0] != null && !TextUtils.isEmpty(results[0])) {
                    final_str = final_str + results[0];
                }
                if (b_recognized) {
                    myRecognizer.release();
                }
            }

            @Override
            public void onAsrFinish(AsrResult recogResult) {
                super.onAsrFinish(recogResult);
            }

            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String descMessage, AsrResult recogResult) {
                super.onAsrFinishError(errorCode, subErrorCode, errorMessage, descMessage, recogResult);
            }

            @Override
            public void onAsrLongFinish() {
                super.onAsrLongFinish();
            }

            @Override
            public void onAsrExit() {
                super.onAsrExit();
            }

            @Override
            public void onOfflineLoaded() {
                super.onOfflineLoaded();
            }

            @Override
            public void onOfflineUnLoaded() {
                super.onOfflineUnLoaded();
            }
        });
        // 以下为调用
        myRecognizer.start(params);
    }

    private Thread thread;

    /**
     * Loads an asset sound rather than a file. duration is not updated, so play() uses the value
     * left by an earlier play call.
     */
    public void playStandard() {
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return;
        }

        if (mPrePlayData != null)
            mPrePlayData.stopPlay();
        mPrePlayData = SoundLoader.loadAssetSound(mContext, mStandardUrl);
        mPlayOrgFlag = false;
        play(default_time);
    }

    private int default_time = 5;
    private int loop = 0;

    /**
     * Swaps in the animated drawable and loops it. It posts a stop after duration ms and starts a
     * new progress thread when mStandardUrl is set.
     */
    private void play(final int int_time) {
        mPlayStandard.setImageResource(R.drawable.voice_animator);
        // The interrupted thread leaves its sleep through InterruptedException and returns without
        // resetting the bar. Clearing the field lets a new thread start below.
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }

        draw = (AnimationDrawable) mPlayStandard.getDrawable();
        draw.setOneShot(false);

        draw.start();
        // The runnable is posted on the view, so it runs on the UI thread after duration ms. If
        // something stopped the animation first, count is left as it is.
        mPlayStandard.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (draw != null) {
                    if (draw.isRunning()) {
                        draw.stop();
                        mPlayStandard.setImageResource(R.drawable.ic_voice_shape_2);
                        // Example: playStandardFile(2) sets count to 2. The first stop drops it to
                        // 1 and sends 201, which calls playStandardFile(1). The second stop drops
                        // it to 0, so the clip plays twice.
                        count--;
                        if (count > 0) {
                            mHandler.sendEmptyMessage(201);
                        }
                    }

                }

            }
        }, duration);
        if (mStandardUrl != null) {
            if (thread == null) {
                updateProgress();
            }
        }
    }

    private boolean hasRecord;

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    /**
     * The bar advances in steps of max(1, duration/100) and sleeps that many ms per step, so it
     * fills in about duration ms. For 3000 the step is 30 and the loop runs 101 times, ending at
     * 3030. For 50 the step is 1 and it runs 51 times.
     */
    private void updateProgress() {
        mPlayOrgBar.setMax(duration);
        progress1 = 0;

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int progress1_x = Math.max(1, duration / 100);
                while (progress1 <= duration) {
                    if (!mPlayOrgFlag) {
                        progress1 = progress1 + progress1_x;
                        mPlayOrgBar.setProgress(progress1);
                        try {
                            Thread.sleep(progress1_x);
                        } catch (InterruptedException e) {
                            return;
                        }
                    } else {
                        break;
                    }
                }
                // This runs after either a full pass or a break caused by the flag, but not after
                // an interrupt. If nothing has been recorded yet, the record button starts
                // blinking on the UI thread.
                mPlayOrgFlag = false;
                progress1 = 0;
                mPlayOrgBar.setProgress(progress1);
                if (!hasRecord) {
                    //录制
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
     * Shared with destory(), which sets it to duration + 1 so the progress loop's condition fails
     * at its next check.
     */
    int progress1 = 0;

    void showDeniedForAUDIO() {
    }

    void showNeverAskForAUDIO() {
    }

    /**
     * Stops a scrolling parent from taking the gesture, which would send CANCEL and end the
     * recording early.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    private int standardProgress = 0;
    private Thread recordProgressThread;

    /**
     * Drives the recording-playback bar rather than the reference bar. Any previous thread is
     * interrupted first, and the new one runs until mPlayRecordFlag is cleared or the bar passes
     * duration.
     */
    private void playStandardProgress(final int duration) {
        if (recordProgressThread != null) {
            recordProgressThread.interrupt();
        }
        standardProgress = 0;
        mPlayRecordBar.setMax(duration);
        mPlayRecordBar.setProgress(standardProgress);

        recordProgressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int progress_x = Math.max(1, duration / 100);

                while (standardProgress <= duration) {
                    if (mPlayRecordFlag) {
                        standardProgress = standardProgress + progress_x;
                        mPlayRecordBar.setProgress(standardProgress);
                        try {
                            Thread.sleep(progress_x);
                        } catch (InterruptedException e) {
                            return;
                        }
                    } else {
                        break;
                    }
                }
                standardProgress = 0;
                mPlayRecordBar.setProgress(standardProgress);
            }
        });
        recordProgressThread.start();
    }

    /**
     * The delay is taken as milliseconds. Each call creates its own Timer, and the stop runs on
     * that timer's thread.
     */
    private void startTask(float time, final AnimationDrawable draw) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                draw.stop();
            }
        }, (long) (time));
    }

    /**
     * Here the time is in seconds: 1.5 becomes 1500 ms before the animation is cancelled.
     */
    private void startTask1(float time, final AlphaAnimation draw) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                draw.cancel();
            }
        }, (int) (time * 1000));
    }

    /**
     * Plays mStandardUrl as a local file with the given repeat count, and takes duration from the
     * playback call.
     */
    public void playStandardFile(int count) {
        this.count = count;
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return;
        }
        duration = AudioHelper.getInstance(mContext).playFile(new File(mStandardUrl));
        mPlayOrgFlag = false;
        play(default_time);
    }

    /**
     * Stops the running animation and playback before starting again. If there is no URL it
     * returns the previous duration unchanged.
     */
    public int playStandardFiles() {
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return duration;
        }
        progress1 = 0;
        if (null != draw && draw.isRunning()) {
            draw.stop();
        }

        AudioHelper.getInstance(mContext).stopPlayback();
        duration = AudioHelper.getInstance(mContext).playFile(new File(mStandardUrl));
        mPlayOrgFlag = false;
        play(default_time);
        return duration;
    }

    /**
     * The given URL is played as is, without checking mStandardUrl. The progress thread still
     * starts only when mStandardUrl is set.
     */
    public int playStandardFilesNet(String url) {
        duration = AudioHelper.getInstance(mContext).playUrl(url);
        mPlayOrgFlag = false;
        play(default_time);
        return duration;
    }

    public void continuePlay() {
    }

    public void playStandard(int loop) {
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return;
        }

        if (mPrePlayData != null)
            mPrePlayData.stopPlay();
        mPrePlayData = SoundLoader.loadAssetSound(mContext, mStandardUrl, loop);
        mPlayOrgFlag = false;
        play(default_time);
    }

    /**
     * Loads the looped sound and clears the flag, but starts no animation or progress bar.
     */
    public void playStandard(int time, int loop) {
        if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
            PronunciationLog.logError("Org data was not exist!");
            return;
        }
        if (mPrePlayData != null)
            mPrePlayData.stopPlay();
        mPrePlayData = SoundLoader.loadAssetSound(mContext, mStandardUrl, loop);
        mPlayOrgFlag = false;
    }

    public void pause() {
        AudioHelper.getInstance(mContext).pausePlayback();
    }

    public void setRecordUrl(String url) {
        mRecordUrl = url;
    }

    public void setStandardUrl(String url) {
        mStandardUrl = url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_control_standard:
                // Uses the current count. After a finished series count is 0 or less, so a later
                // click plays the clip once and lowers count again.
                playStandardFile(count);
                if (null != mListener) {
                    mListener.onPlayClicked(isPlaying);
                }
                break;
            case R.id.play_control_play:
                // The recording is played only if the chosen file exists. The completion listener
                // restores the play icon and clears isPlaying, and the bar thread stops when
                // mPlayRecordFlag is cleared.
                mRecordUrl = useKdxfRecord ? IseHelper.wavPath : AudioHelper.tempAudioPath;
                PronunciationLog.logError("xionghy - PlayControlView - useScore: "
                        + useScore + " -- " + mRecordUrl);
                File recordFile = new File(mRecordUrl);
                if (recordFile.exists()) {
                    isPlaying = true;
                    mPlayRecordFlag = true;
                    mPlayRecord.setImageResource(R.drawable.ic_playing);
                    AudioHelper.getInstance(mContext).setCompletionListener(new PlayCompleteListener() {
                        @Override
                        public void playComplete() {
                            isPlaying = false;
                            mPlayRecord.setImageResource(R.drawable.ic_play);
                        }
                    });
                    int duration = AudioHelper.getInstance(mContext).playFile(recordFile);
                    playStandardProgress(duration);
                }
                break;
        }
    }

    /**
     * Takes the same stop path as a touch-up, but leaves end_time unchanged.
     */
    public void relsease() {
        if (myRecognizer != null && !b_recognized) {
            myRecognizer.stop();
            b_recognized = true;
            stopRecord();
            fileChange();
        }
    }

    /**
     * Runs from message 100. On the plain path a recording shorter than 500 ms shows an error and
     * deletes the temp file. A missing file ends the call. Otherwise the playback controls are
     * shown and message 101 is scheduled.
     */
    private void stop() {
        if (!useScore) {
            AudioHelper.getInstance(mContext).stopRecording();
            if (System.currentTimeMillis() - recordStartTime < 500) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_10118), Toast.LENGTH_SHORT);
                File delFile = new File(AudioHelper.tempAudioPath);
                if (delFile.exists()) {
                    delFile.delete();
                }
                return;
            } else {
                File myRecord = new File(AudioHelper.tempAudioPath);
                if (!myRecord.exists())
                    return;
            }
            setPlayRecordVisibility(VISIBLE);
            PronunciationLog.logError("xionghy --- auto play standard.");
            // When setTimeLoop set default_time to anything other than 5, playback of the
            // recording waits 5000 ms instead of the 2000 ms below.
            if (default_time != 5) {
                timer(5000, 101);
                return;
            }

        } else {
            // The evaluating path shows the controls without checking length or file, and falls
            // through to the 2000 ms playback.
            stopRecord();
            AudioHelper.getInstance(mContext).stopRecording();
            IseHelper.getInstance(mContext).stopEvaluating();
            setPlayRecordVisibility(VISIBLE);

        }
        timer(2000, 101);
    }

    /**
     * Each call creates a Timer whose thread sends one message and then cancels the timer, so the
     * thread ends after firing.
     */
    private void timer(int time, final int what) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(what);
                    this.cancel();
                    timer.cancel();
                }
            }
        }, time);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that built the view. Codes: 100
     * runs stop(), 101 plays the recording, 201 replays the reference clip.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stop();
            } else if (msg.what == 101) {
                mRecordUrl = useKdxfRecord ? IseHelper.wavPath : AudioHelper.tempAudioPath;
                PronunciationLog.logError("xionghy - PlayControlView - useScore: "
                        + useScore + " -- " + mRecordUrl);
                File playFile = new File(mRecordUrl);


                if (playFile.exists()) {
                    isPlaying = true;
                    mPlayRecordFlag = true;
                    mPlayRecord.setImageResource(R.drawable.ic_playing);
                    AudioHelper.getInstance(mContext).setCompletionListener(new PlayCompleteListener() {
                        @Override
                        public void playComplete() {
                            isPlaying = false;
                            mPlayRecord.setImageResource(R.drawable.ic_play);
                        }
                    });

                    int duration = AudioHelper.getInstance(mContext).playFile(playFile);
                    playStandardProgress(duration);
                }
            } else if (msg.what == 201) {
                playStandardFile(count);
            }

        }
    };

    public void setRecordListener(RecordListener recordListener) {
        this.mRecordListener = recordListener;
    }

    public void setRecordListener1(RecordListener recordListener) {
        this.mRecordListener1 = recordListener;
    }

    /**
     * Only the flag changes here; the progress thread zeroes the bar itself when it sees the flag.
     */
    public void resetProgressBar() {
        if (null != mPlayOrgBar) {
            mPlayOrgFlag = true;
        }
    }

    public void resetPlayRecordProgress() {
        if (null != mPlayRecordBar) {
            mPlayRecordFlag = false;
        }
        mPlayRecord.setImageResource(R.drawable.ic_play);
    }

    public void resetAll() {
        resetProgressBar();
        resetPlayRecordProgress();
    }

    // set listener for play and stop stander data
    public void setPlayClickListener(PlayClickListener listener) {
        mListener = listener;
    }

    // for record file without record button
    public void setPlayRecordVisibility(int visiblity) {
        mPlayRecord.setVisibility(visiblity);
        mPlayRecordBar.setVisibility(visiblity);
    }

    // set chinese for kdxf scorer
    public void setChineseStr(String chineseStr) {
        this.chineseStr = chineseStr;
    }

    // for kdxf scorer
    public void setScoreListener(ScoreListener listener) {
        IseHelper.getInstance(mContext).setScoreListener(listener);
    }

    public void setVolumeListener(VolumeListener mVolumeListener) {
        this.mVolumeListener = mVolumeListener;
    }

    private VolumeListener mVolumeListener;

    /**
     * Cancels evaluation or stops recording depending on useScore, then stops playback. The
     * recognizer is released but the field keeps the reference.
     */
    public void destory() {
        if (useScore) {
            IseHelper.getInstance(mContext).cancelEvaluating();
        } else {
            AudioHelper.getInstance(mContext).stopRecording();
        }

        AudioHelper.getInstance(mContext).stopPlayback();
        if (null != mPlayStandard)
            mPlayStandard.setImageResource(R.drawable.ic_voice_shape_2);

        if (null != mPlayOrgBar) {
            // Pushing progress1 past duration ends the reference progress loop at its next
            // condition check.
            progress1 = duration + 1;
            mPlayOrgBar.setProgress(0);
        }
        if (myRecognizer != null) {
            myRecognizer.release();
        }

    }

    /**
     * default_time only affects the playback delay in stop(). loop is stored as given.
     */
    public void setTimeLoop(int timer, int myloop) {
        default_time = timer;
        loop = myloop;
    }

    /**
     * Loads a fresh animation on each call; false clears whatever animation is running on the
     * record button.
     */
    public void setVoanim(boolean anim) {
        AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(mContext, R.anim.play_animator);
        if (anim)
            mRecord.startAnimation(aa);
        else mRecord.clearAnimation();
    }

    public void setPlayanim(boolean anim) {
        AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(mContext, R.anim.play_animator);
        if (anim)
            mPlayStandard.startAnimation(aa);
        else mPlayStandard.clearAnimation();
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    /**
     * Sends the user id and tag on the io scheduler and handles the reply on the main thread. Both
     * the response message and any failure are only logged.
     */
    private void upDataTime(final String listenRec) {
        RetrofitClient.getInstance(mContext).getRetrofit().create(ApiService.class)
                .statisticsUserTime(UserBean.getInfor().getUser_id(), listenRec).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        Log.e("throwable", httpBaseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("throwable", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
