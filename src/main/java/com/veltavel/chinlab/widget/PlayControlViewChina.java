/*
 * Compound view with three audio controls: a button that plays a standard clip, a hold-to-record
 * button, and a button that replays the user's take. The two playback buttons each drive a round
 * progress bar from a background loop. Pressing record stops playback and records through
 * IseHelper (scored, needs network) or AudioHelper. Releasing schedules message 100 on mHandler,
 * either at once or after recognition finishes. Message 100 runs stop(), which unless the take is
 * too short or missing schedules 101 to play the take; when that bar's loop ends it sends 104,
 * which replays the standard clip.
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

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PlayClickListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.RecognizeListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.ScoreListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.PlayAssetData;
import com.veltavel.chinlab.recognizer.IseHelper;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.ToastUtil;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.AudioHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PlayControlViewChina extends LinearLayout implements View.OnClickListener{

	private static final int MESSAGE_LOGIN = 1;
    private ImageView mPlayStandard, mRecord, mPlayRecord;
    private RoundProgressBar mPlayOrgBar, mPlayRecordBar;
    private Context mContext = null;
    private View mView = null;
    /**
     * mStandardUrl is read as an asset name by the playStandard overloads and as a file path by
     * playStandardFile; mRecordUrl is overwritten before each playback of the take.
     */
    private String mStandardUrl = null, mRecordUrl = null;
    private RecordListener mRecordListener, mRecordListener1;
    private PlayClickListener mListener;
    private VolumeListener mVolumeListener;
    /**
     * Chooses scored IseHelper evaluation over plain AudioHelper recording in startRecord, stop
     * and destory.
     */
    private boolean useScore = false;
    private String chineseStr = ""; //评测用的中文文本
    /**
     * True from the start of take playback until the completion listener fires; passed to
     * PlayClickListener when the standard button is tapped.
     */
    private boolean isPlaying = false;
    /**
     * Last sound returned by SoundLoader; stopped before any new standard playback and when
     * recording starts.
     */
    private PlayAssetData mPrePlayData = null;
    private final RelativeLayout rl_right;
    private final RelativeLayout rl_left;
    /**
     * Set by stopRecord or setHasRecord; while false, the end of the standard progress loop starts
     * a blink on the record button as a hint.
     */
    private boolean hasRecord;
    private long recordStartTime = 0;
    /**
     * Decided per recording in startRecord: true only when scored evaluation actually started, and
     * it picks IseHelper.wavPath over AudioHelper.tempAudioPath as the take to replay.
     */
    private boolean useKdxfRecord = false;
    private HsDialog mRecognizeDialog = null;
    private RecognizeListener mRecognizeListener = null;
    private AudioHelper simpleRecordUtil;

    public PlayControlViewChina(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with a null root, so the layout root's own layout params are dropped; the tree
        // is attached with addView at the end.
        mView = LayoutInflater.from(mContext).inflate(R.layout.play_control_view, null);
        mPlayStandard = (ImageView) mView.findViewById(R.id.play_control_standard);
        rl_right = (RelativeLayout) mView.findViewById(R.id.rl_right);
        rl_left = (RelativeLayout) mView.findViewById(R.id.rl_left);
        mRecord = (ImageView) mView.findViewById(R.id.play_control_record);
        mPlayRecord = (ImageView) mView.findViewById(R.id.play_control_play);
        mPlayOrgBar = (RoundProgressBar) mView.findViewById(R.id.play_control_org_bar);
        mPlayRecordBar = (RoundProgressBar) mView.findViewById(R.id.play_control_record_bar);
        mRecognizeDialog = new HsDialog(mContext, R.style.pop_dialog, getResources().getString(R.string.recognizing), true, false);
        // Dismisses the dialog and schedules stop only if the dialog is showing, which happens
        // only after release in scored mode.
        mRecognizeListener = new RecognizeListener() {
            @Override
            public void onRecognizeFinish() {
                if (mRecognizeDialog != null && mRecognizeDialog.isShowing())
                {
                    mRecognizeDialog.dismiss();
                    timer(500, 100);
                }
            }
        };
        mPlayStandard.setOnClickListener(this);
        mPlayRecord.setOnClickListener(this);

        // Returning true consumes the whole gesture, so ACTION_UP and ACTION_CANCEL also reach
        // record().
        mRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                record(e);
                return true;
            }
        });

        addView(mView);
    }

    /**
     * Shared with the standard progress loop thread; it counts in the duration's units, one step
     * per sleep.
     */
    int progress = 0;
    private Thread thread;

    /**
     * Passed to play() by playStandard(int) and playStandardFile and to playStandard(int, int) by
     * onClick; changed through setTimeLoop.
     */
    private int default_time = 5;
    private int loop = 0;
    private void play(int duration) {
        mPlayStandard.setImageResource(R.drawable.voice_animator);
        final AnimationDrawable draw = (AnimationDrawable)mPlayStandard.getDrawable();
        // Played once, and startTask also stops it after 1.5 s from a Timer thread.
        draw.setOneShot(true);
        draw.start();
        startTask(1.5f,draw);

        if (mStandardUrl != null) {
            // A new loop starts only when none has run or the counter sits at 0 or 100; otherwise
            // progress is reset to 0 so the running loop counts from the start again instead of a
            // second thread being started.
            if (thread == null || progress == 0 || progress == 100) {
                updateProgress(duration);
            } else {
                progress = 0;
            }
        }
    }

    private boolean mPlayOrgFlag = false;
    private void updateProgress(final int duration) {
        mPlayOrgBar.setMax(duration);
        mPlayOrgBar.setProgress(progress);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int barLength = 100;
                // Splits the duration into about 100 steps: a duration of 3000 gives 30 per step,
                // so the loop runs 101 times and sleeps 30 ms each.
                int trunkTime = duration / barLength;
                while (progress <= duration) {
                    // resetProgressBar sets this flag to end the loop early; it is checked once
                    // per step.
                    if (mPlayOrgFlag) {
                        break;
                    }
                    progress += trunkTime;
                    mPlayOrgBar.setProgress(progress);
                    try {
                        Thread.sleep(trunkTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing the flag here keeps the next loop from exiting at once; the bar returns
                // to empty.
                mPlayOrgFlag = false;
                progress = 0;
                mPlayOrgBar.setProgress(progress);
                // 尚未录音时提示录音按钮
                if (!hasRecord) {
                    // Posted to the record button so the blink animation starts on the UI thread,
                    // and only if the button is still visible.
                    mRecord.post(new Runnable() {
                        @Override
                        public void run() {
                        	if(mRecord.getVisibility() == View.VISIBLE){
	                            PlayControlViewChina.this.setVoanim(true);
                        	}
                        }
                    });

                }
            }
        });
        thread.start();
    }

    private int standardProgress = 0;
    private boolean mPlayRecordFlag = false;
    /**
     * Fills the take's bar; it runs while mPlayRecordFlag stays true, so resetPlayRecordProgress
     * ends it early.
     */
    private void playStandardProgress(final int duration) {
        mPlayRecordBar.setMax(duration);
        mPlayRecordBar.setProgress(standardProgress);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Step is at least 1, so short durations still advance: 50 gives 50/100 = 0,
                // raised to 1, which makes 51 one-millisecond steps.
                int trunkTime = Math.max(1, duration / 100);
                while (standardProgress <= duration && mPlayRecordFlag) {
                    standardProgress += trunkTime;
                    mPlayRecordBar.setProgress(standardProgress);
                    try {
                        Thread.sleep(trunkTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                standardProgress = 0;
                mPlayRecordBar.setProgress(standardProgress);
                // Sent whether the loop reached the duration or was stopped through the flag; 104
                // stops playback and replays the standard clip.
                mHandler.sendEmptyMessage(104);
            }
        }).start();
    }

    /**
     * Starts the recording-style frame animation on the given image.
     */
    public void playanimi(ImageView pimg) {
        pimg.setImageResource(R.drawable.voice_animator_lu);
        AnimationDrawable draw = (AnimationDrawable) pimg.getDrawable();
        draw.start();
    }

    public void stopAnimi(ImageView pimg) {
        pimg.setImageResource(R.drawable.voice_animator_lu);
        AnimationDrawable draw = (AnimationDrawable) pimg.getDrawable();
        draw.stop();

    }


    private void record(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Before recording: stops the SoundLoader sound, ends the standard loop through
                // its flag, stops AudioHelper playback, and clears the take's flag so its loop
                // exits.
                if (mPrePlayData != null)
                    mPrePlayData.stopPlay();
                resetProgressBar();
                AudioHelper.getInstance(mContext).stopPlayback();
                resetPlayRecordProgress();
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                // In scored mode the stop is not scheduled here; the dialog stays up until
                // onRecognizeFinish schedules message 100.
                if (useKdxfRecord)
                {
                    IseHelper.getInstance(mContext).stopEvaluating();
                    mRecognizeDialog.show();
                    setPlayRecordVisibility(View.VISIBLE);
                }
                else
                    timer(500, 100);
                break;
        }
    }

    private boolean startRecord(){
        if (mRecord.getVisibility() == View.VISIBLE)
            mRecord.setImageResource(R.drawable.ic_speaker_focus);
        // mRecordListener is not null-checked, so setRecordListener must be called before the
        // first touch.
        mRecordListener.startRecord();
        if (mRecordListener1 != null)
            mRecordListener1.startRecord();
        // Read by stop() for the short-take check in plain mode.
        recordStartTime = System.currentTimeMillis();
        if(useScore){
        	// Without network it falls back to plain recording with useKdxfRecord false, shows a
        	// toast and returns false even though recording has begun.
        	if (!MiscUtils.isNetworkConnected(mContext)) {
        		useKdxfRecord = false;
        		AudioHelper.getInstance(mContext).setProgressListener(mVolumeListener);
                AudioHelper.getInstance(mContext).startRecording();
            	ToastUtil.showToast(mContext, getResources().getString(R.string.network_unavalible), Toast.LENGTH_SHORT);
        		return false;
        	}else{
            	try{
                    useKdxfRecord = true;
                    IseHelper.getInstance(mContext).setVolumeListener(mVolumeListener);
                    IseHelper.getInstance(mContext).startEvaluating(chineseStr);
                    // The finish listener is registered after evaluation starts; it ends up
                    // scheduling stop via message 100.
                    IseHelper.getInstance(mContext).setFinishListener(mRecognizeListener);
            	}catch(Exception e){
            		e.printStackTrace();
            		return false;
            	}
        	}
        }else{
            AudioHelper.getInstance(mContext).setProgressListener(mVolumeListener);
            // In plain mode the result is whatever AudioHelper.startRecording reports.
            return AudioHelper.getInstance(mContext).startRecording();
        }
        return true;
    }
    /**
     * One-shot timer that stops the frame animation after the given seconds, then cancels itself
     * so its thread ends.
     */
    private void startTask(float timeSecond,final AnimationDrawable draw){
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                draw.stop();
                timer.cancel();
            }
        }, (int) (timeSecond * 1000));
    }
    private void startTask1(float timeSecond,final AlphaAnimation draw){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                draw.cancel();
            }
        }, (int) (timeSecond * 1000));
    }
    
    /**
     * Runs on mHandler for message 100; it schedules message 101 after 2000 ms in scored mode or
     * 500 ms in plain mode.
     */
    private void stop() {
    	int time = 0;
    	if (useScore) {
    		// Scored path: stops both recorders, shows the replay control and plays the standard
    		// clip right away; the take follows 2000 ms later.
    		stopRecord();
            AudioHelper.getInstance(mContext).stopRecording();
            IseHelper.getInstance(mContext).stopEvaluating();
    		setPlayRecordVisibility(View.VISIBLE);
            playStandard();
            time = 2000;
    	} else {
    		AudioHelper.getInstance(mContext).stopRecording();
    		// Elapsed time is measured from startRecord to when this runs; a take under 500 ms
    		// gets a toast, its temp file is deleted and nothing is scheduled.
    		if (System.currentTimeMillis() - recordStartTime < 500) {
    			ToastUtil.showToast(mContext, getResources().getString(R.string.err_10118), Toast.LENGTH_SHORT);

                File file = new File(AudioHelper.tempAudioPath);
                if (file.exists())
                    file.delete();
                return;
    		} else {
    			File file = new File(AudioHelper.tempAudioPath);
            	// The replay control is shown only if the temp recording exists; otherwise nothing
            	// is scheduled.
            	if (file.exists()) {
        			setPlayRecordVisibility(View.VISIBLE);
            	} else {
            		return;
            	}
                time = 500;
                PronunciationLog.logError("devuser --- auto play standard.");
    		}
    	}
        timer(time, 101);	
	}
    
    /**
     * Sends the given message to mHandler after the delay, then cancels both the task and the
     * Timer so its thread does not linger.
     */
    private void timer(int time,final int what) {
    	Timer timer =new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mHandler!=null){
                    mHandler.sendEmptyMessage(what);
                    cancel();
                    timer.cancel();
                }
            }
        },time);
    }

    /**
     * Marks that a take exists, which suppresses the blink hint, restores the record icon,
     * notifies both listeners and reports statistics code "9".
     */
    private void stopRecord(){
        hasRecord = true;
        if(mRecord.getVisibility()== View.VISIBLE){
            mRecord.setImageResource(R.drawable.ic_speaker_unfocus);
        }
        mRecordListener.stopRecord();
        upDataTime("9");
        if (mRecordListener1 != null)
            mRecordListener1.stopRecord();
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
            	case MESSAGE_LOGIN:
            		break;
            }
            return true;
        }
    });

    public void setUnClick(){
        mPlayStandard.setClickable(false);
    }

    /**
     * Plays through SoundLoader instead of AudioHelper; the returned handle is kept in
     * mPrePlayData so later calls and recording can stop it.
     */
    public void playStandard(int time){
    	if (mStandardUrl != null && !TextUtils.isEmpty(mStandardUrl)) {
            if (mPrePlayData != null)
                mPrePlayData.stopPlay();
            mPrePlayData = SoundLoader.loadAssetSound(mContext, mStandardUrl, time);
            mPlayOrgFlag = false;
            play(default_time);
        } else {
            PronunciationLog.logError("Org data was not exist!");
        }
    }

    /**
     * Stops both players first, then drives the standard bar from the duration returned by
     * AudioHelper.playAssetFile; used by stop() and for message 104.
     */
    public void playStandard() {
        if (mStandardUrl != null && !TextUtils.isEmpty(mStandardUrl)) {
            if (mPrePlayData != null)
                mPrePlayData.stopPlay();
            AudioHelper.getInstance(mContext).stopPlayback();

            int duration = AudioHelper.getInstance(mContext).playAssetFile(mStandardUrl, mContext);
            mPlayOrgFlag = false;
            play(duration);
        } else {
            PronunciationLog.logError("Org data was not exist!");
        }
    }

    /**
     * Same flow as playStandard() but without first stopping AudioHelper playback; onClick does
     * that before calling it.
     */
    public void playStandard(int time, int loop){
        if (mStandardUrl != null && !TextUtils.isEmpty(mStandardUrl)) {
            if (mPrePlayData != null)
                mPrePlayData.stopPlay();
            int duration = AudioHelper.getInstance(mContext).playAssetFile(mStandardUrl, mContext);
            mPlayOrgFlag = false;
            play(duration);
        } else {
            PronunciationLog.logError("Org data was not exist!");
        }
    }

    /**
     * Treats mStandardUrl as a file path and plays it through the shared AudioHelper.
     */
    public void playStandardFile(){
        if(mStandardUrl != null && !TextUtils.isEmpty(mStandardUrl)){
        	simpleRecordUtil = AudioHelper.getInstance(mContext);
        	if(simpleRecordUtil!=null){
        		simpleRecordUtil.stopPlayback();
        	}
            simpleRecordUtil.playFile(new File(mStandardUrl));
            mPlayOrgFlag = false;
            play(default_time);
        } else {
            PronunciationLog.logError("Org data was not exist!");
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * view; Timer threads and progress loops post here to reach that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // 停止录音
                stop();
            } else if (msg.what == 101) {
            	// 播放录音
                mRecordUrl = useKdxfRecord ? IseHelper.wavPath : AudioHelper.tempAudioPath;
                PronunciationLog.logError("devuser - PlayControlView - useScore: " + useScore + " -- " + mRecordUrl);
                File file = new File(mRecordUrl);
                if (file.exists()) {
                    isPlaying = true;
                    mPlayRecordFlag = true;
                    mPlayRecord.setImageResource(R.drawable.ic_playing);
                    // The completion listener is set before playFile so the icon returns to play
                    // when this playback ends.
                    AudioHelper.getInstance(mContext).setCompletionListener(new PlayCompleteListener() {
						@Override
						public void playComplete() {
							isPlaying = false;
							mPlayRecord.setImageResource(R.drawable.ic_play);
						}
					});
                    int duration = AudioHelper.getInstance(mContext).playFile(file);
                    playStandardProgress(duration);
                }
            }else if (msg.what == 104) {
            	// 录音播放结束后重新播放标准音
                AudioHelper.getInstance(mContext).stopPlayback();
                playStandard();
            }
        }
    };

    /**
     * Forwards to the shared IseHelper, so scores from scored recordings reach the caller.
     */
    public void setScoreListener(ScoreListener scoreListener) {
        IseHelper.getInstance(mContext).setScoreListener(scoreListener);
    }

    /**
     * Cancels evaluation in scored mode or stops recording otherwise, and stops playback in both
     * cases.
     */
    public void destory() {
    	if(useScore){
            IseHelper.getInstance(mContext).cancelEvaluating();
    	}else{
    		AudioHelper.getInstance(mContext).stopRecording();
    	}
        AudioHelper.getInstance(mContext).stopPlayback();
    }

    @Override
	public boolean dispatchTouchEvent(MotionEvent e) {
        // Keeps parents from intercepting the gesture, so a scrolling container cannot take over a
        // hold on the record button.
        getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(e);
	}

	public void setStandardUrl(String standardPath) {
        mStandardUrl = standardPath;
    }

    public void setRecordUrl(String recordPath) {
        mRecordUrl = recordPath;
    }

    public void setRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }
    public void setRecordListener1(RecordListener recordListener) {
        mRecordListener1 = recordListener;
    }

    public void setVolumeListener(VolumeListener volumeListener) {
    	mVolumeListener = volumeListener;
    }

    public void setPlayClickListener(PlayClickListener listener) {
        mListener = listener;
    }

    public void isUseScore(boolean scoreUsed){
        useScore = scoreUsed;
    }

    public void setChineseStr(String cnStr) {
        chineseStr = cnStr;
    }

    public void setLeftCicked(boolean clickable){
        mPlayStandard.setClickable(clickable);
    }

    public void resetAll() {
        resetProgressBar();
        resetPlayRecordProgress();
    }
    /**
     * Only raises the flag; the running loop sees it on its next step and resets the bar itself.
     */
    public void resetProgressBar(){
        if (mPlayOrgBar != null) {
            mPlayOrgFlag = true;
        }
    }
    /**
     * Clearing the flag ends the take's loop, which still sends message 104 as it exits.
     */
    public void resetPlayRecordProgress(){
        if (mPlayRecordBar != null) {
            mPlayRecordFlag = false;
        }
        mPlayRecord.setImageResource(R.drawable.ic_play);
    }

    public void setLeftGone(){
        rl_left.setVisibility(View.GONE);
    }
    public void setCenterGone(){
        mRecord.setVisibility(View.GONE);
    }

    public void setRightGone(){
        rl_right.setVisibility(View.GONE);
    }
    public void setRightVisibal(){
        rl_right.setVisibility(View.VISIBLE);
    }
    public void setRightInVisibal(){
        rl_right.setVisibility(View.INVISIBLE);
    }
    /**
     * Shows or hides the replay button and its progress bar together.
     */
    public void setPlayRecordVisibility(int visi){
        mPlayRecord.setVisibility(visi);
        mPlayRecordBar.setVisibility(visi);
    }

    public void setRecordVisibility(int visi){
        mRecord.setVisibility(visi);
    }


    public void setHasRecord(boolean hasRe){
        this.hasRecord = hasRe;
    }

    /**
     * Loads the blink animation on every call; true starts it on the record button, false clears
     * any animation there.
     */
    public void setVoanim(boolean isanim){
        AlphaAnimation blinkAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(mContext,R.anim.play_animator);
        if(isanim){
            mRecord.startAnimation(blinkAnimation);
        }else{
            mRecord.clearAnimation();
        }

    }
    public void setPlayanim(boolean isanim){
        AlphaAnimation blinkAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(mContext,R.anim.play_animator);
        if(isanim){
            mPlayStandard.startAnimation(blinkAnimation);
        }else{
            mPlayStandard.clearAnimation();
        }
    }

    public void setPlayIma(){
        mPlayStandard.setImageResource(R.drawable.ic_voice_shape_2);
    }

    /**
     * Sets the time that onClick passes on and that play() receives from playStandard(int) and
     * playStandardFile.
     */
    public void setTimeLoop(int sec,int loop){
        default_time = sec;
        this.loop = loop;
    }

    void showNeverAskForAUDIO() {
    	
    }

    void showDeniedForAUDIO() {

    }
    
    @Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.play_control_standard:
            AudioHelper.getInstance(mContext).stopPlayback();
            // Stops any playback first, then reports statistics code "7" and passes isPlaying to
            // the click listener if one is set.
            playStandard(default_time,loop);
            upDataTime("7");
            if (mListener != null) {
                mListener.onPlayClicked(isPlaying);
            }
			break;
		case R.id.play_control_play:
            upDataTime("7");
            // Replays the take as message 101 does: path from useKdxfRecord, flag and icon set,
            // completion listener registered, then the bar driven from the returned duration.
            mRecordUrl = useKdxfRecord ? IseHelper.wavPath : AudioHelper.tempAudioPath;
            PronunciationLog.logError("devuser - PlayControlView - useScore: " + useScore + " -- " + mRecordUrl);
            File file = new File(mRecordUrl);
            if(file.exists()){
                isPlaying = true;
                //首先设置可以播放
                mPlayRecordFlag = true;
                mPlayRecord.setImageResource(R.drawable.ic_playing);

                AudioHelper.getInstance(mContext).setCompletionListener(new PlayCompleteListener() {
					@Override
					public void playComplete() {
						isPlaying = false;
						mPlayRecord.setImageResource(R.drawable.ic_play);
					}
				});
                // 播放逻辑
                int duration = AudioHelper.getInstance(mContext).playFile(file);
                playStandardProgress(duration);
            }
			break;
		}

	}
    /**
     * Builds an ApiService from RetrofitClient on each call and reports the user id with the given
     * code; the request runs on the io scheduler and the result is logged on the main thread.
     */
    private void upDataTime(String listenRec) {
    	ApiService apiService = RetrofitClient.getInstance(mContext).getRetrofit().create(ApiService.class);
    	apiService.statisticsUserTime(UserBean.getInfor().getUser_id(), listenRec)
    	.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    	.observeOn(AndroidSchedulers.mainThread())
    	.subscribe(new Observer<HttpBaseBean>() {

			 @Override
			 public void onSubscribe(Disposable d) {

			 }

			 @Override
			 public void onNext(HttpBaseBean value) {
				 Log.e("httpBaseBean",value.getMessage());
			 }

			 @Override
			 public void onError(Throwable e) {
				 Log.e("httpBaseBean",String.valueOf(e.getMessage()));
			 }

			 @Override
			 public void onComplete() {

			 }
		 });
    }
}
