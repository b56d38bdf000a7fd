package com.calsazo.tutor.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.GradeAdapter;
import com.calsazo.tutor.adapter.GradeSubjectAdapter;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.SubjectItem;

import java.util.ArrayList;

/** 课程选择PopupWindow */
public final class CourseSelectPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

  private Context context;
  private NoScrollGirdView gradeGrid, subjectGrid;
  private Button confirmButton;

  private GradeSubjectAdapter subjectAdapter;
  private GradeAdapter gradeAdapter;

  private String subjectId, subjectName, gradeName, gradeId;
  private int subjectIndex, gradeIndex;

  private View anchorView;

  View panelView;
  
  private SelectListener listener;
  
  public final void setSelectListener(SelectListener l) {
    this.listener = l;
  }

  public CourseSelectPopup(View anchorView, Context context,
      ArrayList<GradeItem> grades, ArrayList<SubjectItem> subjects, int defGrade, int defSubject) {
    super(anchorView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    this.context = context;
    this.anchorView = anchorView;

    confirmButton = (Button) anchorView.findViewById(R.id.btn_confirm);
    gradeGrid = (NoScrollGirdView) anchorView.findViewById(R.id.grade_grid);
    subjectGrid = (NoScrollGirdView) anchorView.findViewById(R.id.subject_grid);

    subjectAdapter = new GradeSubjectAdapter(this.context);
    gradeAdapter = new GradeAdapter(this.context);

    subjectAdapter.addSubjects(subjects);
    gradeAdapter.addGrades(grades);
    
    subjectAdapter.setSelectedPosition(defSubject);
    gradeAdapter.setSelectedPosition(defGrade);
    
    gradeGrid.setAdapter(gradeAdapter);
    subjectGrid.setAdapter(subjectAdapter);

    gradeGrid.setOnItemClickListener(this);
    subjectGrid.setOnItemClickListener(this);
    confirmButton.setOnClickListener(this);
    
    panelView = anchorView.findViewById(R.id.panel_layout);
    
    ScrollView bg = (ScrollView) anchorView; 
    bg.setOnTouchListener(new PopupTouchListener(this));
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
    switch (parent.getId()) {
    case R.id.subject_grid:
      subjectAdapter.setSelectedPosition(pos);
      subjectId = subjectAdapter.subjects.get(pos).subjectId;
      subjectName = subjectAdapter.subjects.get(pos).name;
      subjectIndex = pos;
      subjectAdapter.notifyDataSetChanged();
      if (listener != null) {
        listener.onSubjectSelected(subjectName, pos, subjectId);
      }
      break;
    case R.id.grade_grid:
      gradeAdapter.setSelectedPosition(pos);
      gradeId = gradeAdapter.grades.get(pos)._id;
      gradeName = gradeAdapter.grades.get(pos).name;
      gradeIndex = pos;
      gradeAdapter.notifyDataSetChanged();
      if (listener != null) {
        listener.onGradeSelected(gradeName, pos, gradeId);
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      listener.onConfirm();
    }
  }
  
  public final void resetPanels() {
    anchorView.findViewById(R.id.selected_layout).setVisibility(View.GONE);
    anchorView.findViewById(R.id.grade_grid).setVisibility(View.GONE);
    anchorView.findViewById(R.id.grade_grid_line).setVisibility(View.GONE);
    anchorView.findViewById(R.id.subject_layout).setVisibility(View.VISIBLE);
  }
}
