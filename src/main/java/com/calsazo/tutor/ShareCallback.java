/*
 * Single-method callback that takes a Bundle and shows a share for it.
 */
package com.calsazo.tutor;

import android.os.Bundle;

public interface ShareCallback {
	public void showShare(Bundle bundle);
}
