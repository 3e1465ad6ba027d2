/*
 * Shows a reading passage beside a vertical pager of question pages, one MyButtonFragment per
 * issue module, with a column of dots marking the current page. setData makes sure the answer list
 * has an AnswerBean for each page index and hands that bean to the page's fragment. A fragment
 * reports a changed answer through onClick, which replaces the list entry. Because the list is the
 * one stored in the MaterialAnswer, getData only returns the material. setData must run after
 * initView has bound the views.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.FragmentListPagerAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.fragment.MyButtonFragment;

import java.util.ArrayList;
import java.util.List;

public class ModelView22 extends BaseModelView implements AnswerClickListener {

@BindView(R.id.ll_indication)
LinearLayout llIndication;
@BindView(R.id.vvp)
VerticalViewPager vvp;
@BindView(R.id.tv_model22)
TextView tvModel22;
@BindView(R.id.rl_contstrction_parient)
RelativeLayout rl_contstrction_parient;
private int fragmentNum;
/**
 * Indicator dots in page order; onPageSelected recolours them by index.
 */
private List<View> views = new ArrayList<>();
/**
 * Fragments in page order, handed to the pager adapter.
 */
private List<Fragment> frags = new ArrayList<>();
private Context mContext;
private MaterialAnswer material;
private List<AnswerBean> answer;
private AnswerBean answerBean;

private boolean isTest;

public ModelView22(Context context) {
	super(context);
}

public ModelView22(Context context, AttributeSet attrs) {
	super(context, attrs);
}

@Override
void initView(Context context) {
	View rlFillBlank = LayoutInflater.from(context).inflate(R.layout.layout_model_twentytwo, null);
	ButterKnife.bind(this, rlFillBlank);
	addView(rlFillBlank);
}

/**
 * Replaces the bean at index poi in the list held by material; an index outside 0 to size-1 makes
 * List.set throw IndexOutOfBoundsException.
 */
@Override
public void onClick(AnswerBean ans, int poi) {
	answer.set(poi, ans);
}

public MaterialAnswer getData() {
	return material;
}

/**
 * 设置数据
 */
public void setData(FragmentManager fm, StudyBean body, boolean isNewRoad, MaterialAnswer material, boolean isTest) {
	this.material = material;
	this.isTest = isTest;
	// answer is either material's own list or a new list stored into material, so later changes
	// are visible through getData.
	answer = material.getAnswer();
	if (answer == null) {
		answer = new ArrayList<>();
		material.setAnswer(answer);
	}
	// isNewRoad switches the passage to the font bundled in assets, at 20sp.
	if (isNewRoad) {
		Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "chinlabfont.ttf");
		tvModel22.setTypeface(typeFace);
		tvModel22.setTextSize(20);
	}
	tvModel22.setText(body.getWritings_list().get(0).getWritings());
	fragmentNum = body.getIssues_module().size();
	// Pads the list up to the module count: with 3 modules and 1 saved answer, index 0 is kept and
	// empty beans are added at 1 and 2. Saved beans beyond the module count are left as they are.
	// Each padding step also writes the HSK type and material id, preferring the test id.
	for (int i = 0; i < fragmentNum; i++) {
		if (answer.size() < (i + 1)) {
			answerBean = new AnswerBean();
			answerBean.setTopicAnswer("");
			answer.add(answerBean);
			this.material.setHsk_type(body.getHsk_type());
			if (body.getLgmt_testid() != null) {
				this.material.setMaterial_id(body.getLgmt_testid());
			} else {
				this.material.setMaterial_id(body.getLgmt_id());
			}
		}
		//加入fragment
		MyButtonFragment myButtonFragment = MyButtonFragment.newInstance(i + 1, body.getIssues_module().get(i), isNewRoad, answer.get(i), isTest);
		myButtonFragment.setListener(this);
		frags.add(myButtonFragment);
		//加入圆点
		View view = new View(getContext());
		// Each dot is 12 by 12 pixels with a 12 pixel gap below; the width and height lines repeat
		// the constructor values.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
		params.width = 12;
		params.height = 12;
		params.bottomMargin = 12;
		view.setLayoutParams(params);
		if (i == 0) {
			//第一个默认选中
			view.setBackgroundResource(R.drawable.white_round);
		} else {
			view.setBackgroundResource(R.drawable.gray_round);
		}
		views.add(view);
		llIndication.addView(view);
	}
	FragmentListPagerAdapter flpAdapter = new FragmentListPagerAdapter(fm, frags);
	vvp.setAdapter(flpAdapter);
	vvp.setOffscreenPageLimit(5);//设置预加载的数量
	vvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Only the dot at the selected index turns white; all others go gray.
			for (int i = 0; i < views.size(); i++) {
				if (i == position) {
					views.get(i).setBackgroundResource(R.drawable.white_round);
				} else {
					views.get(i).setBackgroundResource(R.drawable.gray_round);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	});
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
	// its middle over animDuration milliseconds.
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
