/*
 * Keeps a FloatLabel's floating label in step with its text. The label is hidden through the
 * label's animator when the text becomes empty, and shown when text appears.
 */
package com.calsazo.tutor.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class FloatLabelWatcher implements TextWatcher {
  final FloatLabel label;
  
  FloatLabelWatcher(FloatLabel label) {
    this.label = label;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s.length() == 0) {
      // hide float label
      if (label.labelShown) {
        label.labelAnimator.hide(label.floatingLabel);
        label.labelShown = false;
      }
    } else {
      // show float label
      if (!label.labelShown) {
        label.labelShown = true;
        label.labelAnimator.show(label.floatingLabel);
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    
  }

}
