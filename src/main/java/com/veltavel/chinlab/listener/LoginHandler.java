package com.veltavel.chinlab.listener;

public interface LoginHandler {
	 /**
	  * Takes the request code and the result code, in that order.
	  */
	 void onResult(int requestCode, int resultCode);
}
