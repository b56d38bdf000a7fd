package com.calsazo.tutor.util;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class RewardToastShower implements Runnable {

    final Activity activity;

    RewardToastShower(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View view = this.activity.getLayoutInflater().inflate(2130903315, null);
        TextView textView = (TextView)view.findViewById(2131428589);
        // Html.fromHtml turns the font tag into a span, so only the 5 is colored. The amount is
        // fixed text.
        textView.setText(Html.fromHtml("奖励<font color=\'#f86161\'>5</font>积分!"));
        Toast toast = new Toast(this.activity);
        // The same full-screen short toast as ToastShower.
        toast.setGravity(119, 0, 0);
        toast.setDuration(0);
        toast.setView(view);
        toast.show();
    }
}
