package com.veltavel.chinlab.listener;

/**
 * Start and finish are separate calls, and no failure callback is declared.
 */
public interface ApkUploadInterface {
	public void onUploadStart();
	public void onUploadFinish();
}
