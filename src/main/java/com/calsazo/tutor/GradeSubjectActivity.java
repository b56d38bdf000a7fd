/*
 * Filter screen for grade, subject and answer state. onCreate builds both lists from the
 * "grade_subject" SharedPreferences, putting an id "0" entry at the front of each. When the stored
 * grade position is 1 it shows only the first four subjects. It restores the stored selections,
 * works out gradeId and subjectId from them, and highlights the stored answer state. Item clicks,
 * the three state buttons and the next button are handled by helper listener classes that share
 * the package-visible fields. The right button closes the screen.
 */
package com.calsazo.tutor;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.adapter.GradeAdapter;
import com.calsazo.tutor.adapter.GradeSubjectAdapter;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.SubjectItem;
import com.calsazo.tutor.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GradeSubjectActivity extends BaseFragmentActivity {

  private GridView gradeGrid;
  GridView subjectGrid;
  GradeAdapter gradeAdapter;
  GradeSubjectAdapter subjectAdapter;
  private Button nextButton;
  TextView leftStateText;
  TextView rightStateText;
  LinearLayout stateLayout;
  ArrayList<SubjectItem> shortSubjects;
  ArrayList<SubjectItem> allSubjects;
  String gradeId = "";
  String subjectId = "";
  double progress = 0;
  List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  String answerState = "0";
  Button gradeButton;
  Button subjectButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_choose_grade_subject);
    gradeGrid = (GridView) findViewById(R.id.grade_options);
    subjectGrid = (GridView) findViewById(R.id.subject_options);
    // Counts, names, ids and selected positions are all read from this one preferences file.
    prefs = getSharedPreferences("grade_subject", MODE_PRIVATE);
    prefsEditor = prefs.edit();

    gradeButton = (Button) findViewById(R.id.grade_tab);
    subjectButton = (Button) findViewById(R.id.subject_tab);
    stateLayout = (LinearLayout) findViewById(R.id.state_tab);

    nextButton = (Button) findViewById(R.id.button_next);
    leftStateText = (TextView) findViewById(R.id.left_state_text);
    rightStateText = (TextView) findViewById(R.id.right_state_text);

    gradeAdapter = new GradeAdapter(this);
    ArrayList<GradeItem> gradeItems = new ArrayList<GradeItem>();
    // The "全部" entry takes position 0, so stored grade i appears at adapter position i + 1.
    GradeItem item = new GradeItem();
    item._id = "0";
    item.name = "全部";
    gradeItems.add(item);
    // Grades are stored as indexed key pairs; a count of 0 leaves only the "全部" entry.
    for (int i = 0; i < prefs.getInt("grade_count", 0); ++i) {
      item = new GradeItem();
      item._id = prefs.getString("gradeItem_id" + i, "");
      item.name = prefs.getString("gradeItem_name" + i, "");
      gradeItems.add(item);
    }

    gradeAdapter.addGrades(gradeItems);


    subjectAdapter = new GradeSubjectAdapter(this);
    SubjectItem subjectItem = new SubjectItem();
    subjectItem.subjectId = "0";
    subjectItem.name = "全部";
    allSubjects = new ArrayList<SubjectItem>();
    shortSubjects = new ArrayList<SubjectItem>();
    allSubjects.add(subjectItem);
    // Subjects use the same indexed-key scheme, with subject_id and subject_name keys.
    for (int i = 0; i < prefs.getInt("subject_name_count", 0); ++i) {
      subjectItem = new SubjectItem();
      subjectItem.subjectId = prefs.getString("subject_id" + i, "");
      subjectItem.name = prefs.getString("subject_name" + i, "");
      allSubjects.add(subjectItem);
    }
    // Copies up to the first four subjects, "全部" included. With fewer, shortSubjects holds them
    // all.
    for (int i = 0; i < 4; ++i) {
      if (i < allSubjects.size()) {
        shortSubjects.add(allSubjects.get(i));
      }
    }


    // Positions index the adapter lists, which include the leading "全部" entry.
    final int gradePosition = prefs.getInt("gradePosition2", 0);
    final int subjectPosition = prefs.getInt("subjectPosition2", 0);
    // Expected values are "0", "1" or "2"; each picks one highlighted control below.
    answerState = prefs.getString("answerState", "0");

    Logger.e(answerState, "默认的选择" + gradePosition + "       " + subjectPosition);

    gradeGrid.setAdapter(gradeAdapter);
    // Example: with 6 stored subjects, allSubjects has 7 entries; at grade position 1 only
    // shortSubjects is shown, which is "全部" plus the first 3 subjects.
    if (gradePosition == 1) {
      subjectAdapter.setSubjects(shortSubjects);
      subjectGrid.setAdapter(subjectAdapter);
    } else {
      subjectAdapter.setSubjects(allSubjects);
      subjectGrid.setAdapter(subjectAdapter);
    }
    gradeGrid.setOnItemClickListener(new GradeMenuItemClickListener(this));
    subjectGrid.setOnItemClickListener(new GradeSubjectItemClickListener(this));
    gradeButton.setOnClickListener(new ReplyStatusZeroListener(this));
    subjectButton.setOnClickListener(new ReplyStatusOneListener(this));
    stateLayout.setOnClickListener(new ReplyStatusTwoListener(this));
    nextButton.setOnClickListener(new GradeSubjectFilterConfirmListener(this));


    // The stored positions must index into the lists set above. When gradePosition is 1,
    // subjectPosition must be below 4 or get() throws.
    gradeAdapter.setSelectedPosition(gradePosition);
    subjectAdapter.setSelectedPosition(subjectPosition);
    // The ids are taken from the restored positions, so confirming without a new tap reuses the
    // stored choice.
    gradeId = gradeAdapter.grades.get(gradePosition)._id;
    subjectId = subjectAdapter.subjects.get(subjectPosition).subjectId;


    //处理状态背景
    if (answerState.equals("0")) {
      gradeButton.setBackgroundResource(R.drawable.bg_report_green_3);
      gradeButton.setTextColor(Color.WHITE);
    }
    if (answerState.equals("1")) {
      subjectButton.setBackgroundResource(R.drawable.bg_report_green_3);
      subjectButton.setTextColor(Color.WHITE);
    }
    if (answerState.equals("2")) {
      stateLayout.setBackgroundResource(R.drawable.bg_report_green_3);
      leftStateText.setTextColor(Color.WHITE);
      rightStateText.setTextColor(Color.WHITE);
    }
  }

  @Override
  public int titleRes() {
    return R.string.menu_add_by_camera_filter_title;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onLeftClicked() {

  }

  @Override
  public boolean isBackBtnShow() {
    return false;
  }

  @Override
  public int leftBtnRes() {
    return 0;
  }

  @Override
  public int rightBtnRes() {
    // The right title button shows a close icon, with a separate pressed image, and finishes the
    // screen.
    return R.drawable.share_close;
  }

  @Override
  public int rightBtnClickRes() {
    return R.drawable.share_close_pressed;
  }

  @Override
  public void onRightClicked() {
    // Closing here writes nothing to the preferences.
    finish();
  }

}
