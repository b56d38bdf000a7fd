/*
 * Serves as a PublishListener that holds a JsBridgeActivity; the class declares only that field
 * and its constructor.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.widget.PublishListener;

final class JsBridgeActivityListener implements PublishListener {
	final JsBridgeActivity activity;

	JsBridgeActivityListener(JsBridgeActivity activity) {
		this.activity = activity;
	}

}
