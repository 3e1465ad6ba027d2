/*
 * Intro screen where the user can play a bundled greeting clip, hold a button to record their own
 * voice, play that recording back, and then continue to the entry screen. The start button needs a
 * network connection. A saved non-anonymous user goes straight on. Anyone else triggers an
 * anonymous-account request behind a modal dialog, and a successful reply is saved before moving
 * on. Two background threads drive the round progress bars during playback. onResume deletes a wav
 * file under external storage and clears the recording flag. A back press must be repeated within
 * two seconds to exit.
 */
package com.veltavel.chinlab.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.PlayAssetData;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.bean.UserInfo;
import com.veltavel.chinlab.guide.UserInfoParser;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.utils.AppManager;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.Md5Util;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ToastUtil;
import com.veltavel.chinlab.utils.UserPrefs;
import com.veltavel.chinlab.utils.VolleyManager;
import com.veltavel.chinlab.widget.HsDialog;
import com.veltavel.chinlab.widget.MyPopupWindow;
import com.veltavel.chinlab.widget.RoundProgressBar;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private ImageView playOrgView;// 播放标准语音的录音按钮
	private ImageView recordVoiceView;// 录音按钮
	private ImageView playRecordView;// 播放录音的按钮
	private ImageView titleImage;// 不同语言对应的产品名称
	private TextView startUseView;// 使用按钮
	private TextView loginOrRegisterView;
	private UserPrefs userManager;
	/**
	 * Set by the first back press and cleared by a delayed handler 2000 ms later; a second press
	 * while it is true exits the app.
	 */
	private boolean backPressed = false;
	private boolean loggedIn = false;// 判断用户是否已经登录
	private MyPopupWindow popupWindow;
	private RoundProgressBar playOrgProgressBar = null;
	private RoundProgressBar playRecordProgressBar = null;

	private VolumeListener volumeListener;
	/**
	 * Set only when a hold of at least 500 ms leaves the temp recording behind, cleared on each
	 * resume, and checked before playback in onClick.
	 */
	private boolean recordExists = false;// 是否存在录音文件

	/**
	 * Created by showLoginDialog and dismissed by either network callback or by onDestroy.
	 */
	private HsDialog loginDialog = null;

	private View baseLine = null;// PopupWindow的以该view为底层,即PupupWindow在View上面显示

	/**
	 * Taken on ACTION_DOWN so stopRecording can measure how long the button was held.
	 */
	private long recordStartTime = 0;
	/**
	 * Shared with the playback progress thread, which advances it and sets it back to 0 when the
	 * sweep ends.
	 */
	private int playRecordProgress = 0;

	/**
	 * Advanced by 5 per tick while it is at most 100, so it ends at 105 before being reset.
	 */
	int playOrgProgress = 0;

	/**
	 * Generation counter for the greeting progress thread, volatile so the worker sees increments
	 * made on the UI thread; a thread whose captured value no longer matches stops looping and
	 * leaves the bar alone.
	 */
	private volatile int playOrgRun = 0;

	private void stopAnimationAfter(float seconds,
			final AnimationDrawable animation) {
		// The one-off Timer runs the task on its own thread after seconds*1000 cast to int, so
		// 1.5f gives 1500 ms; cancelling inside the task lets that thread end after the single
		// run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (animation.isRunning()) {
					animation.stop();
				}
				timer.cancel();
			}

		}, (int) (seconds * 1000));

	}

	// 开始播放录音状态
	private void startPlayRecordProgress(final int maxProgress) {
		// The max is the value playFile returned in onClick, and the bar starts from the current
		// shared progress value.
		playRecordProgressBar.setMax(maxProgress);
		playRecordProgressBar.setProgress(playRecordProgress);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The step is a hundredth of the max and is also the sleep in milliseconds, so the
				// sweep takes about 100 ticks and roughly maxProgress ms; e.g. 3000 gives step 30,
				// and progress climbs to 3030, the first value past the max, before the reset to
				// 0.
				int step = maxProgress / 100;
				while (playRecordProgress <= maxProgress) {
					playRecordProgress += step;
					System.out.println(playRecordProgress);
					playRecordProgressBar.setProgress(playRecordProgress);
					try {
						Thread.sleep(step);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				playRecordProgress = 0;
				playRecordProgressBar.setProgress(playRecordProgress);
			}
		}).start();
	}

	/**
	 * Marks the parsed user as anonymous and logged in, saves it, then opens the entry screen and
	 * closes this one. If parsing fails, nothing is saved and no screen is opened or closed.
	 */
	private void saveAnonymousUser(JSONObject data) {
		UserInfo user;
		try {
			user = UserInfoParser.getInstance().parseUserInfo(data);
			PronunciationLog
					.logError("tester - create AnonymitySuccess - nEmail: "
							+ user.getNemail());
			// The flag is set on the parsed object before saving, so the start button later treats
			// this account as anonymous and requests a new one.
			user.setAnonymity(true);
			userManager.setLogined(true);
			userManager.saveUserInfo(user);
			userManager.setLogined(true);

			openEntryActivity();
			finish();
		} catch (JSONException e) {
			PronunciationLog
					.logError("tester - Login failed. User Data Translate Failed.");
			e.printStackTrace();
			return;
		}
	}

	private void initUserState() {
		// Runs on every resume, reloading the login flag and discarding any earlier recording
		// before the user can play it back.
		userManager = UserPrefs.getInstance(this);
		loggedIn = userManager.isLogined();
		File voiceFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/msc/ise.wav");
		if (voiceFile.exists()) {
			voiceFile.delete();
		}
		recordExists = false;
	}

	// 播放标准语音时的进度
	private void startPlayOrgProgress(int maxProgress) {
		// Incrementing the counter first invalidates any earlier progress thread; maxProgress is
		// not read, and the bar always moves 5 every 100 ms.
		final int run = ++playOrgRun;
		playOrgProgress = 0;
		playOrgProgressBar.setProgress(playOrgProgress);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Ends when a newer run has started, or after 21 ticks (0 to 105), about 2.1 s.
				while (run == playOrgRun && playOrgProgress <= 100) {
					playOrgProgress += 5;
					playOrgProgressBar.setProgress(playOrgProgress);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Only the current run resets the bar, so a stale thread cannot zero progress
				// shown for a newer one.
				if (run == playOrgRun) {
					playOrgProgress = 0;
					playOrgProgressBar.setProgress(playOrgProgress);
				}
			}
		}).start();
	}

	private void initViews() {
		// Anchor view for the volume popup shown while recording.
		baseLine = this.findViewById(R.id.main_base_line);
		playOrgView = (ImageView) this.findViewById(R.id.play_org);
		recordVoiceView = (ImageView) this.findViewById(R.id.record_voice);
		playRecordView = (ImageView) this.findViewById(R.id.play_record);
		titleImage = (ImageView) this.findViewById(R.id.title_img);
		startUseView = (TextView) this.findViewById(R.id.start_use);
		loginOrRegisterView = (TextView) this
				.findViewById(R.id.login_or_register);
		playOrgProgressBar = (RoundProgressBar) (findViewById(R.id.main_play_org_bar));
		playRecordProgressBar = (RoundProgressBar) (findViewById(R.id.main_play_record_bar));
		// 设置点击事件
		playOrgView.setOnClickListener(this);
		playRecordView.setOnClickListener(this);
		startUseView.setOnClickListener(this);
		loginOrRegisterView.setOnClickListener(this);
		// 先不显示播放录音按钮
		playRecordView.setVisibility(View.INVISIBLE);
		// The playback button and its bar stay hidden until stopRecording finds a recording.
		playRecordProgressBar.setVisibility(View.INVISIBLE);

		updateTitleImage();

		setupRecordTouch();
	}

	private void updateTitleImage() {
		// Picks the title drawable from a two-letter language code; any other code leaves the
		// image from the layout.
		String lan = MiscUtils.getLanguage2(this);
		if ("ja".equals(lan)) {
			titleImage.setImageResource(R.drawable.ic_title_ja);
		} else if ("zh".equals(lan)) {
			titleImage.setImageResource(R.drawable.ic_title);
		} else if ("ko".equals(lan)) {
			titleImage.setImageResource(R.drawable.ic_title_ko);
		} else if ("en".equals(lan)) {
			titleImage.setImageResource(R.drawable.ic_title_en);
		}
	}

	private void setupRecordTouch() {
		recordVoiceView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: // 按下
					recordVoiceView.setImageResource(R.drawable.ic_speaker_focus);
					// popupWindow is assigned in onCreate after initViews, and it exists by the
					// time a touch can arrive.
					popupWindow.showPopupWindow(baseLine);
					startRecording();
					break;
				case MotionEvent.ACTION_UP:// 抬起
				// ACTION_CANCEL is handled like ACTION_UP, so a gesture taken over by the system
				// still stops recording and closes the popup.
				case MotionEvent.ACTION_CANCEL:
					recordVoiceView.setImageResource(R.drawable.ic_speaker_unfocus);
					stopRecording();
					popupWindow.dimissPopupWindow();
					break;
				}
				// Consuming ACTION_DOWN keeps the rest of the gesture, including the up event,
				// coming to this listener.
				return true;
			}
		});
	}

	private void createVolumeListener() {
		volumeListener = new VolumeListener() {

			@Override
			public void onVolumeChanged(float volume) {
				// Guards against volume callbacks arriving while popupWindow is still null.
				if (popupWindow != null) {
					popupWindow.setVolumeText(volume);
				}
			}
		};
	}

	private void startRecording() {
		recordStartTime = System.currentTimeMillis();
		// The listener is set before recording starts, so the popup receives volume changes for
		// this recording.
		AudioHelper.getInstance(this).setProgressListener(volumeListener);
		boolean started = AudioHelper.getInstance(this).startRecording();
		if (!started) {
			// If AudioHelper refuses to start, the popup opened on ACTION_DOWN is closed at once.
			popupWindow.dimissPopupWindow();
		}
	}

	private void stopRecording() {
		AudioHelper.getInstance(this).stopRecording();
		// A hold under 500 ms counts as a tap: the recorder is still stopped, but the playback
		// button is not shown and recordExists keeps its value.
		if (System.currentTimeMillis() - recordStartTime < 500) {
			return;
		}
		File file = new File(AudioHelper.tempAudioPath);
		if (file.exists()) {
			playRecordView.setVisibility(View.VISIBLE);
			playRecordProgressBar.setVisibility(View.VISIBLE);
			recordExists = true;
		}
	}

	// 播放播播语音
	private void playWelcomeVoice() {
		// Swaps in the animation drawable, plays it once, and stops it after 1.5 s. The 1200
		// passed to the progress method is ignored there, and the clip duration is only logged.
		playOrgView.setImageResource(R.drawable.voice_animator);
		final AnimationDrawable mAnimation = (AnimationDrawable) playOrgView
				.getDrawable();
		mAnimation.setOneShot(true);
		mAnimation.start();
		stopAnimationAfter(1.5f, mAnimation);
		PlayAssetData assetData = SoundLoader.loadAssetSoundLogged(this, "hello.mp3");
		startPlayOrgProgress(1200);
		PronunciationLog.logError("tester - duration: " + assetData.getDuration());
	}

	// 创建匿名用户
	private void createAnonymousUser() {
		// The apkey is the MD5 of product id, device UUID and salt, upper-cased. If hashing fails,
		// a toast is shown and no request is sent.
		HashMap<String, String> params = new HashMap<String, String>();
		String temp = null;
		try {
			temp = Md5Util.md5("YOUR_PRODUCT_ID"
					+ MiscUtils.getDeviceUuid(MainActivity.this) + "YOUR_APKEY_SALT");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if (temp == null) {
			ToastUtil.showToast(MainActivity.this, "生成apkey失败。",
					Toast.LENGTH_SHORT);
			return;
		}
		String apkey = temp.toUpperCase();
		params.put("apkey", apkey);
		params.put("language", MiscUtils.getLanguage2(MainActivity.this));
		params.put("productID", "YOUR_PRODUCT_ID");
		params.put("mckey", MiscUtils.getDeviceUuid(MainActivity.this));
		VolleyManager.getInstance(this).postRequest(
			ApiUrls.getLangAppUrl() + "life/user/anonymity/create",
			params,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// The reply must carry a boolean Success. When it is true, the User object
						// goes to saveAnonymousUser. Otherwise the Message text is toasted and
						// logged. A missing key throws JSONException, which is caught below.
						boolean success = jsonObject.getBoolean("Success");
						PronunciationLog
								.logError("tester -- login TOURIST_LOGIN: "
										+ jsonObject.toString());
						if (success) {
							JSONObject data = jsonObject
									.getJSONObject("User");
							// saveAnonymousUser starts EntryActivity and removes the intro screen
							// only when the user is parsed and saved.
							saveAnonymousUser(data);
						} else {
							ToastUtil.showToast(MainActivity.this,
									jsonObject.getString("Message"),
									Toast.LENGTH_SHORT);
							PronunciationLog
									.logError("tester -- login response: "
											+ jsonObject.getString("Message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// The finally block closes the modal dialog whatever the reply held,
						// including replies that fail to parse.
						if (null != loginDialog) {
							loginDialog.dismiss();
						}
					}
				}}, 
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					PronunciationLog.logError("tester -- login response: " + error.getMessage());
					// A network failure only logs and closes the dialog; the user stays here and
					// can press start again.
					if (null != loginDialog) {
						loginDialog.dismiss();
					}
				}
			});
	}

	// 进入使用界面
	private void openEntryActivity() {
		Intent intent = new Intent(MainActivity.this, EntryActivity.class);
		
		// With CLEAR_TOP, an EntryActivity already in the task is brought forward and the
		// activities above it are finished, instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// 显示登录操作框
	private void showLoginDialog() {
		// Cancelling the dialog makes VolleyManager cancel requests filed under the given tag
		// string.
		loginDialog = new HsDialog(MainActivity.this, R.style.pop_dialog,
				getResources().getString(R.string.login_dlg_msg), true, false);
		loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				VolleyManager.getInstance(MainActivity.this).cancelRequests(
						"http://api.langapp.example/life/user/login");
			}
		});
		loginDialog.show();
	}

	@Override
	public void onClick(View v) {
		// The start_use case needs network. A logged-in non-anonymous user opens the entry screen
		// directly, while a logged-out or anonymous user gets a new anonymous-account request plus
		// the modal dialog.
		switch (v.getId()) {
		case R.id.play_org:// 播放录音
			playWelcomeVoice();
			break;
		case R.id.play_record:// 播放录音
			if (recordExists) {
				playRecordView.setImageResource(R.drawable.ic_playing);
				File recordFile = new File(AudioHelper.tempAudioPath);
				// The duration returned by playFile sets the progress bar's maximum; the
				// completion listener puts the play icon back.
				int duration = AudioHelper.getInstance(MainActivity.this)
						.playFile(recordFile);
				startPlayRecordProgress(duration);
				AudioHelper.getInstance(MainActivity.this)
						.setCompletionListener(new PlayCompleteListener() {

							@Override
							public void playComplete() {
								playRecordView
										.setImageResource(R.drawable.ic_playing);
								playRecordView
										.setImageResource(R.drawable.ic_play);
							}
						});
			}
			break;
		case R.id.start_use:
			if (MiscUtils.isNetworkConnected(this)) {
				if (userManager.isLogined()) {
					if (!userManager.getUserInfo().getAnonymity()) {
						openEntryActivity();
					} else {
						createAnonymousUser();
						showLoginDialog();
					}
				} else {
					createAnonymousUser();
					showLoginDialog();
				}
			} else {
				ToastUtil.showToast(this, getResources().getString(
						R.string.network_unavalible), Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		popupWindow = new MyPopupWindow(MainActivity.this);
		// When online, only the toast is skipped; offline, the screen still works for local audio.
		if (MiscUtils.isNetworkConnected(this)) {
		} else {
			ToastUtil.showToast(this, getResources().getString(
					R.string.network_unavalible), Toast.LENGTH_SHORT);
		}
		// Created before the greeting plays and before any touch can start a recording, so
		// startRecording always hands AudioHelper a listener.
		createVolumeListener();
		playWelcomeVoice();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the activity.
		if (null != loginDialog) {
			loginDialog.dismiss();
			loginDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press shows a toast and returns false without calling super, so the screen
		// stays. The handler clears the flag after 2000 ms. A second press within that window
		// calls both exit helpers and then falls through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!backPressed) {
				backPressed = true;
				ToastUtil.showToast(this.getApplicationContext(),
						getString(R.string.press_again_to_exit),
						Toast.LENGTH_SHORT);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						backPressed = false;
					}
				}, 2000);
				return false;
			} else {
				AppManager.getInstance().exitApp();
				MyApplication.getInstance().clearActivityStack();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The recording state is reset on every resume, including when returning from another
		// screen.
		initUserState();
	}

}
