/*
 * Refreshes the locally stored tags when a TopicClassModel arrives, deleting every row under the
 * tag content URI and inserting the model's top tags, then its other tags, through TagDao. Results
 * of any other type, and all failures, are ignored.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.tutor.data.TagDao;
import com.calsazo.tutor.model.TagModel;
import com.calsazo.tutor.model.TopicClassModel;

final class TopicTagCallback implements ApiListener {
    final Context context;

    TopicTagCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        TopicClassModel topicClassModel;
        if (result instanceof TopicClassModel) {
            topicClassModel = (TopicClassModel) result;
            // Replace the stored tags with the freshly loaded ones
            context.getContentResolver().delete(
                    TagModel.Columns.URI, null, null);
            // These inserts run after the delete, so the table holds only these two lists, top
            // tags first.
            TagDao.insertTags(context, topicClassModel.result.toptags);
            TagDao.insertTags(context, topicClassModel.result.tags);
        }
    }

    @Override
    public final void onFailure(Object reason) {
    }
}
