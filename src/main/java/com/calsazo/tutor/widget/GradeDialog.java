/*
 * A dialog that lists grades in a grid, under a title, subtitle and action text given to the
 * constructor. The views are looked up and filled in onCreate, after setContentView, not in the
 * constructor. Item, action and subtitle clicks go to separate listener classes that each get the
 * dialog. Through it they reach the package-visible adapter, grade list and GradeSelectListener.
 * OnCallback turns that listener's change and confirm calls into one click on confirm.
 */
package com.calsazo.tutor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.GradeAdapter;
import com.calsazo.tutor.model.GradeItem;

import java.util.ArrayList;

public final class GradeDialog extends Dialog {

  GradeAdapter gradeAdapter;
  private Context context;
  private GridView gradeGrid;

  private int maxCount;

  ArrayList<GradeItem> grades;
  GradeSelectListener selectListener;
  
  private String titleText, subtitleText, actionText;

  /**
   * A GradeSelectListener told only once the choice is confirmed: click gets the index of the last
   * grade tapped and that grade (id and name); a confirm with nothing tapped is not passed on.
   */
  public static abstract class OnCallback implements GradeSelectListener {
    /**
     * Starts at -1, but click never sees it, because chosen stays null until the first
     * onGradeChanged.
     */
    private int which = -1;
    private GradeItem chosen;

    public abstract void click(int which, GradeItem gradeItem);

    @Override
    public final void onGradeChanged(int gradeId, String gradeName, int index) {
      // A fresh GradeItem is built on each change, so only the last tap survives; the int id is
      // stored as text in both id and _id.
      chosen = new GradeItem();
      chosen.id = String.valueOf(gradeId);
      chosen._id = chosen.id;
      chosen.name = gradeName;
      which = index;
    }

    @Override
    public final void onConfirm() {
      if (chosen != null) {
        click(which, chosen);
      }
    }
  }

  public GradeDialog(Context context, String title,
                     int maxCount, String subtitleText, String actionText,
                     ArrayList<GradeItem> grades, GradeSelectListener selectListener) {
    super(context, R.style.progressDialog);

    this.maxCount = maxCount;
    this.selectListener = selectListener;
    this.context = context;
    
    this.titleText = title;
    this.grades = grades;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.change_grade_dlg);

    gradeAdapter = new GradeAdapter(context);
    
    TextView title = (TextView) findViewById(R.id.tv_title);
    TextView subtitle = (TextView) findViewById(R.id.dialog_subtitle);
    TextView action = (TextView) findViewById(R.id.dialog_action);
    
    action.setText(actionText);
    subtitle.setText(subtitleText);
    title.setText(titleText);
    
    gradeGrid = (GridView) findViewById(R.id.gv_gradelist);
    
    gradeAdapter.addGrades(grades);
    // Preselects the grade at index maxCount only when there are more grades than that. For
    // example, maxCount 3 with 6 grades highlights the fourth cell, while with 3 or fewer grades
    // nothing is preselected.
    if (grades.size() > maxCount) {
      gradeAdapter.setSelectedPosition(maxCount);
    }
    
    gradeGrid.setAdapter(gradeAdapter);
    gradeGrid.setOnItemClickListener(new GradeItemClickListener(this));
    action.setOnClickListener(new GradeActionClickListener(this));
    subtitle.setOnClickListener(new GradeSubtitleClickListener(this));
  }
}
