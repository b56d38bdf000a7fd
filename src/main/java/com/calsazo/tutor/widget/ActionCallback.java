/*
 * Declares a single no-argument callback, onAction, for code reacting to an action.
 */
package com.calsazo.tutor.widget;

public interface ActionCallback {
	void onAction();
}
