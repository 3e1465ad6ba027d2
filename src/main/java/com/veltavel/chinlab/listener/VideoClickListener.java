package com.veltavel.chinlab.listener;

import com.veltavel.chinlab.bean.VedioBean;

/**
 * 点击视频时的回调
 *
 */
public interface VideoClickListener {
	 /**
	  * Passes the bean, then its category, then its index.
	  */
	 void onVideoClick(VedioBean bean,int category,int index);

}
