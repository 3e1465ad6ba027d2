package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;

public class SpeedTestActivity extends BaseAcitivity {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_speed_text)
    TextView tvSpeedText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_test;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Passes the "input" and "my_level" extras on unchanged. They are null when this activity
        // was started without them, and this screen stays open.
        String test = getIntent().getStringExtra("input");
        startActivity(new Intent(this, HopeRankZHActivity.class).putExtra("input", test)
                .putExtra("my_level", getIntent().getStringExtra("my_level")));
    }
}
