/*
 * Callbacks for an adapter whose items can be moved or dismissed.
 */
package com.syralia.cocacola.ui.views;

public interface ItemTouchHelperAdapter {

	boolean onItemMove(int fromPosition, int toPosition);

	void onItemDismiss(int position);
}
