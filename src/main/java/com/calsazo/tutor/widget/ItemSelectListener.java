/*
 * Callback that receives the position of the item picked in ListChoiceDialog.
 */
package com.calsazo.tutor.widget;

public interface ItemSelectListener {
	void onItemSelected(final int index);
}
