package com.calsazo.tutor.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.calsazo.tutor.R;
import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.model.Author;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.model.Post;
import com.calsazo.tutor.model.PostItem;
import com.calsazo.tutor.model.TopicListModel;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Parses a topic with its replies, refreshes the cached topic row and stores the replies under
 * topicId (in their replyId column). The listener is called only after the store is written.
 */
final class CircleDetailHandler extends AsyncHttpResponseHandler {
	final TopicApi api;
	final boolean withTopic;
	final String topicId;
	final boolean updateTopic;

	CircleDetailHandler(TopicApi topicApi, boolean withTopic, String topicId) {
		api = topicApi;
		this.withTopic = withTopic;
		this.topicId = topicId;
		// Always true here, so the topic row is refreshed whenever the response carries at least
		// one topic.
		this.updateTopic = true;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String responseString = "";
		if (responseBody != null)
			responseString = new String(responseBody);
		Logger.info("circle api getCircleDetailList", responseString);
		if (api.listener != null) {
			Gson gson = new Gson();
			TopicListModel topicListModel = gson.fromJson(responseString, TopicListModel.class);
			if (topicListModel == null)
				topicListModel = new TopicListModel();
			Logger.debug("responseString", responseString);
			// A nonzero status or a missing replies list goes to onFailure with the parsed model,
			// and nothing is written to the store.
			if ((topicListModel.result != null) && (topicListModel.status == 0) && (topicListModel.result.replies != null)) {
				// With withTopic set, rows cached under this topicId are deleted first, so replies
				// gone from the server do not remain beside the newly saved list.
				if (withTopic) {
					String[] replyArgs = {String.valueOf(topicId)};
					api.context.getContentResolver().delete(CircleModel.Columns.URI, "replyId = ?", replyArgs);
				}
				// Only the first topic is stored. Its title and content columns both hold
				// topic.content.
				if ((topicListModel.result.topics.size() > 0) && (updateTopic)) {
					PostItem postItem = topicListModel.result.topics.get(0);
					ContentValues values = new ContentValues();
					values.put("postId", postItem.topic._id);
					values.put("postTitle", postItem.topic.content);
					values.put("postContent", postItem.topic.content);
					values.put("postPic", postItem.topic.image_url);
					values.put("postCreateTime", Long.valueOf(postItem.topic.createtime));
					values.put("postUpCount", Integer.valueOf(postItem.topic.support_count));
					values.put("postCommentCount", Integer.valueOf(postItem.topic.reply_count));
					values.put("circle_tag_id", Integer.valueOf(postItem.topic.tag_id));
					values.put("userId", postItem.author._id);
					values.put("userAvatar", postItem.author.profile_image_url);
					values.put("userName", postItem.author.loginname);
					values.put("userGender", Integer.valueOf(postItem.author.gender));
					values.put("userGrade", postItem.author.edu_grade);
					values.put("imageUrls", postItem.topic.image_urls.toString());
					values.put("userSchool", postItem.author.edu_school);
					values.put("postPraiseCount", Long.valueOf(postItem.topic.praise_count));
					// The topic row gets an empty replyId, so the delete above leaves it alone
					// unless the passed topicId is itself empty.
					values.put("replyId", "");
					values.put("isSupport", Integer.valueOf(postItem.support ? 1 : 0));
					values.put("topType", Integer.valueOf(postItem.topic.top_type));
					values.put("lastmodify", Long.valueOf(postItem.topic.lastmodify));
					values.put("title", postItem.topic.title);
					values.put("is_friend", postItem.author.is_friend);
					String[] postArgs = {String.valueOf(postItem.topic._id)};
					Cursor cursor = api.context.getContentResolver()
							.query(CircleModel.Columns.URI, null, "postId = ?", postArgs, "postCreateTime DESC");
					// insert the topic if it is not stored yet, otherwise update it
					if (cursor.getCount() <= 0) {
						// isTemp is set only on insert, so an update keeps the row's existing
						// isTemp value.
						values.put("isTemp", Integer.valueOf(0));
						api.context.getContentResolver().insert(CircleModel.Columns.URI, values);
					} else {
						api.context.getContentResolver().update(CircleModel.Columns.URI, values, "postId = ?", postArgs);
					}
					if (cursor != null)
						cursor.close();
				}

				ArrayList<CircleModel> circleModels = new ArrayList<>();

				int size = topicListModel.result.replies.size();
				for (int i = 0; i < size; i++) {
					Post post = topicListModel.result.replies.get(i).reply;
					Author author = topicListModel.result.replies.get(i).author;
					// Entries lacking a reply or an author are skipped, and later replies in the
					// list are still saved.
					if ((post == null) || (author == null))
						continue;
					CircleModel item = new CircleModel();
					item.postId = post._id;
					item.postTitle = post.content;
					item.postContent = post.content;
					item.postCreateTime = post.createtime;
					item.postPic = post.image_url;
					item.postUpCount = post.support_count;
					item.postCommentCount = post.reply_count;
					item.postPraiseCount = post.praise_count;
					item.userAvatar = author.profile_image_url;
					item.userGrade = author.edu_grade;
					item.userId = author._id;
					item.userName = author.loginname;
					item.userGender = author.gender;
					item.is_friend = author.is_friend;
					// Every reply row is saved with status 4 and tagged with topicId, so a later
					// withTopic load deletes them together.
					item.status = 4;
					item.replyId = topicId;
					item.topType = post.top_type;

					circleModels.add(item);
				}
				CircleDataStore.saveCircleList(api.context, circleModels);
				api.listener.onSuccess(topicListModel);
			} else {
				api.listener.onFailure(topicListModel);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (api.listener != null) {
			// Network failures give the listener an empty model whose msg holds the
			// network_invalid string, rather than null.
			TopicListModel topicListModel = new TopicListModel();
			topicListModel.msg = api.context.getString(R.string.network_invalid);
			api.listener.onFailure(topicListModel);
		}
	}
}
