/*
 * Shows a writing prompt: a list of writing lines in one text view, an optional subtitle as tip
 * text, and a button that reports taps to a MaterialListener. initView inflates the layout and
 * binds the views, and setData fills the two texts from a StudyBean. setListener must be called
 * before the button is tapped, because onClick calls the listener directly. addAnimation can be
 * called once the views are bound to make the container grow from nothing to full size.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.MaterialListener;
import com.veltavel.chinlab.bean.StudyBean;

public class ModelView34_1 extends BaseModelView implements View.OnClickListener {
    @BindView(R.id.btn_write)
    Button btnWrite;
    @BindView(R.id.tv_model34_tip)
    TextView tvModel34Tip;
    @BindView(R.id.tv_model34)
    TextView tvModel34;
    private MaterialListener listener;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    /**
     * 控件从无到有的动画监听器.
     */
    private Animation.AnimationListener wordViewAnimListener = null;
    /**
     * 动画显示持续时间.
     */
    long durationMillis = 1000;
    /**
     * 动画延迟时间.
     */
    long delayMillis = 0;
    /**
     * 从 0倍 到 1倍的放大动画.
     */
    private Animation chooseViewAnimation = null;

    public ModelView34_1(Context context) {
        super(context);
    }

    public ModelView34_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Builds a scale from 0 to 1 on both axes with the pivot at the view's center, makes the view
     * visible, starts it at once and returns it so the caller can start it again later; the
     * listener is attached after the start call.
     */
    private Animation scaleIn(View view, long durationMillis, long delayMillis,
                              Animation.AnimationListener listener) {
        Animation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(durationMillis);
        scaleAnim.setStartOffset(delayMillis);
        view.setVisibility(VISIBLE);
        view.startAnimation(scaleAnim);
        scaleAnim.setAnimationListener(listener);
        return scaleAnim; }
    public void addAnimation() {
        if (null != rl_contstrction_parient) {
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

            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis,
                    wordViewAnimListener);

            // start() is posted to the container's queue so the animation restarts on a later turn
            // of the UI thread, after scaleIn has already begun it once.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }
    @Override
    void initView(Context context) {
        // Inflating with a null parent drops the layout root's own layout params; addView then
        // gives the inflated tree default params inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtyfour_one, null);
        ButterKnife.bind(this, view);

        // Taps go to onClick, which needs setListener to have been called first.
        btnWrite.setOnClickListener(this);

        addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_write:
                listener.onWriteClick();
                break;
        }
    }

    public void setData(StudyBean bean, boolean useCustomFont, boolean editable){

        // The custom font is applied only when useCustomFont is true. Otherwise the tip keeps
        // whatever typeface it already has.
        if (useCustomFont) {
            // The typeface is loaded from the app's assets again on every call with the flag set.
            Typeface face = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel34Tip.setTypeface(face);
        }

        // Each writing becomes one line, prefixed by the space string resource and ended with a
        // newline; writings "A" and "B" give prefix+"A\n"+prefix+"B\n", and an empty list leaves
        // the view blank.
        String content = "";
        for (int i = 0;i < bean.getWritings_list().size();i++){
            content = content + getResources().getString(R.string.no_break_space_chinese) + bean.getWritings_list().get(i).getWritings() + "\n";
        }

        tvModel34.setText(content);

        // A null subtitle leaves the tip showing its previous text.
        if (bean.getSubtitle() != null){
            String text = bean.getSubtitle();
            tvModel34Tip.setText(text);
        }
    }

    public void setListener(MaterialListener listener){
        this.listener = listener;
    }
}
