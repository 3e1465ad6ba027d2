/*
 * Account screen that shows the saved user's name and avatar, with entries for feedback, logout
 * and profile creation. onCreate reads the login flag and UserInfo from UserPrefs to decide
 * whether to load the avatar and hide the profile entry. onResume reads them again to refresh the
 * button label and the name. Logging out overwrites the saved user with a blank one and returns to
 * the intro screen. The avatar download uses its own Volley queue, which onDestroy stops.
 */
package com.veltavel.chinlab.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.UserInfo;
import com.veltavel.chinlab.studychinese.activity.RegisterActivity;
import com.veltavel.chinlab.utils.UserPrefs;
import com.veltavel.chinlab.widget.Header;

/**
 * 更多界面逻辑处理类
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	// 定义Header对象
	private Header header = null;
	private View aboutView = null;// 关于
	private View feedbackView = null;// 意见反馈

	private TextView logoutButton = null;// 注销按钮
	private TextView accountTextView = null;// 用户昵称
	private ImageView userIcon = null;// 头像
	private UserInfo userInfo = null;

	private UserPrefs userManager;
	private TextView createProfileView;// 生成个人信息
	/**
	 * Created only when an avatar is loaded, so onDestroy checks it for null before stopping it.
	 */
	private RequestQueue mRequestQueue = null;

	private void loadAvatar(ImageView image, String photoUrl) {
		// Each call builds a new queue and a new cache, so cached bitmaps are shared only within
		// this call's loader.
		mRequestQueue = Volley
				.newRequestQueue(getApplicationContext());
		ImageLoader imageLoader = new ImageLoader(mRequestQueue,
				new BitmapCache());
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(image,
				R.drawable.ic_user_head, R.drawable.ic_user_head);
		// Both the placeholder and the error image are ic_user_head; 200 by 200 caps the decoded
		// size.
		imageLoader.get(photoUrl, listener, 200, 200);
	}

	/**
	 * The LruCache limit is in bytes, 8*1024*1024 = 8388608, with each entry costing
	 * rowBytes*height; a 200x200 bitmap with 800 row bytes costs 160000, so about 52 such images
	 * fit.
	 */
	class BitmapCache implements ImageLoader.ImageCache {
		private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
				8*1024*1024) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};

		@Override
		public Bitmap getBitmap(String url) {
			return cache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			cache.put(url, bitmap);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		header = (Header) this.findViewById(R.id.more_head);
		header.setTitle(getResources().getString(R.string.more_info));
		header.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		aboutView = this.findViewById(R.id.more_about_view);
		aboutView.setOnClickListener(this);

		feedbackView = this.findViewById(R.id.more_about_feedback);
		feedbackView.setOnClickListener(this);

		logoutButton = (TextView) this.findViewById(R.id.more_logout_btn);
		logoutButton.setOnClickListener(this);

		accountTextView = (TextView) this.findViewById(R.id.more_user_account);
		userIcon = (ImageView) this.findViewById(R.id.more_user_icon);

		createProfileView = (TextView) this
				.findViewById(R.id.more_user_create_profile);
		createProfileView.setOnClickListener(this);

		// userInfo is set in onCreate before this runs, and only when logged in; the profile entry
		// is hidden only for a logged-in non-anonymous user.
		if (null != userInfo && !userInfo.getAnonymity()) {
			createProfileView.setVisibility(View.GONE);
		}
	}

	/**
	 * 注销操作,更新状态重新进入主页面
	 */
	private void logout() {
		// The blank UserInfo replaces the saved one. CLEAR_TOP brings an existing MainActivity in
		// the task forward and finishes the screens above it, and finish closes this one as well.
		userManager.setLogined(false);
		userManager.saveUserInfo(new UserInfo());
		Intent intent = new Intent(MoreActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public int sendFeedback() {
		// Opens a chooser for a send intent with a fixed recipient list, a subject from resources
		// and an empty body; the method always returns 1.
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		String emails[] = { "feedback@langapp.example" };
		i.setType("plain/text");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
		String subject = getResources().getString(R.string.feedback_btn_str);
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		i.putExtra(android.content.Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(i, getResources().getString(
				R.string.feedback_btn_str)));
		return 1;
	}

	/**
	 * 监听处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_about_view:
			// TODO about
			break;
		case R.id.more_about_feedback:
			sendFeedback();
			break;
		case R.id.more_logout_btn:
			// Logout runs only when the login flag is set.
			if (userManager.isLogined()) {
				logout();
			}
			break;
		case R.id.more_user_create_profile:
			Intent intent = new Intent(MoreActivity.this,
					RegisterActivity.class);
			// Marks the RegisterActivity launch with a boolean extra set to true.
			intent.putExtra("is_create_profile", true);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		userManager = UserPrefs.getInstance(this);
		if (userManager.isLogined()) {
			userInfo = userManager.getUserInfo();
		}
		initViews();
		// The avatar is requested only when onCreate found a logged-in user.
		if (null != userInfo) {
			loadAvatar(userIcon, userInfo.getAvatars());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 检测当前的进入状态，重新设置显示界面
		if (userManager.isLogined()) {
			// The button label follows the login flag as read at each resume.
			logoutButton.setText(getResources()
					.getString(R.string.logout_btn_str));
			// The name shown comes from the userInfo read on each resume.
			userInfo = userManager.getUserInfo();
			accountTextView.setText(userInfo.getName());
		} else {
			logoutButton
					.setText(getResources().getString(R.string.login));
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the avatar queue, if one was created, before the activity is torn down.
		if (null != mRequestQueue) {
			mRequestQueue.stop();
		}
		super.onDestroy();
	}

}
