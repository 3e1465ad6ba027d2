/*
 * Builds an answer by tapping words. A vertical list of word buttons from ButtonVerticalAdapter
 * reports each tap through onTextClick, which adds or removes a white tile in ll_model21 and
 * records it in textMap under the tapped position. getData joins the tile texts, in the order they
 * were added, into the first AnswerBean and returns the MaterialAnswer. setData must run after
 * initView has bound the views and before any tap, delete or getData, because it creates the tile
 * layout params, the answer bean and the adapter; it also rebuilds tiles from a saved answer, one
 * per character.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ButtonVerticalAdapter;
import com.veltavel.chinlab.listener.TextClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelView21 extends BaseModelView implements TextClickListener, View.OnClickListener {

/**
 * 删除按钮
 */
@BindView(R.id.iv_delete)
ImageView ivDelete;

/**
 * 选项按钮
 */
@BindView(R.id.rv_model21)
RecyclerView rvModel21;

/**
 * 点击按钮后出现的答案层
 */
@BindView(R.id.ll_model21)
LinearLayout ll_model21;
@BindView(R.id.rl_contstrction_parient)
RelativeLayout rl_contstrction_parient;
/**
 * The material's answer list; setData keeps its first element in answerBean, and both the adapter
 * and getData work on that same bean.
 */
private List<AnswerBean> answer;
private MaterialAnswer material;
private AnswerBean answerBean;

/**
 * One LayoutParams object shared by every tile, 90 by 90 pixels with a 10 pixel right margin,
 * filled in by setData before any tile can be added.
 */
private LinearLayout.LayoutParams layoutParams;
private boolean isTest;

public ModelView21(Context context) {
	super(context);
}

public ModelView21(Context context, AttributeSet attrs) {
	super(context, attrs);
}

private ButtonVerticalAdapter buttonAdapter;
/**
 * Raised by one for each tile onTextClick adds and lowered by one for each tile it removes.
 */
private int textViewNum;

@Override
void initView(Context context) {
	// Inflated without a parent and bound before addView, so the @BindView fields point into this
	// inflated tree.
	View inflate = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyone, null);
	ButterKnife.bind(this, inflate);
	LinearLayoutManager manager = new LinearLayoutManager(context);
	manager.setOrientation(LinearLayoutManager.VERTICAL);
	rvModel21.setLayoutManager(manager);
	addView(inflate);
}

@Override
public void onTextClick(String word) {
}

@Override
public void onTextClick(int position, boolean isDo, String word) {
	// isDo true appends a new tile at the end of ll_model21 and stores it under position, so map
	// order matches on-screen order; false removes the tile stored under that position from both
	// the layout and the map.
	if (isDo) {
		textViewNum++;
		TextView textView = new TextView(mContext);
		textView.setTag(position);
		textView.setTextColor(mContext.getResources().getColor(R.color.white));
		textView.setTextSize(25);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.mipmap.icn_prictice_bk);
		textView.setLayoutParams(layoutParams);
		ll_model21.addView(textView);
		textMap.put(position, textView);
		textMap.get(position).setText(word);
	} else {
		textViewNum--;
		ll_model21.removeView(textMap.get(position));
		textMap.remove(position);
	}
}

/**
 * Insertion-ordered so getData reads tiles in the order they were added; restored tiles use the
 * keys -1, -2 and so on.
 */
private LinkedHashMap<Integer, TextView> textMap = new LinkedHashMap<Integer, TextView>();

@Override
public void onClick(View view) {
	switch (view.getId()) {
		// Only reachable in test mode, where setData registers this listener. Removes every tile,
		// empties the saved answer, then passes the emptied bean to the adapter with setAnswer.
		case R.id.iv_delete:
			//全部删除
			ll_model21.removeAllViews();
			textMap.clear();
			answerBean.setTopicAnswer("");
			buttonAdapter.setAnswer(answerBean);
			break;
	}
}

/**
 * Concatenates tile texts in map order: tiles 我, 爱, 你 added in that order give 我爱你, and no tiles
 * give an empty string. Returns the same material passed to setData, now holding that text.
 */
public MaterialAnswer getData() {
	String word = "";
	if (textMap.size() > 0) {
		Iterator<Map.Entry<Integer, TextView>> iterator = textMap.entrySet().iterator();
		while (iterator.hasNext()) {
			TextView view = iterator.next().getValue();
			word += view.getText().toString();
		}
	}
	answerBean.setTopicAnswer(word);
	return material;
}

public void setData(StudyBean body, boolean isNewRoad, MaterialAnswer material, boolean isTest) {
	this.material = material;
	this.isTest = isTest;
	if (isTest) {
		ivDelete.setOnClickListener(this);
	}
	// The copy only supplies a LinearLayout.LayoutParams object; its width and height are
	// overwritten right after.
	layoutParams = new LinearLayout.LayoutParams(ivDelete.getLayoutParams());
	layoutParams.width = 90;
	layoutParams.height = 90;
	layoutParams.rightMargin = 10;
	answer = this.material.getAnswer();
	if (answer == null) {
		answer = new ArrayList<>();
	}
	// No saved answer: create one empty bean and store the list, HSK type and material id into
	// material, preferring the test id when it is non-null.
	if (answer.size() == 0) {
		answerBean = new AnswerBean();
		answerBean.setTopicAnswer("");
		answer.add(answerBean);
		this.material.setAnswer(answer);
		this.material.setHsk_type(body.getHsk_type());
		if (body.getLgmt_testid() != null) {
			this.material.setMaterial_id(body.getLgmt_testid());
		} else {
			this.material.setMaterial_id(body.getLgmt_id());
		}
	} else {
		answerBean = answer.get(0);
		if (answerBean.getTopicAnswer() != null) {
			if (!TextUtils.isEmpty(answerBean.getTopicAnswer())) {
				String topicAnswer = answerBean.getTopicAnswer();
				// split("") yields one-character strings, e.g. 你好 gives [你, 好], or [, 你, 好] where
				// a leading empty string appears; then first becomes 1, so split2[j + first] still
				// picks 你 and then 好.
				String[] split2 = topicAnswer.split("");
				// 部分运行时会在首字符前多分出一个空串
				int first = split2.length > topicAnswer.length() ? 1 : 0;
				if (topicAnswer.length() > 0) {
					for (int j = 0; j < topicAnswer.length(); j++) {
						//添加象框
						TextView view = new TextView(mContext);
						view.setTextColor(mContext.getResources().getColor(R.color.white));
						view.setTextSize(25);
						view.setText(split2[j + first]);
						view.setGravity(Gravity.CENTER);
						view.setBackgroundResource(R.mipmap.icn_prictice_bk);
						view.setLayoutParams(layoutParams);
						ll_model21.addView(view);
						// Keys -1, -2, ... keep restored tiles distinct and in order for getData.
						textMap.put(-(j + 1), view);
					}
				}
			}
		}
	}
	// The adapter gets this view as its click listener and the same first AnswerBean that getData
	// writes to.
	buttonAdapter = new ButtonVerticalAdapter(mContext, this, body.getIssues_module().get(0).getWord_options(), isNewRoad, answer.get(0), isTest);
	rvModel21.setAdapter(buttonAdapter);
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
	// Scales both axes from 0 to 1 around the view's own center (0.5, 0.5 relative to itself), so
	// it grows out from the middle; the listener is attached after startAnimation.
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
