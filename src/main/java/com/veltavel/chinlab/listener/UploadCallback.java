package com.veltavel.chinlab.listener;

import com.veltavel.chinlab.bean.UpBean;

/**
 * 七牛上传后的回调接口
 *
 */
public interface UploadCallback {
	 //上传成功
	 void onUploadSuccess(String key, UpBean bean);
	 //上传失败
	 void onUploadFailed(String key, UpBean bean);
}
