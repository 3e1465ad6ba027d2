package com.veltavel.chinlab.listener;

public interface StageActionListener {
	/**
	 * A tap on an open or a finished stage passes the stage id and its position; a tap on a locked
	 * stage tells whether the stage before it is finished.
	 */
	public void onStageClick(String stageId, int position);
	
	public void onLockedStageClick(boolean previousFinished);
	
	public void onFinishedStageClick(String stageId, int position);
}
