package com.calsazo.tutor;

import com.calsazo.tutor.adapter.MediaListAdapter;
import com.calsazo.tutor.model.QuestionMoreMediasResult;
import com.calsazo.tutor.request.ApiListener;

/**
 * page is the page the request was made for: page 1 replaces the list with the new page and any
 * other page appends to it. The activity's page advances only after a non-empty page.
 */
final class TeacherListLoadCallback implements ApiListener {
    final RequestTeacherChoiceActivity activity;
    final int page;

    TeacherListLoadCallback(RequestTeacherChoiceActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(final Object object) {
        // loading and onRefreshComplete() are reset before the type check, so even a reply of an unexpected type
        // ends the refresh.
        activity.loading = false;
        activity.teacherListView.onRefreshComplete();
        if (object instanceof QuestionMoreMediasResult) {
            activity.teacherListView.onRefreshComplete();
            QuestionMoreMediasResult mediasResult = (QuestionMoreMediasResult) object;
            if ((mediasResult.result == null) || (mediasResult.result.audios == null)
                    || (mediasResult.result.audios.size() == 0)) {
                // An empty first page clears the old rows. An empty later page keeps them and
                // leaves the activity's page unchanged, so the next load asks for the same page again.
                if ((page == 1) && (activity.teacherAdapter != null)) {
                    activity.teacherAdapter.getMediaList().clear();
                    activity.teacherAdapter.notifyDataSetChanged();
                }
                return;
            }
            if ((mediasResult.result != null) && (page == 1)) {
                activity.countView.setText(activity.getResources().getString(
                        R.string.result_teacher_count, mediasResult.result.total));
            }
            // The first non-empty reply creates the adapter and registers the item listener, once
            // only.
            if (activity.teacherAdapter == null) {
                activity.teacherAdapter = new MediaListAdapter(activity.context,
                        mediasResult.result.audios);
                activity.teacherListView.setAdapter(activity.teacherAdapter);
                TeacherItemClickListener listener = new TeacherItemClickListener(activity);
                activity.teacherListView.setOnItemClickListener(listener);
            } else {
                if (page == 1) {
                    activity.teacherAdapter.getMediaList().clear();
                }
                activity.teacherAdapter.getMediaList().addAll(mediasResult.result.audios);
            }

            activity.teacherAdapter.notifyDataSetChanged();
            // Example: a refresh sets the activity's page to 1, and once that page loads, it becomes 2.
            activity.page++;
        }
    }

    @Override
    public void onFailure(final Object object) {
        activity.teacherListView.onRefreshComplete();
        activity.loading = false;
    }
}
