/*
 * Shows a custom full-screen toast with the given text using the view_toast layout, which holds a
 * left and a right layout, each with a text view. As a Runnable it lets callers post the work to
 * the UI thread.
 */
package com.calsazo.tutor.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.calsazo.tutor.R;

final class ToastShower implements Runnable {

    final Activity activity;
    final String text;

    ToastShower(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Inflating with a null parent is allowed here because the view becomes the toast's own
        // root.
        View view = this.activity.getLayoutInflater().inflate(R.layout.view_toast, null);
        Toast toast = new Toast(this.activity);
        RelativeLayout hiddenLayout = (RelativeLayout)view.findViewById(R.id.layout_left);
        RelativeLayout shownLayout = (RelativeLayout)view.findViewById(R.id.layout_right);
        TextView hiddenText = (TextView)view.findViewById(R.id.txt_toast_left);
        TextView shownText = (TextView)view.findViewById(R.id.txt_toast_right);
        // Both text views get the same text. Only the second layout is seen.
        hiddenText.setText(this.text);
        shownText.setText(this.text);
        // GONE removes the left layout from measuring as well as drawing, so the right one lays
        // out as if alone.
        hiddenLayout.setVisibility(View.GONE);
        shownLayout.setVisibility(View.VISIBLE);
        // Gravity.FILL with zero offsets makes the toast cover the whole window.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
