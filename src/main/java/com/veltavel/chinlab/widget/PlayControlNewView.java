/*
 * A compound view with three controls: the left area rl_left plays a bundled audio clip from
 * mStandardUrl, the button iv records to mRecordUrl, and the button mPlayRecord plays that
 * recording back from AppConstants.zyDir. Clicks, recorder callbacks and worker threads drive UI
 * changes through mHandler message codes. Separate threads advance three round progress bars and
 * watch the shared stop flags mPlayOrgFlag and mPlayRecordFlag. A typical pass: record, then
 * stopRecord sends 101 to play the recording, and its progress thread ends with message 0. On the
 * first pass that chains playStandardFile, whose 401 plays the clip; when the clip loop exits it
 * sends 601 to re-enable recording.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.listener.PlayClickListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TimerCountListener;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.SecondsPopTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own RecordListener and as the TimerCountListener handed to SecondsPopTimer; the
 * record button's clicks call the recorder callbacks below directly.
 */
public class PlayControlNewView extends LinearLayout implements View.OnClickListener, RecordListener, TimerCountListener {
	private Context mContext = null;
	private View mView = null;            // 控件
	private String mStandardUrl = null;        // 原音url
	private String mRecordUrl = null;        // 录音url
	private boolean isPlaying = false;
	/**
	 * Stop signal read by the clip progress loop, the record bar loop and the playback click.
	 * resetProgressBar, stopRecord and destory set it; either loop clears it on exit, and so do a
	 * clip request and startRecord.
	 */
	private boolean mPlayOrgFlag = false;    // 播放原音标志
	/**
	 * Stop signal for the recording-playback loop only; set by resetPlayRecordProgress, cleared by
	 * playStandardProgress and when that loop exits.
	 */
	private boolean mPlayRecordFlag = false;
	/**
	 * Counts ends of recording playback seen by message 0; that message chains the clip only while
	 * this is at most 1.
	 */
	private int play_num = 0;
	@BindView(R.id.play_control_org_bar)
	RoundProgressBar mPlayOrgBar;
	@BindView(R.id.record_progress)
	RoundProgressBar recordProgress;
	@BindView(R.id.play_control_standard)
	ImageView mPlayStandard;
	@BindView(R.id.iv)
	ImageView iv;
	@BindView(R.id.rl_left)
	RelativeLayout rl_left;
	@BindView(R.id.play_control_record_bar)
	RoundProgressBar mPlayRecordBar;

	@BindView(R.id.play_control_play)
	ImageView mPlayRecord;
	@BindView(R.id.rl_right)
	RelativeLayout rl_right;
	@BindView(R.id.rl_center)
	RelativeLayout rl_center;
	@BindView(R.id.tv_record_time)
	TextView tvRecordTime;
	/**
	 * Recording limit in milliseconds, used as the record bar's maximum and passed to
	 * SecondsPopTimer.
	 */
	private final static int max_time = 10000;//10秒钟
	private PlayClickListener playClickListener;
	private RecordListener recordLisenter;
	private SecondsPopTimer timerUtils;
	private boolean hasRecord;
	/**
	 * Record bar position in milliseconds, advanced 100 per tick by updateRecordProgress.
	 */
	private int progress1;

	/**
	 * The layout is inflated without a parent and then added as a child, so the bound fields are
	 * looked up inside mView; binding must come before the listener calls, which would otherwise
	 * hit null fields.
	 */
	public PlayControlNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.play_control_view_1, null);
		ButterKnife.bind(this,mView);
		rl_left.setOnClickListener(this);
		mPlayRecord.setOnClickListener(this);
		iv.setOnClickListener(this);
		addView(mView);
	}

	public void setCenterGone(){
		rl_center.setVisibility(GONE);
		tvRecordTime.setVisibility(GONE);
	}
	public void setHasRecord(boolean hasRecord){
		this.hasRecord=hasRecord;
	}

	public void setRecordLisenter(RecordListener recordlisenter) {
		recordLisenter = recordlisenter;
	}

	public void setPlayClickListener(PlayClickListener playClickListener) {
		this.playClickListener = playClickListener;
	}

	public void setLeftGone() {
		rl_left.setVisibility(GONE);
	}

	public void setPlayIma() {
		mPlayStandard.setImageResource(R.drawable.kit_sound_3);
	}

	// 播放背景动画效果
	public void setPlayanim(boolean flag) {
		// Loads a new animation on each call; passing false just clears whatever animation the
		// icon has.
		AlphaAnimation  mPlaystandardanim = (AlphaAnimation) AnimationUtils.loadAnimation(mContext, R.anim.play_animator);
		if (flag){
			mPlayStandard.startAnimation(mPlaystandardanim);
		}else {
			mPlayStandard.clearAnimation();
		}

	}

	/**
	 * 功 能：设置播放按钮响应函数
	 */
	private Handler mHandler = new Handler() {
		// A Handler built with no looper argument binds to the constructing thread's looper,
		// normally the UI thread. Codes: 301 shows timer text, 101 plays the recording, 0 handles
		// its end, 401 plays the clip, 601 re-enables the record controls.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 100 is consumed with no effect.
			if (msg.what == 100) {
				return;
			}
			if (msg.what == 301) {
				String record_time = (String) msg.obj;
				tvRecordTime.setText(record_time);

			}
			// Locks the clip area and record button while the recording plays (alpha 100 of 255
			// dims them); the play button itself is shown but not locked.
			if (msg.what == 101) {
				// 解锁播放按钮
				setPlayRecordVisibility(View.VISIBLE);
				rl_left.setEnabled(false);
				rl_left.setClickable(false);
				mPlayStandard.setAlpha(100);
				iv.setClickable(false);
				iv.setImageResource(R.drawable.mb_record);
				iv.setEnabled(false);
				iv.setAlpha(100);
				// The path joins zyDir and mRecordUrl with no separator added between them.
				File file = new File(AppConstants.zyDir+mRecordUrl);
				if(file.exists()) {
					isPlaying = true;
					mPlayRecord.setBackgroundResource(R.drawable.kit_pause);
					int duration = AudioHelper.getInstance(mContext).playFile(file);
					// A new loop starts when none was created yet or standardProgress sits at 0 or
					// exactly at duration. Otherwise a loop is still counting, and zeroing
					// standardProgress makes it count again from 0 against its own earlier
					// duration. Example: a replay at 2400 of 6000 resets to 0 and keeps the old
					// thread.
					if (thread1==null||standardProgress==0 || standardProgress==duration) {
						playStandardProgress(duration);
					}else {
						standardProgress=0;
					}
				} else {
					// No recording file: the clip area is unlocked here and 601 unlocks the record
					// controls; playback and the loop are skipped.
					rl_left.setEnabled(true);
					rl_left.setClickable(true);
					mPlayStandard.setAlpha(255);
					mHandler.sendEmptyMessage(601);
				}
			} else if (msg.what == 0) {
				play_num++;
				isPlaying = false;
				mPlayRecord.setBackgroundResource(R.drawable.kit_play);
				// A pending mPlayOrgFlag stop, such as the one stopRecord sets, leaves the clip
				// area and record button as message 101 left them and skips the chain.
				if (mPlayOrgFlag) {
					return;
				}
					rl_left.setEnabled(true);
					rl_left.setClickable(true);
					mPlayStandard.setAlpha(255);
				iv.setClickable(true);
				iv.setEnabled(true);
				iv.setAlpha(255);
				if (mPlayRecord.getVisibility() == View.VISIBLE) {
					mPlayRecord.setEnabled(true);
					mPlayRecord.setClickable(true);
					mPlayRecord.getBackground().setAlpha(255);
				}
				//判断是否是一次
				if (play_num<=1){
					playStandardFile();
				}

			} else if (msg.what == 401) {
				play();
			} else if (msg.what == 601) {
				iv.setEnabled(true);
				iv.setClickable(true);
				iv.setAlpha(255);
				if (mPlayRecord.getVisibility() == View.VISIBLE) {
					mPlayRecord.setEnabled(true);
					mPlayRecord.setClickable(true);
					mPlayRecord.getBackground().setAlpha(255);
				}
			}
		}
	};
	private Thread thread;
	private Thread thread1;

	/**
	 * One-shot java.util.Timer that posts msg to mHandler after delay_time ms, then cancels the
	 * task and its timer thread.
	 */
	private void timer(int delay_time, final int msg) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (mHandler != null) {
							mHandler.sendEmptyMessage(msg);
							this.cancel();
							timer.cancel();
						}
					}
				},
				delay_time);
	}

	public void setStandardUrl(String url) {
		mStandardUrl = url;
	}

	public void setRecordUrl(String url) {
		mRecordUrl = url;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Asks the ancestors not to intercept any gesture that reaches this view, so a scrolling
		// parent cannot take over taps; getParent() must be non-null.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	//播放原音
	public void playStandardFile() {
		// Leaves progress as it is and plays 500 ms later via 401 on the handler's thread.
		if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
			PronunciationLog.logError("Org data was not exist!");
			return;
		}
		mPlayOrgFlag = false;
		mHandler.sendEmptyMessageDelayed(401, 500);
	}

	public void playStandardFile(boolean isDelayed) {
		if (mStandardUrl == null || TextUtils.isEmpty(mStandardUrl)) {
			PronunciationLog.logError("Org data was not exist!");
			return;
		}
		mPlayOrgFlag = false;
		// Zeroing progress also makes a still-running clip loop start over.
		progress=0;
		mPlayOrgBar.setProgress(0);
		// false calls play() at once on the caller's thread.
		if (isDelayed) {
			mHandler.sendEmptyMessageDelayed(401, 500);
		}else{
			play();
		}
	}

	private void play() {
		if (mStandardUrl != null) {
			// The record controls are locked before playback; message 601 unlocks them when the
			// clip loop exits.
			iv.setEnabled(false);
			iv.setClickable(false);
			iv.setAlpha(100);
			if (mPlayRecord.getVisibility() == View.VISIBLE) {
				mPlayRecord.setEnabled(false);
				mPlayRecord.setClickable(false);
				mPlayRecord.getBackground().setAlpha(100);
			}
			AudioHelper.getInstance(mContext).stopPlayback();
			// The returned duration is used as milliseconds throughout: startTask divides by 1000
			// and multiplies back, and the loop uses it as bar maximum and sleep basis.
			final int duration = AudioHelper.getInstance(mContext).playAsset(mStandardUrl, mContext);
			mPlayStandard.setImageResource(R.drawable.voice_animator_kit);
			// The cast needs voice_animator_kit to be an animation-list; one-shot mode halts it
			// after one cycle, and startTask stops it after duration ms.
			final AnimationDrawable voice = (AnimationDrawable) mPlayStandard.getDrawable();
			voice.setOneShot(true);
			voice.start();
			startTask(duration / 1000f, voice);
			// A new thread starts only when none is running. Otherwise progress is zeroed so the
			// running loop restarts.
			if (thread==null||!thread.isAlive()) {
				updateProgress(duration);
			}else {
				progress=0;
			}
		}
	}

	/**
	 * Clip bar position in ms, shared by play(), the overload that zeroes it, and the loop thread,
	 * which keeps counting from whatever value it reads.
	 */
	int progress=0;
	/**
	 * Recording-playback bar position in ms; message 101 zeroes it to restart a running loop.
	 */
	private int standardProgress=0;

	/**
	 * Steps the clip bar by duration/100 ms, at least 1, and sleeps that long per step, so about
	 * 100 steps span the clip.
	 */
	private void updateProgress(final int duration) {
		mPlayOrgBar.setMax(duration);
		mPlayOrgBar.setProgress(progress);
		 thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Example: duration 3000 gives step 30; the loop exits once progress passes 3000,
				// at 3030 after 101 steps, or earlier when mPlayOrgFlag is set.
				int  dur_time=Math.max(1, duration/100);
				while (true) {
					if (progress <= duration && !mPlayOrgFlag) {
						progress = progress + dur_time;
						mPlayOrgBar.setProgress(progress);
						try {
							Thread.sleep(dur_time);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
				// On exit it clears the stop flag that updateRecordProgress also reads, zeroes the
				// bar, and sends 601 whether the clip finished or was stopped.
				mPlayOrgFlag = false;
				progress = 0;
				mPlayOrgBar.setProgress(progress);
				mHandler.sendEmptyMessage(601);
			}
		});
		 thread.start();
	}
	/**
	 * Drives mPlayRecordBar for playback of the recording, with the same duration/100 stepping as
	 * updateProgress.
	 */
	private void playStandardProgress(final int duration) {
		mPlayRecordBar.setMax(duration);
		mPlayRecordBar.setProgress(0);
		// A stop that resetPlayRecordProgress asked for while nothing played must not end this
		// new loop at once.
		mPlayRecordFlag = false;
		thread1 = new Thread(new Runnable() {
			@Override
			public void run() {
				int  dur_time=Math.max(1, duration/100);
				while (true) {
					if ( standardProgress<= duration && !mPlayRecordFlag) {
						standardProgress = standardProgress + dur_time;
						mPlayRecordBar.setProgress(standardProgress);
						try {
							Thread.sleep(dur_time);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
				// Message 0 re-enables the controls and may chain the original. It is not sent when
				// mPlayRecordFlag ended the loop.
				if (!mPlayRecordFlag) {
					mHandler.sendEmptyMessage(0);
				}
				mPlayRecordFlag = false;
				standardProgress = 0;
				mPlayRecordBar.setProgress( standardProgress);
			}
		});
		thread1.start();
	}
	/**
	 * Fills the record bar in 100 ms steps up to max_time: about 100 steps, exiting at 10100 or
	 * once mPlayOrgFlag is set, as stopRecord does. It then clears that flag and zeroes the bar;
	 * nothing is sent to the handler.
	 */
	private void updateRecordProgress() {
		recordProgress.setMax(max_time);
		progress1=0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					if (progress1 <= max_time && !mPlayOrgFlag) {
						progress1 = progress1 + 100;
						recordProgress.setProgress(progress1);
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					} else {
						break;
					}
				}
				mPlayOrgFlag = false;
				progress1 = 0;
				recordProgress.setProgress(progress1);
			}
		}).start();
	}

	/**
	 * Converts seconds back to ms (2.5 gives 2500), then stops the frame animation from a timer
	 * thread and cancels the timer.
	 */
	private void startTask(float second, final AnimationDrawable draw) {
		final Timer timer = new Timer(); // 实例化Timer类
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				draw.stop();
				timer.cancel();
			}
		}, (int) (second * 1000));
	}

	/**
	 * Requests stops for the clip loop and the recording-playback loop; the record bar loop also
	 * stops, since it reads mPlayOrgFlag.
	 */
	public void resetAll() {
		resetProgressBar();
		resetPlayRecordProgress();
	}

	/**
	 * Besides halting the recording-playback loop, this resets the play button icon at once.
	 */
	public void resetPlayRecordProgress() {
		if (mPlayRecordBar!= null) {
			mPlayRecordFlag = true;
		}
		mPlayRecord.setBackgroundResource(R.drawable.kit_play);
	}

	/**
	 * Only a flag: clip audio keeps playing unless the caller also stops AudioHelper, as the
	 * record click does.
	 */
	public void resetProgressBar() {
		if ( mPlayOrgBar != null) {
			mPlayOrgFlag = true;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.rl_left:
				// Reports usage code 6 before playing the clip at once.
				upDataTime("6");
				playStandardFile(false);
				if (playClickListener != null)
					playClickListener.onPlayClicked(true);
				break;
			case R.id.play_control_play:
				// Playback of the recording is refused while a stop is pending on mPlayOrgFlag.
				if (mPlayOrgFlag) {
					return;
				}
				mHandler.sendEmptyMessage(101);
				break;
			case R.id.iv:

				// Starting: the listener is told first, then clip audio and both playback loops
				// are halted before recording begins; the next click takes the else branch because
				// state is now 1.
				if (state==0){
					state=1;
					if (recordLisenter != null)
					{
						recordLisenter.startRecord();
					}
					resetProgressBar();//重置 原文音频进度条
					AudioHelper.getInstance(mContext).stopPlayback();  //停止播放 原音
					resetPlayRecordProgress();
					startRecord();
				}else{
					if (recordLisenter != null)
					{
						recordLisenter.stopRecord();
					}
					stopRecord();
				}
				break;
			default:
				break;
		}
	}
	//是否在录音
    private int state=0;//0:;1:录音中
	/**
	 * 功 能：开始录音
	 */
	@Override
	public void startRecord() {
		// Clearing mPlayOrgFlag lets the record bar loop run; the clip area and play button stay
		// locked until stopRecord, or message 0 after dismissPop, unlocks them.
		mPlayOrgFlag = false;
		rl_left.setEnabled(false);
		rl_left.setClickable(false);
		mPlayStandard.setAlpha(100);
		if (mPlayRecord.getVisibility() == VISIBLE) {
			mPlayRecord.setEnabled(false);
			mPlayRecord.setClickable(false);
			mPlayRecord.getBackground().setAlpha(100);
		}
		iv.setImageResource(R.drawable.mb_recordclose);
		AudioHelper.getInstance(mContext).startRecordingNamed(mRecordUrl);
		updateRecordProgress();
		// A new SecondsPopTimer per recording, limited to max_time, reports elapsed text through
		// setTimerCount.
		timerUtils = new SecondsPopTimer(this, max_time);
		timerUtils.start();
	}

	/**
	 * 功 能：停止录音
	 */
	@Override
	public void stopRecord() {
		AudioHelper.getInstance(mContext).stopRecording();
		state=0;
		// Setting mPlayOrgFlag ends the record bar loop; until a loop clears it, the play click is
		// refused and message 0 returns early.
		mPlayOrgFlag = true;
		iv.setImageResource(R.drawable.mb_record);
		rl_left.setEnabled(true);
		rl_left.setClickable(true);
		mPlayStandard.setAlpha(255);
		if (mPlayRecord.getVisibility() == VISIBLE) {
			mPlayRecord.setEnabled(true);
			mPlayRecord.setClickable(true);
			mPlayRecord.getBackground().setAlpha(255);
		}
		if (timerUtils != null) {
			timerUtils.stop();
		}
		 // Reports usage code 8, then message 101 plays the new recording back.
		 upDataTime("8");
		mHandler.sendEmptyMessage(101);
	}

	@Override
	public void dismissPop() {
		// Unlike stopRecord this does not set mPlayOrgFlag, re-enable controls or report usage, so
		// the record bar loop runs on to max_time; message 101 restores the record icon.
		AudioHelper.getInstance(mContext).stopRecording();
		if (timerUtils != null) {
			timerUtils.stop();
		}
		if (timerUtils != null) {
			timerUtils.stop();
		}
		mHandler.sendEmptyMessage(101);
		state=0;
	}
	@Override
	public void setTimerCount(String recordTime) {
		// Routes the text through message 301 so tvRecordTime changes on the handler's thread.
		Message msg = Message.obtain();
		msg.obj = recordTime;
		msg.what = 301;
		mHandler.sendMessage(msg);
	}

	//设置是否可以播放自己的声音
	public void setRightVisibal() {
		rl_right.setVisibility(VISIBLE);
	}

	//设置是否可以播放自己的声音
	public void setRightInVisibal() {
		// INVISIBLE keeps the right area's space in the layout, unlike setRightGone.
		rl_right.setVisibility(INVISIBLE);
	}

	//设置是否可以播放自己的声音
	public void setRightGone() {
		rl_right.setVisibility(GONE);
	}

		/**
		 * Shows or hides the play button and its bar together; message 101 makes both visible.
		 */
		public void setPlayRecordVisibility(int visibility) {
			mPlayRecord.setVisibility(visibility);
			mPlayRecordBar.setVisibility(visibility);
		}

		public void setTopText(String text) {
		if (tvRecordTime != null) {
			tvRecordTime.setText(text);
		}
	}
	/**
	 * Stops recording and timer, returns to idle and sets mPlayOrgFlag so any clip or record bar
	 * loop exits; the timer text resets only if a timer was ever created.
	 */
	public void destory() {
		AudioHelper.getInstance(mContext).stopRecording();
		if (timerUtils != null) {
			timerUtils.stop();
			tvRecordTime.setText("0''");
		}
		iv.setImageResource(R.drawable.mb_record);
		state = 0;
		mPlayOrgFlag = true;
		recordProgress.setProgress(0);
		mPlayOrgBar.setProgress(0);
	}
	/**
	 * Sends a usage report of the user id and a code (6 for clip plays, 8 after recording) on the
	 * io scheduler; every callback is empty, so the reply and any error are ignored.
	 */
	private void upDataTime(String listenRec){
		RetrofitClient.getInstance(mContext).getRetrofit().create(ApiService.class)
				.statisticsUserTime(UserBean.getInfor().getUser_id(),listenRec)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HttpBaseBean>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(HttpBaseBean basebean) {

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
