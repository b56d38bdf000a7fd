/*
 * Applies one page of a media list request to the activity. Success and failure both clear the
 * loading flag and complete the pull-to-refresh. A successful non-empty list then sets the title
 * count on page 1, creates the adapter and item listener on first use or refills the existing
 * list, and advances the activity's page counter. The page field fixes which page this callback
 * answers, whatever the activity's counter becomes later.
 */
package com.calsazo.tutor;

import com.calsazo.tutor.adapter.MediaListAdapter;
import com.calsazo.tutor.model.QuestionMoreMediasResult;
import com.calsazo.tutor.request.ApiListener;

/** 回调监听器 */
final class MoreMediasLoadCallback implements ApiListener {
  final MoreMediasActivity activity;
  /**
   * The page the request was made for: page 1 replaces the shown list and sets the title count. Any
   * other page appends the result.
   */
  final int page;

  MoreMediasLoadCallback(MoreMediasActivity activity, int page) {
    this.activity = activity;
    this.page = page;
  }

  /** 请求成功时 */
  @Override
  public void onSuccess(Object result) {
    // The loading flag is cleared before the type check, so a result of another type still ends
    // loading.
    activity.loading = false;
    activity.listView.onRefreshComplete();
    if (result instanceof QuestionMoreMediasResult) {
      activity.listView.onRefreshComplete();
      QuestionMoreMediasResult mediasResult = (QuestionMoreMediasResult) result;
      if (mediasResult.result != null && mediasResult.result.audios != null
          && mediasResult.result.audios.size() != 0) {
        if (mediasResult.result != null && page == 1) {
          // For example, a total of 12 gives the title 其他讲解(12).
          String title = "其他讲解(" + mediasResult.result.total + ")";
          activity.mTitleTv.setText(title);
        }
        // The first non-empty result builds the adapter from the returned list and attaches the
        // item listener. Later results refill the adapter's own list.
        if (activity.adapter == null) {
          activity.adapter = new MediaListAdapter(activity.context, mediasResult.result.audios);
          activity.listView.setAdapter(activity.adapter);
          MoreMediasItemClickListener itemClickListener = 
              new MoreMediasItemClickListener(activity);
          activity.listView.setOnItemClickListener(itemClickListener);
        } else {
          if (page == 1) {
            activity.adapter.getMediaList().clear();
          }
          activity.adapter.getMediaList().addAll(mediasResult.result.audios);
        }
        activity.adapter.notifyDataSetChanged();
        // The counter advances only when rows arrived, so an empty page leaves it unchanged.
        activity.page++;
      } else {
        // On page 1, an empty result clears rows already shown. Other pages keep them.
        if (page == 1 && activity.adapter != null) {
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
