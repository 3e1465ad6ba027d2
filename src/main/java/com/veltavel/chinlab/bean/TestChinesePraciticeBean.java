/*
 * Holds a list of practice items together with an int state and an int totalcount. Each DataBean
 * item pairs a pinyin string with the correct hanzi and the selected hanzi, plus the flags isDoing
 * and right. totalcount is set on its own and is not taken from data.size(), so the two can
 * differ.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;
import java.util.List;

public class TestChinesePraciticeBean implements Serializable {

	private static final long serialVersionUID = -8044719874428192528L;

	private List<DataBean> data;
	private int state;
	private int totalcount;

	public List<DataBean> getData() {
		return data;
	}

	public int getState() {
		return state;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public static class DataBean implements Serializable {
		private static final long serialVersionUID = 7484085464527892068L;
		private String pinyin;
		private String rightHanzi;
		private String seleteHanzi;
		/**
		 * The isDoing field is read with isDoing() and written with setDoing(). Its bean property
		 * name is therefore "doing", not the field name.
		 */
		private boolean isDoing;
		private boolean right;

		public String getPinyin() {
			return pinyin;
		}

		public String getRightHanzi() {
			return rightHanzi;
		}

		public String getSeleteHanzi() {
			return seleteHanzi;
		}

		public boolean isDoing() {
			return isDoing;
		}

		public boolean isRight() {
			return right;
		}

		public void setDoing(boolean doing) {
			isDoing = doing;
		}

		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}

		public void setRight(boolean right) {
			this.right = right;
		}

		public void setRightHanzi(String rightHanzi) {
			this.rightHanzi = rightHanzi;
		}

		public void setSeleteHanzi(String seleteHanzi) {
			this.seleteHanzi = seleteHanzi;
		}
	}

}
