/*
 * Keeps the recharge card input filtered and sets the submit button's state. On each edit, the
 * text is compared with RechargeCardActivity.filterCardNumber's output. If filtering changes it,
 * the filtered text is written back, which fires this watcher again. Once the text is stable, 10
 * or more characters enable the button and fewer disable it.
 */
package com.calsazo.tutor;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;

final class CardNumberWatcher implements TextWatcher {
    final RechargeCardActivity activity;

    CardNumberWatcher(RechargeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String filteredText = activity.cardInput.getText().toString();
        String filteredText2 = RechargeCardActivity.filterCardNumber(filteredText);
        // Example: if filtering drops a character, the texts differ, setText runs, and the
        // re-entrant call on the new text takes this branch.
        if (filteredText.equals(filteredText2)) {
            if (activity.cardInput.getText().length() >= 10) {
                activity.submitButton.setClickable(true);
                ColorStateList csl = activity.getResources().getColorStateList(R.color.button_text_enabled);
                activity.submitButton.setTextColor(csl);
                activity.submitButton.setBackgroundResource(R.drawable.btn_submit_enabled);
            } else {
                activity.submitButton.setClickable(false);
                activity.submitButton.setTextColor(activity.getResources().getColor(R.color.submit_text_disabled));
                activity.submitButton.setBackgroundResource(R.drawable.btn_submit_disabled);
            }
        } else {
            activity.cardInput.setText(filteredText2);
            // Moves the cursor to the end of the replaced text so typing continues after it.
            activity.cardInput.setSelection(filteredText2.length());
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
