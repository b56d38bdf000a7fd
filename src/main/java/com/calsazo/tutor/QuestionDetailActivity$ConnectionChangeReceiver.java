/*
 * Checks, on each connectivity broadcast, whether the mobile or Wi-Fi network is connected. It
 * reads and writes the hasNetwork flag of the activity given to its constructor, and may call that
 * activity's showNetworkError.
 */
package com.calsazo.tutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

public class QuestionDetailActivity$ConnectionChangeReceiver extends BroadcastReceiver {
	final QuestionDetailActivity activity;

	public QuestionDetailActivity$ConnectionChangeReceiver(
			QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean mobileConnected = mobNetInfo != null && mobNetInfo.isConnected();
		boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
		// With no network connected, the error is shown only while the progress layout is visible
		// and hasNetwork is already true. Any connected network just sets hasNetwork.
		if (!mobileConnected && !wifiConnected) {
			if (activity.progressLayout.getVisibility() == View.VISIBLE
					&& activity.hasNetwork) {
				activity.hasNetwork = true;
				activity.showNetworkError();
			}
		} else {
			activity.hasNetwork = true;
		}
	}
}
