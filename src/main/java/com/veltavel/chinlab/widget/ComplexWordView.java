/*
 * Shows one stroke-order character card at a time, chosen by an index from 0 up to 51. setData
 * loads the entry through the handwriting view, fills the pinyin, picture, character and
 * translation, starts the standard audio, and reports progress. nextWord and beforeWord move the
 * index, reload the card and notify the next-lesson listener. The two buttons flip the card
 * between its front and back panels in two 200 ms rotation halves: onClick starts the first half,
 * and a listener starts the second half. Calls to playComplete are passed on to the listener given
 * to setComleteListener.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.WordBean;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.ImageUtils;
import com.veltavel.chinlab.studychinese.view.ComplexWordHandWritingView;
import com.veltavel.chinlab.utils.AudioHelper;

public class ComplexWordView extends LinearLayout implements View.OnClickListener, PlayCompleteListener {
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.iv_mean)
    ImageView ivMean;
    @BindView(R.id.tv_mean)
    TextView tvMean;
    @BindView(R.id.tv_international)
    TextView tvInternational;
    @BindView(R.id.btn_bak)
    Button btnBak;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.bsv_view)
    ComplexWordHandWritingView bsvView;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.iv_name)
    TextView ivName;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    @BindView(R.id.rl_forward)
    RelativeLayout rlForward;
    @BindView(R.id.single_syllable_play_control)
    PlayControlViewChina single_syllable_play_control;
    /**
     * Optional; setData reports progress only when this is non-null.
     */
    private ProgressListener mListener = null;
    /**
     * nextWord and beforeWord call this without a null check whenever they reach setData, so it
     * must be set before either is used.
     */
    private NextLessonListener mNextListener = null;
    /**
     * Index of the shown entry; setData sets it, and nextWord and beforeWord move it by one.
     */
    private int currentPosition;
    private Context context;
    private Animation.AnimationListener wordViewAnimListener = null;
    private Animation chooseViewAnimation = null;
    /**
     * Scale-in timing used by addAnimation: the animation lasts 1000 ms and starts with no offset.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    /**
     * Audio path built by setData; it keeps the previous value when the handwriting view returns
     * no entry.
     */
    private String mStandardUrl;
    private boolean isPlaying = false;

    public ComplexWordView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public ComplexWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Grows the card container from zero to full size around its own centre. scaleIn already
     * starts the animation on the view; the posted start() starts it again once the UI message
     * queue reaches it. The listener's callbacks do nothing.
     */
    private void addAnimation() {
        if (rl_contstrction_parient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    /**
     * The layout is inflated with no parent and bound before the click listeners are set, because
     * the button fields stay null until ButterKnife.bind runs. Only then is the inflated tree
     * added as this view's child.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.complex_word_view, null);
        ButterKnife.bind(ComplexWordView.this, view);
        btnCheck.setOnClickListener(this);
        btnBak.setOnClickListener(this);
        addView(view);
    }

    /**
     * Scales from 0 to twice the size around the centre, then cancels the animation right after
     * starting it and returns it.
     */
    private Animation scaleBigIn(View view, long durationMillis,
                                 long delayMillis, Animation.AnimationListener listener) {
        // 以控件自身中心缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 2f, 0f, 2f,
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
     * Pivot 0.5 relative to self on both axes keeps the scale centred. The view is made visible
     * first so the animation can be seen.
     */
    private Animation scaleIn(View view, long durationMillis,
                              long delayMillis, Animation.AnimationListener listener) {
        // 以控件自身中心缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(listener);
        return scaleAnimation;
    }

    /**
     * Stops at index 0. Otherwise it steps back and resets to the front panel. For example, index
     * 3 becomes 2, then entry 2 is loaded and reported to the next-lesson listener.
     */
    public void beforeWord() {
        if (currentPosition <= 0) {
            return;
        }
        currentPosition--;
        rlBack.setVisibility(View.GONE);
        rlForward.setVisibility(View.VISIBLE);
        if (currentPosition >= 51) {
            return;
        }
        setData(currentPosition);
        mNextListener.onNextLesson(currentPosition);
    }

    /**
     * Stops the shared audio playback and releases the play control; call this when the card is
     * discarded.
     */
    public void destory() {
        AudioHelper.getInstance(context).stopPlayback();
        single_syllable_play_control.destory();
    }

    /**
     * Has no upper stop of its own. Going from 50 to 51 still moves the index and resets the
     * panels, but it returns before loading data or notifying the listener.
     */
    public void nextWord() {
        currentPosition += 1;
        rlBack.setVisibility(View.GONE);
        rlForward.setVisibility(View.VISIBLE);
        if (currentPosition >= 51) {
            return;
        }
        setData(currentPosition);
        mNextListener.onNextLesson(currentPosition);
    }


    /**
     * Both buttons rotate the same container. The centre is read at click time so it matches the
     * container's current size.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                float centerX = rl_contstrction_parient.getWidth() / 2.0f;
                float centerY = rl_contstrction_parient.getHeight() / 2.0f;
                //创建3d效果
                Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, 310, true);
                rotate3dAnimation.setDuration(200);
                rotate3dAnimation.setFillAfter(true);
                rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
                //添加监听器
                rotate3dAnimation.setAnimationListener(new TurnToView1());
                rl_contstrction_parient.startAnimation(rotate3dAnimation);
                break;
            case R.id.btn_bak:
                float centerX1 = rl_contstrction_parient.getWidth() / 2.0f;
                float centerY1 = rl_contstrction_parient.getHeight() / 2.0f;
                // First half of the back-to-front flip, from 360 to 270. TurnToView2 then finishes
                // it.
                Rotate3dAnimation rotate3dAnimation1 = new Rotate3dAnimation(360, 270, centerX1, centerY1, 310, true);
                rotate3dAnimation1.setDuration(200);
                rotate3dAnimation1.setFillAfter(true);
                rotate3dAnimation1.setInterpolator(new AccelerateInterpolator());
                //添加监听器
                rotate3dAnimation1.setAnimationListener(new TurnToView2());
                rl_contstrction_parient.startAnimation(rotate3dAnimation1);
                single_syllable_play_control.setPlayIma();
                break;
        }
    }

    /**
     * Does nothing when no completion listener has been set.
     */
    @Override
    public void playComplete() {
        if (comleteListener != null)
            comleteListener.playComplete();
    }

    /**
     * Runs when the first half of the front-to-back flip ends. It swaps to the back panel while
     * the rotation is at its midpoint, then rotates from 270 to 360 with the last flag false.
     */
    class TurnToView1 implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {

        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // 算出控件的中心点
            float centerX = rl_contstrction_parient.getWidth() / 2.0f;
            float centerY = rl_contstrction_parient.getHeight() / 2.0f;

            rlForward.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);

            // 创建3d效果，与上面类似
            Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(270, 360, centerX, centerY, 310, false);
            rotate3dAnimation.setDuration(200);
            rotate3dAnimation.setFillAfter(true);
            rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
            rl_contstrction_parient.startAnimation(rotate3dAnimation);
        }
    }

    /**
     * Mirror of TurnToView1: it swaps to the front panel, then rotates from 90 back to 0.
     */
    class TurnToView2 implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {

        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // 算出控件的中心点
            float centerX = rl_contstrction_parient.getWidth() / 2.0f;
            float centerY = rl_contstrction_parient.getHeight() / 2.0f;

            rlBack.setVisibility(View.GONE);
            rlForward.setVisibility(View.VISIBLE);

            // 创建3d效果，与上面类似
            Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, 310, false);
            rotate3dAnimation.setDuration(200);
            rotate3dAnimation.setFillAfter(true);
            rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
            rl_contstrction_parient.startAnimation(rotate3dAnimation);
        }
    }

    private PlayCompleteListener comleteListener;

    public void setComleteListener(PlayCompleteListener comleteListener) {
        this.comleteListener = comleteListener;
    }

    private String name;
    private String pinyin;

    /**
     * Builds the entry key from the position (position 7 gives "bishun_7"). It takes the first
     * data item and derives the audio path from the mp3 folder for key 30 plus the name plus
     * ".aac", and the picture from "SimpleWordsPic/<name>.jpg" in assets. Any exception, such as
     * an empty data list, is caught and printed, so progress and animation still run.
     */
    public void setData(int position) {
        currentPosition = position;
        name = "bishun_" + position;
        try {
            WordBean wordBean = bsvView.setText(name);
            if (wordBean != null) {
                String fileName = wordBean.getData().get(0).getBihua_mingcheng();
                pinyin = wordBean.getData().get(0).getPinyin();
                ivName.setText(pinyin);
                mStandardUrl = AppResourceMap.getMp3Fold(30) + fileName + ".aac";
                Drawable d = ImageUtils.loadAssetDrawable(context, "SimpleWordsPic/" + fileName + ".jpg");
                ivMean.setImageDrawable(d);
                Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
                tvMean.setTypeface(mTypeface);
                tvMean.setTextSize(20);
                tvMean.setText(wordBean.getData().get(0).getWord());
                LangueBean bean = UserBean.getLanguage(context);
                if (bean != null) {
                    // Language type 1 hides the translation, 2 shows English and 3 shows Korean.
                    // Any other type leaves the line visible with its previous text.
                    if (bean.getType() == 1) {
                        tvInternational.setVisibility(View.GONE);
                    } else {
                        tvInternational.setVisibility(View.VISIBLE);
                        if (bean.getType() == 2) {
                            tvInternational.setText(wordBean.getData().get(0).getEnglish());
                        } else if (bean.getType() == 3) {
                            tvInternational.setText(wordBean.getData().get(0).getKorean());
                        }
                    }
                }
            }
            // Runs even when no entry was found, so playback then uses the previous audio path.
            bsvView.setDrawListener(this);
            single_syllable_play_control.setStandardUrl(mStandardUrl);
            single_syllable_play_control.setCenterGone();
            single_syllable_play_control.setRightGone();
            single_syllable_play_control.playStandard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mListener != null) {
            // The total is fixed at 51 while the current position is passed as progress.
            mListener.onProgressChanged(51, position);
        }

        // The first entry appears without the scale-in animation.
        if (currentPosition != 0) {
            addAnimation();
        }
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

}
