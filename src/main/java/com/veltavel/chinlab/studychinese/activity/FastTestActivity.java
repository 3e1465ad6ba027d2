/*
 * Drives a 30-second countdown from three buttons and the activity lifecycle. initView binds the
 * buttons, routes their clicks to onClick, and builds a CountDownHelper with this activity as its
 * listener. Start, Pause and Continue map to start, cancel and restart on that helper. The helper
 * reports back through onTick and onFinish, which only log.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.CountDownListener;
import com.veltavel.chinlab.utils.CountDownHelper;

public class FastTestActivity extends BaseAcitivity implements View.OnClickListener, CountDownListener {
    long durationMillis=30000;
    private CountDownHelper countDownTimer;
    @BindView(R.id.btn_start)Button btnStart;
    @BindView(R.id.btn_pause)Button btnPause;
    @BindView(R.id.btn_continue)Button btnContinue;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_test;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        btnStart.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        countDownTimer = new CountDownHelper(30000L, 1000L, this);
    }

    @Override
    public void onFinish() {
        Log.e("millisUntilFinished", "完成");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_start:
                countDownTimer.start();
                break;
            case R.id.btn_pause:
                countDownTimer.cancel();
                break;
            case R.id.btn_continue:
                countDownTimer.restart();
                break;
        }
    }

    @Override
    public void onTick(long millisUntilFinished, long totalMillisFinished) {
        // Integer division floors to whole seconds, so 12500 ms remaining logs as 12s.
        Log.e("millisUntilFinished", (millisUntilFinished/1000)+"s");
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after the activity is created, so restart
        // can reach the helper before Start is ever pressed.
        countDownTimer.restart();
    }
}
