/*
 * A single no-argument action that can be handed to other code and triggered later.
 */
package com.calsazo.tutor;

public interface CircleCallback {
	public void onAction();
}
