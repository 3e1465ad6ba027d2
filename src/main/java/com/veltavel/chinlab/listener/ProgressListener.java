package com.veltavel.chinlab.listener;

public interface ProgressListener {
	 /**
	  * The total count comes first, then the current position.
	  */
	 void onProgressChanged(int total, int position);
}
