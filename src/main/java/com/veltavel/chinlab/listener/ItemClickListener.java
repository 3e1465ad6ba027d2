/*
 * Callback taking two ints, a category and an index within it.
 */
package com.veltavel.chinlab.listener;

public interface ItemClickListener {
	 void onItemClick(int category,int index);
}
