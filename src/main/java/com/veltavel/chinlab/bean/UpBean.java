package com.veltavel.chinlab.bean;

public class UpBean {

	private int index;
	private int outIndex;
	private String name;

	/**
	 * There is no no-arg constructor, so every instance needs index, outIndex and name up front.
	 * The arguments come in the order index, outIndex, name.
	 */
	public UpBean(int index, int outIndex, String name) {
		super();
		this.index = index;
		this.name = name;
		this.outIndex = outIndex;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the outIndex
	 */
	public int getOutIndex() {
		return outIndex;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param outIndex the outIndex to set
	 */
	public void setOutIndex(int outIndex) {
		this.outIndex = outIndex;
	}

}
