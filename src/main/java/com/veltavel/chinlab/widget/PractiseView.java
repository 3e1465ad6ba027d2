/*
 * Runs a tone-practice screen: it loads one group of entries for the current lesson type from the
 * database and shows each entry's text with one row of four tone buttons per syllable (one row
 * when lessonType is 1, two rows when it is 3). setLessonType runs first, then initData fills
 * mDataList and calls updateViewData, which sets the audio path, the expected tones and the
 * labels, then scales in the choice panel. Each tone click stores the choice in
 * choosedToneOne/Two, compares it with rightToneOne/Two in checkResult, and swaps icons, sound and
 * text to match. nextWord saves the last choices through saveResult, then moves on, or shows the
 * next-lesson dialog after the last entry.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.bean.AnswerRecordBean;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

/**
 * initData must run before nextWord, beforeWord or any tone click, because all of them read
 * mDataList through currentPosition.
 */
public class PractiseView extends LinearLayout implements View.OnClickListener {
	private Activity mContext;
	private View mView;
	private PlayControlView mPlayView;
	private TextView mPinyinView;

	private View chooseView;

	private View firstToneView;
	private TextView firstToneText;
	private ImageView firstToneOne;
	private ImageView firstToneTwo;
	private ImageView firstToneThree;
	private ImageView firstToneFour;

	private View secondToneView;
	private TextView secondToneText;
	private ImageView secondToneOne;
	private ImageView secondToneTwo;
	private ImageView secondToneThree;
	private ImageView secondToneFour;

	/**
	 * Kept as a field so onDestroy can close it; initData reads it to the end but leaves it open.
	 */
	private Cursor cursor;
	/**
	 * Chooses the database type, the mp3 folder and the layout: 1 means single-syllable entries,
	 * and 3 means two syllables separated by "|"; for other values updateViewData sets no text or
	 * expected tones.
	 */
	private int lessonType = 1;
	private int currentPosition = 0;
	private List<AppDataBean> mDataList;

	/**
	 * Expected tones 1 to 4, parsed from the current entry's tone string by updateViewData.
	 */
	private int rightToneOne = 1;
	private int rightToneTwo = 1;

	/**
	 * -1 means no tone picked yet for this entry; updateViewData sets it back, and saveResult
	 * skips entries left unanswered.
	 */
	private int choosedToneOne = -1;
	private int choosedToneTwo = -1;

	private ProgressListener mListener = null;
	private NextLessonListener mNextListener = null;
	
	private String mMp3SourceDir = null;

	public PractiseView(Context context) {
		super(context);

		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/hanyupinyin.ttf");

		// The cast requires the view to be created from an Activity.
		mContext = (Activity) context;
		// Inflated with a null root and attached at the end of the constructor through addView.
		mView = LayoutInflater.from(context).inflate(R.layout.practice_layout_t,
				null);

		mPlayView = (PlayControlView) mView.findViewById(R.id.practise_play_control);
		mPlayView.setCenterGone();
		mPlayView.setRightGone();

		mPinyinView = (TextView) mView.findViewById(R.id.practise_words);
		mPinyinView.setTypeface(font);
		mPinyinView.setVisibility(View.VISIBLE);

		chooseView = mView.findViewById(R.id.practise_bottom);

		// Both word layouts use the same child ids, so each lookup is scoped to its own container
		// to keep the two rows apart.
		firstToneView = mView.findViewById(R.id.first_word_layout);
		firstToneText = (TextView) firstToneView.findViewById(R.id.practise_word);
		firstToneText.setTypeface(font);
		firstToneOne = (ImageView) firstToneView.findViewById(R.id.tone_1);
		firstToneTwo = (ImageView) firstToneView.findViewById(R.id.tone_2);
		firstToneThree = (ImageView) firstToneView.findViewById(R.id.tone_3);
		firstToneFour = (ImageView) firstToneView.findViewById(R.id.tone_4);

		secondToneView = mView.findViewById(R.id.second_word_layout);
		secondToneText = (TextView) secondToneView
				.findViewById(R.id.practise_word);
		secondToneText.setTypeface(font);
		secondToneOne = (ImageView) secondToneView.findViewById(R.id.tone_1);
		secondToneTwo = (ImageView) secondToneView.findViewById(R.id.tone_2);
		secondToneThree = (ImageView) secondToneView.findViewById(R.id.tone_3);
		secondToneFour = (ImageView) secondToneView.findViewById(R.id.tone_4);

		// Registers the eight tone-button listeners once; they read the current entry only when
		// clicked.
		checkTone();

		addView(mView);
	}

	/**
	 * Builds the scale-in animation for the choice panel and posts its start, together with the
	 * standard audio playback, so both run after the current layout pass.
	 */
	private void addAnimation(){
		if(chooseView != null){
			
			wordViewAnimListener = new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			};

			// scaleIn has already started and cancelled the animation; the posted start() runs it
			// again from the beginning.
			chooseViewAnimation = scaleIn(chooseView, durationMillis, delayMillis,wordViewAnimListener);
			chooseView.post(new Runnable() {
				
				@Override
				public void run() {
					chooseViewAnimation.start();
					mPlayView.playStandard();
				}
			});
			
			
		}
	}
	
	/**
	 * currentTone picks the icon set and equals chooseOne at every call site; fisrt tells which
	 * syllable row was clicked. The caller has already reset that row, so only the clicked icon
	 * shows right or wrong.
	 */
	private void checkResult(ImageView view, int chooseOne, int rightOne,
			boolean fisrt, int currentTone) {
		if (chooseOne == rightOne) {
			
			SoundLoader.loadSound(mContext, R.raw.right);
			
			if (currentTone == 1) {
				view.setImageResource(R.drawable.ic_1_mode_right);
			} else if (currentTone == 2) {
				view.setImageResource(R.drawable.ic_2_mode_right);
			} else if (currentTone == 3) {
				view.setImageResource(R.drawable.ic_3_mode_right);
			} else if (currentTone == 4) {
				view.setImageResource(R.drawable.ic_4_mode_right);
			}

			AppDataBean bean = mDataList.get(currentPosition);

			if (fisrt) {
				// Pinyin "a|b" becomes "a b" and splits to "a"; a single-syllable value without
				// "|" splits to itself.
				firstToneText.setText(bean.getPinyin().replace("|", " ")
						.split(" ")[0]);

				// For two-syllable entries the header keeps whatever the second label shows, so an
				// earlier correct second answer survives.
				if (lessonType != 3) {
					mPinyinView.setText(bean.getPinyin().replace("|", " ")
							.split(" ")[0]);
				} else {
					String sentActual = bean.getPinyin().replace("|", " ")
							.split(" ")[0]
							+ " " + secondToneText.getText();
					mPinyinView.setText(sentActual);
				}

			} else {
				secondToneText.setText(mDataList.get(currentPosition)
						.getPinyin().replace("|", " ").split(" ")[1]);

				// The header is rebuilt from the entry and not from its current text: it shows
				// full pinyin if the first syllable was also right, and otherwise the first
				// syllable's phone form followed by the second syllable's pinyin.
				if (choosedToneOne == rightToneOne) {
					mPinyinView.setText(bean.getPinyin().replace("|", " "));
				} else {
					String sent = bean.getPhone().replace("|", " ")
							.split(" ")[0]
							+ " " + bean.getPinyin().replace("|", " ")
									.split(" ")[1];
					mPinyinView.setText(sent);
				}

			}

			ViewAnimations.playScaleAnimation(mContext, view);
		} else {
			SoundLoader.loadSound(mContext, R.raw.wrong);
			if (currentTone == 1) {
				view.setImageResource(R.drawable.ic_1_mode_wrong);
			} else if (currentTone == 2) {
				view.setImageResource(R.drawable.ic_2_mode_wrong);
			} else if (currentTone == 3) {
				view.setImageResource(R.drawable.ic_3_mode_wrong);
			} else if (currentTone == 4) {
				view.setImageResource(R.drawable.ic_4_mode_wrong);
			}

			ViewAnimations.playShakeAnimation(mContext, view);

			if (fisrt) {
				resetFirstWord();
			} else {
				resetSecondWord();

			}
		}
	}

	/**
	 * Every handler resets its own row, records the choice and checks it, so a later click
	 * overwrites the earlier one and only the last pick per row is saved.
	 */
	private void checkTone() {
		firstToneOne.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetFirstToneImg();
				choosedToneOne = 1;
				checkResult(firstToneOne, choosedToneOne, rightToneOne, true, 1);
				PronunciationLog.logError("click 1 - 1");
			}
		});

		firstToneTwo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetFirstToneImg();
				choosedToneOne = 2;
				checkResult(firstToneTwo, choosedToneOne, rightToneOne, true, 2);
				PronunciationLog.logError("click 1 - 2");
			}
		});

		firstToneThree.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetFirstToneImg();
				choosedToneOne = 3;
				checkResult(firstToneThree, choosedToneOne, rightToneOne, true,
						3);
				PronunciationLog.logError("click 1 - 3");
			}
		});

		firstToneFour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetFirstToneImg();
				choosedToneOne = 4;
				checkResult(firstToneFour, choosedToneOne, rightToneOne, true,
						4);
				PronunciationLog.logError("click 1 - 4");
			}
		});

		secondToneOne.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetSecondToneImg();
				choosedToneTwo = 1;
				checkResult(secondToneOne, choosedToneTwo, rightToneTwo, false,
						1);
				PronunciationLog.logError("click 2 - 1");
			}
		});

		secondToneTwo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetSecondToneImg();
				choosedToneTwo = 2;
				checkResult(secondToneTwo, choosedToneTwo, rightToneTwo, false,
						2);
				PronunciationLog.logError("click 2 - 2");
			}
		});

		secondToneThree.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetSecondToneImg();
				choosedToneTwo = 3;
				checkResult(secondToneThree, choosedToneTwo, rightToneTwo,
						false, 3);
				PronunciationLog.logError("click 2 - 3");
			}
		});

		secondToneFour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetSecondToneImg();
				choosedToneTwo = 4;
				checkResult(secondToneFour, choosedToneTwo, rightToneTwo,
						false, 4);
				PronunciationLog.logError("click 2 - 4");
			}
		});
	}

	/**
	 * Adds one to the stored right or wrong count. Single-syllable entries judge only the first
	 * tone; others need both. Example: stored 3 right and 1 wrong, first tone right and second
	 * wrong gives 3 and 2.
	 */
	private void checkTone(TestResultBean bean, int right, int wrong) {
		if (lessonType == 1) {
			if (choosedToneOne == rightToneOne) {
				right++;
			} else {
				wrong++;
			}
		} else {
			if (choosedToneOne == rightToneOne
					&& choosedToneTwo == rightToneTwo) {
				right++;
			} else {
				wrong++;
			}
		}

		bean.setRightTimes(right);
		bean.setWrongTimes(wrong);
	}

	/**
	 * Puts the icons of both rows back to their initial images.
	 */
	private void resertAllToneImg() {
		resetFirstToneImg();
		resetSecondToneImg();
	}

	private void resetFirstToneImg() {
		firstToneOne.setImageResource(R.drawable.ic_1_mode_initial);
		firstToneTwo.setImageResource(R.drawable.ic_2_mode_initial);
		firstToneThree.setImageResource(R.drawable.ic_3_mode_initial);
		firstToneFour.setImageResource(R.drawable.ic_4_mode_initial);
	}

	/**
	 * For type 3 it keeps the header's second token: header "x y" with phone "p|q" becomes "p y".
	 * The header must already contain a space.
	 */
	private void resetFirstWord() {
		AppDataBean bean = mDataList.get(currentPosition);
		if (lessonType == 1) {

			firstToneText.setText(bean.getPhone());

			mPinyinView.setText(bean.getPhone());
		} else if (lessonType == 3) {

			String[] sent = bean.getPhone().replace("|", " ").split(" ");

			firstToneText.setText(sent[0]);

			String temp = mPinyinView.getText().toString().split(" ")[1];

			mPinyinView.setText(sent[0] + " " + temp);

		}

	}

	private void resetSecondToneImg() {
		secondToneOne.setImageResource(R.drawable.ic_1_mode_initial);
		secondToneTwo.setImageResource(R.drawable.ic_2_mode_initial);
		secondToneThree.setImageResource(R.drawable.ic_3_mode_initial);
		secondToneFour.setImageResource(R.drawable.ic_4_mode_initial);
	}

	/**
	 * Reads phone index 1, so it applies only to two-syllable entries; it keeps the header's first
	 * token.
	 */
	private void resetSecondWord() {
		AppDataBean bean = mDataList.get(currentPosition);
		String[] sent = bean.getPhone().replace("|", " ").split(" ");

		secondToneText.setText(sent[1]);

		String temp = mPinyinView.getText().toString().split(" ")[0];
		mPinyinView.setText(temp + " " + sent[1]);

	}

	/**
	 * Sets the expected tones and labels for the current entry, the same way as the text section
	 * of updateViewData.
	 */
	private void resetText() {

		AppDataBean bean = mDataList.get(currentPosition);

		if (lessonType == 1) {

			rightToneOne = Integer.valueOf(bean.getTone());

			firstToneText.setText(bean.getPhone());

			mPinyinView.setText(bean.getPhone());

		} else if (lessonType == 3) {

			String[] tone = bean.getTone().replace("|", " ").split(" ");

			rightToneOne = Integer.valueOf(tone[0]);
			rightToneTwo = Integer.valueOf(tone[1]);

			String sent = bean.getPhone().replace("|", " ");

			mPinyinView.setText(sent);

			String[] sents = sent.split(" ");

			PronunciationLog.logError("tester - length: " + sents.length);

			firstToneText.setText(sents[0]);

			secondToneText.setText(sents[1]);

		}
	}

	/**
	 * Stores one answer per entry, keyed "type-weight"; the user answer is "2" for one syllable or
	 * "2|3" for two, and either right or wrong is set to 1.
	 */
	private void saveAnswerRecord(AppDataBean data) {
		AnswerRecordBean bean = new AnswerRecordBean();
		bean.setRecordID(data.getType() + "-" + data.getWeight());
		bean.setChinese(data.getChinese());
		bean.setResult(data.getTone());
		bean.setRightTone(data.getTone());

		if (lessonType == 1) {

			bean.setUserAnswer(choosedToneOne + "");

			if (choosedToneOne != rightToneOne) {
				bean.setWrongTimes(1);
			} else {
				bean.setRightTimes(1);
			}
		} else {
			bean.setUserAnswer(choosedToneOne + "|" + choosedToneTwo);

			if (choosedToneOne != rightToneOne
					|| choosedToneTwo != rightToneTwo) {
				bean.setWrongTimes(1);
			} else {
				bean.setRightTimes(1);
			}
		}

		bean.setTimestamp(System.currentTimeMillis() + "");

		LearnRecordDao.getInstance(mContext).insertAnswerRecord(bean);

	}

	/**
	 * For type 3 it returns only when neither choice is in 1 to 4, so an entry with one row
	 * answered is still saved and counts as wrong.
	 */
	private void saveResult() {
		PronunciationLog.logError("tester - choosedOne: " + choosedToneOne + " -- " + choosedToneTwo);
		
		if(lessonType == 3 && (choosedToneOne <= 0 || choosedToneOne >4) && (choosedToneTwo <= 0 || choosedToneTwo > 4)){
			return ;
		}
		
		if(lessonType == 1 && (choosedToneOne <= 0 || choosedToneOne >4) ){
			return ;
		}


		Cursor mCursor = null;
		String tone;
		TestResultBean bean = new TestResultBean();

		AppDataBean data = mDataList.get(currentPosition);
		saveAnswerRecord(data);
		tone = data.getTone();
		// Looks up the tally row whose tone string matches the entry's, for example "2|3".
		mCursor = LearnRecordDao.getInstance(mContext).query(LearnRecordDao.TEST_RESULT_TABLE,
				" tone=? ",
				new String[] { tone });
		// Counts are updated only when exactly one row matches; otherwise the bean stays empty but
		// is still passed to saveTestResult.
		if (mCursor.getCount() == 1) {
			mCursor.moveToFirst();
			String t = mCursor
					.getString(mCursor
							.getColumnIndex("tone"));
			int r = mCursor
					.getInt(mCursor
							.getColumnIndex("rightTimes"));
			int w = mCursor
					.getInt(mCursor
							.getColumnIndex("wrongTimes"));
			int tw = mCursor
					.getInt(mCursor
							.getColumnIndex("wrongTones"));

			PronunciationLog.logError("tester ： " + t + " @ " + r + " @ " + w
					+ " @ " + tw + " @ " + tone);

			bean.setTone(t);

			bean.setType(data.getType());

			checkTone(bean, r, w);

		}
		mCursor.close();

		LearnRecordDao.getInstance(mContext).saveTestResult(LearnRecordDao.TEST_RESULT_TABLE, bean);

	}
	
	/**
	 * Timing for the choice-panel scale-in: one second, with no start delay.
	 */
	long durationMillis = 1000;
	long delayMillis = 0;
	
	private Animation chooseViewAnimation = null;
	private Animation.AnimationListener wordViewAnimListener = null;

	/**
	 * Grows the view from zero to full size around its center. It starts the animation on the view
	 * and cancels it at once, so the returned animation can be started later by addAnimation.
	 */
	private Animation scaleIn(View view, long durationMillis, long delayMillis, 
			Animation.AnimationListener listener) {

		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		scale.setDuration(durationMillis);
		scale.setStartOffset(delayMillis);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(scale);
		scale.setAnimationListener(listener);
		scale.cancel();
		return scale;
	}

	/**
	 * Clears the icons and choices before loading the new entry, so saveResult only sees picks
	 * made for this entry.
	 */
	private void updateViewData() {
		mPlayView.resetAll();
		
		resertAllToneImg();
		choosedToneOne = -1;
		choosedToneTwo = -1;
		
		if(mListener != null){
			mListener.onProgressChanged(mDataList.size(), currentPosition);
		}
		// set data here
		
		AppDataBean dataBean = mDataList.get(currentPosition);
		// The audio name has its "|" removed: "a|b" gives the folder path followed by "ab.mp3".
		mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + dataBean.getAudioName().replace("|", "") + ".mp3";
		
		mPlayView.setStandardUrl(mMp3SourceDir);
		
		PronunciationLog.logError("tester - data: " + dataBean.toString());

		if (lessonType == 1) {

			// Integer.valueOf throws NumberFormatException when the tone string is not a plain
			// number.
			rightToneOne = Integer.valueOf(dataBean.getTone());

			firstToneText.setText(dataBean.getPhone());

			mPinyinView.setText(dataBean.getPhone());

		} else if (lessonType == 3) {

			// Tone "2|3" becomes "2 3", giving expected tones 2 and 3.
			String[] tone = dataBean.getTone().replace("|", " ").split(" ");

			rightToneOne = Integer.valueOf(tone[0]);
			rightToneTwo = Integer.valueOf(tone[1]);

			String sent = dataBean.getPhone().replace("|", " ");

			mPinyinView.setText(sent);

			String[] sents = sent.split(" ");

			PronunciationLog.logError("tester - length: " + sents.length);

			firstToneText.setText(sents[0]);

			secondToneText.setText(sents[1]);

		}
		
		addAnimation();

		PronunciationLog.logError("tester - rightToneOne: " + rightToneOne +" -- " + rightToneTwo);

	}

	/**
	 * Must be called before initData, which uses the type for the query and for the range of
	 * random group ids. INVISIBLE keeps the second row's space in the layout.
	 */
	public void setLessonType(int lessonType){
		this.lessonType = lessonType;
		
		if(this.lessonType == 1){
			secondToneView.setVisibility(View.INVISIBLE);
		}else{
			secondToneText.setVisibility(View.VISIBLE);
			firstToneText.setVisibility(View.VISIBLE);
		}
	}
	
	public void setListener(ProgressListener mListener){
		this.mListener = mListener;
	}
	
	public void setNextListener(NextLessonListener mNextListener){
		this.mNextListener = mNextListener;
	}
	
	/**
	 * 进入上一个练习
	 */
	public void beforeWord(){
		// Stays at the first entry; going back does not save the current answer.
		if(currentPosition <= 0){
			return;
		}
		
		currentPosition -= 1;
		
		if(currentPosition < mDataList.size()){
			updateViewData();
		}else{
			mNextListener.onNextLesson(lessonType - 1);
		}
		
	}

	/**
	 * 下一个练习
	 */
	public void nextWord() {
        // Save errors are caught and printed so that moving forward still happens.
        try {
            saveResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
		// The index stops at the list size, so further calls at the end show the dialog again.
		if(currentPosition < mDataList.size()){
			currentPosition += 1;
		}
		
		if(currentPosition < mDataList.size()){
			updateViewData();
		}else{
			MiscUtils.showNextLessonDialog(mContext,R.string.next_lesson_dialog_msg,lessonType,mNextListener);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Plays the current entry's audio path through the asset sound loader.
		case R.id.practise_play:
			SoundLoader.loadAssetSound(mContext, mMp3SourceDir);
			break;
		default:
			break;
		}
	}

	/**
	 * currentPosition is not reset here, so the index from any earlier data carries over.
	 */
	public void initData() {
		
		mDataList = new ArrayList<AppDataBean>();
		int id = 2;
		
		// The group is drawn with MiscUtils.randomInt using bounds 0 and 5 for type 1, and 0 and 6
		// for type 3; other types use group 2.
		if(lessonType == 1){
			id = MiscUtils.randomInt(0, 5);
		}else if(lessonType == 3){
			id = MiscUtils.randomInt(0, 6);
		}else{
			id = 2;
		}
		
		PronunciationLog.logError("tester - initData: " + id + " -- " + lessonType );


		cursor = LearnRecordDao
				.getInstance(mContext)
				.query(LearnRecordDao.APP_DATA_TABLE,
						" type=? and groupID=?",
						new String[] { "" + lessonType, "" + id });
		
		// The null check guards only this log line; the loop below reads the cursor directly.
		if(cursor != null){
			PronunciationLog.logError("tester-cursor: " + cursor.getCount());
		}

		while (cursor.moveToNext()) {
			AppDataBean bean = new AppDataBean();
			bean.setChinese(cursor.getString(cursor
					.getColumnIndex("chinese")));
			bean.setPinyin(cursor.getString(cursor
					.getColumnIndex("pinyin")));
			bean.setPhone(cursor.getString(cursor
					.getColumnIndex("phone")));
			bean.setTone(cursor.getString(cursor
					.getColumnIndex("tone")));
			bean.setAudioName(cursor.getString(cursor
					.getColumnIndex("audioName")));
			bean.setPicName(cursor.getString(cursor
					.getColumnIndex("picName")));
			bean.setType(cursor.getInt(cursor
					.getColumnIndex("type")));
			bean.setGroupID(cursor.getInt(cursor
					.getColumnIndex("groupId")));
			bean.setWeight(cursor.getInt(cursor
					.getColumnIndex("weight")));

			mDataList.add(bean);
		}

		// With no rows it returns without updating the view, leaving mDataList empty.
		if(mDataList.size() <= 0){
			PronunciationLog.logError("获取到的数据为空。。。。");
			return ;
		}
		
		PronunciationLog.logError("tester - " + mDataList.size());

		PronunciationLog.logError("tester: " + mDataList.get(currentPosition).toString());


		updateViewData();

	}
	
	/**
	 * Closes the cursor from initData and stops the shared AudioHelper's playback and recording.
	 */
	public void onDestroy(){
		if(cursor != null){
			cursor.close();
		}
		
		AudioHelper.getInstance(mContext).stopPlayback();
		AudioHelper.getInstance(mContext).stopRecording();

	}

}
