package com.veltavel.chinlab.listener;

import android.widget.ImageView;

/**
 * 获取七牛的token
 *
 */
public interface TokenCallback {
	 /**
	  * 获取token
	  *
	  * @param key  key的名字
	  */
	 void getToken(final String key);
	 /**
	  * 获取7牛的key和token
	  * @param key
	  * @param token
	  * @param iv
	  */
	 void get7Token(String key,String token, ImageView iv);
	
	 /**
	  * Takes no arguments, so the implementer decides how login begins.
	  */
	 void toLogin();
}
