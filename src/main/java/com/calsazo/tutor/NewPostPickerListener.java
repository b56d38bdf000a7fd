/*
 * Handles the picker sheet choice. Index 0 takes a photo through the activity. Index 1 opens the
 * multi-image selector, capped at 4, with request code 1000, passing the current paths as the
 * default list when present.
 */
package com.calsazo.tutor;

import android.content.Intent;

import com.calsazo.tutor.widget.ActionSelectListener;

import me.nereo.imagechoose.MultiImageSelectorActivity;

final class NewPostPickerListener implements ActionSelectListener {
  final NewPostActivity activity;
  
  NewPostPickerListener(NewPostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onActionSelected(int position) {
      if (position == 0) {// 拍照
          NewPostActivity.takePhoto(activity);
      } else if (position == 1) {// 从相册选择
          Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
          intent.putExtra("show_camera", false);
          intent.putExtra("show_text", false);
          intent.putExtra("max_select_count", 4);
          intent.putExtra("select_count_mode", 0);
          // Without a current list, no default_list extra is sent.
          if (activity.imagePaths != null) {
              intent.putStringArrayListExtra("default_list",
                      activity.imagePaths);
          }
          activity.startActivityForResult(intent, 1000);
      }
  }
}
