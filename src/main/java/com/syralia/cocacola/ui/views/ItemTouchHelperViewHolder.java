/*
 * Callbacks telling a list item when selection starts and clears.
 */
package com.syralia.cocacola.ui.views;

public interface ItemTouchHelperViewHolder {

	void onItemSelected();

	void onItemClear();
}
