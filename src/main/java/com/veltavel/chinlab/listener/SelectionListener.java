/*
 * Callback passing the current selection as a list of Integer values.
 */
package com.veltavel.chinlab.listener;

import java.util.List;

public interface SelectionListener {
	 void onSelectionChanged(List<Integer> selected);
}
