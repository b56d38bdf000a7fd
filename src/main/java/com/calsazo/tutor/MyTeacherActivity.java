/*
 * Hosts a MyTeacherFragment. start opens this screen only for a logged-in user; otherwise it shows
 * a no-network toast or starts the login flow. A result for request code 102 refreshes the
 * fragment.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.fragment.MyTeacherFragment;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.util.ViewUtils;

public class MyTeacherActivity extends BaseFragmentActivity {

   private MyTeacherFragment teacherFragment;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.teacher_activity_layout);

      teacherFragment = new MyTeacherFragment();
      getSupportFragmentManager().beginTransaction().replace(R.id.teacher_container, teacherFragment).commitAllowingStateLoss();
   }

   public static void start(Context context) {
      // When logged in, the context must be an Activity for the cast to succeed.
      if (UserPrefs.isLoggedIn(context)) {
         Intent intent = new Intent(context, MyTeacherActivity.class);
         ((Activity) context).startActivity(intent);
      }else{
         // When logged out, a missing network gives a toast instead of the login screen.
         if (NetworkUtils.isNetworkAvailable(context) == false) {
            ViewUtils.showToast(context, "没有网络了，检查一下吧！");
         } else {
            ViewUtils.startLogin(context);
         }
      }
   }

   @Override
   public String title() {
      return "我的老师";
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only request code 102 is handled, and the fragment refreshes only when it reports a
      // followed state.
      if (102 == requestCode) {
         if (null != teacherFragment && teacherFragment.isFollowed()) {
            teacherFragment.refresh();
         }
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

}
