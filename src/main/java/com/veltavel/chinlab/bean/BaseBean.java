/*
 * Serializable base holding a success flag, false until set, and a message string. AppDataBean
 * extends it.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean Success;
	private String Message;
	public String getMessage() {
		return Message;
	}
	public boolean isSuccess() {
		return Success;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public void setSuccess(boolean success) {
		Success = success;
	}
	
	
}
