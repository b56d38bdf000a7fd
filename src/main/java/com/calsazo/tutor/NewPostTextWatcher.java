/*
 * Keeps the new-post counter and submit button in step with the content. On each change it shows
 * the length out of 150. While there is text or at least one image, the button is clickable with
 * white text and the selector background. Otherwise it is unclickable with gray text and the
 * normal background. imagePaths must not be null, since its size is read on every change.
 */
package com.calsazo.tutor;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;

final class NewPostTextWatcher implements TextWatcher {
  final NewPostActivity activity;
  
  NewPostTextWatcher(NewPostActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before,
      int count) {
    // The count reads the edit field's current text rather than the callback arguments, so 12
    // characters show 12/150.
    activity.counterText.setText(activity.contentEdit.getText().length() + "/150");
    if (activity.contentEdit.getText().length() > 0
        || activity.imagePaths.size() > 0) {
      activity.submitButton.setClickable(true);
      ColorStateList textColor = activity.getResources()
          .getColorStateList(R.color.white);
      activity.submitButton.setTextColor(textColor);
      activity.submitButton.setBackgroundResource(R.drawable.red_btn_selector);
    } else if (activity.contentEdit.getText().length() == 0
        && activity.imagePaths.size() <= 0) {
      activity.submitButton.setClickable(false);
      ColorStateList textColor = activity.getResources()
          .getColorStateList(R.color.gray);
      activity.submitButton.setTextColor(textColor);
      activity.submitButton
          .setBackgroundResource(R.drawable.red_btn_normal);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

}
