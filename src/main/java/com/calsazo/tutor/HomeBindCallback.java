/*
 * Handles the result of one image upload for a post being built on HomeActivity. Each successful
 * upload adds its URL to the shared ImageUploadEvent and advances its index. When the index
 * reaches count, the collected data goes to access$2600; otherwise access$2500 is called with the
 * same count and collector. A failure shows a toast, and the chain stops.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.widget.Toast;

import com.calsazo.tutor.event.ImageUploadEvent;
import com.calsazo.tutor.model.BindModel;
import com.calsazo.tutor.request.ApiListener;

final class HomeBindCallback implements ApiListener {
  final HomeActivity activity;
  final ImageUploadEvent collector;
  final int count;
  final Context context;

  HomeBindCallback(HomeActivity activity, ImageUploadEvent collector, int count, Context context) {
    this.activity = activity;
    this.collector = collector;
    this.count = count;
    this.context = context;
  }

  @Override
  public final void onFailure(Object result) {
    Toast.makeText(this.context, "图片上传失败，帖子未发出", Toast.LENGTH_SHORT).show();
  }

  // Appends each uploaded image URL; submits the post once all images are uploaded.
  @Override
  public final void onSuccess(Object result) {
    if (result instanceof BindModel) {
      BindModel model = (BindModel) result;
      // A result that is not a BindModel, or that has no result or URL, changes nothing and starts
      // nothing further, not even a toast.
      if (model.result != null && model.result.url != null) {
        this.collector.uploadedIds = this.collector.uploadedIds + model.result.url;
        this.collector.uploadIndex = this.collector.uploadIndex + 1;
        // For example, with count 3 and URLs a, b and c, uploadedIds becomes "a," then "a,b," then
        // "a,b,c"; the third result takes this branch with no trailing comma.
        if (this.collector.uploadIndex == this.count) {
          HomeActivity.access$2600(this.activity, this.context, this.collector);
        } else {
          this.collector.uploadedIds = this.collector.uploadedIds + ",";
          HomeActivity.access$2500(this.activity, this.count, this.collector);
        }
      }
    }

  }
}
