/*
 * A full-screen popup for choosing a grade and a subject from two grids, each backed by its own
 * adapter. The constructor finds the grids and the confirm button in the given content view, fills
 * both adapters, marks the default positions and registers the popup as listener for all three. A
 * tap on a grid moves that adapter's selected position, caches the tapped id, name and index, and
 * passes them to the SelectListener. The button only passes on a confirm. A touch listener on the
 * root scroll view dismisses the popup when a touch lands below panelView.
 */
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
  /**
   * Both grids share one item listener, this popup, and onItemClick tells them apart by view id.
   */
  private NoScrollGirdView gradeGrid, subjectGrid;
  private Button confirmButton;

  private GradeSubjectAdapter subjectAdapter;
  private GradeAdapter gradeAdapter;

  /**
   * Filled only by taps: until the user taps a cell these stay null or 0, because the
   * constructor's default positions are not copied here.
   */
  private String subjectId, subjectName, gradeName, gradeId;
  private int subjectIndex, gradeIndex;

  private View contentView;

  /**
   * Package-visible so PopupTouchListener can compare a touch position with this panel's bottom.
   */
  View panelView;
  
  private SelectListener listener;
  
  public final void setSelectListener(SelectListener listener) {
    this.listener = listener;
  }

  public CourseSelectPopup(View contentView, Context context,
      ArrayList<GradeItem> grades, ArrayList<SubjectItem> subjects, int defGrade, int defSubject) {
    super(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    this.context = context;
    this.contentView = contentView;

    confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
    gradeGrid = (NoScrollGirdView) contentView.findViewById(R.id.grade_grid);
    subjectGrid = (NoScrollGirdView) contentView.findViewById(R.id.subject_grid);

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
    
    panelView = contentView.findViewById(R.id.panel_layout);
    
    // The content view given to the constructor must be a ScrollView at its root, or this cast
    // throws ClassCastException.
    ScrollView scrollView = (ScrollView) contentView; 
    scrollView.setOnTouchListener(new PopupTouchListener(this));
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The cases are the grids' view ids, so a grid with any other id is ignored.
    switch (parent.getId()) {
    case R.id.subject_grid:
      subjectAdapter.setSelectedPosition(position);
      subjectId = subjectAdapter.subjects.get(position).subjectId;
      subjectName = subjectAdapter.subjects.get(position).name;
      subjectIndex = position;
      // Redraws the grid so the highlight moves to the tapped cell.
      subjectAdapter.notifyDataSetChanged();
      if (listener != null) {
        listener.onSubjectSelected(subjectName, position, subjectId);
      }
      break;
    case R.id.grade_grid:
      gradeAdapter.setSelectedPosition(position);
      gradeId = gradeAdapter.grades.get(position)._id;
      gradeName = gradeAdapter.grades.get(position).name;
      gradeIndex = position;
      gradeAdapter.notifyDataSetChanged();
      if (listener != null) {
        listener.onGradeSelected(gradeName, position, gradeId);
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
  
  /**
   * Leaves only the subject section showing by hiding the selected area, the grade grid and the
   * grade grid's divider line.
   */
  public final void resetPanels() {
    contentView.findViewById(R.id.selected_layout).setVisibility(View.GONE);
    contentView.findViewById(R.id.grade_grid).setVisibility(View.GONE);
    contentView.findViewById(R.id.grade_grid_line).setVisibility(View.GONE);
    contentView.findViewById(R.id.subject_layout).setVisibility(View.VISIBLE);
  }
}
