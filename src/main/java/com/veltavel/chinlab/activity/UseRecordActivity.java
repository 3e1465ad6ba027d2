/*
 * Displays the activity_use_record layout and adds no setup of its own.
 */
package com.veltavel.chinlab.activity;

import android.os.Bundle;

import com.veltavel.chinlab.R;

public class UseRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_record);
    }
}
