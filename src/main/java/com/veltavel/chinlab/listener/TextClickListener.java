package com.veltavel.chinlab.listener;

/**
 * 讲解音档时点击讲解文本跳转
 *
 */
public interface TextClickListener {
		 
		 /**
		  * 
		  * @param startTime 跳转到音档的时间
		  */
		 void onTextClick(int startTime, boolean fileExist, String popLabel);

		 /**
		  * 诊断点击
		  * @param code 当前点击的诊断
		  */
		 void onTextClick(String code);

}
