/*
 * Handles taps on the new-post image grid. The tapped position is saved in selectedIndex before
 * either branch. A tap on the add slot opens a sheet for taking a photo or choosing from the
 * album. A tap on an existing image opens a GIF or still-image viewer for that path with request
 * code 222.
 */
package com.calsazo.tutor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.widget.ActionSheetDialog;

final class NewPostImageClickListener implements AdapterView.OnItemClickListener {
  final NewPostActivity activity;
  
  NewPostImageClickListener(NewPostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    activity.selectedIndex = position;
    // The add slot is the position just past the last image while fewer than 4 are held: with 2
    // images, position 2 opens the picker. A null list always opens it.
    if (activity.imagePaths == null
        || (activity.imagePaths.size() < 4
        && position == activity.imagePaths.size())) {
      String[] items = {"拍照", "从相册选择"};
      ActionSheetDialog dialog = new ActionSheetDialog(activity, "选择图片", items, new NewPostPickerListener(activity));
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    } else {
      activity.cameraPath = activity.imagePaths.get(position);
      if (TopicApi.isGifPath(activity.cameraPath)) {
        Intent intent = new Intent(activity, ShowGifActivity.class);// gif显示页面
        intent.putExtra(AppConfig.KEY_IMAGE_PATH, activity.cameraPath);
        intent.putExtra("zhaopian", "1");
        activity.startActivityForResult(intent, 222);
      } else {
        Intent intent = new Intent(activity, ShowImageActivity.class);// 大图显示页面
        intent.putExtra(AppConfig.KEY_IMAGE_PATH, activity.cameraPath);
        intent.putExtra("zhaopian", "1");
        activity.startActivityForResult(intent, 222);
      }
    }
  }
}
