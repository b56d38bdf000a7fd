/*
 * Handles the ResultActivity action menu, closing any open dialog first. Item 0 opens the share
 * dialog when hasPrevious is set and Wi-Fi or mobile data is connected or connecting, toasts a
 * no-network message when neither is, and falls back to confirmProblemAction when hasPrevious is
 * false. Item 1 always calls confirmProblemAction.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.util.ViewUtils;

final class ResultMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ResultActivity activity;

    ResultMenuItemClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            if (activity.dialog != null) {
                // The reference is nulled after dismissing, so ToggleDialogClickListener sees no
                // open dialog.
                activity.dialog.dismiss();
                activity.dialog = null;
            }

            // Positions other than 0 and 1 only close the dialog.
            switch (position) {
                case 0:
                    if (activity.hasPrevious) {
                        ConnectivityManager connectivityManager = (ConnectivityManager)
                                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getNetworkInfo returns null for a network type the device lacks; such a
                        // type counts as not connected.
                        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        boolean isWifiConnect = wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting();
                        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        boolean isMobileConnect = mobileNetworkInfo != null && mobileNetworkInfo.isConnectedOrConnecting();
                        // Example: with Wi-Fi off and mobile data still connecting, the device
                        // counts as online and the share dialog opens.
                        if (!(isWifiConnect | isMobileConnect)) {
                            ViewUtils.showToast((Context) activity, "没有网络了，检查一下吧！");
                        } else {
                            activity.showShareDialog();
                        }
                    } else {
                        ResultActivity.confirmProblemAction(activity);
                    }

                    break;

                case 1:
                    ResultActivity.confirmProblemAction(activity);
                    break;
            }
        } catch (NullPointerException e) {
            // A null anywhere above, such as a missing connectivity service, is printed here and
            // ends the click.
            e.printStackTrace();
        }
    }
}
