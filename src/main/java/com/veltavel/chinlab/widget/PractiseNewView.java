/*
 * A LinearLayout page for tone practice on one item: it plays a standard audio clip, shows the
 * item's text, and lets the learner pick one of four tones for one syllable (lessonType 1) or for
 * each of two syllables (lessonType 3). setLessonType and then initData must run before any tap or
 * setOnCurrent, because those read lessonType, data and practiceBean. Each tap on a tone image
 * calls checkResult. checkResult writes the pick and a right/wrong state into the shared
 * PracticeBean, colours the image green or red, updates the text line and passes the bean and
 * position back to the hosting StudyNewActivity. setOnCurrent later redraws the page from whatever
 * picks the bean already holds.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyNewActivity;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.PracticeBean;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.ViewAnimations;

public class PractiseNewView extends LinearLayout {

    private View mView;
    /**
     * The constructor casts the given Context to this type, so the view can only be built from a
     * StudyNewActivity; any other context throws ClassCastException.
     */
    private StudyNewActivity mContext;
    private PracticeBean practiceBean;
    private int position;

    /**
     * Main text line. It starts as the phone text, and a syllable switches to its pinyin form once
     * that syllable's tone is picked right.
     */
    @BindView(R.id.practise_words)
    TextView mPinyinView;

    @BindView(R.id.practise_bottom)
    LinearLayout chooseView;

    @BindView(R.id.practise_play_control)
    PlayControlNewView mPlayView;

    @BindView(R.id.tone_1)
    ImageView firstToneOne;
    @BindView(R.id.tone_2)
    ImageView firstToneTwo;
    @BindView(R.id.tone_3)
    ImageView firstToneThree;
    @BindView(R.id.tone_4)
    ImageView firstToneFour;
    @BindView(R.id.practise_word_one) TextView firstToneText;

    @BindView(R.id.second_word_layout) View secondToneView;
    @BindView(R.id.tone_second_1)
    ImageView secondToneOne;
    @BindView(R.id.tone_second_2)
    ImageView secondToneTwo;
    @BindView(R.id.tone_second_3)
    ImageView secondToneThree;
    @BindView(R.id.tone_second_4)
    ImageView secondToneFour;
    @BindView(R.id.practise_word_two) TextView secondToneText;

    /**
     * Read by almost every method to choose between the one-syllable path (1) and the two-syllable
     * path (3); any other value skips most text and tone setup.
     */
    private int lessonType = 1;
    /**
     * The second syllable's text as currently shown, kept so that first-syllable updates can
     * rebuild the full line without losing the second half.
     */
    private String second_text;

    private int currentPosition = 0;

    /**
     * Correct tones as ints, parsed from getTone in updateViewData; they decide only the green/red
     * colour, while right/wrong scoring compares strings held in practiceBean.
     */
    private int rightToneOne = 1;
    private int rightToneTwo = 1;
    /**
     * Tones the learner last tapped, -1 until a tap, so an unanswered syllable never equals a
     * correct tone of 1 to 4.
     */
    private int choosedToneOne = -1;
    private int choosedToneTwo = -1;
    /**
     * Full path of the standard mp3, built from the lessonType folder plus the audio name with
     * every "|" removed, for example "ma|ma" gives "mama.mp3".
     */
    private String mMp3SourceDir = null;

    private AppDataBean data;

    public PractiseNewView(Context context) {
        super(context);
        // The same asset typeface is applied to the three text views below, so all of them render
        // with one font.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/hanyupinyin.ttf");
        mContext = (StudyNewActivity) context;
        // The layout is inflated without a parent and then added with addView at the end, after
        // binding and listener setup are done.
        mView = LayoutInflater.from(context).inflate(R.layout.practice_layout_new, null);
        ButterKnife.bind(this, mView);
        mPlayView.setCenterGone();
        mPlayView.setRightGone();
        mPinyinView.setTypeface(typeface);
        mPinyinView.setVisibility(VISIBLE);
        firstToneText.setTypeface(typeface);
        secondToneText.setTypeface(typeface);
        // lessonType still holds its default of 1 at this point, so for two-syllable lessons these
        // views are made visible later by setLessonType.
        if (lessonType == 3) {
            firstToneText.setVisibility(VISIBLE);
            secondToneText.setVisibility(VISIBLE);
        }
        checkTone();
        addView(mView);
    }

    // Records the chosen tone and marks the item right (1) or wrong (2) once it can be decided.
    private void checkResult(ImageView imageView, int chosenTone, int correct, boolean isOne, int currentV) {
        if (isOne) {
            practiceBean.setChoose_tone_1(chosenTone + "");
            if(practiceBean.getRight() == 0){
                // A wrong pick on either syllable marks the item wrong at once, before the other
                // syllable is answered. Tones compare as strings, so chosenTone = 3 only matches a
                // stored tone of exactly "3".
                if(!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1()))
                    practiceBean.setRight(2);
            }
        } else {
            practiceBean.setChoose_tone_2(chosenTone + "");
            if(practiceBean.getRight() == 0){
                if(!practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2()))
                    practiceBean.setRight(2);
            }
        }
        // A one-syllable item is decided by the first pick alone. A match sets 1 and a mismatch
        // sets 2, and because every branch checks getRight() == 0, the first decision is kept
        // whatever is tapped afterwards.
        if(lessonType == 1){
            if(practiceBean.getRight() == 0){
                if(!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1()))
                    practiceBean.setRight(2);
                else practiceBean.setRight(1);
            }
        }else {
            // A two-syllable item stays 0 until both picks exist and then becomes 1 only if both
            // match. For example, with right tones "3" and "4", picking 3 first leaves it at 0,
            // and then picking 2 for the second syllable sets 2.
            if(practiceBean.getRight() == 0){
                if(TextUtils.isEmpty(practiceBean.getChoose_tone_1()) || TextUtils.isEmpty(practiceBean.getChoose_tone_2())){}
                else {
                    if(!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1()) || !practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2()))
                        practiceBean.setRight(2);
                    else practiceBean.setRight(1);
                }
            }
        }
        // The colour compares the int pick with the int correct tone and ignores the stored state,
        // so a later correct tap turns green even when the item is already marked 2.
        if (chosenTone == correct) {
            imageView.setBackgroundResource(R.drawable.shape_nei_green);
            if (isOne) {
                // Replacing "|" with a space and splitting on spaces turns "a|b" into ["a","b"];
                // index 0 is the first syllable, or the whole text when it has no separator.
                firstToneText.setText(data.getPhone().replace("|", " ").split(" ")[0]);
                // In lessonType 3 the first syllable's pinyin is joined to second_text, so the
                // second half keeps whatever form it currently shows.
                mPinyinView.setText((lessonType != 3) ? data.getPinyin().replace("|", " ").split(" ")[0] :
                        data.getPinyin().replace("|", " ").split(" ")[0] + " " + second_text);
            } else {
                secondToneText.setText((data.getPhone().replace("|", " ")).split(" ")[1]);
                // Stored before the line is rebuilt, so later first-syllable updates reuse the
                // second syllable's pinyin form.
                second_text = data.getPinyin().replace("|", " ").split(" ")[1];
                // The line shows the full pinyin only when the first syllable is also already
                // right; otherwise it shows the first syllable in phone form and the second in
                // pinyin.
                if (choosedToneOne == rightToneOne) {
                    mPinyinView.setText(data.getPinyin().replace("|", " "));
                } else {
                    mPinyinView.setText(data.getPhone().replace("|", " ").split(" ")[0] +
                            " " + second_text);
                }
            }
            ViewAnimations.playScaleAnimation(mContext, imageView);
        } else {
            imageView.setBackgroundResource(R.drawable.shape_nei_red);
            ViewAnimations.playShakeAnimation(mContext, imageView);
            if (isOne) {
                // A wrong pick puts that syllable back to its phone form. The other syllable is
                // left as it is.
                resetFirstWord();
            } else {
                resetSecondWord();
            }
        }

        // The bean is handed back on every tap, whether the pick was right or wrong, together with
        // the page position from initData.
        if (mContext != null) {
            mContext.setPracticeAt(practiceBean, position);
        }
    }

    /**
     * Wires all eight tone images the same way: each tap calls playStandardFile(false), grays that
     * row's four backgrounds, selects only the tapped image, stores the tone number (1 to 4) and
     * calls checkResult with that row's correct tone.
     */
    private void checkTone() {

        firstToneOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayView.playStandardFile(false);
                resetFirstToneImg();
                firstToneOne.setSelected(true);
                firstToneTwo.setSelected(false);
                firstToneThree.setSelected(false);
                firstToneFour.setSelected(false);
                choosedToneOne = 1;
                checkResult(firstToneOne, choosedToneOne, rightToneOne, true, 1);
            }
        });
        firstToneTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayView.playStandardFile(false);
                resetFirstToneImg();
                firstToneOne.setSelected(false);
                firstToneTwo.setSelected(true);
                firstToneThree.setSelected(false);
                firstToneFour.setSelected(false);
                choosedToneOne = 2;
                checkResult(firstToneTwo, choosedToneOne, rightToneOne, true, 2);
            }
        });
        firstToneThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayView.playStandardFile(false);
                resetFirstToneImg();
                firstToneOne.setSelected(false);
                firstToneTwo.setSelected(false);
                firstToneThree.setSelected(true);
                firstToneFour.setSelected(false);
                choosedToneOne = 3;
                checkResult(firstToneThree, choosedToneOne, rightToneOne, true, 3);
            }
        });
        firstToneFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayView.playStandardFile(false);
                resetFirstToneImg();
                firstToneOne.setSelected(false);
                firstToneTwo.setSelected(false);
                firstToneThree.setSelected(false);
                firstToneFour.setSelected(true);
                choosedToneOne = 4;
                checkResult(firstToneFour, choosedToneOne, rightToneOne, true, 4);
            }
        });

        // The second row passes isOne = false, so its picks go to choose_tone_2 and are scored
        // against rightToneTwo.
        secondToneOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayView.playStandardFile(false);
                resetSecondToneImg();
                secondToneOne.setSelected(true);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(false);
                choosedToneTwo = 1;
                checkResult(secondToneOne, choosedToneTwo, rightToneTwo, false, 1);
            }
        });
        secondToneTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayView.playStandardFile(false);
                resetSecondToneImg();
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(true);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(false);
                choosedToneTwo = 2;
                checkResult(secondToneTwo, choosedToneTwo, rightToneTwo, false, 2);
            }
        });
        secondToneThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayView.playStandardFile(false);
                resetSecondToneImg();
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(true);
                secondToneFour.setSelected(false);
                choosedToneTwo = 3;
                checkResult(secondToneThree, choosedToneTwo, rightToneTwo, false, 3);
            }
        });
        secondToneFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayView.playStandardFile(false);
                resetSecondToneImg();
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(true);
                choosedToneTwo = 4;
                checkResult(secondToneFour, choosedToneTwo, rightToneTwo, false, 4);
            }
        });
    }

    /**
     * The counts arrive by value, so the increments change only local copies, and the totals reach
     * the caller only through testResultBean. For example, with 5 right and 2 wrong in lessonType
     * 3, a first pick that is right and a second that is wrong writes 5 and 3.
     */
    private void checkTone(TestResultBean testResultBean, int rightCount, int wrongCount) {
        if (lessonType == 1) {
            if (choosedToneOne == rightToneOne) {
                rightCount += 1;
            } else {
                wrongCount += 1;
            }
        } else {
            // Both syllables must match for a two-syllable right; a syllable left at -1 counts the
            // whole item as wrong.
            if (choosedToneOne == rightToneOne && choosedToneTwo == rightToneTwo) {
                rightCount += 1;
            } else {
                wrongCount += 1;
            }
        }

        testResultBean.setRightTimes(rightCount);
        testResultBean.setWrongTimes(wrongCount);
    }

    /**
     * Only the backgrounds go back to gray here; the selected states are set separately by the
     * caller.
     */
    private void resetFirstToneImg() {
        firstToneOne.setBackgroundResource(R.drawable.shape_nei_gray);
        firstToneTwo.setBackgroundResource(R.drawable.shape_nei_gray);
        firstToneThree.setBackgroundResource(R.drawable.shape_nei_gray);
        firstToneFour.setBackgroundResource(R.drawable.shape_nei_gray);
    }

    /**
     * Restores the first syllable to phone form: the whole phone text for lessonType 1, or its
     * first part plus second_text for lessonType 3; other types leave the text unchanged.
     */
    private void resetFirstWord(){
        if(lessonType == 1){
            mPinyinView.setText(data.getPhone());
        }else if(lessonType == 3){
            String ww[] = data.getPhone().replace("|"," ").split(" ");
            mPinyinView.setText(ww[0] + " " + second_text);
        }
    }

    private void resetSecondToneImg() {
        secondToneOne.setBackgroundResource(R.drawable.shape_nei_gray);
        secondToneTwo.setBackgroundResource(R.drawable.shape_nei_gray);
        secondToneThree.setBackgroundResource(R.drawable.shape_nei_gray);
        secondToneFour.setBackgroundResource(R.drawable.shape_nei_gray);
    }

    /**
     * The phone text must have at least two parts after "|" becomes a space, or ww[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void resetSecondWord(){
        String ww[] = data.getPhone().replace("|"," ").split(" ");
        secondToneText.setText(ww[1]);
        // The first syllable is taken from the text on screen, not from data, so it keeps whatever
        // pinyin or phone form it already shows.
        String first_syllable = mPinyinView.getText().toString().split(" ")[0];
        mPinyinView.setText(first_syllable + " " + ww[1]);
        // Kept in step with the screen so that a later first-syllable update rebuilds the line
        // with the phone form of the second syllable.
        second_text = ww[1];
    }

    /**
     * Repeats the tone parsing and text setup of updateViewData but leaves practiceBean,
     * second_text and the audio path unchanged.
     */
    private void resetText(){
        if(lessonType == 1){
            rightToneOne = Integer.valueOf(data.getTone());
            firstToneText.setText(data.getPhone());
            mPinyinView.setText(data.getPhone());
        }else if(lessonType == 3){
            String ww[] = data.getTone().replace("|"," ").split(" ");
            // Integer.valueOf throws NumberFormatException if a tone part is not a plain integer.
            rightToneOne = Integer.valueOf(ww[0]);
            rightToneTwo = Integer.valueOf(ww[1]);

            String phone_text = data.getPhone().replace("|"," ");
            mPinyinView.setText(phone_text);
            String cc[] = phone_text.split(" ");
            PronunciationLog.logError("xionghy - length: " + cc.length);
            firstToneText.setText(cc[0]);
            secondToneText.setText(cc[1]);
        }
    }

    /**
     * lessonType must already be set, because it chooses both the mp3 folder and how the tone and
     * phone strings are split.
     */
    private void updateViewData(AppDataBean bean){
        this.data = bean;
        // The player is reset before the new standard URL is set, so no state from the previous
        // item carries over.
        mPlayView.resetAll();
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + data.getAudioName().replace("|","") + ".mp3";
        mPlayView.setStandardUrl(mMp3SourceDir);
        if(lessonType == 1){
            rightToneOne = Integer.valueOf(data.getTone());
            firstToneText.setText(data.getPhone());
            mPinyinView.setText(data.getPhone());
            practiceBean.setRingt_tone_1(data.getTone());
        }else if(lessonType == 3){
            // Tone "2|3" becomes ["2","3"], giving rightToneOne 2 and rightToneTwo 3, and the same
            // strings are stored in the bean as the right tones that checkResult compares against.
            String ww[] = data.getTone().replace("|"," ").split(" ");
            rightToneOne = Integer.valueOf(ww[0]);
            rightToneTwo = Integer.valueOf(ww[1]);
            practiceBean.setRingt_tone_1(ww[0]);
            practiceBean.setRingt_tone_2(ww[1]);
            String phone_text = data.getPhone().replace("|"," ");
            mPinyinView.setText(phone_text);
            String cc[] = phone_text.split(" ");
            firstToneText.setText(cc[0]);
            secondToneText.setText(cc[1]);
            // second_text starts as the phone form of the second syllable, matching the phone text
            // just shown on mPinyinView.
            second_text = cc[1];
        }
    }

    /**
     * Must be called before any tap, since checkResult and setOnCurrent dereference practiceBean
     * and data.
     */
    public void initData(AppDataBean bean, PracticeBean practiceBean, int position){
        this.practiceBean = practiceBean;
        this.position = position;
        updateViewData(bean);
    }

    /**
     * Stops both playback and recording on the AudioHelper instance obtained for this activity.
     */
    public void onDestroy() {
        AudioHelper.getInstance(mContext).stopPlayback();
        AudioHelper.getInstance(mContext).stopRecording();
    }

    /**
     * INVISIBLE hides the second row but keeps its space in the layout; any type other than 1
     * shows both syllable texts.
     */
    public void setLessonType(int lessionType) {
        this.lessonType = lessionType;
        if(this.lessonType == 1){
            secondToneView.setVisibility(INVISIBLE);
        }else {
            secondToneText.setVisibility(VISIBLE);
            firstToneText.setVisibility(VISIBLE);
        }
    }

    /**
     * Redraws the page from the picks already saved in the given bean, so returning to a page
     * shows earlier answers with their red or green colours. It also plays the standard audio
     * through the no-argument call.
     */
    public void setOnCurrent(PracticeBean practiceBean) {
        this.practiceBean = practiceBean;
        mPlayView.playStandardFile();
        resetFirstToneImg();
        // With no saved first pick, all four first-row images are cleared; otherwise only the
        // saved tone's image is selected and coloured, green if it equals the stored right tone
        // and red if not.
        if(TextUtils.isEmpty(practiceBean.getChoose_tone_1())) {
            firstToneOne.setSelected(false);
            firstToneTwo.setSelected(false);
            firstToneThree.setSelected(false);
            firstToneFour.setSelected(false);
        }else {
            // For a one-syllable item the line shows pinyin only when the saved pick is right, and
            // phone text otherwise.
            if(lessonType == 1)mPinyinView.setText(practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())?
                    data.getPinyin().replace("|"," "):data.getPhone().replace("|"," "));
            if(practiceBean.getChoose_tone_1().equals("1")){
                firstToneOne.setSelected(true);
                if(!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1()))
                    firstToneOne.setBackgroundResource(R.drawable.shape_nei_red);
                else firstToneOne.setBackgroundResource(R.drawable.shape_nei_green);
            }else if(practiceBean.getChoose_tone_1().equals("2")){
                firstToneTwo.setSelected(true);
                if(!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1()))
                    firstToneTwo.setBackgroundResource(R.drawable.shape_nei_red);
                else firstToneTwo.setBackgroundResource(R.drawable.shape_nei_green);
            }else if(practiceBean.getChoose_tone_1().equals("3")){
                firstToneThree.setSelected(true);
                if(!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1()))
                    firstToneThree.setBackgroundResource(R.drawable.shape_nei_red);
                else firstToneThree.setBackgroundResource(R.drawable.shape_nei_green);
            }else if(practiceBean.getChoose_tone_1().equals("4")){
                firstToneFour.setSelected(true);
                if(!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1()))
                    firstToneFour.setBackgroundResource(R.drawable.shape_nei_red);
                else firstToneFour.setBackgroundResource(R.drawable.shape_nei_green);
            }
        }

        // The two-syllable line is rebuilt from scratch, one half at a time. Each half shows
        // pinyin only when its saved pick equals its right tone; it shows phone text when the pick
        // is wrong or when the right tone is empty.
        if(lessonType == 3){
            resetSecondToneImg();
            String text = "";
            if(TextUtils.isEmpty(practiceBean.getRingt_tone_1())){
                String ww[] = data.getPhone().replace("|"," ").split(" ");
                text = ww[0] + " ";
            }else text = practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())?
                    data.getPinyin().replace("|"," ").split(" ")[0] + " "
                    : data.getPhone().replace("|"," ").split(" ")[0] + " ";

            text += TextUtils.isEmpty(practiceBean.getRingt_tone_2())? (data.getPhone().replace("|"," ").split(" ")[1])
                    :practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())?
                    (data.getPinyin().replace("|"," ").split(" ")[1])
                    :(data.getPhone().replace("|"," ").split(" ")[1]);
            mPinyinView.setText(text);

            // The second row follows the same rule as the first: all four cleared when nothing is
            // saved, otherwise only the saved tone is selected, green when right and red when
            // wrong.
            if (TextUtils.isEmpty(practiceBean.getChoose_tone_2())) {
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(false);

            }else {
                if(practiceBean.getChoose_tone_2().equals("1")){
                    secondToneOne.setSelected(true);
                    if(!practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2()))
                        secondToneOne.setBackgroundResource(R.drawable.shape_nei_red);
                    else secondToneOne.setBackgroundResource(R.drawable.shape_nei_green);
                }else if(practiceBean.getChoose_tone_2().equals("2")){
                    secondToneTwo.setSelected(true);
                    if(!practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2()))
                        secondToneTwo.setBackgroundResource(R.drawable.shape_nei_red);
                    else secondToneTwo.setBackgroundResource(R.drawable.shape_nei_green);
                }else if(practiceBean.getChoose_tone_2().equals("3")){
                    secondToneThree.setSelected(true);
                    if(!practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2()))
                        secondToneThree.setBackgroundResource(R.drawable.shape_nei_red);
                    else secondToneThree.setBackgroundResource(R.drawable.shape_nei_green);
                }else if(practiceBean.getChoose_tone_2().equals("4")){
                    secondToneFour.setSelected(true);
                    if(!practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2()))
                        secondToneFour.setBackgroundResource(R.drawable.shape_nei_red);
                    else secondToneFour.setBackgroundResource(R.drawable.shape_nei_green);
                }
            }
        }
    }
}
