/*
 * Plays one audio file through AudioHelper a set number of times and moves a progress bar while it
 * plays. playStandardFiles starts the file and a background thread that steps a counter up to the
 * returned duration, posting each value to a main-thread Handler that sets the bar. At the end the
 * thread posts a finish message and, while plays remain, a replay message that calls
 * playStandardFiles again. pause and reStartPlay stop and resume that thread through the shared
 * mProgressThread and canPlay fields.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.utils.AudioHelper;

import java.io.File;

public class SoundPlayerView extends RelativeLayout {
    private Context mContext;
    private String mStandardUrl;

    public SoundPlayerView(Context context) {
        super(context);
        initView(context);
    }

    @BindView(R.id.sound_progress)
    ProgressBar soundProgress;

    public SoundPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 110: play again, 550: playback finished, anything else: progress update
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 110) {
                // By this point the thread has already lowered count, so the replay passes on the
                // reduced number.
                playStandardFiles(count);
            } else if (msg.what == 550) {
                // This runs before the 110 message queued after it, so destroy clears canPlay and
                // the replay then sets it again.
                mPlayListener.finishPlay();
                destroy();
            } else {
                int i = msg.arg1;
                soundProgress.setProgress(i);
            }
        }
    };
    int progress1=0;
    private void initView(Context mContext) {
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.sound_player_view, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    private void updateProgress() {
        soundProgress.setMax(duration);
        progress1 = 0;

        mProgressThread = new Thread(mRunnable);
        mProgressThread.start();

    }
    private int duration;
    private volatile Thread mProgressThread;
    private boolean mPlayOrgFlag = false;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The step is a hundredth of the duration, at least 1; e.g. duration 3000 gives 30, so
            // the loop posts 101 values, the last being 3030, sleeping 30 ms between them.
            int steep = Math.max(1, duration / 100);
            // The identity check stops an older thread once pause clears mProgressThread or a new
            // start replaces it.
            while (progress1 <= duration&&canPlay&&Thread.currentThread() == mProgressThread) {
                if (mPlayOrgFlag) {
                    break;
                }
                progress1 += steep;
                Message msg = Message.obtain();
                msg.arg1 = progress1;
                mHandler.sendMessage(msg);
                try {
                    Thread.sleep(steep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A cleared or replaced thread returns here without posting the finish message.
            if (Thread.currentThread() != mProgressThread) {
                return;
            }
            // The finish message is sent whether the loop ended at the end of the duration or
            // because canPlay went false; a pause has cleared mProgressThread and returned above.
            boolean repeat = count>1&&canPlay;
            mHandler.sendEmptyMessage(550);
            mPlayOrgFlag = false;
            // With count 3 this runs twice, lowering it to 2 and then 1, so the file plays three
            // times.
            if (repeat){
                count--;
                mHandler.sendEmptyMessage(110);
            }
        }
    };

    public void destroy() {
        mHandler.removeCallbacks(mRunnable);
        AudioHelper.getInstance(mContext).stopPlayback();
        canPlay=false;
    }
    /**
     * Ends the progress loop without the finish message, so reStartPlay goes on from here.
     */
    public void  pause(){
        AudioHelper.getInstance(mContext).pausePlayback();
        // The running loop sees the cleared reference at its next check and exits without posting
        // 550.
        mProgressThread = null;
        canPlay = false;
    }
    private int count;
    volatile boolean canPlay = false;
    public void playStandardFiles(int count) {
        this.count = count;
        // A null or empty URL does nothing, not even the listener call.
        if (mStandardUrl != null && !TextUtils.isEmpty(mStandardUrl)) {
            // setPlayListener must be called first, since the listener is used without a null
            // check.
            mPlayListener.isPlaying();
            canPlay = true;
            AudioHelper.getInstance(mContext).stopPlayback();
            duration = AudioHelper.getInstance(mContext).playFile(new File(mStandardUrl));
            // updateProgress resets the counter to 0 and sets the bar's maximum to this duration.
            updateProgress();
        }
    }
    /**
     * progress1 is not reset here, so the new thread continues counting from where pause left it.
     */
    public void reStartPlay(){
        AudioHelper.getInstance(mContext).resumePlayback();
        canPlay = true;
        mProgressThread = new Thread(mRunnable);
        mProgressThread.start();
    }
    private PlayListener mPlayListener;

    public void setPlayListener(PlayListener playListener) {
        this.mPlayListener = playListener;
    }

    public void setStandardUrl(String standardUrl) {
        mStandardUrl = standardUrl;
    }
}
