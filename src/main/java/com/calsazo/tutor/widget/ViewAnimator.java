/*
 * Strategy for showing and hiding a view; SlideAnimator is one implementation.
 */
package com.calsazo.tutor.widget;

import android.view.View;

public abstract interface ViewAnimator {
  
  public abstract void show(View v);
  
  public abstract void hide(View v);

}
