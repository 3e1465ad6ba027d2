package com.veltavel.chinlab.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView Item
 */
public class ListViewItem {
	
	/** consonant or vowel */
	public String mText;
	/** type list */
	public List<AppDataBean> mWords = new ArrayList<AppDataBean>();
}
