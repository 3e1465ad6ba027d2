/*
 * Presents a picture task: a three-column grid of pictures and, in a draggable panel, a list of
 * questions whose answers land in a MaterialAnswer. setData keeps one AnswerBean per issues
 * module, builds the question list inside a DragView sized from the screen, and sets up the
 * picture adapter and the standard audio path. The question adapter reports each choice through
 * onClick, and the picture adapter asks for missing images through downloadImag. In test mode,
 * play schedules MyRunnable one second later to play the standard audio count times or fetch it,
 * and onDestroy stops the player and removes the pending runnable.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.PicAdapter;
import com.veltavel.chinlab.adapter.QuestionAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.ImageDownloader;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.studychinese.view.DragView;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.SoundPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView3 extends BaseModelView implements AnswerClickListener, ImageDownloader {
    @BindView(R.id.rv_model3)
    RecyclerView rvModel3;
    @BindView(R.id.drag_view)
    DragView drag_view;
    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView single_syllable_play_control;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private String voice;
    private PicAdapter picAdapter;
    private StudyBean studyBean;
    /**
     * Together with is_lastStage equal to "1", a true value makes MyRunnable skip playback.
     */
    private Boolean first;
    private String stage_id;
    /**
     * Repeat count for the standard audio, parsed from the study bean's voice string (default
     * "1").
     */
    private int count;
    /**
     * Local path of the standard audio, which stays null until a study bean with a voice list is
     * set.
     */
    private String mStandardUrl = null;
    private boolean isTest;
    private String is_lastStage;

    public ModelView3(Context context) {
        super(context);
    }

    public ModelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing outside test mode. It re-parses voice, so setData must have run first, and it
     * arms the inherited canPlay flag before posting the runnable to the player's queue with a
     * 1000 ms delay.
     */
    public void play(boolean first) {
        if (!isTest) {
            return;
        }
        this.first = first;
        canPlay = true;
        count = Integer.parseInt(voice);
        // Each call makes a new runnable, and the field keeps only the latest one for onDestroy to
        // remove.
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_three_new, null);
        ButterKnife.bind(this, view);
        // A three-column grid whose vertical scrolling is switched off.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvModel3.setLayoutManager(gridLayoutManager);
        this.addView(view);

    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    public void setData(StudyBean studyBean, Boolean isfirst, boolean useChinlabFont, MaterialAnswer material, String stageid, boolean isTest, String is_lastStage) {
        this.studyBean = studyBean;
        this.material = material;
        this.first = isfirst;
        this.stage_id = stageid;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;
        // The missing list is attached to the material straight away, so entries added below end
        // up in the material.
        answer = material.getAnswer();
        if (answer == null) {
            answer = new ArrayList<AnswerBean>();
            material.setAnswer(answer);
        }
        // Pads the answers to one per issues module without touching saved ones: three modules and
        // one saved answer add two blank answers. The HSK type and material id are set only when
        // something is added.
        for (int i = 0; i < studyBean.getIssues_module().size(); i++) {
            if (answer.size() < (i + 1)) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
                material.setHsk_type(studyBean.getHsk_type());
                if (studyBean.getLgmt_testid() != null) {
                    material.setMaterial_id(studyBean.getLgmt_testid());
                } else {
                    material.setMaterial_id(studyBean.getLgmt_id());
                }
            }
        }
        voice = studyBean.getVoice();
        if (voice == null) {
            voice = "1";
        }
        // With voice defaulted to "1", the audio plays once.
        count = Integer.parseInt(voice);
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseAcitivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        RecyclerView recyclerView = new RecyclerView(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new QuestionAdapter(mContext, studyBean.getIssues_module(), useChinlabFont, answer, isTest, this));
        // With a 2000-pixel-high screen, the panel starts at y 1100 and can be dragged between 500
        // and 1500 pixels high.
        drag_view.addDragView(recyclerView, 0, height * 55 / 100, width, height, false, false);
        drag_view.setMiniHeight(height / 4);
        drag_view.setMaxHeight(height * 3 / 4);
        rvModel3.setNestedScrollingEnabled(false);
        rvModel3.setFocusable(false);
        // The first call creates the picture adapter. Later calls build a new one only if the grid
        // has lost its adapter, and otherwise only refresh the existing adapter, which keeps the
        // picture list and folder it was built with.
        if (picAdapter == null) {
            picAdapter = new PicAdapter(mContext, studyBean.getPicture_list(), useChinlabFont, AppConstants.corpusDir + stageid + "/");
            picAdapter.setDownloader(this);
            rvModel3.setAdapter(picAdapter);
        } else {
            if (rvModel3.getAdapter() == null) {
                picAdapter = new PicAdapter(mContext, studyBean.getPicture_list(), useChinlabFont, AppConstants.corpusDir + stageid + "/");
                picAdapter.setDownloader(this);
                rvModel3.setAdapter(picAdapter);
            }
            picAdapter.notifyDataSetChanged();
        }
        // Without a voice list, the previous path, or null, is passed to the player.
        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stageid + "/" + studyBean.getVoice_list().getName();
        }

        single_syllable_play_control.setStandardUrl(mStandardUrl);
        // Both playback callbacks are left empty.
        single_syllable_play_control.setPlayListener(new PlayListener() {
            @Override
            public void isPlaying() {

            }

            @Override
            public void finishPlay() {

            }
        });
    }

    /**
     * QuestionAdapter reports the chosen answer by question position, and the padding loop in
     * setData makes every such position valid.
     */
    @Override
    public void onClick(AnswerBean answerBean, int position) {
        answer.set(position, answerBean);
    }

    public MaterialAnswer getData() {
        return material;
    }

    /**
     * Called by PicAdapter for an image it needs. It resolves the image against the current
     * stage's corpus folder.
     */
    @Override
    public void downloadImag(ImageView imageView, String path) {
        setPic(imageView, AppConstants.corpusDir + stage_id + "/", path);
    }

    /**
     * Clearing canPlay makes any runnable that still runs skip playback, and the posted callback
     * is removed from the player's queue as well.
     */
    public void onDestroy() {
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destroy();
            canPlay = false;
            if (myRunnable != null) {
                single_syllable_play_control.removeCallbacks(myRunnable);
            }
        }
    }

    private MyRunnable myRunnable;

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Playback is suppressed for the first play of the last stage.
            if (is_lastStage.equals("1") && first) return;
            if (studyBean.getVoice_list() != null) {
                if (canPlay) {
                    File file = new File(mStandardUrl);
                    // An empty or missing file counts as absent. Then setVoice receives the
                    // folder, file name and repeat count. Otherwise playback starts, and in test
                    // mode an EventTimeStartMessage(true) is posted on the default EventBus.
                    if (file.exists() && file.length() > 0) {
                        single_syllable_play_control.playStandardFiles(count);
                        if (isTest) {
                            EventBus.getDefault().post(new EventTimeStartMessage(true));
                        }
                    } else {
                        setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                    }
                }
            }
        }
    }


}
