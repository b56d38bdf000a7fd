/*
 * Hosts FriendFollowedTeacherFragment for the student id given in the intent, with a fixed title.
 */
package com.calsazo.tutor;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.FriendFollowedTeacherFragment;

/**
 * <p/>
 * Desc: Ta关注的老师
 * <p/>
 */
public class FriendFollowedTeacherActivity extends BaseFragmentActivity {

  private FriendFollowedTeacherFragment teacherFragment;
  private String studentId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_friend_followed_teacher);

    // Becomes null when the extra is absent and is passed to the fragment as is.
    studentId = getIntent().getStringExtra("studentId");
    teacherFragment = FriendFollowedTeacherFragment.newInstance(studentId);

    // commitAllowingStateLoss lets the fragment be added even if state was already saved.
    getSupportFragmentManager().beginTransaction().replace(R.id.subscribed_teacher_list, teacherFragment)
                               .commitAllowingStateLoss();

  }

  @Override
  public String title() {
    return "Ta关注的老师";
  }
}
