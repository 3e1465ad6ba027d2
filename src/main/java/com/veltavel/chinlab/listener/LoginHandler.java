package com.veltavel.chinlab.listener;

public interface LoginHandler {
	 /**
	  * Takes the row (group) and the column (position in it) of the chosen item.
	  */
	 void startStudy(int row, int column);
}
