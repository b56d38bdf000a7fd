/*
 * A pair of callbacks reporting that a given view has been shown or hidden.
 */
package com.calsazo.tutor.widget;

import android.view.View;

public interface ViewVisibilityCallback {
	void onShow(View v);
	void onHide(View v);
}
