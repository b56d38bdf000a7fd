/*
 * Confirmation dialog over the cases_delete_layout resource, which holds a two-button and a
 * one-button row. onCreate picks one by mode, shows it, hides the other and wires its buttons to
 * the package-level click listeners, which read callback from this dialog.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calsazo.tutor.R;

public final class DeleteConfirmDialog extends Dialog {
  
  /**
   * 1 selects the two-button row; the constructor sets 1, and any other value at onCreate time
   * shows the single button instead.
   */
  int mode;
  String negativeText;
  String positiveText;
  DialogCallback callback;
  String extraText;
  private Context context;
  
  Button cancelButton;
  Button confirmButton;
  Button singleButton;
  
  private LinearLayout singleButtonLayout, twoButtonLayout;

  public DeleteConfirmDialog(Context context, String negativeText, 
      String positiveText, String extraText, DialogCallback callback) {
    super(context, R.style.progressDialog);
    this.context = context;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.extraText = extraText;
    this.mode = 1;
    this.callback = callback;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.cases_delete_layout);

    twoButtonLayout = (LinearLayout) findViewById(R.id.double_button_layout);
    singleButtonLayout = (LinearLayout) findViewById(R.id.single_button_layout);
    
    // mode is read when the dialog's content is built in onCreate, so changing it afterwards does
    // not switch the visible row.
    if (mode == 1) {
      twoButtonLayout.setVisibility(View.VISIBLE);
      singleButtonLayout.setVisibility(View.GONE);
      
      cancelButton = (Button) findViewById(R.id.btn_back);
      confirmButton = (Button) findViewById(R.id.btn_dialog_confirm);
      
      cancelButton.setOnClickListener(new DeleteDialogCancelClickListener(this));
      // Cancel shows negativeText and only closes; confirm shows positiveText and runs the
      // callback first.
      cancelButton.setText(negativeText);
      
      confirmButton.setOnClickListener(new DeleteDialogConfirmClickListener(this));
      confirmButton.setText(positiveText);
    } else {
      twoButtonLayout.setVisibility(View.GONE);
      singleButtonLayout.setVisibility(View.VISIBLE);
      
      singleButton = (Button) findViewById(R.id.btn_single_confirm);
      
      singleButton.setOnClickListener(new DeleteDialogSingleConfirmClickListener(this));
      singleButton.setText(positiveText);
    }
  }
}
