/*
 * Callback receiving the position of an item to delete.
 */
package com.syralia.cocacola.ui.views;

public interface OnDeleteListener {

	void onDelete(int position);
}
