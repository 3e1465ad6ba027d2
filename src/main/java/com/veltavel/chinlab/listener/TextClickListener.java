package com.veltavel.chinlab.listener;

/**
 * 讲解音档时点击讲解文本跳转
 *
 */
public interface TextClickListener {
		 
		 /**
		  * 
		  * @param position 被点击选项的位置
		  */
		 void onTextClick(int position, boolean selected, String letter);

		 /**
		  * 诊断点击
		  * @param text 当前点击的诊断
		  */
		 void onTextClick(String text);

}
