/*
 * A dialogue exercise card with two speakers: it shows their two lines of text, their portraits
 * and a picture, plays each speaker's voice clip in turn, and records a spoken answer for each
 * side with speech recognition. setData must run first, because it fills the layout, builds the
 * clip paths under the stage corpus folder, chooses or creates the two answer file paths, and
 * attaches touch recording only in test mode. play(boolean) chains MyRunnable1 (left clip) into
 * MyRunnable2 (right clip) with one-second pauses, and canPlay gates each step so that stopPlay
 * and onDestroy can halt the chain. Pressing a record area starts a recognizer, whose ready
 * callback starts recording; letting go stops both and converts the file on a background thread.
 * Recognized text, times and paths collect in per-side fields, which getData writes into the
 * MaterialAnswer.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.PlayAssetData;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.asr.AsrListener;
import com.veltavel.chinlab.studychinese.asr.AsrResult;
import com.veltavel.chinlab.studychinese.asr.MyRecognizer;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.view.TouchRelativeLayout;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.SoundLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields ending in 1 belong to the left answer and those ending in 2 to the right one; methods
 * tell the sides apart by comparing an ImageView with iv_record_left or iv_record_right.
 */
public class ModelView11 extends BaseModelView implements View.OnClickListener {
  @BindView(R.id.rl_contstrction_parient)
  RelativeLayout rl_contstrction_parient;
  @BindView(R.id.iv_voice_left)
  ImageView iv_voice_left;
  @BindView(R.id.rl_model11_right)
  RelativeLayout rlModel11Right;
  @BindView(R.id.iv_voice_right)
  ImageView iv_voice_right;
  @BindView(R.id.rl_model11_left)
  RelativeLayout rlModel11Left;
  @BindView(R.id.iv_model11)
  ImageView ivModel11;
  @BindView(R.id.iv_model11_left)
  ImageView ivModel11Left;
  @BindView(R.id.iv_model11_right)
  ImageView ivModel11Right;
  @BindView(R.id.iv_small_right)
  ImageView ivSmallRight;
  @BindView(R.id.iv_small_left)
  ImageView ivSmallLeft;
  @BindView(R.id.tv_model11_top)
  TextView tvModel11Top;
  @BindView(R.id.ll_top)
  LinearLayout llTop;
  @BindView(R.id.tv_model11_bottom)
  TextView tvModel11Bottom;
  @BindView(R.id.single_syllable_play_control_left)
  PlayControlViewStudy single_syllable_play_control_left;
  @BindView(R.id.rl_record_left)
  TouchRelativeLayout rlRecordLeft;
  @BindView(R.id.iv_record_left)
  ImageView iv_record_left;
  @BindView(R.id.rl_record_right)
  TouchRelativeLayout rlRecordRight;
  @BindView(R.id.iv_record_right)
  ImageView iv_record_right;
  /**
   * Passed to AudioHelper as its progress listener each time a recording starts.
   */
  private VolumeListener mVolumeListener;
  /**
   * start_time and end_time mirror whichever side was recorded last; getData reads only the
   * per-side _1/_2 times.
   */
  private long start_time;
  private long end_time;
  private StudyBean studyBean;
  private boolean needPinYin;
  private MaterialAnswer material;
  private int type = 0;
  private List<AnswerBean> answer = new ArrayList<>();
  private MyRecognizer myRecognizer;
  private String leftVoice;
  private String rightVoice;
  private AnswerBean answerBean1;
  private AnswerBean answerBean2;
  private String leftVoice1;
  private String rightVoice1;
  /**
   * Stays false while the finger is down and becomes true on release, so that only a final
   * recognition result arriving after release frees the recognizer.
   */
  private boolean b_recognized;
  private String name1 = "";
  private String name2 = "";
  /**
   * The record icon last passed to record(), which release() uses to stop and convert the matching
   * side.
   */
  private ImageView iv_now;
  private RecordListener mRecordListener;
  private boolean first;
  private long start_time_1;
  private long end_time_1;
  /**
   * Collects the final recognition text for the left side; onAsrReady clears it at the start of
   * each new recording.
   */
  private String final_str_1 = "";
  private long end_time_2;
  private long start_time_2;
  private String final_str_2 = "";
  int progress = 0;
  private AnimationDrawable drawLeft;
  private AnimationDrawable drawRight;
  /**
   * The planned aac path for the left answer, taken from an existing answer or generated in
   * setData; the recognizer's pcm output path and fileChange are both derived from it.
   */
  private String record_url_1 = "";
  private String record_url_2 = "";
  private String url_1 = "";
  private String url_2 = "";
  private boolean chooseOne;
  private boolean chooseTwo;
  private String stage_id;

  public ModelView11(Context context) {
    super(context);
  }

  public ModelView11(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  /**
   * Runs the conversion on a new thread so the touch handler returns at once; any image other than
   * iv_record_left selects the right-hand path.
   */
  private void fileChange(final ImageView iv_now) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        FileUtil.encodeAacToPcm(iv_now == iv_record_left ? record_url_1 : record_url_2);
      }
    }).start();
  }


  @Override
  void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_model_eleven,
        null);
    ButterKnife.bind(this, view);
    addView(view);
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_model11:

        break;
    }
  }

  /**
   * Runs the frame animation once and stops it after 1.5 seconds through startTask, which comes to
   * 1500 ms.
   */
  private void play(final ImageView image_view) {
    image_view.setImageResource(R.drawable.voice_animator);
    AnimationDrawable draw = (AnimationDrawable) image_view.getDrawable();
    draw.setOneShot(true);
    draw.start();
    startTask(1.5f, draw);//设置图片帧动画播放的时间
  }

  private void play2() {
    // Posted on the play control so that onDestroy can remove it with removeCallbacks before it
    // fires.
    myRunnable2 = new MyRunnable2();
    single_syllable_play_control_left.postDelayed(myRunnable2, 1000);
  }


  /**
   * A press starts recognition, and a release or cancel stops recording and recognition; moves are
   * ignored.
   */
  private void record(MotionEvent event, ImageView image_view) {
    iv_now = image_view;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Reset so that final results delivered while the finger is still down add text without
        // releasing the recognizer.
        b_recognized = false;
        startRough(image_view);
        if (image_view == iv_record_left) {
          start_time_1 = System.currentTimeMillis();
          start_time = start_time_1;
        } else if (image_view == iv_record_right) {
          start_time_2 = System.currentTimeMillis();
          start_time = start_time_2;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Skipped when no recognizer exists, in which case no end time is recorded and no file is
        // converted.
        if (myRecognizer != null) {
          stopRecord(image_view);
          myRecognizer.stop();//暂停
          b_recognized = true;
          fileChange(image_view);
          if (image_view == iv_record_left) {
            end_time_1 = System.currentTimeMillis();
            end_time = end_time_1;
          } else if (image_view == iv_record_right) {
            end_time_2 = System.currentTimeMillis();
            end_time = end_time_2;
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        break;
    }
  }

  /**
   * Any playback is stopped before recording. The answer path is copied into url_1/url_2 only
   * here, so a side that never started recording keeps its earlier answer in getData, or is saved
   * with an empty path if there was none.
   */
  private boolean startRecord(final ImageView image_view) {
    //公共 停止播放
    AudioHelper.getInstance(mContext).stopPlayback();
    image_view.setImageResource(R.drawable.ic_speaker_focus);

    AudioHelper.getInstance(mContext).setProgressListener(mVolumeListener);

    if (image_view == iv_record_left) {
      mRecordListener.startRecord();
      url_1 = record_url_1;
    } else {
      mRecordListener.startRecord();
      url_2 = record_url_2;
    }

    return true;
  }


  private void stopRecord(final ImageView image_view) {
    // A usage statistic with the code "5" is sent every time a recording stops.
    upDataTime("5");
    image_view.setImageResource(R.drawable.ic_speaker_unfocus);

    AudioHelper.getInstance(mContext).stopRecording();
    mRecordListener.stopRecord();
  }


  private void startRough(final ImageView image_view) {
    // Any earlier recognizer is released first, so at most one is live and started here.
    if (myRecognizer != null) {
      myRecognizer.release();
      myRecognizer = null;
    }
    // A LinkedHashMap keeps these settings in insertion order when MyRecognizer.start receives
    // them.
    Map<String, Object> params = new LinkedHashMap<String, Object>();
    params.put("accept-audio-volume", false);
    params.put("accept-audio-data", true);
    params.put("vad.endpoint-timeout", 0);
    params.put("pid", 1537);
    String outFile = (image_view == iv_record_left ? record_url_1 : record_url_2);

    // String.replace swaps every "aac" in the path, for example ".../ab1000.aac" becomes
    // ".../ab1000.pcm".
    params.put("outfile", outFile.replace("aac", "pcm"));

    myRecognizer = new MyRecognizer(mContext, new AsrListener(null) {
      @Override
      public void onAsrReady() {
        // Recording starts only once the recognizer reports ready, so this side's earlier text is
        // cleared here rather than on touch.
        super.onAsrReady();
        if (image_view == iv_record_left) {
          final_str_1 = "";
        } else if (image_view == iv_record_right) {
          final_str_2 = "";
        }
        startRecord(image_view);

      }

      @Override
      public void onAsrBegin() {
        super.onAsrBegin();
      }

      @Override
      public void onAsrEnd() {
        super.onAsrEnd();
      }

      @Override
      public void onAsrPartialResult(String[] results, AsrResult recognitionResult) {
        super.onAsrPartialResult(results, recognitionResult);
      }

      @Override
      public void onAsrOnlineNluResult(String nluResult) {
        super.onAsrOnlineNluResult(nluResult);
      }

      @Override
      public void onAsrFinalResult(String[] results, AsrResult recognitionResult) {
        super.onAsrFinalResult(results, recognitionResult);
        // Only a non-empty first hypothesis is kept, and several final results within one press
        // are joined in order.
        if (results[0] != null && !TextUtils.isEmpty(results[0])) {
          if (image_view == iv_record_left) {
            final_str_1 += results[0];
          } else if (image_view == iv_record_right) {
            final_str_2 += results[0];
          }
        }
        // After the finger is lifted, the first final result frees the recognizer and clears the
        // field.
        if (b_recognized) {
          myRecognizer.release();
          myRecognizer = null;
        }
      }

      @Override
      public void onAsrFinish(AsrResult recognitionResult) {
        super.onAsrFinish(recognitionResult);
      }

      @Override
      public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage,
          String descMessage, AsrResult recognitionResult) {

        super.onAsrFinishError(errorCode, subErrorCode, errorMessage, descMessage, recognitionResult);
      }

      @Override
      public void onAsrLongFinish() {
        super.onAsrLongFinish();
      }

      @Override
      public void onAsrExit() {
        super.onAsrExit();

      }

      @Override
      public void onOfflineLoaded() {
        super.onOfflineLoaded();
      }

      @Override
      public void onOfflineUnLoaded() {
        super.onOfflineUnLoaded();
      }
    });
    myRecognizer.start(params);

  }


  /**
   * Setting canPlay to false makes queued MyRunnable1/MyRunnable2 posts skip playback; running
   * animations are stopped and their bubble icons reset.
   */
  private void stopPlay() {
    canPlay = false;
    if (drawLeft != null && drawLeft.isRunning()) {
      drawLeft.stop();
      iv_voice_left.setImageResource(R.drawable.plate18_bub_play);
    }
    if (drawRight != null && drawRight.isRunning()) {
      drawRight.stop();
      iv_voice_right.setImageResource(R.drawable.plate18_bub_play_right);
    }
  }

  //倒计时一秒播放答案
  class MyRunnable2 implements Runnable {

    @Override
    public void run() {
      // getHsk_level must hold numeric text, because Integer.parseInt throws otherwise.
      if (Integer.parseInt(studyBean.getHsk_level()) < 3 || !first || isTest) {
        if (canPlay) {
          File file = new File(rightVoice);
          // Plays only an existing non-empty file; unlike the left side, a missing right clip
          // simply plays nothing.
          if (file.exists() && file.length() > 0) {
            single_syllable_play_control_left.setStandardUrl(rightVoice);
            int duration = single_syllable_play_control_left.playStandardFiles();

            iv_voice_right.setImageResource(R.drawable.voice_animator_right);
            drawRight = (AnimationDrawable) iv_voice_right.getDrawable();
            drawRight.setOneShot(false);
            drawRight.start();

            // The animation loops until the clip's returned duration has passed, used as a delay
            // in milliseconds.
            iv_voice_right.postDelayed(new Runnable() {
              @Override
              public void run() {
                drawRight.stop();
                iv_voice_right.setImageResource(R.drawable.plate18_bub_play_right);
              }
            }, duration);
          }
        }
      }

    }
  }

  //倒计时一秒播放提问并播放答案
  class MyRunnable1 implements Runnable {

    @Override
    public void run() {
      if (Integer.parseInt(studyBean.getHsk_level()) < 3 || !first || isTest) {
        if (canPlay) {
          final File file = new File(leftVoice);
          // An existing, non-empty clip plays here; otherwise the bare names and stage folder go
          // to the base class setVoice.
          if (file.exists() && file.length() > 0) {
            single_syllable_play_control_left.setStandardUrl(leftVoice);
            int duration = single_syllable_play_control_left.playStandardFiles();
            iv_voice_left.setImageResource(R.drawable.voice_animator);
            drawLeft = (AnimationDrawable) iv_voice_left.getDrawable();
            drawLeft.setOneShot(false);
            drawLeft.start();

            iv_voice_left.postDelayed(new Runnable() {
              @Override
              public void run() {
                drawLeft.stop();
                iv_voice_left.setImageResource(R.drawable.plate18_bub_play);
                // The right clip is chained here, so it starts about one second after the left
                // clip ends.
                play2();
              }
            }, duration);
            if (isTest) {
              // In test mode a timer-start event is broadcast as soon as the left clip begins.
              EventBus.getDefault().post(new EventTimeStartMessage(true));
            }
          } else {

            setVoice(single_syllable_play_control_left, AppConstants.corpusDir + stage_id + "/",
                leftVoice1, iv_voice_left, rightVoice1,
                iv_voice_right);
          }
        }
      }
    }
  }

  private MyRunnable1 myRunnable1;
  private MyRunnable2 myRunnable2;

  /**
   * Sends the user id and the given code to statisticsUserTime on an io thread; results and errors
   * are all ignored.
   */
  private void upDataTime(String listenRec) {
    RetrofitClient.getInstance(mContext).getRetrofit().create(ApiService.class)
        .statisticsUserTime(UserBean.getInfor().getUser_id(), listenRec)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<HttpBaseBean>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(HttpBaseBean httpResult) {
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  public void onDestroy() {
    // Clearing canPlay first means a runnable already running cannot start new playback while the
    // rest is torn down.
    canPlay = false;
    if (single_syllable_play_control_left != null) {
      single_syllable_play_control_left.destory();
      if (myRunnable1 != null) {
        single_syllable_play_control_left.removeCallbacks(myRunnable1);
      }
      if (myRunnable2 != null) {
        single_syllable_play_control_left.removeCallbacks(myRunnable2);
      }
    }
    removeRunnable();
    if (myRecognizer != null) {
      myRecognizer.release();
    }
  }

  private boolean isTest;

  /**
   * Expects studyBean to have at least one issues module with boy and girl voices, and material to
   * be non-null.
   */
  public void setData(StudyBean studyBean, boolean needPinYin, MaterialAnswer material,
      boolean first, String stage_id, boolean isTest) {
    this.studyBean = studyBean;
    this.needPinYin = needPinYin;
    this.material = material;
    this.first = first;
    this.stage_id = stage_id;
    this.isTest = isTest;
    if (isTest) {
      // Returning true consumes the whole gesture, so this layout also receives the UP or CANCEL
      // that ends a recording.
      rlRecordLeft.setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
          stopPlay();
          record(event, iv_record_left);
          return true;
        }
      });

      rlRecordRight.setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
          stopPlay();
          record(event, iv_record_right);
          return true;
        }
      });
    }
    // With pinyin, both lines use the bundled font at 20sp; without it they keep the default
    // typeface at 15sp.
    if (needPinYin) {
      Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
      tvModel11Bottom.setTypeface(mTypeface);
      tvModel11Bottom.setTextSize(20);
      tvModel11Top.setTextSize(20);
      tvModel11Top.setTypeface(mTypeface);
    } else {
      tvModel11Bottom.setTextSize(15);
      tvModel11Top.setTextSize(15);
    }
    StudyBean.IssuesModuleBean.DialogueVoiceBean dialogueVoiceBean = studyBean.getIssues_module()
        .get(0).getDialogue_voice();
    int priority = dialogueVoiceBean.getPriority();
    StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX boyGirlBeanX = dialogueVoiceBean
        .getBoy_girl();
    StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX.BoyBean boyBean = boyGirlBeanX
        .getBoy();
    StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX.GirlBean girlBean = boyGirlBeanX
        .getGirl();
    String boytext = boyGirlBeanX.getBoytext();
    String boyVoice = boyBean.getName();
    String girltext = boyGirlBeanX.getGirltext();
    String girlVoice = girlBean.getName();
    leftVoice = boyVoice;
    leftVoice1 = boyVoice;
    rightVoice = girlVoice;
    rightVoice1 = girlVoice;
    tvModel11Top.setText(boytext);
    tvModel11Bottom.setText(girltext);
    // Only the portraits swap by priority (1 puts the boy on the left, 2 the girl); the texts and
    // voices stay boy on top/left and girl on bottom/right, and any other value leaves the images
    // unchanged.
    if (priority == 1) {
      ivSmallLeft.setImageResource(R.drawable.plate18_boy_s);
      ivModel11Left.setImageResource(R.drawable.plate18_boy);
      ivSmallRight.setImageResource(R.drawable.plate18_girl_s);
      ivModel11Right.setImageResource(R.drawable.plate18_girl);
    } else if (priority == 2) {
      ivSmallRight.setImageResource(R.drawable.plate18_boy_s);
      ivModel11Right.setImageResource(R.drawable.plate18_boy);
      ivSmallLeft.setImageResource(R.drawable.plate18_girl_s);
      ivModel11Left.setImageResource(R.drawable.plate18_girl);
    }
    if (studyBean.getPicture_list() != null) {
      StudyBean.PictureListBean pictureListBean = studyBean.getPicture_list()
          .get(0);
      String name = pictureListBean.getName();
      // The marker path has no slash between stage_id and "conceal", unlike the image path below.
      File markerFile = new File(
          AppConstants.corpusDir + stage_id + "conceal"
              + name);
      if (markerFile.exists()) {
        File file = new File(
            AppConstants.corpusDir + stage_id + "/" + name);
        // The image is loaded without memory or disk caching, so a replaced file on disk is read
        // fresh each time.
        RequestOptions options = new RequestOptions().centerCrop()
            .placeholder(R.drawable.default_image)
            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .priority(Priority.HIGH);
        Glide.with(mContext).load(file).apply(options).into(ivModel11);
      } else {
        setPic(ivModel11, AppConstants.corpusDir + stage_id + "/",
            pictureListBean.getName());
      }
    }
        /*两个音频*/
    leftVoice = AppConstants.corpusDir + stage_id + "/" + leftVoice;
    // leftVoice, set just above, and rightVoice become full paths here, while leftVoice1 and
    // rightVoice1 keep the bare names for the setVoice fallback.
    rightVoice = AppConstants.corpusDir + stage_id + "/" + rightVoice;

    answer = material.getAnswer();
    if (answer != null && answer.size() > 0) {
      // With only one stored answer, just answerBean1 and record_url_1 are set.
      if (answer.size() > 0) {
        answerBean1 = answer.get(0);
        record_url_1 = answerBean1.getTopicAnswer();
        if (TextUtils.isEmpty(record_url_1)) {
          // A missing answer path gets a new name built from the getStringRandom(3) prefix, the
          // current milliseconds and ".aac" under the stage audio folder.
          record_url_1 = AppConstants.audioDir + stage_id + "/" + getStringRandom(3) + System.currentTimeMillis() + ".aac";
        }
      }
      if (answer.size() > 1) {
        answerBean2 = answer.get(1);
        record_url_2 = answerBean2.getTopicAnswer();
        if (TextUtils.isEmpty(record_url_2)) {
          record_url_2 = AppConstants.audioDir + stage_id + "/" + getStringRandom(3) + (System.currentTimeMillis() + 1) + ".aac";
        }
      }
    } else {
      // With no stored answers, two empty beans are created and attached to material, together
      // with hsk_type and a material id taken from lgmt_testid when present, otherwise from
      // lgmt_id.
      answer = new ArrayList<>();
      answerBean1 = new AnswerBean();
      answerBean1.setTopicAnswer("");
      answerBean2 = new AnswerBean();
      answerBean2.setTopicAnswer("");
      answer.add(answerBean1);
      answer.add(answerBean2);
      material.setAnswer(answer);
      material.setHsk_type(studyBean.getHsk_type());
      if (studyBean.getLgmt_testid() != null) {
        material.setMaterial_id(studyBean.getLgmt_testid());
      } else {
        material.setMaterial_id(studyBean.getLgmt_id());
      }
      name1 = getStringRandom(3) + System.currentTimeMillis() + ".aac";
      // Adding 1 to the timestamp keeps the two names apart even within one millisecond; at 1000
      // ms the left name ends "1000.aac" and the right "1001.aac".
      name2 = getStringRandom(3) + (System.currentTimeMillis() + 1) + ".aac";
      record_url_1 = AppConstants.audioDir + stage_id + "/" + name1;
      record_url_2 = AppConstants.audioDir + stage_id + "/" + name2;
    }
    // Creates the stage audio folder so that the recording paths above have a directory to write
    // into.
    File file = new File(AppConstants.audioDir + stage_id);
    if (!file.exists()) {
      file.mkdirs();
    }
  }

  /**
   * Stops the animation after the given seconds on a Timer thread; 1.5 gives 1500 ms.
   */
  private void startTask(float seconds, final AnimationDrawable drawable) {
    // Each call creates its own Timer thread, and cancelling it right after stopping the drawable
    // lets that thread end.
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        drawable.stop();
        timer.cancel();
      }
    }, (int) (seconds * 1000));
  }


  long durationMillis = 1000;
  long delayMillis = 0;
  private Animation chooseViewAnimation = null;
  private Animation.AnimationListener wordViewAnimListener = null;

  private Animation scaleIn(final View viewToAnimate, final long durationMillis,
      final long delayMillis, Animation.AnimationListener listener) {
    // Scales from 0 to full size about the view's centre after the given offset; the view is made
    // visible before it starts.
    ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(durationMillis);
    animation.setStartOffset(delayMillis);
    viewToAnimate.setVisibility(View.VISIBLE);
    viewToAnimate.startAnimation(animation);
    animation.setAnimationListener(listener);
    return animation;
  }

  public void addAnimation() {
    if (rl_contstrction_parient != null) {
      wordViewAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
      };
      // Uses the 1000 ms duration and 0 ms delay from the fields above; start is posted again so
      // it runs after the view's pending layout pass.
      chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis,
          wordViewAnimListener);
      rl_contstrction_parient.post(new Runnable() {
        @Override
        public void run() {
          chooseViewAnimation.start();
        }
      });

    }
  }

  /**
   * Ends an active recording on the side last touched, in the same order as a release in record(),
   * without setting end times.
   */
  public void release() {
    if (myRecognizer != null) {
      myRecognizer.stop();//暂停
      b_recognized = true;
      stopRecord(iv_now);
      fileChange(iv_now);
    }
  }

  public MaterialAnswer getData() {
    // A side is written when it recorded this session or has no stored path; a 1000 ms start and a
    // 3500 ms end give the voice time "2.5", and an unrecorded side gives "0.0".
    if (!TextUtils.isEmpty(url_1) || TextUtils.isEmpty(answerBean1.getTopicAnswer())) {
      answerBean1.setTopicAnswer(url_1);
      answerBean1.setVoice_text(final_str_1);
      answerBean1.setVoice_time((end_time_1 - start_time_1) / 1000.0f + "");
    }
    if (!TextUtils.isEmpty(url_2) || TextUtils.isEmpty(answerBean2.getTopicAnswer())) {
      answerBean2.setTopicAnswer(url_2);
      answerBean2.setVoice_text(final_str_2);
      answerBean2.setVoice_time((end_time_2 - start_time_2) / 1000.0f + "");
    }
    return material;
  }

  public void play(boolean first) {
    // Outside test mode nothing plays; in test mode, running animations are stopped before the
    // left clip is queued one second later.
    if (!isTest) {
      return;
    }
    this.first = first;
    if (drawLeft != null && drawLeft.isRunning()) {
      drawLeft.stop();
    }
    if (drawRight != null && drawRight.isRunning()) {
      drawRight.stop();
    }
    canPlay = true;
    myRunnable1 = new MyRunnable1();
    single_syllable_play_control_left.postDelayed(myRunnable1, 1000);
  }

  private PlayAssetData mPrePlayData = null;
  private boolean mPlayOrgFlag = false;

  public void playStandard(final ImageView image_view, String url) {
    // A null or empty url is logged and ignored; otherwise the previously loaded sound is stopped
    // before the new one is loaded and animated.
    if (url == null || TextUtils.isEmpty(url)) {
      PronunciationLog.logError("Org data was not exist!");
      return;
    }

    if (null != mPrePlayData) {
      mPrePlayData.stopPlay();
    }

    mPrePlayData = SoundLoader.loadAssetSound(mContext, url);

    mPlayOrgFlag = false;
    play(image_view);
  }

  public void setVolumeListener(VolumeListener listener) {
    mVolumeListener = listener;
  }

  /**
   * startRecord and stopRecord call this listener without a null check, so it must be set before
   * any recording starts.
   */
  public void setRecordListener(RecordListener listener) {
    mRecordListener = listener;
  }
}
