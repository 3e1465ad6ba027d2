package com.veltavel.chinlab.bean;

import java.io.Serializable;

public class Type14Bean implements Serializable {

	private static final long serialVersionUID = 5170455759666499880L;

	/**
	 * With isDoing and setDoing, the property name is doing while the field stays isDoing.
	 */
	private boolean isDoing;

	/**
	 * @return the isDoing
	 */
	public boolean isDoing() {
		return isDoing;
	}
	/**
	 * @param isDoing the isDoing to set
	 */
	public void setDoing(boolean isDoing) {
		this.isDoing = isDoing;
	}


}
