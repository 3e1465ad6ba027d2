/*
 * Steps through every study entry of lesson type 4, one at a time. initData reads the matching
 * rows from LearnRecordDao into mDataList and shows the entry at currentPosition. beforeWord and
 * nextWord move the position. Each refresh reports progress, plays the standard audio, loads one
 * to three images and inserts a learn record. Past the last entry, nextWord opens a next-lesson
 * dialog. The query cursor stays open until onDestroy, which also stops playback and recording.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VowelStudyView extends LinearLayout {

	private PlayControlView mPlayController;

	private Context mContext = null;
	private View mView = null;
	private ImageView mPronunciationView1;
	private ImageView mPronunciationView2;
	private ImageView mPronunciationView3;
	private TextView mWordView;
	/**
	 * Kept as a field so that onDestroy can close it after the rows have been copied into
	 * mDataList.
	 */
	private Cursor cursor;
	/**
	 * Normally 0 to size; size means past the end, reached through nextWord. setCurrentPosition
	 * accepts any value, and updateViewData calls mDataList.get with it.
	 */
	private int currentPosition = 0;
	private int lessonType = 4;
	private String mMp3SourceDir = null;
	private ProgressListener mListener = null;
	private NextLessonListener mNextListener = null;
	private List<AppDataBean> mDataList;

	public VowelStudyView(Context context) {
		super(context);
		mContext = context;
		
		Typeface hyPinyin = Typeface.createFromAsset(
				getContext().getAssets(), "fonts/hanyupinyin.ttf");
		// With a null root, the layout_ attributes of the XML root are not applied; the inflated
		// tree is then added as this layout's only child.
		mView = LayoutInflater.from(context).inflate(R.layout.pronunciation_viewer_layout,
                null);
		// Each cast assumes the layout holds a view of that type under that id.
		this.mPlayController = (PlayControlView) mView.findViewById(R.id.pronu_play_controller);
		this.mPronunciationView1 = (ImageView) mView.findViewById(R.id.pronu_img_1);
		this.mPronunciationView2 = (ImageView) mView.findViewById(R.id.pronu_img_2);
		this.mPronunciationView3 = (ImageView) mView.findViewById(R.id.pronu_img_3);
		this.mWordView = (TextView) mView.findViewById(R.id.pronu_text);
		mWordView.setTypeface(hyPinyin);
		addView(mView);
	}

	private void addLearnRecord(AppDataBean data){
		LearnRecordBean bean = new LearnRecordBean();
		bean.setChinese(data.getChinese());
		bean.setLearnedTimes(1);
		bean.setLearnType(lessonType+"");
		bean.setRecordID(data.getType()+"|"+data.getWeight());
		bean.setTimestamp(System.currentTimeMillis()+"");
		LearnRecordDao.getInstance(mContext).insert(bean);
	}

	/**
	 * 从assets路径下获取图片流
	 * 并转化为Bitmap对象
	 * @param filePath 文件名称和路径
	 */
	private Bitmap getBitmapFromAssets(String filePath){
		Bitmap image = null;
		AssetManager am = mContext.getAssets();
		try {
			// On IOException the method returns null, which callers pass straight to
			// setImageBitmap.
			InputStream is = am.open(filePath);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 刷新界面信息
	 */
	private void updateViewData(){
		if (mListener != null) {
			// Reports the total and the zero-based index before the entry is read; 10 entries at
			// the first word give (10, 0).
			mListener.onProgressChanged(mDataList.size(), currentPosition);
		}
		AppDataBean data = mDataList.get(currentPosition);
		mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType)
				+ data.getAudioName().replace("|", "") + ".mp3";
		mWordView.setText(data.getPinyin().replace("|", ""));
		mPlayController.setStandardUrl(mMp3SourceDir);
		mPlayController.setPlayRecordVisibility(View.INVISIBLE);
		// Starts the standard audio on every refresh, including each step made by beforeWord and
		// nextWord.
		mPlayController.playStandard();
		
		String ss = data.getPicName();
		
		// Pipes become spaces before the split, so "a|o" yields two names. Three or more names use
		// only the first three.
		String[] arr = ss.replace("|", " ").split(" ");
		
		if (arr.length == 1) {
			mPronunciationView1.setVisibility(View.VISIBLE);
			mPronunciationView2.setVisibility(View.GONE);
			mPronunciationView3.setVisibility(View.GONE);
			Bitmap bitmap = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType)+arr[0]+".png");
			mPronunciationView1.setImageBitmap(bitmap);
		} else if (arr.length == 2) {
			mPronunciationView1.setVisibility(View.VISIBLE);
			mPronunciationView2.setVisibility(View.VISIBLE);
			mPronunciationView3.setVisibility(View.GONE);

			Bitmap bitmap = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType)+arr[0]+".png");
			mPronunciationView1.setImageBitmap(bitmap);
			Bitmap bitmap1 = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType)+arr[1]+".png");
			mPronunciationView2.setImageBitmap(bitmap1);
		} else {
			mPronunciationView1.setVisibility(View.VISIBLE);
			mPronunciationView2.setVisibility(View.VISIBLE);
			mPronunciationView3.setVisibility(View.VISIBLE);

			Bitmap bitmap = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType)+arr[0]+".png");
			mPronunciationView1.setImageBitmap(bitmap);

			Bitmap bitmap1 = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType)+arr[1]+".png");
			mPronunciationView2.setImageBitmap(bitmap1);

			Bitmap bitmap2 = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType)+arr[2]+".png");
			mPronunciationView3.setImageBitmap(bitmap2);
		}
		addLearnRecord(data);
	}
	
	public void initData() {
		mDataList = new ArrayList<AppDataBean>();
		// Filters on the type column with lessonType as a string, "4".
		cursor = LearnRecordDao.getInstance(mContext).query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{lessonType+""});
		if (cursor != null) {
			PronunciationLog.logError("devuser-cursor: " + cursor.getCount());
		}
		while (cursor.moveToNext()) {
			AppDataBean data = new AppDataBean();
			data.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
			data.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
			data.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			data.setTone(cursor.getString(cursor.getColumnIndex("tone")));
			data.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
			data.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
			data.setType(cursor.getInt(cursor.getColumnIndex("type")));
			data.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
			data.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
			// Entries keep the cursor's row order, which defines what beforeWord and nextWord step
			// through.
			mDataList.add(data);
		}
		// With no rows, nothing is drawn, played or recorded, and the views keep their layout
		// defaults.
		if (mDataList.size() <= 0) {
			PronunciationLog.logError("获取到的数据为空。。。。");
			return;
		}
		PronunciationLog.logError("devuser - " + mDataList.size());
		PronunciationLog.logError("devuser: " + mDataList.get(currentPosition).toString());
		updateViewData();
	}
	
	public void beforeWord() {
		// At the first entry, neither the progress bar nor the view changes.
		if (currentPosition <= 0) {
			return;
		}
		mPlayController.resetProgressBar();
		currentPosition--;
		// nextWord stops at the end of the list, so one step back from there redraws the last
		// entry.
		if (currentPosition < mDataList.size()) {
			updateViewData();
		}
	}
	
	public void nextWord() {
		// Resets the progress bar even when the position is already at the end.
		mPlayController.resetProgressBar();
		// Stops at the end of the list, so each extra call keeps the position there and shows the
		// dialog again.
		if (currentPosition < mDataList.size()) {
			currentPosition++;
		}
		if (currentPosition < mDataList.size()) {
			updateViewData();
		} else {
			// 最后一个，显示下一课
			MiscUtils.showNextLessonDialog((Activity)mContext, R.string.next_lesson_dialog_msg, lessonType, mNextListener);
		}
	}
	
	public void onDestroy() {
		if (mPlayController != null) {
			mPlayController.destory();
		}
		if (cursor != null) {
			// Only the cursor is closed; mDataList keeps its copied entries.
			cursor.close();
		}
		AudioHelper.getInstance(mContext).stopPlayback();
		AudioHelper.getInstance(mContext).stopRecording();
	}
	
	public void setCurrentPosition(int position) {
		currentPosition = position;
	}
	
	public void setListener(ProgressListener listener) {
		mListener = listener;
	}
	
	public void setVolumeListener(VolumeListener listener) {
		// Passed straight to the play controller and not stored in this view.
		mPlayController.setVolumeListener(listener);
	}
	
	public void setNextListener(NextLessonListener listener) {
		mNextListener = listener;
	}

	public void setRecordListener(RecordListener listener) {
		// Passed straight to the play controller and not stored in this view.
		mPlayController.setRecordListener(listener);
	}
}
