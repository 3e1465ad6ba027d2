package com.veltavel.chinlab.listener;

public interface StageActionListener {
	/**
	 * Enter and exit both pass the stage name and its position.
	 */
	public void onStageEnter(String stage, int position);
	
	public void onStageToggle(boolean show);
	
	public void onStageExit(String stage, int position);
}
