package com.calsazo.tutor.util;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * This is a Runnable so it can be posted to the UI thread, where the toast and view inflation must
 * run.
 */
final class ToastShower implements Runnable {

    final Activity activity;
    final String text;

    ToastShower(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        View view = this.activity.getLayoutInflater().inflate(2130903564, null);
        Toast toast = new Toast(this.activity);
        RelativeLayout hiddenLayout = (RelativeLayout)view.findViewById(2131429476);
        RelativeLayout shownLayout = (RelativeLayout)view.findViewById(2131429479);
        TextView hiddenText = (TextView)view.findViewById(2131429477);
        TextView shownText = (TextView)view.findViewById(2131429480);
        // Both text views get the same text. 8 is GONE and 0 is VISIBLE, so only the second layout
        // is seen.
        hiddenText.setText(this.text);
        shownText.setText(this.text);
        hiddenLayout.setVisibility(8);
        shownLayout.setVisibility(0);
        // 119 is Gravity.FILL, and duration 0 is LENGTH_SHORT.
        toast.setGravity(119, 0, 0);
        toast.setDuration(0);
        toast.setView(view);
        toast.show();
    }
}
