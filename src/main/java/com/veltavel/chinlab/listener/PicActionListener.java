package com.veltavel.chinlab.listener;

/**
 * 选择图片动作监听器事件
 *
 */
public interface PicActionListener {
	 //选择图片
	 void onPicSelected(int index);
	 //删除图片
	 void onPicDelete(int index);
	 //the add cell: pick more pictures
	 void onAddClick();
}
