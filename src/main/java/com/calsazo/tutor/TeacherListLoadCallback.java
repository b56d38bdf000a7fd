package com.calsazo.tutor;

import com.calsazo.tutor.adapter.MediaListAdapter;
import com.calsazo.tutor.model.QuestionMoreMediasResult;
import com.calsazo.tutor.request.ApiListener;

/**
 * loadType 1 replaces the list with the new page and any other value appends to it. page advances
 * only after a non-empty page.
 */
final class TeacherListLoadCallback implements ApiListener {
    final RequestTeacherChoiceActivity activity;
    final int loadType;

    TeacherListLoadCallback(RequestTeacherChoiceActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(final Object object) {
        // loading and onRefreshComplete() are reset before the type check, so even a reply of an unexpected type
        // ends the refresh.
        activity.loading = false;
        activity.teacherListView.onRefreshComplete();
        if (object instanceof QuestionMoreMediasResult) {
            activity.teacherListView.onRefreshComplete();
            QuestionMoreMediasResult task = (QuestionMoreMediasResult) object;
            if ((task.result == null) || (task.result.audios == null)
                    || (task.result.audios.size() == 0)) {
                // An empty first page clears the old rows. An empty later page keeps them and
                // leaves page unchanged, so the next load asks for the same page again.
                if ((loadType == 1) && (activity.teacherAdapter != null)) {
                    activity.teacherAdapter.getMediaList().clear();
                    activity.teacherAdapter.notifyDataSetChanged();
                }
                return;
            }
            if ((task.result != null) && (loadType == 1)) {
                activity.countView.setText(activity.getResources().getString(
                        R.string.result_teacher_count, task.result.total));
            }
            // The first non-empty reply creates the adapter and registers the item listener, once
            // only.
            if (activity.teacherAdapter == null) {
                activity.teacherAdapter = new MediaListAdapter(activity.context,
                        task.result.audios);
                activity.teacherListView.setAdapter(activity.teacherAdapter);
                TeacherItemClickListener listener = new TeacherItemClickListener(activity);
                activity.teacherListView.setOnItemClickListener(listener);
            } else {
                if (loadType == 1) {
                    activity.teacherAdapter.getMediaList().clear();
                }
                activity.teacherAdapter.getMediaList().addAll(task.result.audios);
            }

            activity.teacherAdapter.notifyDataSetChanged();
            // Example: a refresh sets page to 1, and once that page loads, page becomes 2.
            activity.page++;
        }
    }

    @Override
    public void onFailure(final Object object) {
        activity.teacherListView.onRefreshComplete();
        activity.loading = false;
    }
}
