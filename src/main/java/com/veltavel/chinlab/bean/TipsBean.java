package com.veltavel.chinlab.bean;

import java.io.Serializable;

/**
 * Eight independent flags, all false on a new instance. Nothing ties one to another, so setting
 * one leaves the rest unchanged.
 */
public class TipsBean implements Serializable {

	/**
	 * The UID is fixed, so an older serialized copy still reads back after flags are added. Flags
	 * missing from that copy come back false, and a changed UID makes the copy unreadable.
	 */
	private static final long serialVersionUID = -1045733600323909368L;
	
	private boolean model_1;
	private boolean model_2;
	private boolean model_3;
	private boolean model_4;
	private boolean model_5;
	private boolean model_6;
	private boolean model_7;
	private boolean model_8;
	
	/**
	 * @return the model_1
	 */
	public boolean isModel_1() {
		return model_1;
	}
	/**
	 * @return the model_2
	 */
	public boolean isModel_2() {
		return model_2;
	}
	/**
	 * @return the model_3
	 */
	public boolean isModel_3() {
		return model_3;
	}
	/**
	 * @return the model_4
	 */
	public boolean isModel_4() {
		return model_4;
	}
	/**
	 * @return the model_5
	 */
	public boolean isModel_5() {
		return model_5;
	}
	/**
	 * @return the model_6
	 */
	public boolean isModel_6() {
		return model_6;
	}
	/**
	 * @return the model_7
	 */
	public boolean isModel_7() {
		return model_7;
	}
	/**
	 * @return the model_8
	 */
	public boolean isModel_8() {
		return model_8;
	}
	/**
	 * @param model_1 the model_1 to set
	 */
	public void setModel_1(boolean model_1) {
		this.model_1 = model_1;
	}
	/**
	 * @param model_2 the model_2 to set
	 */
	public void setModel_2(boolean model_2) {
		this.model_2 = model_2;
	}
	/**
	 * @param model_3 the model_3 to set
	 */
	public void setModel_3(boolean model_3) {
		this.model_3 = model_3;
	}
	/**
	 * @param model_4 the model_4 to set
	 */
	public void setModel_4(boolean model_4) {
		this.model_4 = model_4;
	}
	/**
	 * @param model_5 the model_5 to set
	 */
	public void setModel_5(boolean model_5) {
		this.model_5 = model_5;
	}
	/**
	 * @param model_6 the model_6 to set
	 */
	public void setModel_6(boolean model_6) {
		this.model_6 = model_6;
	}
	/**
	 * @param model_7 the model_7 to set
	 */
	public void setModel_7(boolean model_7) {
		this.model_7 = model_7;
	}
	/**
	 * @param model_8 the model_8 to set
	 */
	public void setModel_8(boolean model_8) {
		this.model_8 = model_8;
	}

}
