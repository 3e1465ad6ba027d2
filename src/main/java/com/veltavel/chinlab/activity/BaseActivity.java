/*
 * Base activity for the app's screens. Each instance is pushed onto MyApplication's list in
 * onCreate and removed in finish. The application flag is set true on resume and false on stop,
 * and AudioHelper playback is stopped on destroy. initStatusBar styles the status bar and runs
 * from setContentView and again from onPostCreate, so subclasses override it to change that style.
 */
package com.veltavel.chinlab.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.utils.AudioHelper;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class BaseActivity extends AppCompatActivity {
	/**
	 * Each thread gets its own SimpleDateFormat with the pattern MM-dd HH:mm, because a single
	 * SimpleDateFormat instance cannot be shared across threads.
	 */
	private static final ThreadLocal<SimpleDateFormat> threadLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat createDateFormat(){
			return new SimpleDateFormat("MM-dd HH:mm");
		}
		@Override
		protected SimpleDateFormat initialValue(){
			return createDateFormat();
		}
	};
	/**
	 * 状态栏样式
	 */
	protected void initStatusBar() {
		com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
	}
	@Override
	public void finish() {
		super.finish();
		MyApplication.getInstance().removeActivity(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication.getInstance().pushActivity(this);

	}

	/**
	 * Runs initStatusBar again once onCreate has found or bound the views it offsets, which are
	 * still null when setContentView first runs it.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initStatusBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AudioHelper.getInstance(this).stopPlayback();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls in a reused instance read its extras
		// rather than those of the first launch.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
        MyApplication.getInstance().setFlag(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
        MyApplication.getInstance().setFlag(false);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initStatusBar();
	}
}
