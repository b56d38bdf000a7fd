/*
 * Lets the user edit the text of an earlier exercise rating and resubmit it. onCreate fills the
 * editor and rating label from the intent extras and shows a character count. Submitting sends the
 * text through ExerciseCommentApi, with a flag that blocks duplicate sends until a response
 * arrives. On success it posts an EvaluateModifiedEvent on the default EventBus carrying the id,
 * type and submitted text, then closes.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.event.EvaluateModifiedEvent;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.ExerciseCommentApi;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class ExerciseEvaluateModifyActivity extends BaseFragmentActivity implements View.OnClickListener,
    ApiListener {
  private ImageView ratingIcon;
  private TextView ratingLabel;
  TextView countLabel;
  private Button submitButton;
  EditText commentEdit;

  /**
   * Holds the incoming text at first and, after a submit, the text that was sent, which the
   * success event carries.
   */
  private String comment = "";
  private String exercisesId = "";
  /**
   * Only values 1, 2 and 3 set the rating label; 0 (the default when the extra is missing) or any
   * other value leaves the layout's text.
   */
  private int ratingType;
  private boolean submitting = false;

  @Override
  public int titleRes() {
    return R.string.exercise_evaluate_modify_title;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_exercise_evaluate_modify);

    Intent intent = getIntent();
    if(intent != null){
      Bundle extras = intent.getExtras();
      if(extras != null){
        if(extras.containsKey("exercises_id")){
          exercisesId = intent.getStringExtra("exercises_id");
        }
        if(extras.containsKey("type")){
          ratingType = intent.getIntExtra("type", 0);
        }
        if(extras.containsKey("comment")){
          comment = intent.getStringExtra("comment");
        }
      }
    }
    commentEdit = (EditText) findViewById(R.id.edit_feedback);
    commentEdit.setText(comment);

    ratingIcon = (ImageView) findViewById(R.id.rating_icon);
    ratingLabel = (TextView) findViewById(R.id.rating_label);
    countLabel = (TextView) findViewById(R.id.count_label);
    // Cases 1 to 3 show the good, medium and bad rating confirmations.
    switch (ratingType) {
      case 1:
        ratingLabel.setText("已好评！");
        break;
      case 2:
        ratingLabel.setText("已中评！");
        break;
      case 3:
        ratingLabel.setText("已差评！");
        break;
    }

    commentEdit.addTextChangedListener(new EvaluateModifyTextWatcher(this));

    // Shows the current length in blue over a limit of 200; for example, a 12-character comment
    // reads 12/200.
    countLabel.setText(Html.fromHtml("<font color='#3689d5'>" + commentEdit.getText().toString().length() + "</font>/200"));

    submitButton = (Button) findViewById(R.id.button_submit);
    submitButton.setOnClickListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    if (view == submitButton) {
      // Blocks repeated taps while a request is outstanding; onSuccess and onFailure both clear
      // the flag.
      if (submitting) {
        return;
      }
      submitting = true;
      ExerciseCommentApi exerciseCommentApi = new ExerciseCommentApi(this);
      exerciseCommentApi.setListener(this);
      // The text is read at submit time so the event carries exactly what was sent, not the
      // original extra.
      comment = this.commentEdit.getText().toString();
      exerciseCommentApi.modifyComment(exercisesId, comment);
    }
  }

  @Override
  public final void onSuccess(Object responseData) {
    submitting = false;
    // A success response must be a String or null; null or empty skips the toast but still posts
    // the event.
    String message = (String) responseData;
    if (!TextUtils.isEmpty(message) && this != null) {
      ViewUtils.showToast((Context) this, message);
    }
    EvaluateModifiedEvent event = new EvaluateModifiedEvent();
    event.exercisesId = exercisesId;
    event.type = ratingType;
    event.comment = comment;
    EventBus.getDefault().post(event);
    finish();
  }

  @Override
  public final void onFailure(Object responseData) {
    // On failure the screen stays open and the flag is cleared so the user can submit again; only
    // a String message is shown.
    submitting = false;
    if (responseData instanceof String) {
      ViewUtils.showToast((Context) this, (String) responseData);
    }
  }
}
