/*
 * Enables the submit button while the account input holds any text and disables it when empty. The
 * text color and background switch to match on every change.
 */
package com.calsazo.tutor;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;

final class PersonSetMsgTextWatcher implements TextWatcher   {
  final PersonSetMsgActivity activity;

  PersonSetMsgTextWatcher(PersonSetMsgActivity activity) {
      this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    /**
     * 监听编辑框字的变化,有字设置按钮变红,没字按钮变灰
     */
    if (activity.accountInput.getText().toString().length() > 0) {
        activity.submitButton.setClickable(true);
        ColorStateList csl = activity.getResources()
                .getColorStateList(R.color.night_text_selector);
        activity.submitButton.setTextColor(csl);
        activity.submitButton.setBackgroundResource(R.drawable.red_btn_selector);
    } else {
        activity.submitButton.setClickable(false);
        // The disabled state sets a single color value, while the enabled state uses a color state
        // list.
        activity.submitButton.setTextColor(activity.getResources()
                .getColor(R.color.text_gray));
        activity.submitButton.setBackgroundResource(R.drawable.red_btn_normal);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

}
