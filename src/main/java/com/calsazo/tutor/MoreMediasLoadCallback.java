package com.calsazo.tutor;

import com.calsazo.tutor.adapter.MediaListAdapter;
import com.calsazo.tutor.model.QuestionMoreMediasResult;
import com.calsazo.tutor.request.ApiListener;

/** 回调监听器 */
final class MoreMediasLoadCallback implements ApiListener {
  final MoreMediasActivity activity;
  /**
   * type 1 replaces the shown list and sets the title count. Any other value appends the result as
   * a further page.
   */
  final int type;

  MoreMediasLoadCallback(MoreMediasActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }

  /** 请求成功时 */
  @Override
  public void onSuccess(Object result) {
    // Cleared before the result is inspected, so empty or unexpected results still allow the next
    // load.
    activity.loading = false;
    activity.listView.onRefreshComplete();
    if (result instanceof QuestionMoreMediasResult) {
      activity.listView.onRefreshComplete();
      QuestionMoreMediasResult mediasResult = (QuestionMoreMediasResult) result;
      if (mediasResult.result != null && mediasResult.result.audios != null
          && mediasResult.result.audios.size() != 0) {
        if (mediasResult.result != null && type == 1) {
          String title = "其他讲解(" + mediasResult.result.total + ")";
          activity.mTitleTv.setText(title);
        }
        // The first non-empty result creates the adapter and attaches the item click listener.
        // Later results reuse the adapter's own list.
        if (activity.adapter == null) {
          activity.adapter = new MediaListAdapter(activity.context, mediasResult.result.audios);
          activity.listView.setAdapter(activity.adapter);
          MoreMediasItemClickListener itemClickListener = 
              new MoreMediasItemClickListener(activity);
          activity.listView.setOnItemClickListener(itemClickListener);
        } else {
          if (type == 1) {
            activity.adapter.getMediaList().clear();
          }
          activity.adapter.getMediaList().addAll(mediasResult.result.audios);
        }
        activity.adapter.notifyDataSetChanged();
        // The page advances only when at least one item arrived.
        activity.page++;
      } else {
        // With type 1, an empty result clears rows already shown. Other types keep them.
        if (type == 1 && activity.adapter != null) {
          activity.adapter.getMediaList().clear();
          activity.adapter.notifyDataSetChanged();
        }
      }
    }
  }

  /** 请求失败时 */
  @Override
  public void onFailure(Object result) {
    activity.listView.onRefreshComplete();
    activity.loading = false;
  }

}
