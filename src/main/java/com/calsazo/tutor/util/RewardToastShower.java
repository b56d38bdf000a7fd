/*
 * Shows a full-screen custom toast announcing a reward of 5 points. It is a Runnable so a caller
 * can post it to the UI thread, where layout inflation and toasts have to happen.
 */
package com.calsazo.tutor.util;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.calsazo.tutor.R;

final class RewardToastShower implements Runnable {

    final Activity activity;

    RewardToastShower(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View view = this.activity.getLayoutInflater().inflate(R.layout.view_reward_toast, null);
        TextView textView = (TextView)view.findViewById(R.id.reward_toast_text_view);
        // Html.fromHtml turns the font tag into a colored span, so only the number 5 appears in
        // red; the text reads "reward 5 points!".
        textView.setText(Html.fromHtml("奖励<font color=\'#f86161\'>5</font>积分!"));
        Toast toast = new Toast(this.activity);
        // Gravity.FILL with zero offsets stretches the toast view over the whole window rather
        // than a small bubble.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
