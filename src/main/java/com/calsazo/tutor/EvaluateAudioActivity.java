/*
 * Lets the user rate as good, middle or bad, add an optional comment with a live count against
 * 200, and submit it through MediaRequest. The from_type extra decides the path.
 * "ExercisesListActivity" rates an exercise, fills in a default comment when it is empty, and
 * posts EvaluateModifiedEvent. Any other source rates an audio, marks the matching Answer row as
 * commented and posts EvaluateSuccessEvent. selectedType holds 1, 2 or 3 and changes only through
 * selectOption, and a bad rating is applied only from the confirmation dialog.
 */
package com.calsazo.tutor;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.event.EvaluateSuccessEvent;
import com.calsazo.tutor.event.EvaluateModifiedEvent;
import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.MediaRequest;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.ConfirmDialogListener;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

/**
 * The activity is its own ApiListener, so each MediaRequest answers through onSuccess and
 * onFailure below.
 */
public class EvaluateAudioActivity extends BaseFragmentActivity implements View.OnClickListener, ApiListener {

    int selectedType;
    EditText commentInput;
    Button submitButton;
    TextView countText;

    /**
     * Index 0 is good, 1 middle and 2 bad; selectedType is always the index plus one.
     */
    private LinearLayout[] optionLayouts = new LinearLayout[3];
    private ImageView[] optionIcons = new ImageView[3];
    /**
     * These default to empty strings, so an extra that is absent leaves "" rather than null.
     */
    private String audioId = "", imageId = "", exercisesId = "";
    private String teacherId = "";
    private String fromType = "";
    /**
     * Question position that, together with imageId, selects the Answer row updated after an audio
     * rating succeeds.
     */
    private int index = 0;
    /**
     * The comment actually sent, kept so onSuccess can copy it into the event.
     */
    private String commentText;
    /**
     * Set when a request is sent and cleared by either callback; while it is set, further submit
     * taps are ignored.
     */
    private boolean submitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_audio_activity);

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("from_type")) {
                    fromType = intent.getStringExtra("from_type");
                }
                if (extras.containsKey("audio_id")) {
                    audioId = intent.getStringExtra("audio_id");
                }
                if (extras.containsKey("image_id")) {
                    imageId = intent.getStringExtra("image_id");
                }

                if (extras.containsKey("index")) {
                    index = intent.getIntExtra("index", 0);
                }
                if (extras.containsKey("exercises_id")) {
                    exercisesId = intent.getStringExtra("exercises_id");
                }
                // Read without a containsKey check; getStringExtra returns null when teacher_id is
                // absent, so teacherId can be null.
                teacherId = intent.getStringExtra("teacher_id");
            }
        }

        // 1 = good, 2 = middle, 3 = bad
        selectedType = 1;
        optionLayouts[0] = (LinearLayout) findViewById(R.id.good_layout);
        optionLayouts[1] = (LinearLayout) findViewById(R.id.middle_layout);
        optionLayouts[2] = (LinearLayout) findViewById(R.id.bad_layout);

        optionIcons[0] = (ImageView) findViewById(R.id.good_img);
        optionIcons[1] = (ImageView) findViewById(R.id.middle_img);
        optionIcons[2] = (ImageView) findViewById(R.id.bad_img);
        commentInput = (EditText) findViewById(R.id.comment_input);
        submitButton = (Button) findViewById(R.id.comment_submit);
        countText = (TextView) findViewById(R.id.comment_text_count);

        optionLayouts[1].setOnClickListener(this);
        optionLayouts[2].setOnClickListener(this);
        optionLayouts[0].setOnClickListener(this);
        submitButton.setOnClickListener(this);

        commentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                String text = s.toString();
                int len = text.length();
                // Shows the current length in blue over 200, e.g. 12 characters gives 12/200; it
                // only displays the count.
                countText.setText(Html.fromHtml("<font color='#0091ff'>" + len + "</font>/200"));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the counter once for any prefilled text, because the watcher fires only on later
        // changes.
        countText.setText(Html.fromHtml("<font color='#0091ff'>" + commentInput.getText().toString().length() + "</font>/200"));

        // Marks the good option selected, in line with selectedType = 1 set above.
        applyOption(0);
    }

    @Override
    public int titleRes() {
        return R.string.evaluate_title;
    }

    /**
     * Base-class hooks: no back button and an empty left action; the right button uses the
     * content_back drawables and closes the screen without submitting.
     */
    @Override
    public boolean isBackBtnShow() {
        return false;
    }

    @Override
    public void onLeftClicked() {
    }

    @Override
    public int leftBtnRes() {
        return 0;
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.content_back;
    }

    @Override
    public int rightBtnClickRes() {
        return R.drawable.content_back_click;
    }

    @Override
    public void onRightClicked() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears submitting, treats the response as the message to toast, and then follows the same
     * exercise or audio split as onClick before closing the screen.
     */
    @Override
    public final void onSuccess(Object data) {
        submitting = false;
        String msg = (String) data;
        if (fromType.equals("ExercisesListActivity")) {
            ViewUtils.showToast(this, msg);
            EvaluateModifiedEvent event = new EvaluateModifiedEvent();
            event.exercisesId = exercisesId;
            event.type = selectedType;
            event.comment = commentText;
            EventBus.getDefault().post(event);
            // The result code is the rating itself, so a middle rating returns resultCode 2.
            setResult(selectedType);
        } else {
            if(this!=null && imageId!=null){
                // Mark the answer's audio as commented
                String cleanImageId = imageId.replaceAll("'", "");
                ContentValues values = new ContentValues();
                values.put("audio_has_comment", Integer.valueOf(1));
                // Matching both image_id and question_index limits the update to the one question
                // rated.
                String[] selectionArgs = {cleanImageId, String.valueOf(index)};
                getContentResolver().update(Answer.Columns.URI, values, "image_id = ? and question_index= ?", selectionArgs);
            }
            
            EvaluateSuccessEvent event = new EvaluateSuccessEvent();
            event.success = true;
            event.level = selectedType;
            event.mediaId = audioId;
            EventBus.getDefault().post(event);
            ViewUtils.showToast(this, msg);
        }
        this.finish();
    }

    /**
     * Clears submitting so the user can retry; the message is shown only when it is a String and
     * the rating is not bad, so a failed bad rating shows nothing.
     */
    @Override
    public final void onFailure(Object data) {
        submitting = false;
        if (data != null && selectedType != 3 && data instanceof String) {
            ViewUtils.showToast(this, (String) data);
        }
    }

    @Override
    public void onClick(View v) {
        // Choosing good or middle clears the comment and swaps the hint, while bad only opens the
        // confirmation dialog and leaves the text as it is.
        if (v == optionLayouts[0]) {
            applyOption(0);
            commentInput.setText("");
            commentInput.setHint("你的认可是老师们最大的动力，快写下你的赞美吧~");
        } else if (v == optionLayouts[1]) {
            applyOption(1);
            commentInput.setText("");
            commentInput.setHint("请如实输入中评原因，我们会尽快核实并做相应处理。");
        } else if (v == optionLayouts[2]) {
            applyOption(2);
        } else if (v == submitButton) {
            if (submitting) {
                return;
            }
            submitting = true;
            MediaRequest req = new MediaRequest(this);
            req.setListener(this);
            commentText = commentInput.getText().toString();
            if (TextUtils.isEmpty(commentText)) {
                commentText = "";
            }
            // Only the exercise path fills in a default comment; the audio path can send an empty
            // string.
            if (fromType.equals("ExercisesListActivity")) {
                if (TextUtils.isEmpty(commentText)) {
                    if (selectedType == 1) {
                        commentText = getResources().getString(R.string.evaluate_default_good);
                    } else if (selectedType == 2) {
                        commentText = getResources().getString(R.string.evaluate_default_middle);
                    } else if (selectedType == 3) {
                        commentText = getResources().getString(R.string.evaluate_default_bad);
                    }
                }
                req.evaluateExercise(exercisesId, teacherId, selectedType, commentText);
            } else {
                req.evaluateAudio(audioId, selectedType, commentText);
            }
        }
    }
    
    /**
     * Sets selectedType to which + 1 and marks only the chosen layout selected. The chosen icon
     * gets a flat light-grey background, and every other icon gets the edit_shape drawable. For
     * example, which = 1 gives selectedType 2 with middle selected.
     */
    private void selectOption(int which) {
        selectedType = which + 1;
        for (int i = 0; i < 3; i++) {
            if (which == i) {
                optionLayouts[i].setSelected(true);
            } else {
                optionLayouts[i].setSelected(false);
            }

            if (optionLayouts[i].isSelected()) {
                optionIcons[i].setBackgroundColor(Color.rgb(245, 245, 245));
            } else {
                optionIcons[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_shape));
            }
        }

    }
    
    /**
     * Good and middle apply at once and restyle the submit button; bad applies only when the
     * dialog reports onCancel.
     */
    private void applyOption(int which) {
        switch (which) {
        case 0:
            selectOption(which);
            submitButton.setClickable(true);
            submitButton.setTextColor(getResources().getColorStateList(
                    R.color.yellow_button_selector));
            submitButton.setBackgroundResource(R.drawable.ex_eva_textview_bg);
            break;
        case 1:
            selectOption(which);
            submitButton.setClickable(true);
            submitButton.setTextColor(getResources().getColorStateList(
                    R.color.yellow_button_selector));
            submitButton.setBackgroundResource(R.drawable.ex_eva_textview_bg);
            break;
        case 2:
            // A bad rating needs confirmation first
            new ConfirmDialog(this,
                    "你的差评会对老师的评级有一定影响",
                    "确定差评", "我再想想",
                    new ConfirmDialogListener() {
                        // "确定差评" is the dialog's cancel-side button; "我再想想" only closes it.
                        @Override
                        public void onCancel() {
                            selectOption(which);
                            submitButton.setClickable(true);
                            submitButton.setTextColor(getResources().getColorStateList(
                                    R.color.yellow_button_selector));
                            submitButton.setBackgroundResource(R.drawable.ex_eva_textview_bg);
                        }

                        @Override
                        public void onConfirm() {
                        }
                    }, (byte) 0)
                    .show();
            break;
        }
    }
}
