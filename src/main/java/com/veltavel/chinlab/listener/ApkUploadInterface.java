package com.veltavel.chinlab.listener;

/**
 * Told by AutoUploadDialog when the download of a new version failed, or when the user closed the
 * dialog and so ignored the update.
 */
public interface ApkUploadInterface {
	public void onDownloadFailed();
	public void onUpdateIgnored();
}
