package com.veltavel.chinlab.listener;

import com.veltavel.chinlab.bean.VedioBean;

/**
 * 点击视频时的回调
 *
 */
public interface VideoClickListener {
	 /**
	  * Passes the bean, then its position, then the count of locked videos (0 from the unlocked list).
	  */
	 void onVideoClick(VedioBean bean,int position,int lockedCount);

}
