/*
 * Runs one pinyin dictation exercise page: it plays a standard recording, the learner types the
 * spelling of each syllable into a row of character cells, and picks the tone of each syllable
 * from five buttons. Lesson type 8 uses one syllable; other types show a second row. The answer
 * texts are filled in only for types 8 and 9. initData stores the word, the shared PracticeBean
 * and the page position, and updateViewData derives the expected spelling and tones, writes them
 * into the bean and rebuilds the cells. Tone clicks go through checkResult, and text watchers go
 * through change or change_1; both end in checkInput and setPracticeData, which set the bean's
 * right flag (0 undecided, 1 right, 2 wrong; once non-zero this code never changes it) and hand
 * the bean to the host activity. setOnCurrent redraws the buttons and labels from a saved bean
 * when the page is shown again.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyNewActivity;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.PracticeBean;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.bean.WrongWord;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.DensityUtil;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

/**
 * The inflated layout is added as this view's only child. The click listener serves the back area,
 * and the focus listener is attached to both input fields.
 */
public class DictationPracticeNewView extends LinearLayout implements
        OnClickListener, OnFocusChangeListener
{

    /**
     * The word being practised. Its phone, pinyin, tone and audio-name strings use "|" between
     * syllables, and the code splits them by turning "|" into a space.
     */
    private AppDataBean data;

    private View mView;
    /**
     * A first-syllable input with its cursor hidden, sized to lie over its row of cells. Its text
     * is copied into the cells one character each. getEditView exposes it to callers.
     */
    @BindView(R.id.edit_text_view)
    EditText edit_text_view;
    @BindView(R.id.edit_text_view_2)
    EditText edit_text_view_2;

    /**
     * Hidden for lesson type 8, where only one syllable is asked.
     */
    @BindView(R.id.second_word_layout)
    View second_word_layout;
    /**
     * The constructor hides the play control's centre and right parts. updateViewData gives it the
     * standard mp3 path, and it plays on each tone pick and in setOnCurrent.
     */
    @BindView(R.id.practise_play_control)
    PlayControlNewView mPlayView;
    /**
     * Label above the first syllable's tone buttons. It is rewritten with pinyin text on a right
     * pick and with phone text on a wrong one.
     */
    @BindView(R.id.practise_word)
    TextView firstToneText;
    /**
     * Answer label for the first syllable. checkInput shows it only while the typed text equals
     * the expected spelling.
     */
    @BindView(R.id.practise_words)
    TextView mPinyinView;

    /**
     * Label above the second syllable's tone buttons, handled like firstToneText.
     */
    @BindView(R.id.practise_word_second)
    TextView secondToneText;
    /**
     * Answer label for the second syllable, shown by checkInput in lesson types other than 8 when
     * the second input matches.
     */
    @BindView(R.id.practise_word_2)
    TextView mPinyinView_2;

    /* 一声 */
    @BindView(R.id.tone_1)
    ImageView firstToneOne;
    /* 二声 */
    @BindView(R.id.tone_2)
    ImageView firstToneTwo;
    /* 三声 */
    @BindView(R.id.tone_3)
    ImageView firstToneThree;
    /* 四声 */
    @BindView(R.id.tone_4)
    ImageView firstToneFour;
    /* 五声 */
    @BindView(R.id.tone_5)
    ImageView firstToneFive;

    /* 一声 */
    @BindView(R.id.tone_second_1)
    ImageView secondToneOne;
    /* 二声 */
    @BindView(R.id.tone_second_2)
    ImageView secondToneTwo;
    /* 三声 */
    @BindView(R.id.tone_second_3)
    ImageView secondToneThree;
    /* 四声 */
    @BindView(R.id.tone_second_4)
    ImageView secondToneFour;
    /* 五声 */
    @BindView(R.id.tone_second_5)
    ImageView secondToneFive;
    /**
     * Tapping this area hides the soft keyboard (see onClick).
     */
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;

    @BindView(R.id.rl_edit_2)
    RelativeLayout rl_edit_2;
    @BindView(R.id.practise_bottom)
    LinearLayout chooseView;

    /* 第一个音的正确声调 */
    private int rightToneOne = 1;
    /* 第二个音的正确声调 */
    private int rightToneTwo = 1;
    /* 第一个音选择的声调 */
    private int choosedToneOne = -1;
    /* 第二个音选择的声调 */
    private int choosedToneTwo = -1;

    /* 课程类型 */
    private int lessonType;

    /**
     * Holds the full path of the standard mp3 file built in updateViewData, not a folder.
     */
    private String mMp3SourceDir = null;
    @BindView(R.id.ll_dication_practice)
    LinearLayout ll_dication_practice;
    @BindView(R.id.ll_dication_practice_2)
    LinearLayout ll_dication_practice_2;

    /**
     * Parallel to views: index i holds the i-th character cell's text of the first row. Both lists
     * are rebuilt by setEditTextListener.
     */
    List<TextView> textviews = new ArrayList<>();

    List<TextView> textviews_2 = new ArrayList<>();
    /**
     * Underline views of the first row's cells. change colours them with the same rule it uses for
     * their texts.
     */
    List<View> views = new ArrayList<>();
    List<View> views_2 = new ArrayList<>();

    /**
     * The first full-length text typed into the first field. It is set only while the field still
     * holds "", so later edits do not replace it.
     */
    public String inputcontent = "";
    public String inputcontent_2 = "";
    /**
     * The first tone picked for the first syllable since the last updateViewData, kept as a string
     * such as "3". Later picks do not overwrite it. tonedown does the same for the second
     * syllable.
     */
    String toneUP = "";
    String tonedown = "";


    /**
     * Expected spellings for the two rows, set by setEditTextListener and setEditTextListener1.
     * change and change_1 compare the whole input against them.
     */
    private String rightWord1, rightWord2;

    public EditText getEditView() {
        return edit_text_view;
    }

    long durationMillis = 1000;
    long delayMillis = 0;
    /**
     * The host activity. The constructor casts the context, so building this view with any other
     * context throws ClassCastException.
     */
    private StudyNewActivity mContext;
    /**
     * Set once, to the time this view was built.
     */
    private final Long currentTimeMillis;
    /**
     * Shared with the host. Every grading step writes into this bean, and setPracticeData hands it
     * back together with position.
     */
    private PracticeBean practiceBean;

    /**
     * Index of this page, passed to the host's setPracticeAt.
     */
    private int position;


    /**
     * Steps run in order: bind the inflated views before any of them are used, then register the
     * tone listeners, then attach the layout.
     */
    public DictationPracticeNewView(Context context) {
        super(context);
        // The pinyin font is loaded from assets each time a view is built. It is applied to the
        // answer label and both tone labels, but not to mPinyinView_2.
        Typeface mFacePinyinTop = Typeface.createFromAsset(getContext()
                .getAssets(), "fonts/hanyupinyin.ttf");
        mContext = (StudyNewActivity) context;
        currentTimeMillis = System.currentTimeMillis();

        // Inflated with a null root, so the layout's own layout_* attributes are not applied.
        // addView below attaches it with default parameters.
        mView = LayoutInflater.from(context).inflate(
                R.layout.dictation_practice_layout_new, null);
        ButterKnife.bind(this, mView);
        mPlayView.setCenterGone();
        mPlayView.setRightGone();
        mPinyinView.setTypeface(mFacePinyinTop);
        firstToneText.setTypeface(mFacePinyinTop);
        secondToneText.setTypeface(mFacePinyinTop);
        edit_text_view.setOnFocusChangeListener(this);
        edit_text_view_2.setOnFocusChangeListener(this);
        rl_back.setOnClickListener(this);
        // Registers the ten tone button listeners. The no-argument overload is meant here, not the
        // counting one.
        checkTone();
        addView(mView);

    }

    /**
     * Grades the first row once its input reaches full length. Every cell gets the same colour,
     * because the test compares the whole input with rightWord1 and not each character. For
     * example, expected "hao" with input "hau" turns all three cells red.
     */
    private void change(String word1) {


        for (int i = 0; i < textviews.size(); i++) {
            if (rightWord1.equals(word1)) {

                textviews.get(i).setTextColor(getResources().getColor(R.color.color_00CC00));
                views.get(i).setBackgroundColor(getResources().getColor(R.color.color_00CC00));
            } else {
                textviews.get(i).setTextColor(mContext.getResources().getColor(R.color.color_ff3300));
                views.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.color_ff3300));
            }
        }

        // A wrong spelling marks the item wrong only while it is still undecided. A later correct
        // spelling cannot change 2 back to 1.
        if (!edit_text_view.getText().
                toString().equals(practiceBean.getRight_pinyin_1())) {
            if (practiceBean.getRight() == 0) {
                practiceBean.setRight(2);
            }
        }

        // Rechecks the labels, which also saves the bean through setPracticeData.
        checkInput();
    }

    /**
     * Does for the second row what change does for the first, using rightWord2, textviews_2,
     * views_2 and the bean's second expected spelling.
     */
    private void change_1(String word1) {


        for (int i = 0; i < textviews_2.size(); i++) {
            if (rightWord2.equals(word1)) {
                textviews_2.get(i).setTextColor(getResources().getColor(R.color.color_00CC00));
                views_2.get(i).setBackgroundColor(getResources().getColor(R.color.color_00CC00));
            } else {
                textviews_2.get(i).setTextColor(mContext.getResources().getColor(R.color.color_ff3300));
                views_2.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.color_ff3300));
            }
        }
        if (!edit_text_view_2.getText().
                toString().equals(practiceBean.getRight_pinyin_2())) {
            if (practiceBean.getRight() == 0) {
                practiceBean.setRight(2);
            }
        }

        checkInput();
    }

    /**
     * Shows each answer label only while its input equals the expected spelling. Lesson type 8
     * checks only the first field. It always ends by saving, so every tone pick and every
     * full-length input reaches the host.
     */
    private void checkInput() {

        if (lessonType == 8) {
            if (edit_text_view.getText().toString().equals(practiceBean.getRight_pinyin_1())) {
                mPinyinView.setVisibility(View.VISIBLE);
            } else {
                mPinyinView.setVisibility(View.INVISIBLE);
            }

        } else {
            if (edit_text_view.getText().toString().equals(practiceBean.getRight_pinyin_1())) {
                mPinyinView.setVisibility(View.VISIBLE);
            } else {
                mPinyinView.setVisibility(View.INVISIBLE);
            }

            if (edit_text_view_2.getText().toString().equals(practiceBean.getRight_pinyin_2())) {
                mPinyinView_2.setVisibility(View.VISIBLE);
            } else {
                mPinyinView_2.setVisibility(View.INVISIBLE);
            }
        }

        setPracticeData();
    }

    /**
     * Grades one tone pick. first selects which syllable's bean fields are used. The bean is
     * updated and saved before any visual change, so the host sees the choice even if the view
     * work below fails.
     */
    private void checkResult(ImageView v, int chooseTone, int rightTone,
                             boolean first, int tone_index) {
        if (first) {
            // The tone is stored as text: 3 becomes "3". This makes it comparable with the bean's
            // right tone string set in updateViewData.
            practiceBean.setChoose_tone_1(chooseTone + "");
            // Only the first wrong pick matters. Once the flag is 2, later correct picks do not
            // restore it. The check is skipped if the bean has no right tone.
            if (practiceBean.getRight() == 0) {
                if (!TextUtils.isEmpty(practiceBean.getRingt_tone_1())) {
                    if (!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())) {
                        practiceBean.setRight(2);
                    }
                }
            }
        } else {
            practiceBean.setChoose_tone_2(chooseTone + "");
            if (practiceBean.getRight() == 0) {
                if (!TextUtils.isEmpty(practiceBean.getRingt_tone_2())) {
                    if (!practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())) {
                        practiceBean.setRight(2);
                    }
                }
            }
        }

        // 保存本题数据，区分正确还是错误
        setPracticeData();

        // Calls the play control's playStandardFile with false on every pick, right or wrong.
        mPlayView.playStandardFile(false);
        // The int comparison decides the colour. The pressed button turns green and scales, or
        // turns red and shakes.
        if (chooseTone == rightTone) {

            v.setBackgroundResource(R.drawable.shape_nei_green);
            if (first) {
                // The first syllable's pinyin is taken after splitting. For example, "ab|cd"
                // becomes "ab cd" and then ["ab", "cd"], and index 0 gives "ab".
                firstToneText.setText(data.getPinyin().replace("|", " ").split(" ")[0]);
                if (lessonType != 3
                        && lessonType != 9) {
                    mPinyinView.setText(data.getPinyin().replace("|", " ").split(" ")[0]);
                } else {
                    mPinyinView.setText(data.getPinyin().replace("|", " ").split(" ")[0]);
                }

            } else {
                secondToneText.setText(data.getPinyin().replace("|", " ").split(" ")[1]);
                // mPinyinView_2 gets the second pinyin part when choosedToneTwo matches
                // rightToneTwo, and the second phone part otherwise.
                if (choosedToneTwo == rightToneTwo) {
                    mPinyinView_2.setText(data.getPinyin().replace("|", " ").split(" ")[1]);
                } else {
                    mPinyinView_2.setText(data.getPhone().replace("|", " ").split(" ")[1]);
                }

            }
            ViewAnimations.playScaleAnimation(mContext, v);
        } else {
            // On a wrong pick, the labels of that syllable go back to the phone text through
            // resetFirstWord or resetSecondWord.
            v.setBackgroundResource(R.drawable.shape_nei_red);
            ViewAnimations.playShakeAnimation(mContext, v);
            if (first) {
                resetFirstWord();
            } else {
                resetSecondWord();
            }
        }
    }

    /**
     * Each of the ten listeners follows the same steps: turn its row's backgrounds gray, select
     * only the pressed button, record the pick, grade it, remember the first pick, and recheck the
     * labels. The gray reset must come before checkResult, because checkResult paints the pressed
     * button green or red, and resetting afterwards would erase that colour.
     */
    private void checkTone() {
        firstToneOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFirstToneImg();
                firstToneOne.setSelected(true);
                firstToneTwo.setSelected(false);
                firstToneThree.setSelected(false);
                firstToneFour.setSelected(false);
                firstToneFive.setSelected(false);
                choosedToneOne = 1;
                checkResult(firstToneOne, choosedToneOne, rightToneOne, true,
                        1);
                // toneUP keeps only the first pick since the last updateViewData. Pressing 2 and
                // then 4 leaves it "2".
                if (toneUP.equals("")) {
                    toneUP = "1";
                }
                checkInput();
            }
        });
        firstToneTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFirstToneImg();
                firstToneOne.setSelected(false);
                firstToneTwo.setSelected(true);
                firstToneThree.setSelected(false);
                firstToneFour.setSelected(false);
                firstToneFive.setSelected(false);
                choosedToneOne = 2;
                checkResult(firstToneTwo, choosedToneOne, rightToneOne, true,
                        2);
                if (toneUP.equals("")) {
                    toneUP = "2";
                }
                checkInput();
            }
        });
        firstToneThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFirstToneImg();
                firstToneOne.setSelected(false);
                firstToneTwo.setSelected(false);
                firstToneThree.setSelected(true);
                firstToneFour.setSelected(false);
                firstToneFive.setSelected(false);
                choosedToneOne = 3;
                checkResult(firstToneThree, choosedToneOne, rightToneOne, true,
                        3);
                if (toneUP.equals("")) {
                    toneUP = "3";
                }
                checkInput();
            }
        });
        firstToneFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFirstToneImg();
                firstToneOne.setSelected(false);
                firstToneTwo.setSelected(false);
                firstToneThree.setSelected(false);
                firstToneFour.setSelected(true);
                firstToneFive.setSelected(false);
                choosedToneOne = 4;
                checkResult(firstToneFour, choosedToneOne, rightToneOne, true,
                        4);
                if (toneUP.equals("")) {
                    toneUP = "4";
                }
                checkInput();
            }
        });
        firstToneFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFirstToneImg();
                firstToneOne.setSelected(false);
                firstToneTwo.setSelected(false);
                firstToneThree.setSelected(false);
                firstToneFour.setSelected(false);
                firstToneFive.setSelected(true);
                choosedToneOne = 5;
                checkResult(firstToneFive, choosedToneOne, rightToneOne, true,
                        5);
                if (toneUP.equals("")) {
                    toneUP = "5";
                }
                checkInput();
            }
        });

        // The second row works the same way, using choosedToneTwo, rightToneTwo, first=false and
        // tonedown.
        secondToneOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSecondToneImg();
                secondToneOne.setSelected(true);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(false);
                secondToneFive.setSelected(false);
                choosedToneTwo = 1;
                checkResult(secondToneOne, choosedToneTwo, rightToneTwo, false,
                        1);
                if (tonedown.equals("")) {
                    tonedown = "1";
                }
                checkInput();
            }
        });

        secondToneTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSecondToneImg();
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(true);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(false);
                secondToneFive.setSelected(false);
                choosedToneTwo = 2;
                checkResult(secondToneTwo, choosedToneTwo, rightToneTwo, false,
                        2);
                if (tonedown.equals("")) {
                    tonedown = "2";
                }
                checkInput();
            }
        });

        secondToneThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSecondToneImg();
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(true);
                secondToneFour.setSelected(false);
                secondToneFive.setSelected(false);
                choosedToneTwo = 3;
                checkResult(secondToneThree, choosedToneTwo, rightToneTwo,
                        false, 3);
                if (tonedown.equals("")) {
                    tonedown = "3";
                }
                checkInput();

            }
        });

        secondToneFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSecondToneImg();
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(true);
                secondToneFive.setSelected(false);
                choosedToneTwo = 4;
                checkResult(secondToneFour, choosedToneTwo, rightToneTwo,
                        false, 4);
                if (tonedown.equals("")) {
                    tonedown = "4";
                }
                checkInput();
            }
        });
        secondToneFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSecondToneImg();
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(false);
                secondToneFive.setSelected(true);
                choosedToneTwo = 5;
                checkResult(secondToneFive, choosedToneTwo, rightToneTwo,
                        false, 5);
                if (tonedown.equals("")) {
                    tonedown = "5";
                }
                checkInput();
            }
        });
    }


    /**
     * Counts one pass as right or wrong. For lesson type 8 only the first tone must match;
     * otherwise both must. The ints are passed by value, so only tb receives the new totals. For
     * example, totalRight 4 on a right pass gives tb.setRightTimes(5) and leaves the wrong count
     * as given.
     */
    private void checkTone(TestResultBean tb, int totalRight, int totaWrong) {
        boolean right = false;
        if (lessonType == 8) {
            right = choosedToneOne == rightToneOne;
        } else {
            right = choosedToneOne == rightToneOne
                    && choosedToneTwo == rightToneTwo;
        }
        if (right) {
            ++totalRight;
        } else {
            ++totaWrong;
        }
        tb.setRightTimes(totalRight);
        tb.setWrongTimes(totaWrong);

    }

    /**
     * Must run before setOnCurrent, which reads data. The fields are stored first because
     * updateViewData reads all four of them.
     */
    public void initData(AppDataBean wordBean, int lessonType, PracticeBean practiceBean, int position) {
        this.lessonType = lessonType;
        this.data = wordBean;
        this.practiceBean = practiceBean;
        this.position = position;
        updateViewData();
    }

    /**
     * Removes every entry whose word equals the target's word, editing the given list in place and
     * returning it. It walks from the end so that removing index i does not shift any entry still
     * to be checked.
     */
    private List<WrongWord> removeTarget(List<WrongWord> data,
                                         WrongWord target) {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getWord().equals(target.getWord())) {
                data.remove(i);
            }
        }
        return data;
    }

    /**
     * Turns both rows of tone buttons back to the gray background. Selection state is left alone.
     */
    private void resertAllToneImg() {

        resetFirstToneImg();
        resetSecondToneImg();

    }

    private void resetFirstToneImg() {
        firstToneOne.setBackgroundResource(R.drawable.shape_nei_gray);
        firstToneTwo.setBackgroundResource(R.drawable.shape_nei_gray);
        firstToneThree.setBackgroundResource(R.drawable.shape_nei_gray);
        firstToneFour.setBackgroundResource(R.drawable.shape_nei_gray);
        firstToneFive.setBackgroundResource(R.drawable.shape_nei_gray);
    }

    private void resetSecondToneImg() {
        secondToneOne.setBackgroundResource(R.drawable.shape_nei_gray);
        secondToneTwo.setBackgroundResource(R.drawable.shape_nei_gray);
        secondToneThree.setBackgroundResource(R.drawable.shape_nei_gray);
        secondToneFour.setBackgroundResource(R.drawable.shape_nei_gray);
        secondToneFive.setBackgroundResource(R.drawable.shape_nei_gray);
    }

    /**
     * Lesson type 1 shows the whole phone text, and type 9 shows only its first part. Other types
     * leave the labels unchanged.
     */
    private void resetFirstWord() {
        if (lessonType == 1) {
            firstToneText.setText(data.getPhone());
            mPinyinView.setText(data.getPhone());
        } else if (lessonType == 9) {
            String[] temp = data.getPhone().replace("|", " ").split(" ");
            firstToneText.setText(temp[0]);
            mPinyinView.setText(temp[0]);
        }
    }

    /**
     * Needs the phone text to have at least two parts after "|" becomes a space; otherwise index 1
     * throws ArrayIndexOutOfBoundsException.
     */
    private void resetSecondWord() {
        String[] temp = data.getPhone().replace("|", " ").split(" ");
        secondToneText.setText(temp[1]);
        mPinyinView_2.setText(temp[1]);
    }

    /**
     * Builds the first row: one 35dp cell per expected character, with the input stretched across
     * the row. rightWord1 is set even when count is 0, but then no cells or watcher are made.
     */
    private void setEditTextListener(int count, final String content) {
        rightWord1 = content;
        if (count > 0) {
            ll_dication_practice.removeAllViews();

            edit_text_view.setCursorVisible(false);
            this.textviews.clear();
            this.views.clear();
            // Each cell is 35dp wide, and the input is as wide as the whole row so its characters
            // line up with the cells. For example, count 3 gives a 105dp input.
            int width = DensityUtil.dpToPx(mContext, 35.0F);
            for (int i = 0; i < count; i++) {
                View mDictationPracticeContre = View.inflate(mContext, R.layout.textview, null);

                TextView word_text = (TextView) mDictationPracticeContre.findViewById(R.id.tv_dictation_practice);
                // The cell's text and underline are stored at the same index, so cell i can be
                // coloured and filled as a pair.
                view_input_dictation = mDictationPracticeContre.findViewById(R.id.view_input_dictation);
                textviews.add(word_text);
                views.add(view_input_dictation);
                mDictationPracticeContre.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
                ll_dication_practice.addView(mDictationPracticeContre);
            }
            RelativeLayout.LayoutParams params_ll_practise_play = new RelativeLayout.LayoutParams(width * count,
                    LayoutParams.MATCH_PARENT);
            edit_text_view.setLayoutParams(params_ll_practise_play);


            // Adds a watcher whose afterTextChanged grades the input at full length and copies its
            // characters into the cells.
            edit_text_view.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String input = edit_text_view.getText().toString();
                    // Nothing is graded until the input is at least as long as the expected
                    // spelling.
                    if (input.length() >= content.length()) {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager.isActive(edit_text_view)) {
                            // Hides the keyboard through the token of the activity's currently
                            // focused view once enough has been typed.
                            inputManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        // Cuts extra characters. Editing s here makes Android call
                        // afterTextChanged again with the shorter text. For example, expected
                        // "hao" with "haox" typed becomes "hao".
                        if (s.length() > content.length()) {
                            s.delete(content.length(), s.length());
                        }

                        if (inputcontent.equals("")) {
                            inputcontent = input;

                        }
                        // Read again after the cut, so change sees the trimmed text and not the
                        // longer original.
                        input = edit_text_view.getText().toString();

                        change(input);

                        // The bean keeps only the first full-length attempt as Input_1.
                        if (TextUtils.isEmpty(practiceBean.getInput_1())) {
                            practiceBean.setInput_1(input);
                        }
                    }

                    // Copies character i into cell i and blanks any cell beyond the input. For
                    // "ha" in a 3-cell row this gives "h", "a", "".
                    for (int i = 0; i < textviews.size(); i++) {
                        if (i < input.length()) { // 如果i小于输入框的内容长度，
                            // 那么TextView显示输入的字符
                            textviews.get(i).setText(input.charAt(i) + "");
                        } else { // 如果i大于输入框的内容长度，
                            // 那么TextView不显示输入的字符
                            textviews.get(i).setText("");
                        }
                    }
                }
            });

        }

    }

    /**
     * The second-row version of setEditTextListener. It also gives the row a background image and
     * sends full-length input to change_1. Width is computed before the count check, but it is
     * only used when count is above 0.
     */
    private void setEditTextListener1(int count, final String content) {
        rightWord2 = content;

        int width = DensityUtil.dpToPx(mContext, 35.0F);

        if (count > 0) {


            ll_dication_practice_2.removeAllViews();
            ll_dication_practice_2.setBackgroundResource(R.mipmap.inputzhijiao);
            edit_text_view_2.setCursorVisible(false);

            textviews_2.clear();
            views_2.clear();
            for (int i = 0; i < count; i++) {
                View mDictationPracticeContre = View.inflate(mContext, R.layout.textview, null);
                TextView word_text = (TextView) mDictationPracticeContre.findViewById(R.id.tv_dictation_practice);
                view_input_dictation_2 = mDictationPracticeContre.findViewById(R.id.view_input_dictation);
                textviews_2.add(word_text);
                views_2.add(view_input_dictation_2);

                mDictationPracticeContre.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
                ll_dication_practice_2.addView(mDictationPracticeContre);
            }
            RelativeLayout.LayoutParams params_ll_practise_play = new RelativeLayout.LayoutParams(width * count,
                    LayoutParams.MATCH_PARENT);
            edit_text_view_2.setLayoutParams(params_ll_practise_play);
            edit_text_view_2.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Same flow as the first field: at full length it hides the keyboard, cuts
                    // extra characters, records the first attempt, grades through change_1 and
                    // fills Input_2 once.
                    String input = edit_text_view_2.getText().toString();
                    if (input.length() >= content.length()) {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager.isActive(edit_text_view_2)) {
                            inputManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        if (s.length() > content.length()) {
                            s.delete(content.length(), s.length());
                        }
                        if (inputcontent_2.equals("")) {
                            inputcontent_2 = input;
                        }
                        input = edit_text_view_2.getText().toString();

                        change_1(input);

                        if (TextUtils.isEmpty(practiceBean.getInput_2())) {
                            practiceBean.setInput_2(input);
                        }
                    }

                    for (int i = 0; i < textviews_2.size(); i++) {
                        if (i < input.length()) { // 如果i小于输入框的内容长度，
                            // 那么TextView显示输入的字符
                            textviews_2.get(i).setText(input.charAt(i) + "");
                        } else { // 如果i大于输入框的内容长度，
                            // 那么TextView不显示输入的字符
                            textviews_2.get(i).setText("");
                        }
                    }

                }
            });

        }


    }

    /**
     * Each holds the underline of the last cell built by its loop. The lists keep all of them.
     */
    private View view_input_dictation, view_input_dictation_2;

    /**
     * Decides the right flag only once every needed answer is present and each input has the
     * expected length, and only while the flag is still 0. It then always reports the bean to the
     * host, decided or not.
     */
    private void setPracticeData() {
        if (lessonType == 8) {

            // For lesson type 8, with expected "hao", right tone "3", typed "hau" and picked "3":
            // the lengths match, so the item is decided, and the spelling differs, so the flag
            // becomes 2.
            if (!TextUtils.isEmpty(practiceBean.getChoose_tone_1())
                    && !TextUtils.isEmpty(practiceBean.getRight_pinyin_1())
                    && edit_text_view.getText().toString().length() == practiceBean.getRight_pinyin_1().length()) {
                if (practiceBean.getRight() == 0) {
                    if (practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())
                            && edit_text_view.getText().toString().equals(practiceBean.getRight_pinyin_1())) {
                        practiceBean.setRight(1);
                    } else {
                        practiceBean.setRight(2);
                    }
                }
            }

        } else {

            // For other types, both tones must be chosen and both inputs must be full length. All
            // four must match for the flag to become 1; any mismatch makes it 2.
            if (practiceBean.getRight() == 0) {
                if (!TextUtils.isEmpty(practiceBean.getChoose_tone_1())
                        && !TextUtils.isEmpty(practiceBean.getChoose_tone_2())
                        && edit_text_view.getText().toString().length() == practiceBean.getRight_pinyin_1().length()
                        && edit_text_view_2.getText().toString().length() == practiceBean.getRight_pinyin_2().length()) {
                    if (practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())
                            && practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())
                            && edit_text_view.getText().toString().equals(practiceBean.getRight_pinyin_1())
                            && edit_text_view_2.getText().toString().equals(practiceBean.getRight_pinyin_2())) {
                        practiceBean.setRight(1);
                    } else {
                        practiceBean.setRight(2);
                    }
                }
            }
        }
        // Hands the bean and position to the host activity.
        if (mContext != null) {
            mContext.setPracticeAt(practiceBean, position);
        }

    }

    /**
     * Resets the page for the current word and writes the expected answers into the bean. For
     * lesson types other than 8, the phone and tone strings must hold two "|"-separated parts.
     */
    private void updateViewData() {

        mPlayView.resetAll();
        resertAllToneImg();

        // The path is the lesson's mp3 folder plus the audio name with "|" removed plus ".mp3".
        // For example, audio name "ni|hao" gives the folder followed by "nihao.mp3".
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + data.getAudioName().replace("|", "") + ".mp3";
        mPlayView.setStandardUrl(mMp3SourceDir);
        int count = Integer.valueOf(data.getPhone().replace("|", "").length());
        // Lesson type 8 shows one row and hides the fifth tone button. The whole phone text is the
        // expected spelling.
        if (lessonType == 8) {
            rl_edit_2.setVisibility(GONE);
            edit_text_view_2.setVisibility(GONE);
            mPinyinView_2.setVisibility(GONE);
            second_word_layout.setVisibility(GONE);
            firstToneFive.setVisibility(GONE);
            setEditTextListener(data.getPhone().length(), data.getPhone());
        } else {
            rl_edit_2.setVisibility(VISIBLE);
            edit_text_view_2.setVisibility(VISIBLE);
            mPinyinView_2.setVisibility(VISIBLE);
            firstToneFive.setVisibility(VISIBLE);
            // Splits the phone text into two expected spellings, one per row. For example, "ab|cd"
            // gives "ab" and "cd".
            String[] dataPhoneTemp = data.getPhone().replace("|", " ").split(" ");
            setEditTextListener(dataPhoneTemp[0].length(), dataPhoneTemp[0]);
            setEditTextListener1(dataPhoneTemp[1].length(), dataPhoneTemp[1]);

        }
        // Clearing the first input runs its watcher with empty text, which blanks every first-row
        // cell. The second input is not cleared here.
        edit_text_view.setText("");

        // Integer.valueOf throws NumberFormatException if the tone text is not a plain number.
        if (lessonType == 8) {
            rightToneOne = Integer.valueOf(data.getTone());
            firstToneText.setText(data.getPhone());
            mPinyinView.setText(data.getPhone());
            mPinyinView.setVisibility(View.INVISIBLE);
            practiceBean.setRingt_tone_1(data.getTone());
            practiceBean.setRight_pinyin_1(data.getPhone());
            practiceBean.setResult(data.getPinyin());
        } else if (lessonType == 9) {
            // The tone text is split the same way as the phone text. For example, "2|3" gives
            // right tones 2 and 3.
            String[] tones = data.getTone().replace("|", " ").split(" ");
            rightToneOne = Integer.valueOf(tones[0]);
            rightToneTwo = Integer.valueOf(tones[1]);

            String[] pinyins = data.getPhone().replace("|", " ").split(" ");
            mPinyinView.setText(pinyins[0]);
            mPinyinView_2.setText(pinyins[1]);

            firstToneText.setText(pinyins[0]);
            secondToneText.setText(pinyins[1]);

            mPinyinView.setVisibility(View.INVISIBLE);
            mPinyinView_2.setVisibility(View.INVISIBLE);

            practiceBean.setRingt_tone_1(tones[0]);
            practiceBean.setRingt_tone_2(tones[1]);
            practiceBean.setRight_pinyin_1(pinyins[0]);
            practiceBean.setRight_pinyin_2(pinyins[1]);


            // The result keeps both syllables, with "|" turned into a space.
            practiceBean.setResult(data.getPinyin().replace("|", " "));
        }
        // Clears the first-pick trackers so the next pick on each row is recorded.
        tonedown = "";
        toneUP = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Plays the asset sound at mMp3SourceDir through SoundLoader.
            case R.id.practise_play: // 播放标准音
                SoundLoader.loadAssetSound(mContext, mMp3SourceDir);
                break;

            case R.id.rl_back:

                // Hides the keyboard if either input field currently holds the input method. It
                // uses the window token of the activity's focused view.
                InputMethodManager inputManager2 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager2.isActive(edit_text_view)) {
                    inputManager2.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (inputManager2.isActive(edit_text_view_2)) {
                    inputManager2.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

        }
    }

    /**
     * Stops any recording held by the AudioHelper instance tied to the host context.
     */
    public void onDestroy() {
        AudioHelper.getInstance(mContext).stopRecording();
    }

    /**
     * No action is taken when focus changes.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Rebuilds the page from a saved bean when it becomes current: it plays the standard file,
     * then restores labels and tone buttons. It reads data, so initData must have run first.
     */
    public void setOnCurrent(PracticeBean practiceBean) {
        this.practiceBean = practiceBean;
        mPlayView.playStandardFile();
        resetFirstToneImg();
        // The label is shown whenever an input was saved, whether or not it was right.
        if (!TextUtils.isEmpty(practiceBean.getInput_1())) {
            mPinyinView.setVisibility(VISIBLE);
        } else {
            mPinyinView.setVisibility(INVISIBLE);
        }

        if (lessonType == 9) {
            if (!TextUtils.isEmpty(practiceBean.getInput_2())) {
                mPinyinView_2.setVisibility(VISIBLE);
            } else {
                mPinyinView_2.setVisibility(INVISIBLE);
            }
        }

        // With no saved first tone, the first four buttons are deselected. Otherwise the saved
        // button is selected and painted green if it matches the right tone, red if not.
        if (TextUtils.isEmpty(practiceBean.getChoose_tone_1())) {
            firstToneOne.setSelected(false);
            firstToneTwo.setSelected(false);
            firstToneThree.setSelected(false);
            firstToneFour.setSelected(false);
        } else {
            // For lesson type 8, the label shows the full pinyin text after a right pick and the
            // phone text after a wrong one.
            if (lessonType == 8) {

                if (practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())) {
                    mPinyinView.setText(data.getPinyin().replace("|", " "));
                } else {
                    mPinyinView.setText(data.getPhone().replace("|", " "));

                }
            }
            if (practiceBean.getChoose_tone_1().equals("1")) {
                firstToneOne.setSelected(true);
                if (!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())) {
                    firstToneOne.setBackgroundResource(R.drawable.shape_nei_red);
                } else {
                    firstToneOne.setBackgroundResource(R.drawable.shape_nei_green);
                }

            } else if (practiceBean.getChoose_tone_1().equals("2")) {
                firstToneTwo.setSelected(true);
                if (!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())) {
                    firstToneTwo.setBackgroundResource(R.drawable.shape_nei_red);
                } else {
                    firstToneTwo.setBackgroundResource(R.drawable.shape_nei_green);
                }
            } else if (practiceBean.getChoose_tone_1().equals("3")) {
                firstToneThree.setSelected(true);
                if (!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())) {
                    firstToneThree.setBackgroundResource(R.drawable.shape_nei_red);
                } else {
                    firstToneThree.setBackgroundResource(R.drawable.shape_nei_green);
                }
            } else if (practiceBean.getChoose_tone_1().equals("4")) {
                firstToneFour.setSelected(true);
                if (!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())) {
                    firstToneFour.setBackgroundResource(R.drawable.shape_nei_red);
                } else {
                    firstToneFour.setBackgroundResource(R.drawable.shape_nei_green);
                }
            } else if (practiceBean.getChoose_tone_1().equals("5")) {
                firstToneFive.setSelected(true);
                if (!practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())) {
                    firstToneFive.setBackgroundResource(R.drawable.shape_nei_red);
                } else {
                    firstToneFive.setBackgroundResource(R.drawable.shape_nei_green);
                }
            }
        }

        // For lesson type 9, both labels and the second row of buttons are restored with the same
        // green and red rule.
        if (lessonType == 9) {
            resetSecondToneImg();

            // The first label shows the phone part when the right tone is missing or the saved
            // pick differs, and the pinyin part otherwise.
            if (TextUtils.isEmpty(practiceBean.getRingt_tone_1()) || !practiceBean.getChoose_tone_1().equals(practiceBean.getRingt_tone_1())) {
                mPinyinView.setText(data.getPhone().replace("|", " ").split(" ")[0]);
            } else {
                mPinyinView.setText(data.getPinyin().replace("|", " ").split(" ")[0]);
            }

            // The same rule for the second syllable, using index 1 of each split text.
            if (TextUtils.isEmpty(practiceBean.getRingt_tone_2()) || !practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())) {
                mPinyinView_2.setText(data.getPhone().replace("|", " ").split(" ")[1]);
            } else {
                mPinyinView_2.setText(data.getPinyin().replace("|", " ").split(" ")[1]);
            }

            // With no saved second tone, the first four second-row buttons are deselected.
            // Otherwise the saved button is selected and coloured.
            if (TextUtils.isEmpty(practiceBean.getChoose_tone_2())) {
                secondToneOne.setSelected(false);
                secondToneTwo.setSelected(false);
                secondToneThree.setSelected(false);
                secondToneFour.setSelected(false);
            } else {
                if (practiceBean.getChoose_tone_2().equals("1")) {
                    secondToneOne.setSelected(true);
                    if (practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())) {
                        secondToneOne.setBackgroundResource(R.drawable.shape_nei_green);
                    } else {
                        secondToneOne.setBackgroundResource(R.drawable.shape_nei_red);
                    }

                } else if (practiceBean.getChoose_tone_2().equals("2")) {
                    secondToneTwo.setSelected(true);
                    if (practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())) {
                        secondToneTwo.setBackgroundResource(R.drawable.shape_nei_green);
                    } else {
                        secondToneTwo.setBackgroundResource(R.drawable.shape_nei_red);
                    }
                } else if (practiceBean.getChoose_tone_2().equals("3")) {
                    secondToneThree.setSelected(true);
                    if (practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())) {
                        secondToneThree.setBackgroundResource(R.drawable.shape_nei_green);
                    } else {
                        secondToneThree.setBackgroundResource(R.drawable.shape_nei_red);
                    }
                } else if (practiceBean.getChoose_tone_2().equals("4")) {
                    secondToneFour.setSelected(true);
                    if (practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())) {
                        secondToneFour.setBackgroundResource(R.drawable.shape_nei_green);
                    } else {
                        secondToneFour.setBackgroundResource(R.drawable.shape_nei_red);
                    }
                } else if (practiceBean.getChoose_tone_2().equals("5")) {
                    secondToneFive.setSelected(true);
                    if (practiceBean.getChoose_tone_2().equals(practiceBean.getRingt_tone_2())) {
                        secondToneFive.setBackgroundResource(R.drawable.shape_nei_green);
                    } else {
                        secondToneFive.setBackgroundResource(R.drawable.shape_nei_red);
                    }
                }
            }
        }


    }


}
