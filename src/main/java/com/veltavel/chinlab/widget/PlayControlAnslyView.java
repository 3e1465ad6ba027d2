/*
 * A compound view with one button that records the user's voice. A tap on the image starts
 * recording to the file given by setRecordUrl, and a second tap or the end of the timer stops it.
 * Starting also launches a background thread that fills the round progress bar, and a
 * SecondsPopTimer whose callbacks go through mHandler to update the time label or stop recording.
 * The state field tracks whether a recording is running, while mPlayOrgFlag and progressGen tell
 * the progress thread when to quit. An optional RecordListener is told of each tap-driven start
 * and stop.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PlayClickListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TimerCountListener;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.SecondsPopTimer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class PlayControlAnslyView extends LinearLayout implements View.OnClickListener, RecordListener, TimerCountListener{
    @BindView(R.id.record_progress)
    RoundProgressBar recordProgress;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rl_center)
    RelativeLayout rl_center;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;

    private Context mContext = null;

    private View mView = null;

    private String mRecordUrl = null;

    private boolean mPlayOrgFlag = false;

    private boolean mPlayRecordFlag = false;


    private RecordListener recordLisenter;
    private PlayClickListener playClickListener;
    private SecondsPopTimer timerUtils;




    public PlayControlAnslyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflated without a parent and then added, so layout_ attributes on the layout's root are
        // not applied; ButterKnife binds against this inflated tree.
        mView = LayoutInflater.from(context).inflate(R.layout.play_control_view_2, null);
        ButterKnife.bind(this, mView);
        iv.setOnClickListener(this);
        this.addView(mView);
    }
//    上传时间
    private void upDataTime(String listenRec){
        // Sends listenRec with the current user's id on an io thread. Every response and error is
        // ignored.
        Retrofit retrofit = RetrofitClient.getInstance(mContext).getRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        service.statisticsUserTime(UserBean.getInfor().getUser_id(),listenRec)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpBaseBean value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    private void updateRecordProgress() {
        // 180000 in steps of 1800 gives about 100 updates, one every 1800 ms, so the bar fills in
        // roughly three minutes, matching the 180000 given to the timer in startRecord.
        final int max_time = 180000;
        recordProgress.setMax(max_time);
        progress1 = 0;
        // Each call bumps progressGen. A thread from an earlier recording then sees its gen
        // differ, leaves the loop and skips the reset below, so it cannot zero the new bar.
        final int gen = ++progressGen;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Ends when the bar passes max, when stopRecord or destory sets mPlayOrgFlag, or
                // when a newer thread has started.
                while (progress1 <= max_time && !mPlayOrgFlag && gen == progressGen) {
                    progress1 += 1800;
                    recordProgress.setProgress(progress1);
                    try {
                        Thread.sleep(1800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (gen == progressGen) {
                    mPlayOrgFlag = false;
                    progress1 = 0;
                    recordProgress.setProgress(progress1);
                }
            }
        }).start();
    }

    /**
     * Resets everything at once: stops recording and the timer, restores the icon and state, and
     * sets mPlayOrgFlag so the progress thread exits. The label is reset only if a timer was ever
     * created.
     */
    public void destory() {
        AudioHelper.getInstance(mContext).stopRecording();
        if(timerUtils !=null){
            timerUtils.stop();
            tvRecordTime.setText("0''");

        }
        iv.setImageResource(R.drawable.analysis_ic_voice);
        state =0;
        mPlayOrgFlag = true;
        recordProgress.setProgress(0);
    }

     // 0 没录音  1  开始录音
    private int state = 0;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv:
                // state 0 means idle, so this tap starts a recording. The listener is notified
                // first and any playback is stopped before recording begins.
                if (state == 0){
                    state =1;
                    if(recordLisenter !=null){
                        recordLisenter.startRecord();
                    }
                    AudioHelper.getInstance(mContext).stopPlayback();
                    startRecord();
                }else{
                    if(recordLisenter !=null){
                        recordLisenter.stopRecord();
                    }
                    stopRecord();
                }

                break;
        }
    }
    private int progress1;
    private volatile int progressGen;

    public void setRecordLisenter(RecordListener recordLisenter) {
        this.recordLisenter = recordLisenter;
    }

    @Override
    public void startRecord() {
        upDataTime("5");
        // Must be cleared before the progress thread starts, or a flag left set by an earlier stop
        // would end its loop at once.
        mPlayOrgFlag = false;
         iv.setImageResource(R.drawable.analysis_ic_voiceend);
        AudioHelper.getInstance(mContext).startRecordingToFile(mRecordUrl);

        updateRecordProgress();
        // A fresh timer is built for every recording, with this view receiving its ticks and
        // dismissal.
        timerUtils = new SecondsPopTimer(PlayControlAnslyView.this,180000);
        timerUtils.start();
    }

    /**
     * Read only in startRecord, so a change takes effect at the next recording.
     */
    public void setRecordUrl(String recordUrl) {
        mRecordUrl = recordUrl;
    }

    @Override
    public void setTimerCount(String time) {
        // The text is passed to mHandler as message 301 so the label is updated on the handler's
        // thread rather than the caller's.
        Message message = Message.obtain();
        message.obj = time;
        message.what = 301;
        mHandler.sendMessage(message);
    }



    @Override
    public void dismissPop() {
        if(timerUtils !=null){
            timerUtils.stop();
        }
        // Message 101 makes the handler call stopRecord, which also resets the icon and label.
        mHandler.sendEmptyMessage(101);
        state = 0;

    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==301){
                String msg1 = (String) msg.obj;
                tvRecordTime.setText(msg1);
            }else if (msg.what ==101){
                stopRecord();
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keeps parent containers from intercepting touches that begin on this view, so a gesture
        // here is not taken over by, say, a scrolling parent.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
    @Override
    public void stopRecord() {
        AudioHelper.getInstance(mContext).stopRecording();

        state = 0;
        // Signals the progress thread to stop; if it is still the current generation it zeroes the
        // bar on exit.
        mPlayOrgFlag = true;
        iv.setImageResource(R.drawable.analysis_ic_voice);
        if(timerUtils !=null){
            timerUtils.stop();
        }
        tvRecordTime.setText("0''");

    }


}
