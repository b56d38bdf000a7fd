/*
 * Shows a teacher's message board in a TeacherMessageFragment, or the replies under one message
 * when a parent message id is given. Callers open it with start or startWithParent, which always
 * launch it for a result with request code 105. While alive the activity listens on EventBus, and
 * any MessageAddRemoveEvent marks the messages as changed. When a request-105 result arrives with
 * that mark set, the fragment reloads and the mark is cleared. Registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.fragment.TeacherMessageFragment;
import com.calsazo.tutor.model.MessageAddRemoveEvent;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class TeacherMessageActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Context context;
    private TeacherMessageFragment messageFragment;
    private String teacherId = "";
    private String parentMessageId = "";
    private int parentFloor = 1;
    private boolean messageChanged = false;

    public static void start(Activity activity, String teacherId){
        // A null parent id with floor 1 opens the top-level board rather than a reply thread.
        startWithParent(activity, teacherId, null, 1);
    }
    public static void startWithParent(Activity activity, String teacherId, String parentMessageId, int parentMessageFloor){
        Intent intent = new Intent(activity, TeacherMessageActivity.class);
        intent.putExtra("teacher_id", teacherId);
        intent.putExtra("teacher_message_parent_id", parentMessageId);
        intent.putExtra("teacher_message_parent_floor", parentMessageFloor);
        // onActivityResult checks the same code 105, so returning from any screen started through
        // these methods, including another TeacherMessageActivity, can trigger a reload.
        activity.startActivityForResult(intent, 105);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        context = this;
        setContentView(R.layout.activity_teacher_message);

        teacherId = getIntent().getStringExtra("teacher_id");
        parentMessageId = getIntent().getStringExtra("teacher_message_parent_id");
        // Defaults to floor 1 when the extra is missing; the value feeds the title and the
        // fragment.
        parentFloor = getIntent().getIntExtra("teacher_message_parent_floor", 1);

        // With no teacher id only a toast is shown; the activity stays open and messageFragment
        // stays null.
        if(TextUtils.isEmpty(teacherId)){
            ViewUtils.showToast(TeacherMessageActivity.this, "未能获取老师信息");
        }else{
            if(!TextUtils.isEmpty(parentMessageId)){
                // The floor number is formatted into the teacher_reply_to_floor string, so a reply
                // screen for floor 3 shows that number in its title.
                mTitleTv.setText(getResources().getString(R.string.teacher_reply_to_floor, parentFloor));
            }else{
                mTitleTv.setText("留言");
            }
            messageFragment = TeacherMessageFragment.newInstance(teacherId, parentMessageId, parentFloor);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.message_container, messageFragment)
                    .commitAllowingStateLoss();

            rightTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void onEventMainThread(Object event){
        if(event instanceof MessageAddRemoveEvent){
            messageChanged = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(105 == requestCode && messageChanged){
            // The flag is cleared right after reloading, so one batch of changes triggers exactly
            // one reload.
            messageFragment.reloadMessages(false);
            messageChanged = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String title() {
        return "留言";
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
