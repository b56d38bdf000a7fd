/*
 * Opens the exercise-book list for one grade and subject, both taken from the intent extras. It
 * sets the title to "grade subject", stores the same text in UserPrefs, and hosts an
 * ExerciseBookFragment filtered by the two ids.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.ExerciseBookFragment;
import com.calsazo.tutor.prefs.UserPrefs;

public class ExerciseSubjectListActivity extends BaseFragmentActivity {
  private String subject = "";
  private int subjectId;
  private String grade = "";
  private ExerciseBookFragment bookFragment;
  private int gradeId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The extras must be present; getExtras returns null for an intent without them, and the next
    // line would then throw.
    Bundle bundle = getIntent().getExtras();
    subject = bundle.getString("subject");
    subjectId = bundle.getInt("subjectId");
    grade = bundle.getString("grade");
    gradeId = bundle.getInt("gradeId");


    mTitleTv.setText("" + grade + " " + subject);

    // The same grade and subject text shown as the title is saved for later reads through
    // UserPrefs.
    UserPrefs.saveExerciseSubjectTitle(this, grade + " " + subject);


    setContentView(R.layout.activity_exercise_subject_list);

    bookFragment = new ExerciseBookFragment();
    // The numeric ids are passed to the fragment as strings.
    bookFragment.setFilter("" + subjectId, "" + gradeId);

    // commitAllowingStateLoss lets the transaction go through even after the state has been saved.
    getSupportFragmentManager().beginTransaction().replace(R.id.book_list, bookFragment).commitAllowingStateLoss();


  }
}
