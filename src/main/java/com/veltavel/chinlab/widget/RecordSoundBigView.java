/*
 * A record button that records speech and recognises it at the same time. The first click starts a
 * SpeechRecognizer that writes to the url with "aac" replaced by "pcm". When the recogniser is
 * ready, startRecord switches the icon, starts the round-progress thread and starts a
 * SecondsPopTimer. Timer ticks reach setTimerCount and are posted to mHandler for display. A
 * second click, or dismissPop, ends the session: it stops the timer and recogniser, resets the
 * display, reports usage time, converts the file on a worker thread and tells the RecordListener.
 * Recognised text builds up in final_str, and the start and end times give getVoiceTime.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.os.Handler;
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
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TimerCountListener;
import com.veltavel.chinlab.studychinese.asr.AsrCallback;
import com.veltavel.chinlab.studychinese.asr.AsrResult;
import com.veltavel.chinlab.studychinese.asr.SpeechRecognizer;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.SecondsPopTimer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordSoundBigView extends LinearLayout implements View.OnClickListener, TimerCountListener {
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Held in milliseconds; setMaxTime converts from seconds, so it must be called before
     * recording starts.
     */
    private int max_time;//最大能录音多长时间

    private int state;//0录音暂停；1，录音中
    private Context mContext;
    @BindView(R.id.play_progress)
    RoundProgressBar playProgress;
    private RecordListener recordStatusListener;// 录音状态回调接口
    private SpeechRecognizer myRecognizer;
    private String final_str = "";

    @BindView(R.id.tv_time)
    TextView tvTime;

    private SecondsPopTimer timerUtils;//计时器

    private String url;
    /**
     * The round bar's position. The progress thread writes it and updateProgress resets it, so it
     * is volatile.
     */
    volatile int progress1 = 0;
    /**
     * Set to true to stop the progress loop early. The loop that ends normally clears it again.
     */
    private volatile boolean mPlayOrgFlag = false;
    /**
     * The loop compares itself with this field, so starting a new progress thread makes any older
     * loop exit.
     */
    private volatile Thread progressThread;
    private long start_time, end_time;

    /**
     * Set once recording stops, so that the next final result also releases the recogniser.
     */
    private boolean b_recognized;


    public RecordSoundBigView(Context context) {
        super(context);
        initView(context);
    }



    public RecordSoundBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * FileUtil.encodeAacToPcm gets the aac path on a new thread, keeping the file work off the
     * caller's thread.
     */
    private void fileChange() {
        //在子线程中处理录音文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.encodeAacToPcm(url);
            }
        }).start();
    }




    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.record_sound_view, null);
        ButterKnife.bind(this, view);

        iv.setOnClickListener(this);

        addView(view);
    }

    private void startRough() {
        if (myRecognizer != null) {
            myRecognizer.release();
            myRecognizer = null;
        }
        // The keys are passed unchanged to SpeechRecognizer. outfile is derived from url, so
        // setUrl must come first; for example "x.aac" becomes "x.pcm", and String.replace changes
        // every "aac" in the path.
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
                // Recording starts only after the recogniser reports ready, and the text from the
                // last session is cleared first.
                final_str = "";
                startRecord();
            }

            @Override
            public void onAsrFinalResult(String[] results, AsrResult recognitionResult) {
                super.onAsrFinalResult(results, recognitionResult);
                // Each non-empty final segment is appended, so a session with several results
                // returns them joined in order.
                if (results[0] != null && !TextUtils.isEmpty(results[0])) {
                    final_str = final_str + results[0];
                }
                if (b_recognized) {
                    myRecognizer.release();
                }
            }

            @Override
            public void onAsrOnlineNluResult(String result) {
                super.onAsrOnlineNluResult(result);
            }
        });
        myRecognizer.start(params);
    }

    /**
     * Called on the handler thread after message 201, or directly by a click. It restores the idle
     * icon, stops the timer, reports usage and resets the time text.
     */
    private void stopRecord() {
        iv.setBackgroundResource(R.drawable.mb_record);
        if (timerUtils != null) {
            timerUtils.stop();
        }
        upDataTime("5");
        tvTime.setText("0\'\'");
    }

    /**
     * Does nothing without a logged-in user. Otherwise it sends the user id and the value to
     * statisticsUserTime on the io scheduler. Every callback is empty, so the outcome is ignored.
     */
    private void upDataTime(String listenRec) {
        if (UserBean.getInfor()==null){
            return;
        }
        Observable<HttpBaseBean> resonse = RetrofitClient.getInstance(mContext)
                .getRetrofit()
                .create(ApiService.class)
                .statisticsUserTime(UserBean.getInfor().getUser_id(), listenRec);

        resonse.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean infor_result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Sent by dismissPop so that the UI reset runs on the handler's thread.
                case 201://停止录音
                    stopRecord();
                    break;

                // Timer ticks carry no what value, so they land here. If recording has already
                // stopped (state 0), a late tick is overwritten with 0'' instead of showing a
                // stale time.
                default://更新计时显示
                    tvTime.setText((String) msg.obj);
                    if (state == 0) {
                        tvTime.setText("0''");
                    }
                    break;

            }
        }
    };

    private void updateProgress() {
        playProgress.setMax(max_time);
        progress1 = 0;
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One hundredth of max_time is used both as the step and as the sleep in ms. For
                // 10 s, max_time is 10000 and ss is 100: about 100 steps 100 ms apart fill the bar
                // in roughly 10 s.
                int ss = max_time / 100;
                while (progress1 <= max_time & !mPlayOrgFlag & Thread.currentThread() == progressThread) {
                    progress1 = progress1 + ss;
                    playProgress.setProgress(progress1);
                    try {
                        Thread.sleep(ss);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reset so the next recording's animation can run; a superseded loop leaves it alone.
                if (Thread.currentThread() == progressThread) {
                    mPlayOrgFlag = false;
                    progress1 = 0;
                    playProgress.setProgress(progress1);
                }
            }
        });
        progressThread.start();
    }



    @Override
    public void setTimerCount(String time) {
        Message message = Message.obtain();
        message.obj = time;
        mHandler.sendMessage(message);
    }


    @Override
    public void dismissPop() {

        if (timerUtils != null) {
            timerUtils.stop();
        }

        if (myRecognizer != null) {
            myRecognizer.stop();
        }
        if (timerUtils != null) {
            timerUtils.stop();
        }
        b_recognized = true;
        mHandler.sendEmptyMessage(201);
        fileChange();
        end_time = System.currentTimeMillis();
        state = 0;
        recordStatusListener.stopRecord();
    }


    public void setMaxTime(int time) {
        // Seconds to milliseconds: 60 becomes 60000, which is used by both the progress loop and
        // SecondsPopTimer.
        max_time = time * 1000;
    }

    public int getState() {
        return state;
    }

    public String getVoiceText() {
        return final_str;
    }

    /**
     * Elapsed seconds as text. For example, start 1000 and end 3500 give "2.5". The value is only
     * meaningful after recording has stopped.
     */
    public String getVoiceTime() {

        return (end_time - start_time) / 1000.0f + "";
    }

    @Override
    public void onClick(View view) {
        // Starting: any earlier stop flags are cleared, and playback is stopped so it isn't
        // recorded. The timer and progress start later, in onAsrReady.
        if (state == 0) {//未开始
            mPlayOrgFlag = false;
            b_recognized = false;
            if (recordStatusListener != null) {
                recordStatusListener.startRecord();
            }
            state = 1;// 1为 录音 中

            AudioHelper.getInstance(mContext).stopPlayback();//停止播放

            startRough();
            start_time = System.currentTimeMillis();

        } else {//录音中
            state = 0;

            // Stops the progress loop at once. b_recognized is set before stop() so that the final
            // result releases the recogniser.
            mPlayOrgFlag = true;
            stopRecord();
            fileChange();
            if (timerUtils != null) {
                timerUtils.stop();
            }
            if (recordStatusListener != null) {
                recordStatusListener.stopRecord();
            }
            if (myRecognizer != null) {
                b_recognized = true;
                myRecognizer.stop();
                end_time = System.currentTimeMillis();
            }
        }
    }

    /**
     * Releases the recogniser but keeps the reference; startRough releases it again before
     * creating a new one.
     */
    public void release() {
        if (myRecognizer != null) {
            myRecognizer.release();
        }
    }

    public void setCanClick() {
        iv.setEnabled(true);
        iv.setClickable(true);
        // Full alpha (255 of 255) shows the button as active; setUnClick dims it to 100.
        iv.getBackground().setAlpha(255);
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Reached through onAsrReady. It creates a new timer and progress thread each time, and the
     * new thread makes any older progress loop exit.
     */
    public void startRecord() {
        iv.setBackgroundResource(R.drawable.mb_recordclose);
        updateProgress();
        timerUtils = new SecondsPopTimer(RecordSoundBigView.this, max_time);
        timerUtils.start();
    }

    public void setRecordListener(RecordListener recordStatusListener) {
        this.recordStatusListener = recordStatusListener;
    }

    public void setUnClick() {
        iv.setClickable(false);
        iv.setEnabled(false);
        iv.getBackground().setAlpha(100);
    }
}
