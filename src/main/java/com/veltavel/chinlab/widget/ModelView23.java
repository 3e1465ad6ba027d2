/*
 * Shows a picture and a word with a text field for a free-text answer. setData loads the first
 * picture, shows the first word, and either restores the first saved answer into the field or
 * creates an empty AnswerBean in the MaterialAnswer. getData copies the trimmed field text into
 * that bean and returns the material. setData must run after initView binds the views and before
 * getData, which needs the bean.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView23 extends BaseModelView {

/**
 * 图
 */
@BindView(R.id.iv_model23)
ImageView ivModel23;
/**
 * 题目
 */
@BindView(R.id.tv_model23)
TextView tvModel23;
/**
 * 答案
 */
@BindView(R.id.et_model23)
EditText etModel23;
@BindView(R.id.rl_contstrction_parient)
RelativeLayout rl_contstrction_parient;
private MaterialAnswer material;
private List<AnswerBean> answer;
private AnswerBean answerBean;

/**
 * Stage folder name under AppConstants.corpusDir in which this stage's pictures are looked up.
 */
private String stage_id;
private boolean isTest;

public ModelView23(Context context) {
	super(context);
}

public ModelView23(Context context, AttributeSet attrs) {
	super(context, attrs);
}

@Override
void initView(Context context) {
	View inflate = LayoutInflater.from(context).inflate(R.layout.layout_model_twentythree, null);
	ButterKnife.bind(this, inflate);
	addView(inflate);
}

/**
 * Leading and trailing whitespace is dropped, so " 好 " is saved as 好 and a blank field as an empty
 * string.
 */
public MaterialAnswer getData() {
	answerBean.setTopicAnswer(etModel23.getText().toString().trim());
	return material;
}

/**
 * 设置数据
 */
public void setData(StudyBean body, boolean isNewRoad, MaterialAnswer material, String stage_id, boolean isTest) {
	this.material = material;
	this.stage_id = stage_id;
	this.isTest = isTest;
	// Outside test mode the field is disabled, so a restored answer is shown but cannot be edited.
	if (!isTest) {
		etModel23.setEnabled(false);
	}
	if (isNewRoad) {
		Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
		tvModel23.setTypeface(typeFace);
		tvModel23.setTextSize(20);
	}
	// Only the first picture is used. If a file named stage_id + "conceal" + name exists directly
	// in corpusDir, Glide loads stage_id/name with center crop, a placeholder, no memory or disk
	// cache and high priority; otherwise setPic gets the stage folder and the name.
	if (body.getPicture_list() != null) {
		StudyBean.PictureListBean pictureListBean = body.getPicture_list().get(0);
		String pic_id = pictureListBean.getName();
		File imageSrcFile = new File(AppConstants.corpusDir + stage_id + "conceal" + pic_id);
		if (imageSrcFile.exists()) {
			File imgFile = new File(AppConstants.corpusDir + stage_id + "/" + pic_id);
			RequestOptions options = new RequestOptions()
					.centerCrop()
					.placeholder(R.drawable.default_image)
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.priority(Priority.HIGH);
			Glide.with(mContext).load(imgFile).apply(options).into(ivModel23);
		} else {
			setPic(ivModel23, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
		}
	}
	// Only the first entry of the word list is shown.
	tvModel23.setText(body.getWord_list().get(0).getWord());
	answer = material.getAnswer();
	if (answer == null) {
		answer = new ArrayList<>();
	}
	// A saved first answer is put back into the field and reused as answerBean; otherwise a new
	// empty bean is added, and the list, HSK type and material id are stored into material,
	// preferring the test id when it is non-null.
	if (answer.size() > 0) {
		answerBean = answer.get(0);
		etModel23.setText(answerBean.getTopicAnswer());
	} else {
		answerBean = new AnswerBean();
		answerBean.setTopicAnswer("");
		answer.add(answerBean);
		material.setAnswer(answer);
		material.setHsk_type(body.getHsk_type());
		if (body.getLgmt_testid() != null) {
			material.setMaterial_id(body.getLgmt_testid());
		} else {
			material.setMaterial_id(body.getLgmt_id());
		}
	}
}

//定义词语出现动画时长,单位为ms
long durationMillis = 1000;
long delayMillis = 0;// 动画起始时间
private Animation chooseViewAnimation = null;
private Animation.AnimationListener wordViewAnimListener = null;

//加弹出动画
public void addAnimation() {
	if (rl_contstrction_parient != null) {
		wordViewAnimListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};
		// scaleIn already starts the animation on the container; the posted runnable calls start
		// again from the view's message queue.
		chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
		rl_contstrction_parient.post(new Runnable() {
			@Override
			public void run() {
				//开始动画
				chooseViewAnimation.start();
			}
		});
	}
}

/**
 * 让view从中心放大弹出
 */
private Animation scaleIn(View view, long animDuration, long startTime, Animation.AnimationListener listener) {
	// Scales both axes from 0 to 1 around the view's own center, so the container grows out from
	// its middle.
	ScaleAnimation scaleIn = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
			0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	scaleIn.setDuration(animDuration);
	scaleIn.setStartOffset(startTime);
	view.setVisibility(VISIBLE);
	view.startAnimation(scaleIn);
	scaleIn.setAnimationListener(listener);
	return scaleIn;
}
}
