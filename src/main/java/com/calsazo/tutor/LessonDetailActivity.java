/*
 * Shows one lesson received in the Intent as a parcelable HotLessonDbModel under
 * "hot_lesson_model", lets the user expand or collapse its description, and opens a call dialog
 * for signing up. onCreate binds the views, sets fixed signup-bar texts, then overwrites them with
 * the lesson's data when one is present. LessonDetailExpandRunnable is posted to descView, so it
 * runs later on the UI thread rather than inside onCreate. onClick toggles the description between
 * three lines ending in an ellipsis and an effectively unlimited height, choosing by the current
 * line count and the expand label.
 */
package com.calsazo.tutor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.model.HotLessonDbModel;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.util.ViewUtils;

public class LessonDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView posterImage;
    private TextView nameView;
    TextView descView;
    TextView expandView;
    ImageView expandIcon;
    private TextView suitableView;
    private TextView timeView;
    private TextView teacherView;
    private TextView teacherDescView;
    private View signupBar;
    private TextView reserveNumView;
    private TextView limitView;
    private Button signupButton;
    private HotLessonDbModel lesson = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail);
        posterImage = (ImageView) findViewById(R.id.lesson_detail_poster);
        nameView = (TextView) findViewById(R.id.lesson_detail_name);
        descView = (TextView) findViewById(R.id.lesson_detail_desc);
        expandView = (TextView) findViewById(R.id.lesson_detail_expand);
        expandIcon = (ImageView) findViewById(R.id.lesson_detail_expand_arrow);

        descView.post(new LessonDetailExpandRunnable(this));
        descView.setOnClickListener(this);
        expandView.setOnClickListener(this);

        suitableView = (TextView) findViewById(R.id.lesson_detail_suittable);
        timeView = (TextView) findViewById(R.id.lesson_detail_time);
        teacherView = (TextView) findViewById(R.id.lesson_detail_teacher);
        teacherDescView = (TextView) findViewById(R.id.lesson_detail_teacher_desc);

        signupBar = findViewById(R.id.lesson_detail_signup_bar);
        signupBar.setBackgroundColor(this.getResources().getColor(R.color.hot_lesson_header_bg));
        reserveNumView = (TextView) signupBar.findViewById(R.id.top_bar_reserve_num);
        limitView = (TextView) signupBar.findViewById(R.id.top_bar_limit);
        // Placeholder limit text; it is replaced with the lesson's own limit below when a lesson
        // is passed.
        limitView.setText("人已预约/300人");
        signupButton = (Button) signupBar.findViewById(R.id.top_bar_signup);
        signupButton.setText("立即报名");
        signupButton.setOnClickListener(this);
        signupButton.setBackgroundResource(R.drawable.hot_lesson_signup_btn_selector);

        // When no lesson is passed the views keep their layout defaults and the fixed texts above.
        if (getIntent() != null) {
            lesson = getIntent().getParcelableExtra("hot_lesson_model");
            if (lesson != null) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(lesson.lessonPhoto, posterImage, EDUApplication.coverOptions, null);
                nameView.setText(lesson.lessonName);
                suitableView.setText(lesson.suitablePeople);
                timeView.setText(TimeUtils.formatDate(lesson.startTime)+"--"+TimeUtils.formatDate(lesson.endTime));
                descView.setText(lesson.lessonDesc);
                teacherView.setText(lesson.teacherName);
                teacherDescView.setText(lesson.teacherDesc);
                reserveNumView.setText(lesson.reserveNum);
                limitView.setText("人已预约/" + lesson.limit + "人");
            }
        }
    }

    @Override
    public String title() {
        return "课程详情";
    }

    @Override public void onClick(View view) {
        // Takes the phone number from the lesson read in onCreate, so signup relies on that lesson
        // being present.
        if(view == signupButton) {
            ViewUtils.showCallDialog(this, lesson.reserveTelNum);
        }
        if (view == descView || view == expandView || view == expandIcon) {
            // Expands only when the text has at least three lines and the label still shows the
            // collapsed text; every other click collapses, e.g. a two-line description always
            // takes the collapse branch.
            if(descView.getLineCount() >= 3 && expandView.getText().toString().equals("全文")) {
                // 1000 lines acts as no practical limit, and clearing the ellipsize lets the whole
                // text show.
                descView.setMaxLines(1000);
                expandView.setText("收起");
                descView.setEllipsize(null);
                expandIcon.setBackgroundResource(R.drawable.hot_lesson_arrow_up);
            } else {
                // Collapsing restores three lines with an end ellipsis, the expand label and the
                // down arrow.
                descView.setMaxLines(3);
                expandView.setText("全文");
                descView.setEllipsize(TextUtils.TruncateAt.END);
                expandIcon.setBackgroundResource(R.drawable.hot_lesson_arrow_down);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
