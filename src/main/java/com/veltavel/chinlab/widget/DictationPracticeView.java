/*
 * Runs a dictation-and-tone drill: it loads a random group of items of the current lesson type
 * from LearnRecordDao, plays each item's audio, and has the learner type the syllable into a row
 * of one-character boxes and tap one of five tone buttons per syllable. Lesson type 8 uses one
 * syllable; type 9 expects two, split by "|" in the tone and phone fields. Tone taps and the text
 * watcher share toneUP, tonedown and inputcontent, which checkInput uses to reveal the answer.
 * nextWord grades the finished item through saveResult, then redraws or opens the report screen.
 * setLessonType must precede initData.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyActivity;
import com.veltavel.chinlab.activity.ToneCheckReportActivity;
import com.veltavel.chinlab.bean.AnswerRecordBean;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.bean.WrongWord;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.studychinese.model.TextRecultBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the play button and backdrop ids handled in onClick; the ten
 * tone buttons use separate anonymous listeners set in checkTone.
 */
public class DictationPracticeView extends LinearLayout implements View.OnClickListener {

    /**
     * Root inflated from dictation_practice_layout and added as a child in the constructor; every
     * other view field is looked up inside it.
     */
    private View mView;
    private TextView mPinyinView;
    private PlayControlView mPlayView;
    /**
     * Bottom tone area that addAnimation scales in each time a new item is shown.
     */
    private View chooseView;

    private View firstToneView;
    private ImageView firstToneOne;
    private ImageView firstToneTwo;
    private ImageView firstToneThree;
    private ImageView firstToneFour;
    private ImageView firstToneFive;
    private TextView firstToneText;

    private View secondToneView;
    private ImageView secondToneOne;
    private ImageView secondToneTwo;
    private ImageView secondToneThree;
    private ImageView secondToneFour;
    private ImageView secondToneFive;
    private TextView secondToneText;

    /**
     * Lesson type: 8 means one syllable and 9 two syllables, and checkResult also treats 3 as
     * two-syllable for the pinyin line. Set through setLessonType.
     */
    private int lessonType = 1;
    /**
     * Index into mDataList of the shown item; nextWord and beforeWord move it, and initData does
     * not reset it.
     */
    private int currentPosition = 0;
    /**
     * Expected tones for the first and second syllable, parsed from the item's tone field in
     * updateViewData and compared against the 1-5 button numbers.
     */
    private int rightToneOne = 1;
    private int rightToneTwo = 1;
    /**
     * Latest tone tapped for each syllable, -1 before any tap in this view; checkResult and
     * saveAnswerRecord use these, while saveResult grades on toneUP and tonedown, which keep the
     * first tap.
     */
    private int choosedToneOne = -1;
    private int choosedToneTwo = -1;
    /**
     * Items of the chosen group in cursor order, rebuilt by each initData call.
     */
    private List<AppDataBean> mDataList;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    /**
     * The hosting Activity; the constructor casts the context to it, and nextWord further casts it
     * to StudyActivity to finish it.
     */
    private Activity mContext;
    /**
     * Full audio path of the current item, built in updateViewData and replayed by the play
     * button.
     */
    private String mMp3SourceDir = null;
    private final RelativeLayout rl_back;
    private final LinearLayout ll_dication_practice;
    private final EditText edit_text_view;
    private View view_input_dictation;
    boolean flag = false;
    /**
     * One character box and the indicator view paired with it per expected input character,
     * rebuilt in setEditTextListener and kept index-aligned.
     */
    List<TextView> textviews = new ArrayList<>();
    List<View> views = new ArrayList<>();
    /**
     * First input that reached the expected length for the current item; later edits do not
     * replace it, so grading uses the first complete attempt. Cleared by saveResult and initData.
     */
    public String inputcontent = "";
    /**
     * First tone tapped for the first and second syllable, as a digit string; later taps leave it
     * unchanged, and an empty string means not yet answered.
     */
    String toneUP = "";
    String tonedown = "";
    /**
     * Set false in saveResult when the stored results already hold this item's pinyin; nextWord
     * sets it back to true after each save.
     */
    private boolean can_add = true;
    /**
     * Words answered wrong, loaded from UserBean in the constructor (an empty list if none is
     * stored) and changed in place by saveResult.
     */
    private List<WrongWord> listWrongPinyin;
    /**
     * Current watcher on the input, kept so setEditTextListener can remove it before adding the
     * next item's; otherwise each item would add another watcher and all of them would run on
     * every edit.
     */
    private TextWatcher textWatcher;

    /**
     * Creation time of this view, used as the time of every WrongWord it makes; saveResult removes
     * an entry only when its time differs, so words recorded during this session are not removed
     * by a later right answer in it.
     */
    private final Long currentTimeMillis;

    /**
     * Builds the whole view tree once: inflates the layout, hides two play-control buttons,
     * applies the pinyin font, looks up both tone blocks, loads the wrong-word list and wires the
     * tone buttons. The context must be an Activity or the cast throws.
     */
    public DictationPracticeView(Context context) {
        super(context);
        // One font from assets is shared by the pinyin line and both syllable labels.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/hanyupinyin.ttf");
        mContext = (Activity) context;
        currentTimeMillis = System.currentTimeMillis();
        mView = LayoutInflater.from(context).inflate(R.layout.dictation_practice_layout,
                null);
        mPlayView = (PlayControlView) mView
                .findViewById(R.id.practise_play_control);
        ll_dication_practice = (LinearLayout) mView.findViewById(R.id.ll_dication_practice);
        edit_text_view = (EditText) mView.findViewById(R.id.edit_text_view);
        mPlayView.setCenterGone();
        mPlayView.setRightGone();
        mPinyinView = (TextView) mView.findViewById(R.id.practise_words);
        mPinyinView.setTypeface(typeface);
        chooseView = mView.findViewById(R.id.practise_bottom);

        firstToneView = mView.findViewById(R.id.first_word_layout);
        // Both syllable blocks use the same child ids, so each lookup is made on its own block
        // view to get that block's copy.
        firstToneText = (TextView) firstToneView.findViewById(R.id.practise_word);
        firstToneText.setTypeface(typeface);
        firstToneOne = (ImageView) firstToneView.findViewById(R.id.tone_1);
        firstToneTwo = (ImageView) firstToneView.findViewById(R.id.tone_2);
        firstToneThree = (ImageView) firstToneView.findViewById(R.id.tone_3);
        firstToneFour = (ImageView) firstToneView.findViewById(R.id.tone_4);
        firstToneFive = (ImageView) firstToneView.findViewById(R.id.tone_5);

        secondToneView = mView.findViewById(R.id.second_word_layout);
        secondToneText = (TextView) secondToneView.findViewById(R.id.practise_word);
        secondToneText.setTypeface(typeface);
        secondToneOne = (ImageView) secondToneView.findViewById(R.id.tone_1);
        secondToneTwo = (ImageView) secondToneView.findViewById(R.id.tone_2);
        secondToneThree = (ImageView) secondToneView.findViewById(R.id.tone_3);
        secondToneFour = (ImageView) secondToneView.findViewById(R.id.tone_4);
        secondToneFive = (ImageView) secondToneView.findViewById(R.id.tone_5);
        rl_back = (RelativeLayout) mView.findViewById(R.id.rl_back);

        // UserBean may return null when nothing is stored, so a fresh list stands in and later
        // adds have a target.
        listWrongPinyin = UserBean.getListWrongPinyin();
        if (listWrongPinyin == null) {
            listWrongPinyin = new ArrayList<>();
        }
        // Listeners are wired once here; they read the current item and expected tones at tap
        // time, so they stay valid as the item changes.
        checkTone();
        addView(mView);
    }

    /**
     * Receives (total, index) from updateViewData each time an item is shown.
     */
    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    /**
     * Used by beforeWord to request another lesson with lessonType - 1.
     */
    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Replays the current item's audio; mMp3SourceDir is set only once updateViewData has
            // run.
            case R.id.practise_play: {
                SoundLoader.loadAssetSound(mContext, mMp3SourceDir);
            }
            break;
            //当点击空白处关闭键盘
            case R.id.rl_back:
                // Hides the soft keyboard when the backdrop is tapped, but only while the input
                // box is the active input target.
                InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (manager.isActive(this.edit_text_view)) {
                    manager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    /**
     * Kept as a field so onDestroy can close it; initData reassigns it on each call.
     */
    private Cursor cursor;

    /**
     * 加载数据
     */
    public void initData() {
        // Resets the first-answer state, picks a group id from MiscUtils.randomInt(0, 4) and reads
        // every row of that group and the current lessonType into mDataList. With no rows it logs
        // and returns, leaving the screen as it was; otherwise it shows the item at
        // currentPosition.
        inputcontent = "";
        toneUP = "";
        mDataList = new ArrayList<AppDataBean>();
        int groupID = MiscUtils.randomInt(0, 4);
        PronunciationLog.logError("dictation - initData: " + groupID + " -- " + lessonType);
        cursor = LearnRecordDao.getInstance(mContext).query(
                LearnRecordDao.TABLE_NAME, " type=? and groupID=?", new String[]{lessonType + "", groupID + ""});
        if (cursor != null) {
            PronunciationLog.logError("dictation-cursor: " + cursor.getCount());
        }
        while (cursor.moveToNext()) {
            AppDataBean appDataBean = new AppDataBean();
            appDataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            appDataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            appDataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            appDataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
            appDataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
            appDataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
            appDataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            appDataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
            appDataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
            mDataList.add(appDataBean);
        }
        // An empty group stops here, before updateViewData would index into the empty list.
        if (mDataList.size() <= 0) {
            PronunciationLog.logError("获取到的数据为空。。。。");
            return;
        }
        PronunciationLog.logError("dictation - " + mDataList.size());
        PronunciationLog.logError("dictation: " + mDataList.get(currentPosition).toString());
        updateViewData();
    }

    /**
     * Must be called by the host when the screen goes away: it closes the last query cursor and
     * stops any playback or recording held by the shared AudioHelper.
     */
    public void onDestroy() {
        if (cursor != null) {
            cursor.close();
        }
        AudioHelper.getInstance(mContext).stopPlayback();
        AudioHelper.getInstance(mContext).stopRecording();
    }

    private Animation chooseViewAnimation = null;

    /**
     * Scales chooseView in from zero size for each new item. The listener has empty callbacks. The
     * animation is started again from a runnable posted to chooseView, so it and standard audio
     * playback begin on a later UI-thread turn, after the changes made in updateViewData.
     */
    private void addAnimation() {
        if (chooseView != null) {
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
            chooseViewAnimation = scaleIn(chooseView, durationMillis, delayMillis,
                    wordViewAnimListener);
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
     * Call before initData. Type 8 hides the second syllable block; other values leave its
     * visibility unchanged, so switching away from 8 does not show it again.
     */
    public void setLessonType(int type) {
        lessonType = type;
        if (lessonType == 8) {
            secondToneView.setVisibility(View.GONE);
        }

    }

    // 下一个词的演示动画效果
    long durationMillis = 1000;
    /**
     * Passed to scaleIn by addAnimation: a one-second scale with no start offset.
     */
    long delayMillis = 0;

    /**
     * Advances first, so saveResult(currentPosition) grades the item just left, at index
     * currentPosition - 1. Past the last item, the session's test wrong-word list, if not empty,
     * is copied to the main list, the report screen opens with lessonType as a string extra, and
     * the host StudyActivity finishes.
     */
    public void nextWord() {
        currentPosition++;
        saveResult(currentPosition);
        can_add = true;
        if (currentPosition < mDataList.size()) {
            updateViewData();
        } else {
            List<WrongWord> listWrongPinyin = UserBean.getListWrongPinyinTest();
            if (listWrongPinyin != null && listWrongPinyin.size() > 0) {
                UserBean.putListWrongPinyin(mContext, listWrongPinyin);
            }
            mContext.startActivity(new Intent(mContext, ToneCheckReportActivity.class).putExtra("lessonType", lessonType + ""));
            ((StudyActivity) mContext).finish();
        }
    }

    /**
     * 下一个词,刷新UI
     */
    private void updateViewData() {
        // Redraws for the item at currentPosition: clears tone images and play state, reports
        // progress, builds the audio path, rebuilds the input boxes and reads the expected tones.
        // Example for type 9 with tone "1|3" and phone "ni|hao": toneArray is ["1","3"], so
        // rightToneOne is 1 and rightToneTwo 3; the pinyin line becomes "ni hao" and the labels
        // "ni" and "hao".
        mPlayView.resetAll();
        resertAllToneImg();
        if (mListener != null) {
            mListener.onProgressChanged(mDataList.size(), currentPosition);
        }
        AppDataBean data = mDataList.get(currentPosition);
        // The audio name loses its "|" separators, so an audio name "ni|hao" maps to the lesson
        // folder from AppResourceMap followed by "nihao.mp3".
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + data.getAudioName().replace("|", "") + ".mp3";
        mPlayView.setStandardUrl(mMp3SourceDir);

        // One input box per character of the phone field without separators: "ni|hao" gives 6
        // boxes.
        int Length = Integer.valueOf(data.getPhone().replace("|", "").length());
        // Text is cleared while the previous watcher is still attached; with empty content and a
        // non-zero expected length it only blanks the old boxes before they are replaced.
        edit_text_view.setText("");
        setEditTextListener(Length);
        PronunciationLog.logError("dictation - data: " + data.toString());
        // Type 8 parses the whole tone field as one number, so a non-numeric value makes
        // Integer.valueOf throw. Types other than 8 and 9 keep the expected tones and labels of
        // the previous item.
        if (lessonType == 8) {
            rightToneOne = Integer.valueOf(data.getTone());
            firstToneText.setText(data.getPhone());
            mPinyinView.setText(data.getPhone());
        } else if (lessonType == 9) {
            // Both fields must hold two parts here; fewer make toneArray[1] or pyArray[1] throw.
            String[] toneArray = data.getTone().replace("|", " ").split(" ");
            rightToneOne = Integer.valueOf(toneArray[0]);
            rightToneTwo = Integer.valueOf(toneArray[1]);

            String pinyin = data.getPhone().replace("|", " ");
            mPinyinView.setText(pinyin);
            String[] pyArray = pinyin.split(" ");
            PronunciationLog.logError("dictation - length: " + pyArray.length);
            firstToneText.setText(pyArray[0]);
            secondToneText.setText(pyArray[1]);
        }
        // 下一个词的演示动画效果
        addAnimation();
        // Each new item starts unanswered, with the pinyin line hidden until checkInput sees all
        // parts filled.
        tonedown = "";
        toneUP = "";
        mPinyinView.setVisibility(INVISIBLE);
        PronunciationLog.logError("dictation - rightToneOne: " + rightToneOne + " -- " + rightToneTwo);
    }


    /**
     * 设置动画效果
     */
    private Animation.AnimationListener wordViewAnimListener = null;

    /**
     * Builds a scale from zero to full size on both axes, pivoting on the view's centre, makes the
     * view visible and attaches the animation. It is cancelled before return, so the caller must
     * start it again, as addAnimation does from a posted runnable.
     */
    private Animation scaleIn(View view, long durationMillis, long delayMillis,
                              Animation.AnimationListener listener) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(listener);
        scaleAnimation.cancel();
        return scaleAnimation;
    }


    /**
     * 返回上一个词的演示动画效果
     */
    public void beforeWord() {
        // Steps back one item without saving anything and does nothing at the first item;
        // updateViewData then clears the first-tap tones for the item shown.
        if (currentPosition <= 0) {
            return;
        }

        currentPosition--;
        if (currentPosition < mDataList.size()) {
            updateViewData();
        } else {
            mNextListener.onNextLesson(lessonType - 1);
        }
    }

    // 判定一声的规则
    private void checkTone() {
        // Each first-syllable button follows the same steps: reset that syllable's images, store
        // the tapped tone, grade and redraw it in checkResult, keep it in toneUP only if there was
        // no tap yet, then recheck the answer line. Example: tapping 2 then 4 leaves
        // choosedToneOne at 4 but toneUP at "2", and saveResult grades "2".
        firstToneOne.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                resetFirstToneImg();
                choosedToneOne = 1;
                checkResult(firstToneOne, choosedToneOne, rightToneOne, true,
                        1);
                PronunciationLog.logError("click 1 - 1");
                if (toneUP.equals("")) {
                    toneUP = "1";
                }
                checkInput();
            }
        });

        firstToneTwo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                resetFirstToneImg();
                choosedToneOne = 2;
                checkResult(firstToneTwo, choosedToneOne, rightToneOne, true, 2);
                PronunciationLog.logError("click 1 - 2");
                if (toneUP.equals("")) {
                    toneUP = "2";
                }
                checkInput();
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
                if (toneUP.equals("")) {
                    toneUP = "3";
                }
                checkInput();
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
                if (toneUP.equals("")) {
                    toneUP = "4";
                }
                checkInput();
            }
        });
        firstToneFive.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                resetFirstToneImg();
                choosedToneOne = 5;
                checkResult(firstToneFive, choosedToneOne, rightToneOne, true,
                        5);
                PronunciationLog.logError("click 1 - 4");
                if (toneUP.equals("")) {
                    toneUP = "5";
                }
                checkInput();
            }
        });

        // 检测二声的规则
        secondToneOne.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Second-syllable handlers mirror the first set but compare with rightToneTwo,
                // keep the first tap in tonedown and pass false so checkResult updates the second
                // label.
                resetSecondToneImg();
                choosedToneTwo = 1;
                checkResult(secondToneOne, choosedToneTwo, rightToneTwo, false,
                        1);
                PronunciationLog.logError("click 2 - 1");
                if (tonedown.equals("")) {
                    tonedown = "1";
                }
                checkInput();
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
                if (tonedown.equals("")) {
                    tonedown = "2";
                }
                checkInput();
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
                if (tonedown.equals("")) {
                    tonedown = "3";
                }
                checkInput();
            }
        });

        secondToneFour.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                resetSecondToneImg();
                choosedToneTwo = 4;
                checkResult(secondToneFour, choosedToneTwo, rightToneTwo, false,
                        4);
                PronunciationLog.logError("click 2 - 4");
                if (tonedown.equals("")) {
                    tonedown = "4";
                }
                checkInput();
            }
        });
        secondToneFive.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                resetSecondToneImg();
                choosedToneTwo = 5;
                checkResult(secondToneFive, choosedToneTwo, rightToneTwo, false,
                        5);
                PronunciationLog.logError("click 2 - 4");
                if (tonedown.equals("")) {
                    tonedown = "5";
                }
                checkInput();
            }
        });
    }

    /**
     * 当全部选择完成后，在拼音下面显示正确答案
     */
    private void checkInput() {
        // Shows the pinyin line only when every part of the answer has its first entry: for type 8
        // the first tone and the typed input, for other types also the second tone. Any empty part
        // hides it again.
        mDataList.get(currentPosition).getTone();
        if (lessonType == 8) {
            if (toneUP.equals("") || inputcontent.equals("")) {
                mPinyinView.setVisibility(INVISIBLE);
            } else {
                mPinyinView.setVisibility(VISIBLE);
            }
        } else {
            if (toneUP.equals("") || inputcontent.equals("") || tonedown.equals("")) {
                mPinyinView.setVisibility(INVISIBLE);
            } else {
                mPinyinView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Grades one tap: a match plays the right sound, shows that tone's right image with a scale
     * effect and writes the pinyin field's syllable into the label; a miss plays the wrong sound,
     * shows the wrong image, shakes it and restores the label from the phone field. type equals
     * the button's tone number and picks the image.
     */
    private void checkResult(ImageView toneView, int choosedTone, int rightTone,
                             boolean isFirstWord, int type) {

        if (choosedTone == rightTone) {
            SoundLoader.loadSound(mContext, R.raw.right);
            if (type == 1) {
                toneView.setImageResource(R.drawable.ic_1_mode_right);
            } else if (type == 2) {
                toneView.setImageResource(R.drawable.ic_2_mode_right);
            } else if (type == 3) {
                toneView.setImageResource(R.drawable.ic_3_mode_right);
            } else if (type == 4) {
                toneView.setImageResource(R.drawable.ic_4_mode_right);
            } else if (type == 5) {
                toneView.setImageResource(R.drawable.ic_0_mode_right_s);
            }
            AppDataBean data = mDataList.get(currentPosition);
            // On a first-syllable hit the label gets part 0 of the pinyin field; types 3 and 9
            // keep the second label's current text after it on the pinyin line, and other types
            // show part 0 alone.
            if (isFirstWord) {
                firstToneText.setText(data.getPinyin().replace("|", " ").split(" ")[0]);
                if (lessonType == 3 || lessonType == 9) {
                    mPinyinView.setText(data.getPinyin().replace("|", " ").split(" ")[0] + " " + secondToneText.getText());
                } else {
                    mPinyinView.setText(data.getPinyin().replace("|", " ").split(" ")[0]);
                }
            } else {
                // A second-syllable hit needs two parts in the pinyin field. The line shows the
                // full pinyin when the latest first tap was also right; otherwise it pairs phone
                // part 0 with pinyin part 1, so only the correctly tapped syllable shows in pinyin
                // form.
                secondToneText.setText(mDataList.get(currentPosition).getPinyin().replace("|", " ").split(" ")[1]);
                if (choosedToneOne == rightToneOne) {
                    mPinyinView.setText(data.getPinyin().replace("|", " "));
                } else {
                    mPinyinView.setText(data.getPhone()
                            .replace("|", " ").split(" ")[0] + " " + data.getPinyin()
                            .replace("|", " ").split(" ")[1]);
                }
            }
            ViewAnimations.playScaleAnimation(mContext, toneView);
        } else {
            SoundLoader.loadSound(mContext, R.raw.wrong);
            if (type == 1) {
                toneView.setImageResource(R.drawable.ic_1_mode_wrong);
            } else if (type == 2) {
                toneView.setImageResource(R.drawable.ic_2_mode_wrong);
            } else if (type == 3) {
                toneView.setImageResource(R.drawable.ic_3_mode_wrong);
            } else if (type == 4) {
                toneView.setImageResource(R.drawable.ic_4_mode_wrong);
            } else if (type == 5) {
                toneView.setImageResource(R.drawable.ic_0_mode_wrong_s);
            }
            ViewAnimations.playShakeAnimation(mContext, toneView);
            // On a miss only the tapped syllable's label, and its part of the pinyin line, return
            // to the phone form.
            if (isFirstWord) {
                resetFirstWord();
            } else {
                resetSecondWord();
            }

        }
    }


    /**
     * Restores labels and expected tones from the phone and tone fields for types 1 and 9, as
     * updateViewData does for types 8 and 9.
     */
    private void resetText() {
        AppDataBean data = mDataList.get(currentPosition);
        if (lessonType == 1) {
            rightToneOne = Integer.valueOf(data.getTone());
            firstToneText.setText(data.getPhone());
            mPinyinView.setText(data.getPhone());
        } else if (lessonType == 9) {
            String[] toneArray = data.getTone().replace("|", " ").split(" ");
            rightToneOne = Integer.valueOf(toneArray[0]);
            rightToneTwo = Integer.valueOf(toneArray[1]);

            String pinyin = data.getPhone().replace("|", " ");
            mPinyinView.setText(pinyin);
            String[] pyArray = pinyin.split(" ");
            PronunciationLog.logError("dictation - length: " + pyArray.length);
            firstToneText.setText(pyArray[0]);
            secondToneText.setText(pyArray[1]);
        }
    }

    /**
     * Types 1 and 8 restore both the label and the pinyin line to the whole phone field. Type 9
     * restores only part 0 and keeps the second word already on the pinyin line, which must
     * contain a space or split(" ")[1] throws.
     */
    private void resetFirstWord() {
        AppDataBean data = mDataList.get(currentPosition);
        if (lessonType == 1 || lessonType == 8) {
            firstToneText.setText(data.getPhone());
            mPinyinView.setText(data.getPhone());
        } else if (lessonType == 9) {
            String firstWord = data.getPhone()
                    .replace("|", " ").split(" ")[0];
            firstToneText.setText(firstWord);

            String secondPY = mPinyinView.getText().toString().split(" ")[1];
            mPinyinView.setText(firstWord + " " + secondPY);
        }
    }

    /**
     * Rebuilds the pinyin line from its current first word and phone part 1; the phone field must
     * have two parts.
     */
    private void resetSecondWord() {
        String secondWord = mDataList.get(currentPosition).getPhone()
                .replace("|", " ").split(" ")[1];
        secondToneText.setText(secondWord);

        String firstPY = mPinyinView.getText().toString().split(" ")[0];
        mPinyinView.setText(firstPY + " " + secondWord);
    }

    /**
     * Puts all ten buttons back to their initial images, so no grading mark carries over to the
     * next item.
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
        firstToneFive.setImageResource(R.drawable.ic_0_mode_initial_s);
    }

    private void resetSecondToneImg() {
        secondToneOne.setImageResource(R.drawable.ic_1_mode_initial);
        secondToneTwo.setImageResource(R.drawable.ic_2_mode_initial);
        secondToneThree.setImageResource(R.drawable.ic_3_mode_initial);
        secondToneFour.setImageResource(R.drawable.ic_4_mode_initial);
        secondToneFive.setImageResource(R.drawable.ic_0_mode_initial_s);
    }


    /**
     * Writes one answer row through LearnRecordDao with id "type-weight" (type 9, weight 3 gives
     * "9-3") and the latest taps, e.g. "1|3" for two syllables, or -1 where no tap was made in
     * this view. Exactly one of wrong and right times is set to 1.
     */
    private void saveAnswerRecord(AppDataBean data) {
        AnswerRecordBean answerRecord = new AnswerRecordBean();
        answerRecord.setRecordID(data.getType() + "-" + data.getWeight());
        answerRecord.setChinese(data.getChinese());
        answerRecord.setResult(data.getTone());
        if (lessonType == 8) {
            answerRecord.setUserAnswer(choosedToneOne + "");
            if (choosedToneOne != rightToneOne) {
                answerRecord.setWrongTimes(1);
            } else {
                answerRecord.setRightTimes(1);
            }
        } else {
            answerRecord.setUserAnswer(choosedToneOne + "|" + choosedToneTwo);
            if (choosedToneOne != rightToneOne || choosedToneTwo != rightToneTwo) {
                answerRecord.setWrongTimes(1);
            } else {
                answerRecord.setRightTimes(1);
            }
        }

        answerRecord.setTimestamp(System.currentTimeMillis() + "");
        LearnRecordDao.getInstance(mContext).insert(answerRecord);
    }

    /**
     * Adds one to rightNumber or wrongNumber by the latest taps and writes both to the bean. The
     * counts are parameters, so the increase reaches only the bean, not the caller's variables.
     */
    private void checkTone(TestResultBean testResultBean, int rightNumber,
                           int wrongNumber) {
        if (lessonType == 8) {
            if (choosedToneOne == rightToneOne) {
                rightNumber++;
            } else {
                wrongNumber++;
            }
        } else {
            if (choosedToneOne == rightToneOne && choosedToneTwo == rightToneTwo) {
                rightNumber++;
            } else {
                wrongNumber++;
            }
        }

        testResultBean.setRightTimes(rightNumber);
        testResultBean.setWrongTimes(wrongNumber);

    }

    /* 获取输入框 */
    public EditText getEditView() {
        // Exposes the input field whose text the character boxes mirror.
        return edit_text_view;
    }

    private void saveResult(int num) {
        // Grades item num - 1 and adds it to the stored test result. Correct means the first tone
        // tap(s) and the first complete input all match; a wrong item's word joins the wrong-word
        // list if not already there, and a right item removes older entries of it. Then it
        // persists the result, clears toneUP and inputcontent and, unless this was the last item,
        // the input text.
        AppDataBean data = mDataList.get(num - 1);
        TextRecultBean recultBean = UserBean.getTetResultInfor();
        // The word is the pinyin with spaces, e.g. "ni hao", stamped with this view's creation
        // time.
        WrongWord wrongWord = new WrongWord(data.getPinyin().replace("|", " "), currentTimeMillis + "");

        // State records the 1-based number of the graded item, i.e. how many items are done.
        recultBean.setState(num);
        recultBean.setTotalcount(mDataList.size());
        List<TextRecultBean.DataBean> dataBeanList = recultBean.getData();
        TextRecultBean.DataBean dataBean = new TextRecultBean.DataBean();
        dataBean.setWrongPy(inputcontent);
        dataBean.setRightPy(data.getPinyin().replace("|", " "));
        dataBean.setClicktone(toneUP);
        if (lessonType == 8) {
            dataBean.setRighttone(data.getTone());
            // Type 8 compares the input with the phone field as stored, while the two-syllable
            // branch strips "|" first: phone "ni|hao" there expects input "nihao".
            if (toneUP.equals(data.getTone()) && inputcontent.equals(data.getPhone())) {
                dataBean.setBooleanFlag(true);
                // Removal runs only for entries of the same word from an earlier time;
                // removeTarget drops every entry of that word and the list is saved to the test
                // store, which nextWord copies to the main list at the end.
                for (int i = 0; i < listWrongPinyin.size(); i++) {
                    if (listWrongPinyin.get(i).getWord().equals(wrongWord.getWord()) && !listWrongPinyin.get(i).getTime().equals(wrongWord.getTime())) {
                        List<WrongWord> wrongWordsList = removeTarget(listWrongPinyin, wrongWord);
                        UserBean.putListWrongPinyinTest(getContext(), wrongWordsList);
                    }
                }
            } else {
                dataBean.setBooleanFlag(false);
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < listWrongPinyin.size(); i++) {
                    stringList.add(listWrongPinyin.get(i).getWord());
                }
                if (!stringList.contains(wrongWord.getWord())) {
                    listWrongPinyin.add(wrongWord);
                    UserBean.putListWrongPinyinTest(getContext(), listWrongPinyin);
                }
            }
        } else {
            // A tone field "1|3" splits into ["1","3"]; both first taps and the input without
            // separators must match.
            String[] rightTone = data.getTone().split("\\|");
            dataBean.setRighttone(rightTone[0]);
            dataBean.setRighttoneDown(rightTone[1]);
            dataBean.setClicktoneDown(tonedown);
            if (toneUP.equals(rightTone[0]) && inputcontent.equals(data.getPhone().replace("|", "")) && tonedown.equals(rightTone[1])) {
                dataBean.setBooleanFlag(true);
                for (int i = 0; i < listWrongPinyin.size(); i++) {
                    if (listWrongPinyin.get(i).getWord().equals(wrongWord.getWord()) && !listWrongPinyin.get(i).getTime().equals(wrongWord.getTime())) {
                        List<WrongWord> wrongWordsList = removeTarget(listWrongPinyin, wrongWord);
                        // In this branch both the removal and the addition are saved straight to
                        // the main wrong-word store rather than the test store.
                        UserBean.putListWrongPinyin(getContext(), wrongWordsList);
                    }
                }
            } else {
                dataBean.setBooleanFlag(false);
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < listWrongPinyin.size(); i++) {
                    stringList.add(listWrongPinyin.get(i).getWord());
                }
                if (!stringList.contains(wrongWord.getWord())) {
                    listWrongPinyin.add(wrongWord);
                    UserBean.putListWrongPinyin(getContext(), listWrongPinyin);
                }
            }
        }
        //去重
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i).getRightPy().equals(dataBean.getRightPy())) {
                can_add = false;
            }
        }
        // If the results already hold an entry with the same right pinyin, the new one is dropped,
        // so revisiting an item keeps its first stored outcome.
        if (can_add) {
            dataBeanList.add(dataBean);
        }

        UserBean.putTetResultInfor(mContext, recultBean);

        toneUP = "";
        inputcontent = "";
        // The last item's text is left in place, since nextWord leaves the screen right after.
        if (num < mDataList.size()) {
            edit_text_view.getText().clear();
        }
    }

    /**
     * Removes every entry whose word equals the target's, going from the end so removals do not
     * shift entries not yet checked; it changes and returns the same list.
     */
    private List<WrongWord> removeTarget(List<WrongWord> wrongWordsList, WrongWord target) {
        for (int i = wrongWordsList.size() - 1; i >= 0; i--) {
            if (wrongWordsList.get(i).getWord().equals(target.getWord())) {
                wrongWordsList.remove(i);
            }
        }
        return wrongWordsList;
    }

    /**
     * 设置editview的监听事件
     */
    private void setEditTextListener(int length) {
        // Builds one 100-pixel box per expected character and sizes the input to cover them all,
        // e.g. 6 characters give a 600-pixel field. A length of 0 leaves the previous boxes and
        // watcher in place.
        if (length > 0) {
            ll_dication_practice.removeAllViews();
            ll_dication_practice.setBackgroundResource(R.mipmap.inputzhijiao);
            // The input's own cursor is hidden; the boxes show what is typed.
            edit_text_view.setCursorVisible(false);
            textviews.clear();
            views.clear();
            for (int i = 0; i < length; i++) {
                View inflate = View.inflate(mContext, R.layout.textview, null);
                TextView tv_dictation_practice = (TextView) inflate.findViewById(R.id.tv_dictation_practice);
                view_input_dictation = inflate.findViewById(R.id.view_input_dictation);

                textviews.add(tv_dictation_practice);
                views.add(view_input_dictation);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, LayoutParams.MATCH_PARENT);
                inflate.setLayoutParams(lp);
                ll_dication_practice.addView(inflate);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100 * length, LayoutParams.MATCH_PARENT);
            edit_text_view.setLayoutParams(lp);
            // Only one watcher stays attached; the previous item's is removed first.
            if (textWatcher != null) {
                edit_text_view.removeTextChangedListener(textWatcher);
            }
            edit_text_view.addTextChangedListener(textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every edit. Once the text reaches the expected length it hides the
                    // keyboard, trims extra characters, records the first complete input, colours
                    // every box blue for an exact match or red otherwise, and rechecks the answer
                    // line; in all cases it then copies each character into its box and blanks the
                    // rest.
                    AppDataBean data = mDataList.get(currentPosition);
                    String content = edit_text_view.getText().toString();

                    int length1 = content.length();
                    int Length = data.getPhone().replace("|", "").length();
                    if (length1 >= Length) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);//得到inputmanager实例
                        if (imm.isActive(edit_text_view)) {
                            //如果开启
                            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                        }
                        // Trimming uses the length of the pinyin field without separators;
                        // deleting from s makes Android call this watcher again with the shorter
                        // text.
                        if (s.length() > data.getPinyin().replace("|", "").length()) {
                            s.delete(data.getPinyin().replace("|", "").length(), s.length());
                        }
                        // Only the first complete input is kept for grading; retyping changes the
                        // colours but not inputcontent.
                        if (inputcontent.equals("")) {
                            inputcontent = content;
                        }
                        for (int i = 0; i < textviews.size(); i++) {
                            if (data.getPhone().replace("|", "").equals(content)) {
                                textviews.get(i).setTextColor(getResources().getColor(R.color.color_0099ff));
                                views.get(i).setBackgroundColor(getResources().getColor(R.color.color_0099ff));
                            } else {
                                textviews.get(i).setTextColor(mContext.getResources().getColor(R.color.color_ff3300));
                                views.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.color_ff3300));
                            }
                            ll_dication_practice.setBackgroundResource(R.drawable.btn_white_selector);
                        }
                        checkInput();
                    }

                    // Example: with 6 boxes and content "nih", boxes 0-2 show n, i and h, and
                    // boxes 3-5 are blank.
                    for (int i = 0; i < textviews.size(); i++) {
                        if (i < content.length()) {
                            textviews.get(i).setText(String.valueOf(content.charAt(i)));
                        } else {
                            textviews.get(i).setText("");
                        }
                    }
                }
            });

        }
    }

}
