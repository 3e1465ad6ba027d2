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
	  * @param token  the new token
	  */
	 void getToken(final String token);
	 /**
	  * 获取7牛的key和token
	  * @param url  the file's download address, with the token
	  * @param fileName  the name the address was asked for
	  * @param imageView  the view to show it in, or null
	  */
	 void get7Token(String url,String fileName, ImageView imageView);
	
	 /**
	  * Takes no arguments, so the implementer decides how login begins.
	  */
	 void toLogin();
}
