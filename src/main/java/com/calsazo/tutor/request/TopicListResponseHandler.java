/*
 * Handles the topic-list response started by TopicApi.loadTopicList. It parses the body with Gson
 * into a TopicListModel. On status 0 it maps each complete topic to a CircleModel and a
 * ContentValues row, bulk-inserts the rows into the CircleModel content provider and passes the
 * model to the api's listener. On a refresh the rows cached under the request's status are deleted
 * first. Apart from logging, nothing happens when the api has no listener; a null parse result, a
 * nonzero status or a failed request each report onFailure.
 */
package com.calsazo.tutor.request;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.calsazo.tutor.activity.FriendDetailNewActivity;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.model.FriendDetailModel;
import com.calsazo.tutor.model.PostItem;
import com.calsazo.tutor.model.TopicListModel;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class TopicListResponseHandler extends AsyncHttpResponseHandler {
	
	/**
	 * These fields are copied from the loadTopicList call, so the response is handled with the
	 * same options that built the request.
	 */
	final TopicApi api;
	final boolean refresh;
	final int status;
	final int listType;
	final int topicStatus;

	TopicListResponseHandler(TopicApi api, boolean refresh, int status, int list_type,int topic_status) {
		this.api = api;
		this.refresh = refresh;
		this.status = status;
		this.listType = list_type;
		this.topicStatus = topic_status;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null body becomes an empty string, and Gson returns null for empty input, which leads
		// to onFailure with an empty TopicListModel.
		String responseStr = responseBody == null ? "" : new String(responseBody);
		Logger.debug("CircleApi", "getTopicList onSuccess :" + responseStr);
		
		TopicListModel result = null;
		if (null != api.listener) {
			Gson gson = new Gson();
			result = gson.fromJson(responseStr, TopicListModel.class);
			if (result == null) {
				api.listener.onFailure(new TopicListModel());
				Logger.error(TopicApi.TAG, "get list failed");
				return;
			}
			// isRefresh is set on the model before either listener call, so callers can tell a
			// refresh from an appended page.
			result.isRefresh = refresh;
			if (result.status == 0) {

				// Deleting all rows with the request's status before inserting makes a refresh
				// replace the cached list, not append to it. For example, status 2 removes every
				// row whose status column is "2".
				if (refresh) {
					//down delete old data in db
					api.context.getContentResolver().delete(
							CircleModel.Columns.URI,
							"status = ?",
							new String[]{String.valueOf(status)});
				}


				ArrayList<CircleModel> circleModels = new ArrayList<CircleModel>();
				// Only topics with both their topic and author parts become rows.
				ArrayList<ContentValues> items = new ArrayList<ContentValues>();


				// result.result.topics is read without a null check, so a status-0 body must
				// contain a topics list.
				for (int i = 0; i < result.result.topics.size(); i++) {

					CircleModel info = new CircleModel();

					PostItem item = result.result.topics.get(i);
					if (item != null && item.topic != null && item.author != null) {
						// Only listType 2 copies the user's reply text, and only when a reply is
						// present; other types store an empty string.
						if(listType == 2) {
							if(result.result.topics.get(i).reply != null) {
								info.myReplyContent = result.result.topics.get(i).reply.content;
							}
						} else {
							info.myReplyContent = "";
						}
						//数据库插入使用
						PostItem postItem = result.result.topics.get(i);
						info.postId = postItem.topic._id;
						info.postTitle = postItem.topic.content;
						info.postContent = postItem.topic.content;
						info.postCreateTime = postItem.topic.createtime;
						info.postPraiseCount = postItem.topic.praise_count;
						info.lastmodify = postItem.topic.lastmodify;

						info.postPic = postItem.topic.image_url;
						if(postItem.topic.image_urls != null) {
							info.imageUrls = postItem.topic.image_urls.toString();
						} else {
							info.imageUrls = "";
						}
						info.userGrade = postItem.author.edu_grade;
						info.postUpCount = postItem.topic.support_count;
						info.postCommentCount = postItem.topic.reply_count;
						info.topType = postItem.topic.top_type;
						info.title = postItem.topic.title;
						info.is_friend = postItem.author.is_friend;
						info.userSchool = postItem.author.edu_school;
						// listType and topicStatus set the cached row status: listType 0 with
						// topicStatus 1, 2 or 3 gives 1, 2 or 7; listType 1 gives 3, 4 gives 8, 3
						// gives 5 and 2 gives 6. Other combinations keep the CircleModel default.
						if(listType == 0) {
							info.userAvatar = result.result.topics.get(i).author.profile_image_url;
							info.tag_id = result.result.topics.get(i).topic.tag_id;
							if(topicStatus == 1) {
								info.status = 1;
							} else if(topicStatus == 2) {
								info.status = 2;
							} else if(topicStatus == 3) {
								info.status = 7;
							}
							info.userId = result.result.topics.get(i).topic.author_id;
							info.userName = result.result.topics.get(i).author.loginname;
							info.userGender = result.result.topics.get(i).author.gender;

						} else if(listType == 1) {
							info.tag_id = result.result.topics.get(i).topic.tag_id;
							info.status = 3;
							// The friend's profile comes from the activity's model, which must
							// already be loaded. If it is null, the avatar, id, name and gender
							// stay unset, while grade and school keep the topic author's values.
							if(api.friendDetail==true){
								FriendDetailModel friendDetailModel = ((FriendDetailNewActivity)api.context).friendDetailModel;
								if (friendDetailModel != null && friendDetailModel.result.user_info != null) {
									info.userAvatar = friendDetailModel.result.user_info.profile_image_url;
									info.userId = friendDetailModel.result.user_info.user_id;
									info.userName = friendDetailModel.result.user_info.loginname;

									info.userGrade = friendDetailModel.result.user_info.edu_grade;
									info.userSchool = friendDetailModel.result.user_info.edu_school;
									// Gender arrives as a string here; "1" and "2" map to 1 and 2,
									// and anything else, including null, maps to 0.
									if ("1".equals(friendDetailModel.result.user_info.gender)) {
										info.userGender = 1;
									} else if ("2".equals(friendDetailModel.result.user_info.gender)) {
										info.userGender = 2;
									} else {
										info.userGender = 0;
									}
								}
							}else{
								// Lists of the caller's own posts use the logged-in user from
								// UserPrefs for the author fields, not the per-topic author data.
								UserInfo userInfo = UserPrefs.getUserInfo(api.context);
								if(userInfo != null) {
									info.userAvatar = userInfo.getProfile_image_url();
									info.tag_id = result.result.topics.get(i).topic.tag_id;
									info.userId = userInfo.getUser_id();
									info.userName = userInfo.getLoginname();
									info.userGender = userInfo.getGender();
								}
							}


						} else if(4 == listType) {
							info.tag_id = result.result.topics.get(i).topic.tag_id;
							info.status = 8;
							UserInfo userInfo = UserPrefs.getUserInfo(api.context);
							if(userInfo != null) {
								info.userAvatar = userInfo.getProfile_image_url();
								info.tag_id = result.result.topics.get(i).topic.tag_id;
								info.userId = userInfo.getUser_id();
								info.userName = userInfo.getLoginname();
								info.userGender = userInfo.getGender();
							}

						} else if(listType == 3) {
							info.tag_id = result.result.topics.get(i).topic.tag_id;
							info.status = 5;

							info.userId = result.result.topics.get(i).topic.author_id;
							info.userName = result.result.topics.get(i).author.loginname;
							info.userGender = result.result.topics.get(i).author.gender;

						} else if(listType == 2) {
							info.status = 6;
							info.tag_id = result.result.topics.get(i).topic.tag_id;
							info.userId = result.result.topics.get(i).topic.author_id;
							info.userName = result.result.topics.get(i).author.loginname;
							info.userGender = result.result.topics.get(i).author.gender;
						}
						info.replyId = "";
						// The boolean support flag is stored as 1 or 0.
						info.isSupport = result.result.topics.get(i).support ? 1 : 0;
						circleModels.add(info);
						// Each ContentValues key must match a column of the CircleModel provider.
						// Numbers are boxed explicitly, so the matching put overloads are used.
						ContentValues cv = new ContentValues();
						cv.put("postId", info.postId);
						cv.put("postTitle", info.postTitle);
						cv.put("postContent", info.postContent);
						cv.put("postPic", info.postPic);
						cv.put("postCreateTime", Long.valueOf(info.postCreateTime));
						cv.put("postUpCount", Long.valueOf(info.postUpCount));
						cv.put("postCommentCount", Long.valueOf(info.postCommentCount));
						cv.put("userId", info.userId);
						cv.put("userAvatar", info.userAvatar);
						cv.put("userName", info.userName);
						cv.put("userGender", Integer.valueOf(info.userGender));
						cv.put("userGrade", info.userGrade);
						cv.put("status", Integer.valueOf(info.status));
						cv.put("isSupport", Integer.valueOf(info.isSupport));
						cv.put("replyId", info.replyId);

						cv.put("circle_tag_id", Integer.valueOf(info.tag_id));
						cv.put("topType", Integer.valueOf(info.topType));
						cv.put("lastmodify", Long.valueOf(info.lastmodify));
						cv.put("myReplyContent", info.myReplyContent);
						cv.put("title", info.title);
						cv.put("is_friend", info.is_friend);
						cv.put("imageUrls", info.imageUrls);
						cv.put("userSchool", info.userSchool);
						cv.put("postPraiseCount", Long.valueOf(info.postPraiseCount));

						items.add(cv);
					}
				}
				// insert all items
				int num = api.context.getContentResolver().bulkInsert(CircleModel.Columns.URI,
						items.toArray(new ContentValues[items.size()]));
				Logger.e("zt","num:" + num + "status==" + status);
				// The listener gets the whole parsed model, including topics that were skipped for
				// missing parts.
				api.listener.onSuccess(result);
			} else {
				// A nonzero status passes the parsed model, so the caller can read its status.
				api.listener.onFailure(result);
				Logger.error(TopicApi.TAG, "get list failed");
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A failed request passes an empty TopicListModel rather than null, as the null-parse path
		// does.
		if (null != api.listener) {
			TopicListModel result = new TopicListModel();
			api.listener.onFailure(result);
		}
	}
}
