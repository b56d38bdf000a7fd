/*
 * Handles the result of loading one topic. On success only the result's type matters: the post is
 * reloaded from CircleDataStore by topicId, pushed to the comment adapter and the view, and then
 * the input and comments are set up. On failure the model's message is shown and the activity
 * closes.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.database.Cursor;

import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.model.TopicListModel;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.util.ViewUtils;

final class TopicLoadCallback implements ApiListener {
    final CircleDetailActivity activity;
    final String topicId;

    TopicLoadCallback(CircleDetailActivity activity, String topicId) {
        this.activity = activity;
        this.topicId = topicId;
    }

    @Override
    public final void onSuccess(Object model) {
        // Results of any other type are ignored, here and in onFailure.
        if (model instanceof TopicListModel) {
            if (activity.context != null) {
                Cursor cursor = activity.context.getContentResolver()
                        .query(CircleModel.Columns.URI, null, "(replyId = ?)", new String[]{String.valueOf(topicId)}, null);
                if (cursor != null) {
                    cursor.getCount();
                    cursor.close();
                }
            }
            // This can be null: the adapter then receives null, topicId keeps its old value, and
            // bindPost is still called.
            activity.circleModel = CircleDataStore.getPost(activity, topicId);

            if (activity.commentAdapter != null) {
                activity.commentAdapter.setCircleModel(activity.circleModel);
            }
            if (activity.circleModel != null) {
                activity.topicId = activity.circleModel.postId;
            }
            // bindPost, initInputView and loadComments run in that order, after topicId has been
            // updated.
            CircleDetailActivity.bindPost(activity, activity.circleModel);
            activity.initInputView();
            activity.loadComments();
        }
    }

    @Override
    public final void onFailure(Object model) {
        if (model instanceof TopicListModel) {
            TopicListModel topic = (TopicListModel) model;
            // The toast uses the activity's context before finish() closes the screen.
            ViewUtils.showToast(activity.context, topic.msg);
            activity.finish();
        }
    }
}
