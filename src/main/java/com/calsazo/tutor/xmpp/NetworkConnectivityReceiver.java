/*
 * Turns system broadcasts into PushService start requests. On a connectivity change it compares
 * the active network type with the last one stored in XmppSettings. From that it derives whether
 * the type changed and whether any network is up, and sends both flags with
 * NETWORK_STATUS_CHANGED. Unlock sends UNLOCK_SCREEN, while boot and package restart each send
 * START_SERVICE.
 */
package com.calsazo.tutor.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.HomeActivity;
import com.calsazo.tutor.util.Logger;

public class NetworkConnectivityReceiver extends BroadcastReceiver {
	private static final String tag = NetworkConnectivityReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info(tag, "onReceive; intent=" + action);
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			boolean netTypeChanged = true;
			// The returned instance is discarded; the call comes before the static last-network
			// accessors below.
			XmppSettings.getInstance(context);
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean isConnected = false;
			NetworkInfo info = cm.getActiveNetworkInfo();
			String lastActiveNetwork = XmppSettings.getLastActiveNetwork();
			if (info != null) {
				isConnected = true;
				String networkType = info.getTypeName();
				// Example: with "MOBILE" stored and "WIFI" now active, WIFI is stored and
				// changed=true is reported; a repeat WIFI broadcast reports changed=false.
				if (!networkType.equals(lastActiveNetwork)) {
					Logger.debug(tag, "networkTypeChanged current=" + networkType + " last=" + lastActiveNetwork);
					XmppSettings.setLastActiveNetwork(networkType);
				} else {
					netTypeChanged = false;
				}
			} else {
				// With no network, changed is true only if a type was stored. Storing the empty
				// string makes a second disconnect report false.
				netTypeChanged = (lastActiveNetwork.length() != 0);
				XmppSettings.setLastActiveNetwork("");
			}
		
			Logger.debug(tag, "Sending NETWORK_STATUS_CHANGED connected=" + isConnected + " changed=" + netTypeChanged);
			// When connected, the device id is saved and an existing home screen is asked to show
			// a notice before the service intent is sent.
			if (isConnected){
				EDUApplication.getInstance().saveDeviceId();
				HomeActivity homeActivity = HomeActivity.getInstance();
				if (homeActivity != null){
					Log.e("切换绑定", "绑定2");
					homeActivity.showNoticeIfNeeded();
				}
					
			}
			
			if (context != null) {
				Intent service = new Intent(context, PushService.class);
				service.setAction("com.calsazo.tutor.xmpp.NETWORK_STATUS_CHANGED");
				service.putExtra("com.calsazo.tutor.xmpp.EXTRANETWORK_TYPE_CHANGED", netTypeChanged);
				service.putExtra("com.calsazo.tutor.xmpp.EXTRANETWORK_CONNECTED", isConnected);
				context.startService(service);
			}	
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			Intent service = new Intent(context, PushService.class);
			service.setAction("com.calsazo.tutor.xmpp.UNLOCK_SCREEN");
			context.startService(service);
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			Intent service = new Intent(context, PushService.class);
			service.setAction("com.calsazo.tutor.xmpp.START_SERVICE");
			context.startService(service);
		} else if (Intent.ACTION_PACKAGE_RESTARTED.equals(action)) {
			Intent service = new Intent(context, PushService.class);
			service.setAction("com.calsazo.tutor.xmpp.START_SERVICE");
			context.startService(service);
		}
	}
}
