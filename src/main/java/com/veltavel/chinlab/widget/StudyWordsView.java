/*
 * Shows one word at a time from the learn-record table for the current lesson type: pinyin in a
 * pinyin font, tone images, and a play control for the word's mp3. Callers set the lesson type and
 * listeners, then call initData to load rows and show the current word. nextWord and beforeWord
 * then step through the list; each slides the view and then plays the audio and a one-shot tone
 * animation. Each word shown is stored as a learn record and reported to the progress listener.
 * Past the last word a next-lesson dialog appears, and onDestroy stops audio and closes the
 * cursor.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.PlayClickListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StudyWordsView extends LinearLayout {

	private Activity mContext = null;
	private View mView = null;
	private ImageView mToneImage = null;
	private ImageView study_tone_img2 = null;
	private ImageView mToneImageBg = null;
	private PlayControlView mPlayController = null;
	private TextView mToneTextView = null;
	private LinearLayout ll_mulu_circel = null;
	private ImageView iv_mulu_circel;
	private int lessonType = 0;
	private int currentPosition = 0;
	private ProgressListener mListener = null;
	private NextLessonListener mNextListener = null;
	/**
	 * Rows loaded by initData for lessonType; currentPosition indexes into this list and may equal
	 * its size after the last word.
	 */
	private List<AppDataBean> mDataList;
	private Cursor cursor;
	private String mMp3SourceDir = null;

	private int bg1Id;
	private int bg2id;

	private ImageView mDoubleToneImage;
	private ImageView study_tone_img_2;
	private ImageView mDoubleToneImageBg;

	/**
	 * Lets only the first word shown after initData start playing by itself; later words play when
	 * their slide animation ends.
	 */
	private boolean isFirst = true;

	public StudyWordsView(Context context) {
		super(context);
		initViews(context);
	}

	public StudyWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Writes one row per display, so showing the same word again inserts another record. The
	 * record id joins type and weight, for example type 0 and weight 5 give "0|5", and the
	 * timestamp is epoch milliseconds as text.
	 */
	private void addLearnRecord(AppDataBean data) {
		LearnRecordBean record = new LearnRecordBean();
		record.setChinese(data.getChinese());
		record.setLearnedTimes(1);
		record.setLearnType(lessonType + "");
		record.setRecordID(data.getType() + "|" + data.getWeight());
		record.setTimestamp(System.currentTimeMillis() + "");
		LearnRecordDao.getInstance(mContext).insert(record);
	}

	/**
	 * The context is cast to Activity, so this view must be created with an Activity context or
	 * the cast throws ClassCastException.
	 */
	private void initViews(Context context) {
		mContext = (Activity) context;
		// Inflated without a parent and then added as this layout's only child at the end of the
		// method.
		mView = LayoutInflater.from(context).inflate(
				R.layout.study_layout_t, null);
		mPlayController = (PlayControlView) mView
				.findViewById(R.id.study_play_controller);
		ll_mulu_circel = mView.findViewById(R.id.ll_mulu_circel);
		iv_mulu_circel = mView.findViewById(R.id.iv_mulu_circel);

		mPlayController.isUseScore(false);

		mToneImage = (ImageView) mView.findViewById(R.id.study_tone_img);
		study_tone_img2 = (ImageView) mView.findViewById(R.id.study_tone_img2);

		mToneImageBg = (ImageView) mView.findViewById(R.id.study_tone_img_bg);

		mDoubleToneImage = (ImageView) mView.findViewById(R.id.study_tone_img_1);
		study_tone_img_2 = (ImageView) mView.findViewById(R.id.study_tone_img_2) ;

		mDoubleToneImageBg = (ImageView) mView
				.findViewById(R.id.study_tone_img_1_bg);

		mToneTextView = (TextView) mView.findViewById(R.id.study_syllable);
		Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/hanyupinyin.ttf");
		mToneTextView.setTypeface(typeFace);


		// Any press of play restarts the tone animation; the isplay flag is not read.
		mPlayController.setPlayClickListener(new PlayClickListener() {

			@Override
			public void onPlayClicked(boolean isplay) {
				setAnimation();
			}
		});

		addView(mView);
	}

	/**
	 * Lesson type 0 animates the single-tone background and every other type animates the
	 * double-tone one. The animation drawable replaces the tone image in the same view, and the
	 * cast holds only while these resources are animation lists.
	 */
	private void setAnimation() {
		if(lessonType == 0) {
			mToneImageBg.setImageResource(bg1Id);
			mToneImageBg.setImageResource(R.drawable.single_tone_anim);
			AnimationDrawable anim = (AnimationDrawable) mToneImageBg
					.getDrawable();
			anim.setOneShot(true);
			anim.start();
		}else{
			mDoubleToneImageBg.setImageResource(bg2id);
			mDoubleToneImageBg.setImageResource(R.drawable.double_tone_anim);
			AnimationDrawable anim = (AnimationDrawable) mDoubleToneImageBg
					.getDrawable();
			anim.setOneShot(true);
			anim.start();
		}

	}

	/**
	 * Used for the first word, which is shown without a slide animation, so the start waits for
	 * the view to be drawn.
	 */
	private void setFirstAnimation() {
		if(lessonType == 0) {
			mToneImageBg.setImageResource(R.drawable.single_tone_anim);
			final AnimationDrawable anim = (AnimationDrawable) mToneImageBg
					.getDrawable();
			anim.setOneShot(true);
			// The listener removes itself, so start() runs only before the next draw of this view tree.
			// Returning true lets the draw go ahead.
			mToneImageBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					mToneImageBg.getViewTreeObserver().removeOnPreDrawListener(this);
					anim.start();
					return true;
				}
			});
		}else{
			mDoubleToneImageBg.setImageResource(R.drawable.double_tone_anim);
			final AnimationDrawable anim = (AnimationDrawable) mDoubleToneImageBg
					.getDrawable();
			anim.setOneShot(true);
			mDoubleToneImageBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					mDoubleToneImageBg.getViewTreeObserver().removeOnPreDrawListener(this);
					anim.start();
					return true;
				}
			});
		}

	}

	private void startTask(final float time, final AnimationDrawable anim) {
		if (anim == null) {
			return;
		}
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				anim.stop();
			}
		};
		timer.schedule(task, (int) (time*1000));
	}

	/**
	 * Fills the views for currentPosition, which must be below the list size; a negative position
	 * is ignored.
	 */
	private void updateViewData() {
		if (currentPosition < 0) {
			return;
		}

		// The "|" separators in stored pinyin become spaces, so "ni|hao" shows as "ni hao".
		mToneTextView.setText(mDataList.get(currentPosition).getPinyin()
				.replace("|", " "));
		if (mListener != null) {
			mListener.onProgressChanged(mDataList.size(), currentPosition);
		}

		AppDataBean data = mDataList.get(currentPosition);
		// The mp3 path is the lesson type's folder plus the audio name with "|" removed, so audio
		// name "ma|3" becomes "ma3.mp3" in that folder.
		mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType)
				+ data.getAudioName().replace("|", "") + ".mp3";
		PronunciationLog.logError("devlog - audio dir: " + mMp3SourceDir);
		mPlayController.setStandardUrl(mMp3SourceDir);

		mPlayController.setPlayRecordVisibility(View.INVISIBLE);
		// Tone drawables are found by name: tone "2|3" maps to "ic_tone_w23". Only types 0 and 2
		// update tone images; for other types the images and the stored background ids stay as
		// they were.
		if(lessonType == 0 ){
			bg1Id = MiscUtils.getResourceId(mContext, "ic_tone_w" + data.getTone().replace("|",""), "drawable");
			mToneImage.setImageResource(MiscUtils.getResourceId(mContext, "ic_tone_w" + data.getTone().replace("|", ""), "drawable"));

			mToneImageBg.setImageResource(MiscUtils.getResourceId(mContext, "ic_tone_w" + data.getTone().replace("|", ""), "drawable"));
		}else if(lessonType == 2 ){
			bg2id = MiscUtils.getResourceId(mContext, "ic_tone_w" + data.getTone().replace("|", ""), "drawable");
			mDoubleToneImage.setImageResource(MiscUtils.getResourceId(mContext, "ic_tone_w" + data.getTone().replace("|", ""), "drawable"));

			mDoubleToneImageBg.setImageResource(MiscUtils.getResourceId(mContext, "ic_tone_w" + data.getTone().replace("|", ""), "drawable"));
		}

		// Auto-play needs both flags, so a reload while currentPosition is not 0 shows the word
		// without playing it.
		if (currentPosition == 0 && isFirst) {
			isFirst = false;
			mPlayController.playStandard();
			setFirstAnimation();
		}

		addLearnRecord(data);
	}

	/**
	 * Does nothing on the first word. After the end dialog, currentPosition is size, so this
	 * returns to the last word.
	 */
	public void beforeWord() {
		if (currentPosition <= 0) {
			return;
		}
		mPlayController.resetProgressBar();
		currentPosition--;
		if (currentPosition < mDataList.size()) {
			updateViewData();
			// Audio and tone animation start only after the 500 ms slide finishes.
			ViewAnimations.slideInFromLeft(this, 500, 0,
					new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mPlayController.playStandard();
							setAnimation();
						}
					});
		} else {
			mNextListener.onNextLesson(lessonType - 1);
		}
	}

	/**
	 * Reads rows whose type matches lessonType, so setLessonType must come before this. The cursor
	 * stays open in a field until onDestroy closes it.
	 */
	public void initData() {
		mDataList = new ArrayList<AppDataBean>();
		cursor = LearnRecordDao.getInstance(mContext).query(
				LearnRecordDao.TABLE_NAME, " type=? ",
				new String[] { lessonType + "" });
		if (cursor != null) {
			PronunciationLog.logError("devlog-cursor: " + cursor.getCount());
		}
		while (cursor.moveToNext()) {
			AppDataBean tmpBean = new AppDataBean();
			tmpBean.setChinese(cursor.getString(cursor
					.getColumnIndex("chinese")));
			tmpBean.setPinyin(cursor.getString(cursor
					.getColumnIndex("pinyin")));
			tmpBean.setPhone(cursor.getString(cursor
					.getColumnIndex("phone")));
			tmpBean.setTone(cursor.getString(cursor
					.getColumnIndex("tone")));
			tmpBean.setAudioName(cursor.getString(cursor
					.getColumnIndex("audioName")));
			tmpBean.setPicName(cursor.getString(cursor
					.getColumnIndex("picName")));
			tmpBean.setType(cursor.getInt(cursor
					.getColumnIndex("type")));
			tmpBean.setGroupID(cursor.getInt(cursor
					.getColumnIndex("groupId")));
			tmpBean.setWeight(cursor.getInt(cursor
					.getColumnIndex("weight")));
			mDataList.add(tmpBean);
		}

		// With no rows the view keeps its old content and no word is shown or recorded.
		if (mDataList.size() <= 0) {
			PronunciationLog.logError("获取到的数据为空。。。。");
			return;
		}
		ll_mulu_circel.removeAllViews();

		// currentPosition is not reset here, so a reload shows whatever position was current
		// before.
		isFirst = true;
		updateViewData();
	}

	public void nextWord() {
		mPlayController.resetProgressBar();
		// Incremented up to size before the bounds check. After the last word the dialog is shown and
		// currentPosition stays at size, so a later beforeWord() returns to size - 1.
		if (currentPosition < mDataList.size()) {
			currentPosition++;
		}
		if (currentPosition < mDataList.size()) {
			updateViewData();
			ViewAnimations.slideInFromRight(this, 500, 0,
					new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mPlayController.playStandard();
							setAnimation();
						}
					});
		} else {
			// Handing the listener and lesson type to the dialog lets the caller choose what
			// happens at the end of the lesson.
			MiscUtils.showNextLessonDialog(mContext,
					R.string.next_lesson_dialog_msg, lessonType, mNextListener);
		}

	}

	/**
	 * Stops both playback and recording on the shared AudioHelper before releasing the play
	 * control, then closes the cursor kept by initData.
	 */
	public void onDestroy() {
		AudioHelper.getInstance(mContext).stopPlayback();
		AudioHelper.getInstance(mContext).stopRecording();
		if (mPlayController != null) {
			mPlayController.destory();
		}

		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Also chooses the mp3 folder and the rows initData loads. Type 0 shows the single-tone images
	 * and hides the double-tone ones, type 2 does the reverse, and any other value leaves
	 * visibility unchanged.
	 */
	public void setLessonType(int type) {
		lessonType = type;

		if(lessonType == 0){
			mToneImage.setVisibility(View.VISIBLE);
			study_tone_img2.setVisibility(View.VISIBLE);
			mDoubleToneImage.setVisibility(View.GONE);
			study_tone_img_2.setVisibility(View.GONE);
			mDoubleToneImageBg.setVisibility(View.GONE);
		}else if(lessonType == 2){
			mToneImage.setVisibility(View.GONE);
			mToneImageBg.setVisibility(View.GONE);
			study_tone_img2.setVisibility(View.GONE);
			study_tone_img_2.setVisibility(View.VISIBLE);
			mDoubleToneImage.setVisibility(View.VISIBLE);
			mDoubleToneImageBg.setVisibility(View.VISIBLE);
		}
	}

	public void setListener(ProgressListener listener) {
		mListener = listener;
	}

	public void setNextListener(NextLessonListener nextListener) {
		mNextListener = nextListener;
	}

	/**
	 * Both setters forward to the play control, which must exist, so they work only after
	 * construction.
	 */
	public void setRecordListener(RecordListener listener) {
		mPlayController.setRecordListener(listener);
	}

	public void setVolumeListener(VolumeListener listener) {
		mPlayController.setVolumeListener(listener);
	}

}
