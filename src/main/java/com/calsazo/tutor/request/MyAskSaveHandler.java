/*
 * Parses a "my ask" post list, copies each returned topic into the post content provider, and
 * reports the parsed object to the listener in the PostCallbackHolder. When requestType is 1,
 * stored posts are cleared first, so a refresh replaces the list while other types add to it. Each
 * topic is flattened into one ContentValues row tagged with type "3" and inserted one by one. No
 * work happens, not even the database write, when the holder has no listener.
 */
package com.calsazo.tutor.request;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsazo.tutor.data.PostStore;
import com.calsazo.tutor.model.MyAskPostWhole;
import com.calsazo.tutor.model.PostItemNew;
import com.calsazo.tutor.model.PostTable;
import com.calsazo.tutor.util.LoginUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class MyAskSaveHandler extends AsyncHttpResponseHandler {
	/**
	 * 1 means clear stored posts before inserting; any other value keeps them.
	 */
	final int requestType;
	/**
	 * Supplies the listener plus two contexts: dataContext for clearing and context for inserting.
	 */
	final PostCallbackHolder holder;

	MyAskSaveHandler(PostCallbackHolder holder, int requestType) {
		this.holder = holder;
		this.requestType = requestType;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = "";
		if (responseBody != null) {
			jsonStr = new String(responseBody);
		}
		if (holder.listener != null) {
			Gson gson = new Gson();
			try {
				MyAskPostWhole postWhole = gson.fromJson(jsonStr, MyAskPostWhole.class);
				// request type 1 clears the stored posts first
				if (1 == requestType) {
					// Runs after parsing but before any content check, so a type-1 reply with no
					// topics still leaves the store empty.
					PostStore.clearPosts(holder.dataContext, "");
				}

                if (postWhole != null && postWhole.result != null && (postWhole.result.topics != null)) {
                    PostItemNew item = null;
                    // One row per topic: a reply with 3 topics makes 3 separate insert calls.
                    for (int i = 0; i < postWhole.result.topics.size(); i++) {
                        item = new PostItemNew();
                        item.topic = postWhole.result.topics.get(i);
                        ContentValues values = new ContentValues();
                        // A null topic still produces an insert, carrying only any author fields.
                        if (item.topic != null) {
                            LoginUtil.putValue(values, "score", item.topic.score);
                            LoginUtil.putValue(values, "isself", item.topic.isself);
                            LoginUtil.putValue(values, "createtime", item.topic.createtime);
                            LoginUtil.putValue(values, "lastmodify", item.topic.lastmodify);
                            LoginUtil.putValue(values, "grade", item.topic.grade);
                            LoginUtil.putValue(values, "image_url", item.topic.image_url);
                            LoginUtil.putValue(values, "url", item.topic.url);
                            LoginUtil.putValue(values, "subject", item.topic.subject);
                            LoginUtil.putValue(values, "content", item.topic.content);
                            LoginUtil.putValue(values, "best_reply_userid", item.topic.best_reply_userid);
                            LoginUtil.putValue(values, "_id", item.topic._id);
                            LoginUtil.putValue(values, "outtime", item.topic.outtime);
                            LoginUtil.putValue(values, "is_accept", item.topic.is_accept);
                            LoginUtil.putValue(values, "reply_count", item.topic.reply_count);
                            LoginUtil.putValue(values, "reply_user_count", item.topic.reply_user_count);
                            LoginUtil.putValue(values, "top_type", item.topic.top_type);

                            // Marks rows written by this handler so they can be told apart from
                            // other post rows in the same table.
                            LoginUtil.putValue(values, "type", "3");
                        }
                        if (item.author != null) {
                            LoginUtil.putValue(values, "author_edu_grade", item.author.edu_grade);
                            LoginUtil.putValue(values, "author_gender", item.author.gender);
                            LoginUtil.putValue(values, "author_login_name", item.author.loginname);
                            LoginUtil.putValue(values, "author_profile_image_url", item.author.profile_image_url);
                            LoginUtil.putValue(values, "author_id", item.author._id);
                        }
                        // Inserts go through the content resolver of holder.context, not the
                        // dataContext used for clearing.
                        holder.context.getContentResolver().insert(PostTable.PostColumns.POSTLISTURI, values);
                    }
                }
                // Called for any parsed reply, including one with no result or topics, after all
                // inserts finish.
                if (postWhole != null) holder.listener.onSuccess(postWhole);


			} catch (JsonSyntaxException e) {
				// Malformed JSON reports the exception text; a clear done before the exception is
				// not undone.
				holder.listener.onFailure("" + e);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		holder.listener.onFailure(null);
	}
}
