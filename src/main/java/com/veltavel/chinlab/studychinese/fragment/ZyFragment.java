/*
 * Hosts one study page, chosen by lesson type, inside a RelativeLayout container. newInstance
 * stores the lesson type, position, record name, auto-play flag and the two data beans in the
 * arguments bundle. onActivityCreated reads them back, builds the matching custom view and adds it
 * to the container before passing it data. refreshCurrent later makes whichever view exists the
 * current page, and setUserVisibleHint tears some view types down when the page is hidden.
 * mContainerView must already be bound by createContentView when onActivityCreated runs.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyNewActivity;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.PracticeBean;
import com.veltavel.chinlab.widget.ConsonantStudyNewView;
import com.veltavel.chinlab.widget.DictationPracticeNewView;
import com.veltavel.chinlab.widget.KnowledgePointNewView;
import com.veltavel.chinlab.widget.PractiseNewView;
import com.veltavel.chinlab.widget.StudyNewWordsView;
import com.veltavel.chinlab.widget.VowelStudyNewView;

/**
 * Desc: 根据课程类型显示对应的学习视图
 */
public class ZyFragment extends BaseFragment {
    @BindView(R.id.study_container)
    RelativeLayout mContainerView;
    private int lessonType;
    private int position;
    private String recordName;
    private boolean autoPlay;
    private AppDataBean appData;
    private PracticeBean practiceBean;
    private StudyNewWordsView wordsView;
    private PractiseNewView practiseView;
    private DictationPracticeNewView dictationView;
    private VowelStudyNewView vowelView;
    private ConsonantStudyNewView consonantView;
    private KnowledgePointNewView knowledgeView;
    /**
     * Becomes true once onResume runs while the user-visible hint is set; no shown code sets it
     * back to false.
     */
    private boolean resumedVisible = false;

    /**
     * The keys written here must match those read in onActivityCreated; both beans are stored as
     * Serializable values.
     */
    public static ZyFragment newInstance(int lesson, AppDataBean data, boolean autoPlay, String recordName, PracticeBean practiceBean, int position) {
        ZyFragment fragment = new ZyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("lesson", lesson);
        bundle.putInt("position", position);
        bundle.putString("recordName", recordName);
        bundle.putBoolean("play", autoPlay);
        bundle.putSerializable("appDataBean", data);
        bundle.putSerializable("practiceBean", practiceBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zy, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * onActivityCreated fills at most one of the six view fields, so usually only one branch below
     * acts. For a practice page the bean is fetched again from the host StudyNewActivity at this
     * page's position, so the view gets the activity's current copy instead of the argument. The
     * cast fails if the host is another activity. A dictation page gets the stored practiceBean,
     * which on that path is still the one from the arguments.
     */
    public void refreshCurrent() {
        if (wordsView != null) {
            wordsView.setOnCurrent();
        }
        if (practiseView != null) {
            StudyNewActivity activity = (StudyNewActivity) getActivity();
            if (activity != null) {
                practiceBean = activity.getPracticeAt(position);
            }
            practiseView.setOnCurrent(practiceBean);
        }
        if (vowelView != null)
            vowelView.setOnCurrent();
        if (consonantView != null)
            consonantView.setOnCurrent();
        if (knowledgeView != null)
            knowledgeView.setOnCurrent();
        if (dictationView != null)
            dictationView.setOnCurrent(practiceBean);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        // Without arguments nothing is read and no view is added, so the container stays empty.
        if (data == null)
            return;
        lessonType = data.getInt("lesson", 0);
        position = data.getInt("position", 0);
        recordName = data.getString("recordName");
        autoPlay = data.getBoolean("play", false);
        appData = (AppDataBean) data.getSerializable("appDataBean");
        practiceBean = (PracticeBean) data.getSerializable("practiceBean");
        // Lesson types 1 and 3 use the practice view, 0 and 2 words, 4 vowels, 5 and 7 consonants,
        // 6 knowledge points, and 8 and 9 dictation. Any other value, such as 10, adds no view.
        if (lessonType == 1 || lessonType == 3) {
            initPractiseView();
        } else if (lessonType == 0 || lessonType == 2) {
            initWordsView();
        } else if (lessonType == 4) {
            initVowelView();
        } else if (lessonType == 5 || lessonType == 7) {
            initConsonantView();
        } else if (lessonType == 6) {
            initKnowledgeView();
        } else if (lessonType == 9 || lessonType == 8) {
            initDictationView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            resumedVisible = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() == null) {

        }
    }

    /**
     * 单词
     */
    private void initWordsView() {
        wordsView = new StudyNewWordsView(getContext());
        wordsView.setLessonType(lessonType);
        mContainerView.addView(wordsView);
        wordsView.initData(appData, recordName);
        // With auto-play set the page starts at once, using the same call refreshCurrent makes
        // later.
        if (autoPlay){
            wordsView.setOnCurrent();
        }
    }

    /**
     * 练习
     */
    private void initPractiseView() {
        practiseView = new PractiseNewView(getActivity());
        mContainerView.addView(practiseView);
        practiseView.setLessonType(lessonType);
        practiseView.initData(appData, practiceBean, position);
        if (autoPlay) {
            practiseView.setOnCurrent(practiceBean);
        }
    }

    /**
     * 听写
     */
    private void initDictationView() {
        dictationView = new DictationPracticeNewView(getContext());
        mContainerView.addView(dictationView);
        // Dictation is the only view that gets the lesson type through initData instead of
        // setLessonType.
        dictationView.initData(appData, lessonType, practiceBean, position);
        if (autoPlay)
            dictationView.setOnCurrent(practiceBean);

    }

    /**
     * 元音页面
     */
    private void initVowelView() {
        vowelView = new VowelStudyNewView(getActivity());
        mContainerView.addView(vowelView);
        vowelView.initData(appData, recordName);
        if (autoPlay)
            vowelView.setOnCurrent();
    }

    /**
     * 辅音页面
     */
    private void initConsonantView() {
        consonantView = new ConsonantStudyNewView(getActivity());
        consonantView.setLessonType(lessonType);
        mContainerView.addView(consonantView);
        // The consonant view is the only one given both the record name and the practice bean with
        // its position.
        consonantView.initData(appData, recordName, practiceBean, position);
        if (autoPlay)
            consonantView.setOnCurrent();
    }

    /**
     * 知识点页面
     */
    private void initKnowledgeView() {
        knowledgeView = new KnowledgePointNewView(getContext());
        knowledgeView.setLessonType(lessonType);
        mContainerView.addView(knowledgeView);
        knowledgeView.initData(appData, recordName);
        if (autoPlay)
            knowledgeView.setOnCurrent();
    }

    /**
     * Only a change to hidden acts. The words, consonant, knowledge and vowel views are destroyed,
     * but only after this page has been resumed while visible; practice and dictation views are
     * left as they are. A page hidden before it was ever resumed while visible keeps its view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            if (wordsView != null && resumedVisible)
                wordsView.onDestroy();
            if (consonantView != null && resumedVisible)
                consonantView.onDestroy();
            if (knowledgeView != null && resumedVisible)
                knowledgeView.onDestroy();
            if (vowelView != null && resumedVisible)
                vowelView.onDestroy();
        }
    }
}
