/*
 * Shows a single study entry. The constructor inflates the layout, binds its child views through
 * ButterKnife and gives the text view a pinyin font. initData stores one data bean and a recording
 * file name, then refreshes the page: it builds the standard audio path from the lesson folder,
 * shows the pinyin, loads one to three images from assets and inserts a learn record. setOnCurrent
 * plays the standard audio and shows the user's recording, with its length in seconds, only when
 * that file exists on disk. onDestroy releases the player and stops recording.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class VowelStudyNewView extends LinearLayout {

    @BindView(R.id.pronu_img_1)
    ImageView mPronunciationView1;
    @BindView(R.id.pronu_img_2)
    ImageView mPronunciationView2;
    @BindView(R.id.pronu_img_3)
    ImageView mPronunciationView3;
    @BindView(R.id.pronu_img_view)
    LinearLayout pronuImgView;
    @BindView(R.id.pronu_text)
    TextView mWordView;
    @BindView(R.id.pronu_play_controller)
    PlayControlNewView mPlayController;

    private Context mContext = null;
    private int currentPosition = 0;
    /**
     * Fixed at 4. It is both the learn type written into each record and the key passed to
     * AppResourceMap.getMp3Fold, so the audio and the images come from the same folder.
     */
    private int lessonType = 4;
    /**
     * A file name relative to AppConstants.zyDir; it is handed to the controller as the record URL
     * and checked for existence in setOnCurrent.
     */
    private String recordName;
    private AppDataBean data;
    private String mMp3SourceDir = null;

    public VowelStudyNewView(Context context) {
        super(context);
        mContext = context;

        Typeface hyPinyin = Typeface.createFromAsset(
                getContext().getAssets(), "fonts/hanyupinyin.ttf");
        // With a null root, the layout_ attributes of the XML root are not applied at inflation;
        // the inflated tree is then added as this layout's child.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.pronunciation_viewer_layout_new, null);
        // Must run before setTypeface, because mWordView stays null until binding fills it from
        // the inflated tree.
        ButterKnife.bind(this, mView);

        mWordView.setTypeface(hyPinyin);
        addView(mView);
    }

    private void addLearnRecord(AppDataBean data) {
        LearnRecordBean bean = new LearnRecordBean();
        bean.setChinese(data.getChinese());
        bean.setLearnedTimes(1);
        bean.setLearnType(lessonType + "");
        // Joins type and weight with a pipe, so type 4 and weight 12 give "4|12".
        bean.setRecordID(data.getType() + "|" + data.getWeight());
        bean.setTimestamp(System.currentTimeMillis() + "");
        // Each refresh inserts a fresh bean with a count of 1 and the current time; this method
        // does not look up earlier records.
        LearnRecordDao.getInstance(mContext).insert(bean);
    }

    /**
     * 从assets路径下获取图片流
     * 并转化为Bitmap对象
     *
     * @param fileName 文件名称和路径
     */
    private Bitmap getBitmapFromAssets(String fileName) {
        Bitmap image = null;
        AssetManager am = mContext.getAssets();
        // try-with-resources closes the stream even if decoding fails. On IOException the method
        // returns null, and callers pass that straight to setImageBitmap.
        try (InputStream is = am.open(fileName)) {
            image = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 刷新界面信息
     */
    private void updateViewData() {
        // Pipes are removed from the audio name, so "a|o" becomes the folder path followed by
        // "ao.mp3".
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType)
                + data.getAudioName().replace("|", "") + ".mp3";
        mWordView.setText(data.getPinyin().replace("|", ""));
        mPlayController.setStandardUrl(mMp3SourceDir);
        mPlayController.setRecordUrl(recordName);
        // The record button is hidden on every refresh; only setOnCurrent shows it again.
        mPlayController.setPlayRecordVisibility(View.INVISIBLE);
        String ss = data.getPicName();
        // Pipes become spaces before the split, so "a|o" yields two image names, each loaded as
        // folder + name + ".png".
        String[] arr = ss.replace("|", " ").split(" ");

        if (arr.length == 1) {
            mPronunciationView1.setVisibility(View.VISIBLE);
            mPronunciationView2.setVisibility(View.GONE);
            mPronunciationView3.setVisibility(View.GONE);
            Bitmap bitmap = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType) + arr[0] + ".png");
            mPronunciationView1.setImageBitmap(bitmap);
        } else if (arr.length == 2) {
            mPronunciationView1.setVisibility(View.VISIBLE);
            mPronunciationView2.setVisibility(View.VISIBLE);
            mPronunciationView3.setVisibility(View.GONE);

            Bitmap bitmap = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType) + arr[0] + ".png");
            mPronunciationView1.setImageBitmap(bitmap);
            Bitmap bitmap1 = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType) + arr[1] + ".png");
            mPronunciationView2.setImageBitmap(bitmap1);
        } else {
            mPronunciationView1.setVisibility(View.VISIBLE);
            mPronunciationView2.setVisibility(View.VISIBLE);
            mPronunciationView3.setVisibility(View.VISIBLE);

            Bitmap bitmap = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType) + arr[0] + ".png");
            mPronunciationView1.setImageBitmap(bitmap);
            Bitmap bitmap1 = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType) + arr[1] + ".png");
            mPronunciationView2.setImageBitmap(bitmap1);
            Bitmap bitmap2 = getBitmapFromAssets(AppResourceMap.getMp3Fold(lessonType) + arr[2] + ".png");
            mPronunciationView3.setImageBitmap(bitmap2);
        }
        // Runs after the views are filled, so an exception earlier in the refresh means no record
        // is written.
        addLearnRecord(data);
    }

    // 更新选中的条目数据到UI上
    public void initData(AppDataBean data, String recordName) {
        // updateViewData dereferences data, so this method is the required entry point before the
        // page shows anything.
        this.data = data;
        this.recordName = recordName;
        updateViewData();
    }

    public void onDestroy() {
        if (mPlayController != null) {
            mPlayController.destory();
        }
        AudioHelper.getInstance(mContext).stopRecording();
    }


    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setOnCurrent() {
        if (mPlayController != null) {
            mPlayController.playStandardFile();
            // The visibility of the record button depends only on whether zyDir + recordName
            // exists at the moment of this call.
            if (new File(AppConstants.zyDir + recordName).exists()) {
                mPlayController.setPlayRecordVisibility(View.VISIBLE);
                int duration = AudioHelper.getInstance(mContext).getAudioDuration(AppConstants.zyDir + recordName);
                // Rounds milliseconds to the nearest second: 1499 gives "1''" and 1500 gives
                // "2''".
                mPlayController.setTopText((duration + 500) / 1000 + "''");
            } else {
                mPlayController.setPlayRecordVisibility(View.INVISIBLE);
            }
        }
    }

}
