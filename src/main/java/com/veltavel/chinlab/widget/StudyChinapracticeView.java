/*
 * Runs one fill-in practice session. initData reads the rows for the current lessonType and a
 * random group from LearnRecordDao into mDataList, and builds a parallel result list inside the
 * shared chinesePraciceInfor. updateViewData renders the item at currentPosition: it plays the
 * item's mp3, lays out one cell per word part with only the weight part editable, and fills in
 * three tappable choices. A tap goes through checkIsRight for colour, sound and persistence, and
 * the first tap per item is kept in isFristSelete. nextWord grades the item through saveData and
 * moves on; after the last item it builds a ChinaStudyBean, posts it, and on success opens
 * ChinaReportActivity and finishes the host. setLessonType must be called before initData, because
 * the database query reads lessonType.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.ChinaStudyBean;
import com.veltavel.chinlab.bean.ChinaStudyBeanItem;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.TestChinesePraciticeBean;
import com.veltavel.chinlab.bean.WrongWord;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.activity.ChinaReportActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.DensityUtil;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.ScreenUtil;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.utils.ViewAnimations;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements TokenCallback so that a token fetched by TokenFetcher comes back through getToken,
 * which stores it and resends the last report.
 */
public class StudyChinapracticeView extends LinearLayout  implements TokenCallback {

    private AlphaAnimation alphaAnimation1;
    private TranslateAnimation alphaAnimation2;
    private ViewGroup anim_mask_layout;
    private int bg1Id;
    private int bg2id;

    private Activity mContext = null;

    @BindView(R.id.single_syllable_play_control)
    PlayControlViewChina singleSyllablePlayControl;
    @BindView(R.id.keyboard_view)
    SKeyboardView keyboardView;
    @BindView(R.id.ll_priactictice_contain)
    LinearLayout ll_priactictice_contain;
    @BindView(R.id.ll_guan)
    LinearLayout ll_guan;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.rlContstrctionParient)
    RelativeLayout rlContstrctionParient;
    @BindView(R.id.tv_hao)
    TextView tvHao;
    @BindView(R.id.tv_hao1)
    TextView tvHao1;
    @BindView(R.id.tv_hao2)
    TextView tvHao2;
    @BindView(R.id.ll_up)
    RelativeLayout llUp;
    /**
     * Editable cell of the item now shown, reassigned on each render. initEvent, setSubView,
     * setEditListener, checkIsRight, nextWord and beforeWord all use it, so updateViewData must
     * have run first.
     */
    EditView editView;
    /**
     * Pixels by which the edit cell's bottom sits below the top of keyboardView, as computed in
     * onShow. onHide scrolls back by this same amount.
     */
    private int height = 0;
    private View mView = null;
    private View mViewcontent = null;
    private String authorization;
    private int lessonType = 0;
    private int weithLess = 0;
    /**
     * Shared practice state from UserBean. mResultdataList is its own data list rather than a copy
     * held here, so edits to result beans are what putChinesePraciceInfor saves.
     */
    private TestChinesePraciticeBean chinesePraciceInfor;
    private int currentPosition = 0;
    private List<AppDataBean> mDataList;
    private List<TestChinesePraciticeBean.DataBean> mResultdataList;
    /**
     * Session stamp set once in initData. Every WrongWord created in this session carries it as
     * its time, which saveData uses to tell older wrong-book entries apart from this session's.
     */
    private long currentTimeMillis;
    Set setDown = new HashSet<>();
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    private String mMp3SourceDir = null;
    private List<WrongWord> listWrongChain;
    private boolean isFirst = true;// 是否是第一次选择拼音
    /**
     * Trimmed text of the first choice tapped for the current item, or "" when none has been
     * tapped. updateViewData resets it and saveData grades it.
     */
    private String isFristSelete = "";
    /**
     * initData adds one pinyin per row whose weight falls inside its chinese parts, so the leading
     * entries line up with result indices. updateViewData appends further entries on every render,
     * after those.
     */
    private List<String> PinYinList = new ArrayList<>();
    private String hint;
    /**
     * Hint (the weight cell's phone part) that the focus listener restores after clearing the
     * cell.
     */
    private String textHint="";
    private List<Integer> picLists; //图片id的集合


    public StudyChinapracticeView(Context context) {
        super(context);
        initViews(context);
    }

    public StudyChinapracticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private Cursor cursor; // 初始化数据库数据
    private ApiService huoBanService;
    private String uId;
    /**
     * uId and json keep the last report so getToken can resend it after a token refresh.
     */
    private String json;
    private String percent;
    private List<String> wrongList;


    /**
     * 初始化控件
     */
    private void initViews(Context context) {
        // The context must be an Activity. The cast fails otherwise, and later code calls
        // startActivity and finish on it.
        mContext = (Activity) context;
        // Inflated with no parent and then added as a child. ButterKnife binds against this
        // inflated tree, so the @BindView fields point into it.
        mView = LayoutInflater.from(this.getContext()).inflate(R.layout.study_chinapracitce_view, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }


    /**
     * 初始化需要的数据。
     */
    public void initData() {
        currentTimeMillis = System.currentTimeMillis();
        // Starts from the saved wrong book, or from an empty list when none is stored.
        listWrongChain = UserBean.getListWrongChain();
        if (listWrongChain == null) {
            listWrongChain = new ArrayList<>();
        }
        mDataList = new ArrayList<>();
        wrongList = new ArrayList<>();
        huoBanService = RetrofitClient.getInstance(mContext).getRetrofit().create(ApiService.class);
        authorization = PrefsHelper.getInstance(mContext).getString("authorization");
        chinesePraciceInfor = UserBean.getChinesePraciceInfor();
        mResultdataList = chinesePraciceInfor.getData();
        // Cleared so the result list is rebuilt in exactly the order of the rows read below: index
        // i of mResultdataList matches index i of mDataList.
        mResultdataList.clear();
        // 读取不同的课程，获取不同的数据信息

        //生成随机数
        int groupId=MiscUtils.randomInt(0,6);
       PronunciationLog.logError("tester - initData: " + groupId + " -- " + lessonType);
        // Selects the rows whose type equals lessonType and whose groupID equals the random group.
        cursor = LearnRecordDao.getInstance(mContext).query(LearnRecordDao.TABLE_NAME, " type=? and groupID=?", new String[]{"" + lessonType, "" + groupId});
        if(cursor!=null){
            PronunciationLog.logError("tester-cursor: "+cursor.getCount());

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
            mDataList.add(data);

            // Result bean added at the same index as the row. It starts as not done and carries
            // the pinyin for the report.
            TestChinesePraciticeBean.DataBean dataBean = new TestChinesePraciticeBean.DataBean();
            dataBean.setDoing(false);
            dataBean.setPinyin(data.getPinyin());
            mResultdataList.add(dataBean);
            int weightlist = data.getWeight();
            // Example: with pinyin "ni|hao", chinese "你|好" and weight 1, the loop reaches i == 1
            // and adds "hao" to PinYinList.
            String[] words = data.getPinyin().replace("|", " ").split(" ");
            String[] words1 = data.getChinese().replace("|", " ").split(" ");
            for (int i = 0; i < words1.length; i++) {
                if (i == weightlist) {
                    PinYinList.add(words[i]);//拼音获取
                }
            }
        }

        // With no rows, nothing is rendered and editView stays unset, so callers that touch it
        // afterwards have nothing to act on.
        if (mDataList.size() <= 0) {
            PronunciationLog.logError("获取到的数据为空。。。。");
            return;
        }

        PronunciationLog.logError("tester - " + mDataList.size());
        PronunciationLog.logError("tester: " + mDataList.get(currentPosition).toString());
        updateViewData();
    }



    /**
     * 更新页面数据
     */
    private void updateViewData() {
        // Reports the total item count and the current index before rendering.
        if (mListener != null) { // 收到一个当前进度的监听事件
            mListener.onProgressChanged(mDataList.size(), currentPosition);
        }
        // Preconditions: currentPosition is a valid index into mDataList. The item's weight is a
        // valid index into the split chinese, pinyin and phone fields. Otherwise phones[weight] at the
        // end of this method throws.
        AppDataBean data = mDataList.get(currentPosition);
        // A new item starts with no recorded choice, so the first tap on it is the one graded.
        isFristSelete="";//重置选中结果
        TestChinesePraciticeBean.DataBean dataBean = mResultdataList.get(currentPosition);

        // 开始播放当前课程的mp3
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + data.getChinese().replace("|", "") + ".mp3";//读取对应的mp3
        singleSyllablePlayControl.setStandardUrl(mMp3SourceDir);
        // Only the standard-audio control stays visible, and it starts playing right away.
        singleSyllablePlayControl.setCenterGone();
        singleSyllablePlayControl.setRightGone();
        singleSyllablePlayControl.playStandard();
        // 移除所有填入空格
        ll_priactictice_contain.removeAllViews();
        int weight = data.getWeight();
        String[] words = data.getChinese().replace("|", " ").split(" ");
        String[] pinyins = data.getPinyin().replace("|", " ").split(" ");
        String[] hanziPics = data.getPicName().replace("|", " ").split(" ");
        String[] phones = data.getPhone().replace("|", " ").split(" ");

        // The three choices are set only when picName splits into exactly three parts. Otherwise
        // the previous texts stay on tvHao, tvHao1 and tvHao2.
        if (hanziPics.length == 3) {
            tvHao1.setText(hanziPics[1]);
            tvHao2.setText(hanziPics[2]);
            tvHao.setText(hanziPics[0]);
        }
        for (int i = 0; i < words.length; i++) {
            mViewcontent = LayoutInflater.from(mContext).inflate(R.layout.view_chinapractice, null);
            TextView tv = (TextView) mViewcontent.findViewById(R.id.tv_chinapricatice_pinyin);
            //适配解决click事件
            EditView tv_hanzi = (EditView) mViewcontent.findViewById(R.id.tv_chinapricaticehanzi);
            // The weight part is the blank to fill. If the item was already answered correctly
            // (isDoing), the cell is prefilled with the word. Otherwise it is empty, and either
            // way it shows the phone part as its hint.
            if(i==weight){
                textHint=phones[i];
                PinYinList.add(textHint);
                if (dataBean.isDoing()) {
                    tv_hanzi.setText(words[i]);
                    tv.setText(pinyins[i]);
                    tv_hanzi.setTextSize(30);
                    tv_hanzi.setHint(phones[i]);
                } else {
                    tv.setText(pinyins[i]);
                    tv_hanzi.setText("");
                    tv_hanzi.setTextSize(30);
                    tv_hanzi.setHint(phones[i]);
                }
                editView=tv_hanzi;
                hint = phones[i];
            }else{
                tv_hanzi.setEnabled(false);
                tv.setVisibility(View.INVISIBLE);
                tv_hanzi.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_hanzi.setText(words[i]);
            }

            ll_priactictice_contain.addView(mViewcontent);
        }
        // Runs after the loop because initEvent, setSubView and setEditListener all act on the
        // editView that the loop has just set.
        addAnimation();
        keyboardViewReset();
        keyboardView.setCurrentKeyboard(1);
        setSubView();
        initEvent();
        setEditListener(phones[weight]);


    }


    /**
     * Scale-in timing for the choice area: one second, with no start delay.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;
    private Animation.AnimationListener wordViewAnimListener = null;

    private void addAnimation() {
        if (rlContstrctionParient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                }
            };
            // scaleIn starts and then cancels its animation. The posted Runnable starts it again
            // once rlContstrctionParient has been laid out.
            chooseViewAnimation = scaleIn(rlContstrctionParient, durationMillis,
                    delayMillis, wordViewAnimListener);

            rlContstrctionParient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    /**
     * 加载一个缩放动画
     */
    private Animation scaleIn(View view, long duration, long offset,
                              Animation.AnimationListener listener) {
        // Grows from zero to full size on both axes around the view's centre.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnim.setDuration(duration);
        scaleAnim.setStartOffset(offset);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnim);
        scaleAnim.setAnimationListener(listener);
        // Cancelled at once, so the run that is actually seen is the posted start in addAnimation.
        scaleAnim.cancel();
        return scaleAnim;
    }

    /**
     * 键盘显示或隐藏时滚动布局，避免遮挡输入框
     */
    private void initEvent() {
        editView.setOnKeyboardListener(new EditView.OnKeyboardListener() {

            @Override
            public void onPress(int keyCode) {
            }

            @Override
            public void onHide(boolean isDone) {
                if (height > 0) {
                    // Scrolls back by the amount used in onShow, plus the same 16dp margin, and
                    // only when a positive overlap was recorded.
                    ll_guan.scrollBy(0, -(height + DensityUtil.dpToPx(mContext, 16)));//键盘收回
                }
                if (isDone) {
                    Log.i("", "你点击了完成按钮");
                }
            }

            @Override
            public void onShow() {
                ll_guan.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        editView.getLocationOnScreen(location);
                        // Overlap equals the cell's bottom on screen minus the keyboard's top.
                        // Example: top 1500 and height 100 on a 1920 screen with a 600 keyboard
                        // gives 1600 - 1320 = 280, so the layout scrolls up 280px plus 16dp.
                        height = location[1] + editView.getHeight() - (ScreenUtil.getScreenHeight(mContext) - keyboardView.getHeight());
                        if (height > 0) {
                            ll_guan.scrollBy(0, height + DensityUtil.dpToPx(mContext, 16));
                        }
                    }
                });

            }

        });
    }

    /**
     * EditText焦点改变监听
     */
    private void setEditListener(final String str) {
        editView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus wipes any earlier input and restores the phone hint.
                    editView.getText().clear();//讲内容清空
                    editView.setTextSize(30);
                    editView.setHint(textHint);
                }
            }
        });
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps input at the answer's length. For example, with str "hao", typing "haox"
                // deletes from index 3 back to "hao".
                if (s.length() >= str.length()) {
                    s.delete(str.length(), s.length());
                }
                // The llUp panel appears only while the typed text equals the answer exactly.
                if (editView.getText().toString().equals(str)) {
                    llUp.setVisibility(View.VISIBLE);
                } else {
                    llUp.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 检查是否正确
     */
    private void checkIsRight(TextView tappedView, String chosenText, int optionIndex) {
        AppDataBean data = mDataList.get(currentPosition);
        TestChinesePraciticeBean.DataBean dataBean = mResultdataList.get(currentPosition);
        // The tapped choice is checked against the item's tone field. optionIndex 1, 2 and 3
        // map to tvHao, tvHao1 and tvHao2.
        if (chosenText.equals(data.getTone())) {
            // A correct tap writes the chosen text into the blank and marks the bean done, so a
            // later render prefills it.
            editView.setText(chosenText);
            editView.setTextColor(mContext.getResources().getColor(R.color.white));
            editView.setTextSize(30);
            dataBean.setDoing(true);//dataBean表示正在做的，对于选择的情况表示是否正确
            if (optionIndex == 1) {
                tvHao.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_write_con));
                tvHao.setTextColor(getResources().getColor(R.color.white));
            } else if (optionIndex == 2) {
                tvHao1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_write_con));
                tvHao1.setTextColor(getResources().getColor(R.color.white));

            } else {
                tvHao2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_write_con));
                tvHao2.setTextColor(getResources().getColor(R.color.white));
            }
            // Only the custom keyboard is hidden; the blank keeps its text.
            if (editView.isShow()) {
                editView.hide(true);//只是隐藏键盘
            }
            SoundLoader.loadSound(mContext, R.raw.right);
            ViewAnimations.playScaleAnimation(mContext, tappedView);
        } else {
            dataBean.setDoing(false);
            if (optionIndex == 1) {
                tvHao.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red_con));
                tvHao.setTextColor(getResources().getColor(R.color.white));
            } else if (optionIndex == 2) {
                tvHao1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red_con));
                tvHao1.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvHao2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red_con));
                tvHao2.setTextColor(getResources().getColor(R.color.white));
            }
            SoundLoader.loadSound(mContext, R.raw.wrong);
            ViewAnimations.playShakeAnimation(mContext, tappedView);
        }
        // The whole practice state is saved after every tap, whether it was right or wrong.
        UserBean.putChinesePraciceInfor(mContext, chinesePraciceInfor);//保存到sharepreference中
    }

    /**
     * 此处判断答案
     */
    private void checkResult(TextView view, boolean isRight, int answer) {
        // Plays the right or wrong sound with the matching scale or shake animation on the given
        // view. The answer argument is not read.
        if (isRight) {
            SoundLoader.loadSound(mContext, R.raw.right);
            ViewAnimations.playScaleAnimation(mContext, view);
        } else {
            SoundLoader.loadSound(mContext, R.raw.wrong);
            ViewAnimations.playShakeAnimation(mContext, view);
        }
    }

    /**
     * 将以"|"分隔的图片名转换为drawable资源id
     */
    private List<Integer> getPicName(String picName) {
        picLists.clear();
        if (!picName.equals("") || picName.equals("null")) {
            String[] names = picName.replace("|", " ").split(" ");
            for (int i = 0; i < names.length; i++) {
                picLists.add(Integer.valueOf(getResource(names[i])));
            }
        }
        return picLists;
    }


    /**
     * 加载所需要保存的数据
     */
    private void saveData() {
        // Only positions greater than the size return early; a position equal to the size still
        // reaches mDataList.get.
        if (currentPosition > mDataList.size()) {
            return;
        }
        AppDataBean data = mDataList.get(currentPosition);//原始数据的填充
        // Stores the total and the index of the item being graded.
        chinesePraciceInfor.setTotalcount(mDataList.size());
        chinesePraciceInfor.setState(currentPosition);
        // Wrong-book key combines the correct answer with the phone hint. For example, tone "好"
        // with hint "hǎo" gives "好(hǎo)".
        WrongWord wrong = new WrongWord(data.getTone() + "(" + hint + ")", "" + currentTimeMillis);//此处是正确的结果
        TestChinesePraciticeBean.DataBean dataBean = mResultdataList.get(currentPosition);
        // Grading uses the first tap only, so an item answered wrongly and then corrected still
        // counts as wrong.
        dataBean.setSeleteHanzi(isFristSelete);//注意；此处必须能获取到选中的结果等
        dataBean.setRightHanzi(data.getTone());
        // 是否正确
        if (isFristSelete.equals(data.getTone())) {
            dataBean.setRight(true);
            // On a correct answer, entries with the same word but a time other than this session's
            // are dropped from the wrong book, and the list is saved as the test list.
            for (int i = 0; i < listWrongChain.size(); i++) {
                // 去除之前已经重复存储到错题本中的项目
                if (listWrongChain.get(i).getWord().equals(wrong.getWord()) && (!listWrongChain.get(i).getTime().equals(wrong.getTime()))) {
                    listWrongChain = removeTarget(listWrongChain, wrong);
                    UserBean.putListWrongChainTest(getContext(), listWrongChain);
                }
            }
        } else {//错了之后
            dataBean.setRight(false);
            // On a wrong answer, the word is added only if no entry with the same word exists yet,
            // so repeated mistakes don't create duplicates.
            List<String> aa = new ArrayList<>();
            for (int i = 0; i < listWrongChain.size(); i++) {
                aa.add(listWrongChain.get(i).getWord());
            }
            if (!aa.contains(wrong.getWord())) {
                listWrongChain.add(wrong);
                UserBean.putListWrongChainTest(getContext(), listWrongChain);
            }
        }
    }

    /**
     * 移除元素
     */
    private List<WrongWord> removeTarget(List<WrongWord> list, WrongWord target) {
        // Walks from the end so that removing an element doesn't shift indices the loop still has
        // to visit.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getWord().equals(target.getWord())) {
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * 点击了下一个元素
     */
    public void nextWord() {
        if (editView.isShow()) {
            editView.hide(true);
        }
        // Hides the llUp panel before the next item or the final report.
        llUp.setVisibility(View.GONE);
        // 将答案加入记录
        saveData();
        // Advances. Once past the last item, the index is pulled back to the last valid one and
        // the session is reported.
        currentPosition++;
        if (currentPosition < mDataList.size()) {
            updateViewData();
        } else {//按照之前选择的结果保存数据
            currentPosition=mDataList.size()-1;
            String uId = UserBean.getUId();
            UserBean.putChinesePraciceInfor(mContext, chinesePraciceInfor);
            wrongList.clear();
            ChinaStudyBean chinaStudyBean = new ChinaStudyBean();
            // The test wrong book, when non-empty, replaces the stored main wrong book.
            List<WrongWord> listWrongChainTest = UserBean.getListWrongChainTest();
            if (listWrongChainTest != null && listWrongChainTest.size() > 0) {
                UserBean.putListWrongChain(mContext, listWrongChainTest);
            }
            int num = 0;
            List<ChinaStudyBeanItem> list = new ArrayList<>();//填充
            // Builds one report item per result and collects the wrong answers as
            // "answer(pinyin)". The pinyin comes from the PinYinList entry with the same index;
            // num counts the correct items.
            for (int i = 0; i < mResultdataList.size(); i++) {
                ChinaStudyBeanItem chinaStudyBeanItem = new ChinaStudyBeanItem();
                chinaStudyBeanItem.setSeleteHanzi(chinesePraciceInfor.getData().get(i).getSeleteHanzi());
                chinaStudyBeanItem.setRightHanzi(chinesePraciceInfor.getData().get(i).getRightHanzi());
                chinaStudyBeanItem.setRight(chinesePraciceInfor.getData().get(i).isRight());
                chinaStudyBeanItem.setPinyin(chinesePraciceInfor.getData().get(i).getPinyin());
                list.add(chinaStudyBeanItem);

                if (!mResultdataList.get(i).isRight()) {
                    wrongList.add(mResultdataList.get(i).getRightHanzi() + "(" + PinYinList.get(i)+ ")");
                } else {
                    num++;
                }
            }
            chinaStudyBean.setData(list);
            // Score is formatted from num - 1 and the result count. For example, 3 correct out of
            // 5 passes (2, 5).
            chinaStudyBean.setScore(PercentFormatter.formatPercent(num - 1, mResultdataList.size()));
            chinaStudyBean.setTotalcount(mResultdataList.size() + "");
            post(uId, JSON.toJSON(chinaStudyBean).toString());
        }

    }


    /**
     * post请求网络
     */
    private void post(String uId, String json) {
        // Kept on the view so that getToken can retry the same request.
        this.uId = uId;
        this.json = json;
        this.percent = percent;
        // Posts only when a token is stored; otherwise a token is fetched first and getToken posts
        // afterwards.
        if (authorization != null && !TextUtils.isEmpty(authorization)) {
            // Network call runs on the io scheduler and results are handled on the main thread,
            // where the UI work below runs.
            huoBanService.createWriteReport(authorization, uId, json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HttpBaseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(HttpBaseBean responseBean) {
                            // Success opens the report screen and closes the host activity. Any
                            // other state shows a generic network error.
                            if (responseBean.getState().equals(ConstantCodes.codeZero)) {
                                mContext.startActivity(new Intent(mContext, ChinaReportActivity.class));
                                mContext.finish();
                            } else {
                                SnackbarUtils.showErrorMessage(mContext, getResources().getString(R.string.net_base_wrong));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ResultException) {
                                String error = ((ResultException) e).getState();
                                // code9001 shows the host's error dialog. This requires the host
                                // to be a BaseAcitivity.
                                if (error.equals(ConstantCodes.code9001)) {
                                    ((BaseAcitivity) mContext).showErrorDialog();
                                    return;
                                } else if (error.equals(ConstantCodes.code10021)) { //  token过期
                                    // An expired token (code10021) starts a refresh, and getToken
                                    // then posts again with the new token.
                                    TokenFetcher.fetchToken(huoBanService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyChinapracticeView.this);
                                    return;
                                }
                            }
                            SnackbarUtils.showErrorMessage(mContext, getResources().getString(R.string.net_base_wrong));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            TokenFetcher.fetchToken(
                    huoBanService,
                    UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(),
                    StudyChinapracticeView.this);
        }
    }


    /**
     * 点击页面了对应的数据信息
     */
    public void setCurrentPosition(int currPage) {
        // Only stores the index. Nothing is re-rendered until updateViewData next runs.
        this.currentPosition = currPage;
    }

    /**
     * 设置对应的课程
     */
    public void setLessonType(int type) {
        // Must be called before initData, because the query filters rows by this type.
        this.lessonType = type;
    }

    /**
     * 回退到前一个词语
     */
    public void beforeWord() {
        // Going back doesn't call saveData, so the current item's tap is not recorded.
        if (editView.isShow()) {
            editView.hide(true);//只是隐藏键盘
        }
        // Only moves back from positions above 0. The item is re-rendered with its stored done
        // state.
        if (currentPosition > 0) {
            currentPosition--;
            if (currentPosition < mDataList.size()) {
                updateViewData();
            } else {
                weithLess--;
                currentPosition = 0;
                initData();

            }
        }

    }

    /**
     *    重置
     */
    private void keyboardViewReset(){
        // Clears all choice highlights. It runs before each tap is checked and on every render, so
        // only the latest tap is coloured.
        tvHao.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHao1.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHao2.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHao.setTextColor(getResources().getColor(R.color.black));
        tvHao1.setTextColor(getResources().getColor(R.color.black));
        tvHao2.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 延时停止动画
     */
    private void startTask(final float seconds, final AnimationDrawable animView) {
        if (animView == null) {
            return;
        }
        // Stops the animation on a Timer thread after the given seconds. For example, 1.5 gives
        // 1500 ms.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                animView.stop();
            }
        };
        timer.schedule(task, (int) (seconds * 1000));
    }


    private void setSubView() {
        // Attaches the custom keyboard and its container to the current editView.
        editView.setEditView(llKeyboard, keyboardView, false);
    }

    public void hideInput() {
        if (editView.isShow()) {
            editView.hide(true);//只是隐藏键盘
        }
    }

    @OnClick({R.id.tv_hao, R.id.tv_hao1, R.id.tv_hao2})
    public void onViewClicked(View view) {
        // checkIsRight runs on every tap, but isFristSelete is set only while it is still "", so
        // later taps change the colours and not the graded choice.
        keyboardViewReset();
        switch (view.getId()) {
            case R.id.tv_hao:
                checkIsRight(tvHao, tvHao.getText().toString(), 1);
                if ("".equals(isFristSelete)) { //第一次
                   isFristSelete=tvHao.getText().toString().trim();
                }

                break;
            case R.id.tv_hao1:
                checkIsRight(tvHao1, tvHao1.getText().toString(), 2);
                if ("".equals(isFristSelete)) { //第一次
                    isFristSelete=tvHao1.getText().toString().trim();
                }

                break;
            case R.id.tv_hao2:
                checkIsRight(tvHao2, tvHao2.getText().toString(), 3);
                if ("".equals(isFristSelete)) { //第一次
                    isFristSelete=tvHao2.getText().toString().trim();
                }

                break;
        }

    }


    @Override
    public void getToken(String tokenString) {
        // Saves the new token both in memory and in preferences, then retries the report kept by
        // post.
        authorization = tokenString;
        PrefsHelper.getInstance(mContext).putString("authorization", tokenString);
        post(uId, json);
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void toLogin() {

    }


    /**
     * 设置进度监听。
     */
    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    /**
     * 设置构课结束后的回调当前的课程完成
     */
    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

    /**
     * 音量的监听
     */
    public void setVolumeListener(VolumeListener volume) {
        singleSyllablePlayControl.setVolumeListener(volume);
    }

    /**
     * 有些需要录音的方式。 录音完毕后的录音回调
     */
    public void setRecordListener(RecordListener listener) {
        singleSyllablePlayControl.setRecordListener(listener);
    }

    /**
     * Looks up a drawable by name in the app's package. Resources.getIdentifier returns 0 when no
     * drawable of that name exists.
     */
    public int getResource(String imageName) {
        Context baseContext = mContext.getBaseContext();
        return this.getResources().getIdentifier(imageName, "drawable", baseContext.getPackageName());
    }

    private void resetFirstToneImg(int viewId) {
    }

    public void onDestroy() {
        // Closes the cursor opened by the most recent initData.
        if (cursor != null) {
            cursor.close();
        }
    }

    public void closeKeyboard(View view) {
        // Hides the system soft keyboard for the given view's window. This is separate from the
        // custom keyboardView.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 当前课程的Position位置信息
     */
    public void setWeithLesson(int i) {
        // Stores the lesson position and gives the shared AudioHelper a completion listener whose
        // playComplete does nothing.
        weithLess = i;
        AudioHelper.getInstance(mContext).setCompletionListener(new PlayCompleteListener() {
            @Override
            public void playComplete() {
            }
        });
    }
}
