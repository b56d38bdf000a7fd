/*
 * Click listener that dismisses the ShareDialog it was built with; ShareDialog attaches it to its
 * cancel button.
 */
package com.calsazo.tutor.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    DismissClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
