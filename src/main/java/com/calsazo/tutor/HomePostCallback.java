/*
 * Reports the outcome of creating a post. Success shows a toast and posts a PostSuccessEvent on
 * the default EventBus for any subscriber; failure shows a message taken from the CreatePostModel.
 */
package com.calsazo.tutor;

import android.content.Context;

import com.calsazo.tutor.model.CreatePostModel;
import com.calsazo.tutor.post.PostSuccessEvent;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

final class HomePostCallback implements ApiListener {
  final HomeActivity activity;
  final Context context;

  HomePostCallback(HomeActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final void onFailure(Object result) {
    if (result instanceof CreatePostModel) {
      CreatePostModel model = (CreatePostModel) result;
      String message;
      // Status 1 gets a fixed message saying the post needs an image; any other status shows the
      // server's msg. A failure result that is not a CreatePostModel shows nothing.
      if (model.status == 1) {
        message = "萌图秀发帖必须有图片哦~";
      } else {
        message = model.msg;
      }

      ViewUtils.showToast(this.context, message);
    }
  }

  @Override
  public final void onSuccess(Object result) {
    ViewUtils.showToast(this.context, "发帖成功");
    EventBus.getDefault().post(new PostSuccessEvent());
  }
}
