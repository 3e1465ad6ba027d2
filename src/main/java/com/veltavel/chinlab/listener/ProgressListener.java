package com.veltavel.chinlab.listener;

public interface ProgressListener {
	 /**
	  * Category comes first, then the index within it.
	  */
	 void onProgress(int category,int index);
}
