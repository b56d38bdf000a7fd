/*
 * Builds and shows the app's custom toast from the view_toast layout with the given text.
 * ViewUtils.showToast posts it with runOnUiThread, because inflating the view and showing the
 * toast must happen on the UI thread.
 */
package com.calsazo.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsazo.tutor.R;

final class ToastRunnable implements Runnable {
    final Activity activity;
    final String text;

    ToastRunnable(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        View layout = activity.getLayoutInflater().inflate(R.layout.view_toast, null);
        Toast toast = new Toast(activity);
        RelativeLayout layoutLeft = (RelativeLayout) layout.findViewById(R.id.layout_left);
        RelativeLayout layoutRight = (RelativeLayout) layout.findViewById(R.id.layout_right);
        TextView toastLeft = (TextView) layout.findViewById(R.id.txt_toast_left);
        TextView toastRight = (TextView) layout.findViewById(R.id.txt_toast_right);

        // The text is set on both the left and the right text view, so the toast reads the same
        // whichever side is made visible below.
        toastLeft.setText(text);
        toastRight.setText(text);
        // 只使用右侧样式呈现
        layoutLeft.setVisibility(View.GONE);
        layoutRight.setVisibility(View.VISIBLE);
        // 铺满屏幕
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
};
