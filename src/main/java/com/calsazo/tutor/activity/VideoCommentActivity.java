/*
 * Screen for writing a comment on the item named by the "specialId" extra, with the comment list
 * in a VideoCommentFragment above an input box. Sending goes through CommentRequest. Each
 * successful reply bumps sentCount and asks the comment list to refresh. When the screen was
 * opened from a special list, it also tells that list to add one comment at the given row. On
 * destroy, the total sent during this visit is posted as a CommentCountEvent.
 */
package com.calsazo.tutor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.event.CommentCountEvent;
import com.calsazo.tutor.event.CommentRefreshEvent;
import com.calsazo.tutor.event.ListRefreshEvent;
import com.calsazo.tutor.fragment.VideoCommentFragment;
import com.calsazo.tutor.model.StudentSendMessageWhole;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.CommentRequest;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class VideoCommentActivity extends BaseFragmentActivity implements View.OnClickListener, ApiListener {

  private final String inputViewTag = "InputView";
  private final String commentTag = "videoComment";

  private RelativeLayout inputLayout;
  EditText commentInput;
  Button sendButton;

  String extraText = "";

  private String draft = "";

  private VideoCommentFragment commentFragment;

  private String specialId;
  /**
   * Row index in the calling list, -1 when not supplied. It is used only when fromSpecialList is
   * true.
   */
  private int position;
  private boolean fromSpecialList;

  /**
   * Counts comments confirmed by the server during this activity's life; it is reported once from
   * onDestroy.
   */
  private int sentCount = 0;

  private TextWatcher textWatcher = new CommentTextWatcher(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_comment);

    specialId = getIntent().getStringExtra("specialId");
    position = getIntent().getIntExtra("position", -1);
    fromSpecialList = getIntent().getBooleanExtra("is_from_special_list", false);

    // A fragment restored into comment_listview is reused instead of adding another.
    commentFragment = (VideoCommentFragment) getSupportFragmentManager().findFragmentById(R.id.comment_listview);
    if (commentFragment == null) {
      commentFragment = VideoCommentFragment.newInstance(specialId);
      getSupportFragmentManager().beginTransaction().add(R.id.comment_listview, commentFragment).commitAllowingStateLoss();
    }

    commentInput = (EditText) findViewById(R.id.text_editor);
    commentInput.addTextChangedListener(textWatcher);
    sendButton = (Button) findViewById(R.id.btn_submit);
    sendButton.setOnClickListener(this);

    commentInput.requestFocus();

    inputLayout = (RelativeLayout) findViewById(R.id.inputLayout);
  }

  @Override
  public String title() {
    return "评论";
  }

  public static void start(Context context, String specialId, int position, boolean fromSpecialList) {
    Activity activity = (Activity) context;
    Intent intent = new Intent(activity, VideoCommentActivity.class);
    intent.putExtra("specialId", specialId);
    intent.putExtra("position", position);
    intent.putExtra("is_from_special_list", fromSpecialList);
    activity.startActivity(intent);
  }

  @Override
  public void onClick(View view) {
    if (view == sendButton) {
      // Rapid repeat taps on send are ignored.
      if (LoginUtil.isFastDoubleClick()) {
        return;
      }

      // The blank check uses the trimmed text, but the untrimmed text is sent, so surrounding
      // spaces are kept.
      if (!TextUtils.isEmpty(commentInput.getText().toString().trim())) {
        CommentRequest request = new CommentRequest(this);
        request.setListener(this);
        request.sendComment(specialId, commentInput.getText().toString());
      } else {
        ViewUtils.showToast(this, "请输入评论内容再评论~~");
      }

    }
  }

  @Override
  public void onDestroy() {
    commentInput.removeTextChangedListener(textWatcher);
    // The watcher is detached before the text is cleared, so clearing does not trigger it.
    commentInput.setText(null);
    textWatcher = null;
    // Posted even when nothing was sent, with count 0; after two successful sends the count is 2.
    CommentCountEvent event = new CommentCountEvent();
    event.count = sentCount;
    EventBus.getDefault().post(event);

    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public final void onSuccess(Object response) {
    // Only StudentSendMessageWhole replies count as a sent comment; other objects are ignored.
    if (response instanceof StudentSendMessageWhole) {
      sentCount++;
      CommentRefreshEvent event = new CommentRefreshEvent();
      EventBus.getDefault().post(event);

      if (fromSpecialList) {
        ListRefreshEvent listEvent = new ListRefreshEvent();
        // commentDelta 1 and praiseDelta 0 ask the row at position to gain one comment and keep
        // its praise count.
        listEvent.position = position;
        listEvent.commentDelta = 1;
        listEvent.praiseDelta = 0;
        listEvent.praiseState = -1;
        EventBus.getDefault().post(listEvent);
      }

      // The input is cleared and the keyboard hidden only after the server confirms, so a failed
      // send keeps the typed text.
      commentInput.setText("");
      ViewUtils.hideKeyboard(this, inputLayout);
    }
  }

  @Override
  public final void onFailure(Object reason) {
  }
}
