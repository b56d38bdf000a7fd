/*
 * Shows a teacher's detail page in a TeacherDetailNewFragment, with no title bar or action bar,
 * using the id passed in the "teacher_id" extra by start. dispatchTouchEvent watches vertical
 * finger movement before normal dispatch. Depending on where the fragment's tab container sits
 * relative to a 44dp offset, it posts a ScrollDirectionEvent on the EventBus.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.event.ScrollDirectionEvent;
import com.calsazo.tutor.fragment.TeacherDetailNewFragment;
import com.calsazo.tutor.model.TeacherDetailWhole;
import com.calsazo.tutor.util.LoginUtil;

import de.greenrobot.event.EventBus;

public class TeacherDetailNewActivity extends BaseFragmentActivity {

  private static String TAG = TeacherDetailNewActivity.class.getName();
  private TeacherDetailNewFragment detailFragment;
  public String teacherId;
  public TeacherDetailWhole teacherDetail;

  private float downY;
  private float moveY;
  private float deltaY;

  public static void start(Activity activity, String id) {
    Intent intent = new Intent(activity, TeacherDetailNewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("teacher_id", id);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features have to be requested before content is set, so this precedes setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    teacherId = getIntent().getStringExtra("teacher_id");
    setContentView(R.layout.fragment_teacher_detail);
    detailFragment = new TeacherDetailNewFragment();
    getSupportFragmentManager().beginTransaction().replace(R.id.content_pager, detailFragment).commitAllowingStateLoss();
  }

  @Override
  public boolean showActionBarLayout() {
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    ScrollDirectionEvent scrollDirectionEvent = null;
    // downY is overwritten on every move, so deltaY is the step since the previous move event, not
    // since touch down. For example, y going from 500 to 480 gives -20, which counts as upward; a
    // zero step falls into the downward branch.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        moveY = ev.getY();
        deltaY = moveY - downY;
        if (deltaY < 0) { // 向上滑
          // An upward step posts true only while the tab container's top is at or above 44dp
          // converted to pixels. A downward step posts false only while the top is below it.
          // Events fire on every qualifying move, not once per gesture.
          if (detailFragment.tabContainer.getTop() <= LoginUtil.dip2px(this, 44)) {
            scrollDirectionEvent = new ScrollDirectionEvent(true);
          }
        } else {  // 向下滑
          if (detailFragment.tabContainer.getTop() > LoginUtil.dip2px(this, 44)) {
            scrollDirectionEvent = new ScrollDirectionEvent(false);
          }
        }

        downY = moveY;
        break;
      case MotionEvent.ACTION_UP:

        break;
    }
    if (scrollDirectionEvent != null) {
      EventBus.getDefault().post(scrollDirectionEvent);
    }

    // The touch always continues to super, so scrolling and clicks behave normally.
    return super.dispatchTouchEvent(ev);
  }

}
