package com.veltavel.chinlab.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TimerCountListener;
import com.veltavel.chinlab.studychinese.asr.AsrCallback;
import com.veltavel.chinlab.studychinese.asr.AsrResult;
import com.veltavel.chinlab.studychinese.asr.SpeechRecognizer;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.SecondsPopTimer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Record button of the speaking questions. A tap starts a recording and a second tap, or the end
 * of max time, stops it; the ring shows the time used and the text above the button shows the
 * seconds. The listener is told of both, so a question that scores the speech records it itself.
 * With setBaidu(true) the button records through the speech recogniser instead: the audio goes to
 * the url set (as .pcm, then converted) and the recognised text is kept for getVoiceText.
 */
public class RecordSoundView extends LinearLayout implements View.OnClickListener, TimerCountListener {
    private static final int MSG_TIME = 0;
    private static final int MSG_TIME_OUT = 201;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.play_progress)
    RoundProgressBar playProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private Context mContext;
    private int max_time;//最大能录音多长时间，毫秒
    private int state;//0未录音；1，录音中
    private boolean baidu;
    private String url;
    private RecordListener recordStatusListener;
    private SpeechRecognizer myRecognizer;
    private String final_str = "";
    private boolean b_recognized;
    private SecondsPopTimer timerUtils;
    private long start_time, end_time;
    private volatile boolean progressStopped;
    private volatile int progressRun;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME_OUT:
                    finishByTimeOut();
                    break;
                default:
                    if (state == 1) {
                        tvTime.setText((String) msg.obj);
                    }
                    break;
            }
        }
    };

    public RecordSoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.record_sound_view, null);
        ButterKnife.bind(this, view);
        iv.setBackgroundResource(R.drawable.mb_record);
        iv.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        if (state == 0) {
            start_time = System.currentTimeMillis();
            state = 1;
            b_recognized = false;
            final_str = "";
            // Any playing audio stops before the recording starts.
            AudioHelper.getInstance(mContext).stopPlayback();
            if (recordStatusListener != null) {
                recordStatusListener.startRecord();
            }
            if (baidu) {
                // The button changes once the recogniser is ready (startRecord in onAsrReady).
                startRecognizer();
            } else {
                startRecord();
            }
        } else {
            state = 0;
            end_time = System.currentTimeMillis();
            stopRecord();
            if (recordStatusListener != null) {
                recordStatusListener.stopRecord();
            }
            if (myRecognizer != null) {
                b_recognized = true;
                myRecognizer.stop();
            }
            if (baidu) {
                fileChange();
            }
        }
    }

    private void startRecognizer() {
        if (myRecognizer != null) {
            myRecognizer.release();
            myRecognizer = null;
        }
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("accept-audio-volume", false);
        params.put("accept-audio-data", true);
        params.put("vad.endpoint-timeout", 0);
        params.put("pid", 1537);
        params.put("outfile", url.replace("aac", "pcm"));
        myRecognizer = new SpeechRecognizer(mContext, new AsrCallback(null) {
            @Override
            public void onAsrReady() {
                super.onAsrReady();
                if (state == 1) {
                    startRecord();
                }
            }

            @Override
            public void onAsrFinalResult(String[] results, AsrResult recognitionResult) {
                super.onAsrFinalResult(results, recognitionResult);
                if (results != null && results.length > 0 && !TextUtils.isEmpty(results[0])) {
                    final_str = final_str + results[0];
                }
                if (b_recognized && myRecognizer != null) {
                    myRecognizer.release();
                }
            }
        });
        myRecognizer.start(params);
    }

    /**
     * The recognizer writes raw PCM beside the url; it is turned into the url's file off the main
     * thread.
     */
    private void fileChange() {
        final String path = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.encodeAacToPcm(path);
            }
        }).start();
    }

    /**
     * Shows the recording state: stop image, running ring and the seconds counter.
     */
    public void startRecord() {
        iv.setBackgroundResource(R.drawable.mb_recordclose);
        tvTime.setText("0''");
        updateProgress();
        if (timerUtils != null) {
            timerUtils.stop();
        }
        timerUtils = new SecondsPopTimer(RecordSoundView.this, max_time);
        timerUtils.start();
    }

    private void stopRecord() {
        progressStopped = true;
        iv.setBackgroundResource(R.drawable.mb_record);
        if (timerUtils != null) {
            timerUtils.stop();
        }
        playProgress.setProgress(0);
        // The text above the button keeps the length of the recording just made.
        setTopText((end_time - start_time) / 1000 + "''");
    }

    /**
     * Fills the ring over max_time in 100 steps on a worker thread, until the recording stops.
     */
    private void updateProgress() {
        final int max = max_time;
        playProgress.setMax(max);
        progressStopped = false;
        final int run = ++progressRun;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int step = Math.max(max / 100, 1);
                int progress = 0;
                while (!progressStopped && run == progressRun && progress <= max) {
                    progress += step;
                    playProgress.setProgress(progress);
                    try {
                        Thread.sleep(step);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }).start();
    }

    @Override
    public void setTimerCount(String time) {
        Message message = Message.obtain();
        message.what = MSG_TIME;
        message.obj = time;
        mHandler.sendMessage(message);
    }

    /**
     * Ends the recording as if max time had run out. Called by the timer on its own thread, and by
     * the questions when they go away during a recording.
     */
    @Override
    public void dismissPop() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finishByTimeOut();
        } else {
            mHandler.sendEmptyMessage(MSG_TIME_OUT);
        }
    }

    private void finishByTimeOut() {
        if (state == 0) {
            return;
        }
        state = 0;
        end_time = System.currentTimeMillis();
        b_recognized = true;
        if (myRecognizer != null) {
            myRecognizer.stop();
        }
        stopRecord();
        if (baidu) {
            fileChange();
        }
        if (recordStatusListener != null) {
            recordStatusListener.stopRecord();
        }
    }

    public void release() {
        if (myRecognizer != null) {
            myRecognizer.release();
            myRecognizer = null;
        }
    }

    /**
     * Seconds, e.g. setMaxTime(30) allows a 30-second recording.
     */
    public void setMaxTime(int time) {
        max_time = time * 1000;
    }

    /**
     * 1 while recording, 0 otherwise.
     */
    public int getState() {
        return state;
    }

    /**
     * Text recognised in the last recording; empty unless setBaidu(true).
     */
    public String getVoiceText() {
        return final_str;
    }

    /**
     * Length of the last recording in seconds with a fraction, e.g. "2.5".
     */
    public String getVoiceTime() {
        return (end_time - start_time) / 1000.0f + "";
    }

    /**
     * Text above the button, e.g. the length of an earlier recording ("12''").
     */
    public void setTopText(String text) {
        tvTime.setText(text);
    }

    public void setBaidu(boolean baidu) {
        this.baidu = baidu;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRecordListener(RecordListener recordStatusListener) {
        this.recordStatusListener = recordStatusListener;
    }

    public void setCanClick() {
        iv.setEnabled(true);
        iv.setClickable(true);
        iv.getBackground().mutate().setAlpha(255);
    }

    /**
     * Dims the button and ignores taps.
     */
    public void setUnClick() {
        iv.setClickable(false);
        iv.setEnabled(false);
        iv.getBackground().mutate().setAlpha(100);
    }
}
