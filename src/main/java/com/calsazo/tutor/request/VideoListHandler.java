/*
 * Receives a video list, replaces the locally stored videos of the same type with the new ones,
 * and then passes the model to the listener. Each VideoModel's fields are copied into a
 * VideoDbModel, with the type taken from the request. Failures reach the listener as the parsed
 * JSON error body, or null.
 */
package com.calsazo.tutor.request;

import com.calsazo.tutor.data.VideoDbDao;
import com.calsazo.tutor.model.VideoDbModel;
import com.calsazo.tutor.model.VideoListModel;
import com.calsazo.tutor.model.VideoModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class VideoListHandler extends AsyncHttpResponseHandler {
	final VideoApi api;
	/**
	 * The videoType from loadVideos, used both to delete old rows and to tag new ones.
	 */
	final int type;

	VideoListHandler(VideoApi videoApi, int type) {
		api = videoApi;
		this.type = type;
	}

	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		if (responseBody != null) {
			try {
				JSONObject jsonObject = new JSONObject(new String(
						responseBody));
				if (api.listener != null)
					api.listener.onFailure(jsonObject);
			} catch (JSONException e) {
				if (api.listener != null)
					api.listener.onFailure(null);
				e.printStackTrace();
			}
		} else if (api.listener != null) {
			api.listener.onFailure(null);
		}
	}

	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = "";
		if (responseBody == null) {
			json = "";
		} else {
			json = new String(responseBody);
		}
		VideoListModel videoListModel = UserApi.fromJsonOrNull(json, VideoListModel.class);
		if (videoListModel != null) {
			// size() >= 0 always holds, so any non-null list qualifies; an empty one clears the
			// stored videos of this type and inserts nothing.
			if ((videoListModel.result != null)
					&& (videoListModel.result.size() >= 0)) {
				// 清理存储中该类型的视频数据
				VideoDbDao.deleteByType(api.context, type);
				// 存储新的数据
				ArrayList<VideoDbModel> videoDbModels = new ArrayList<VideoDbModel>();
				VideoDbModel videoDbModel;
				// The loop ends only through the break, which first inserts all collected rows in
				// one call; three results, for instance, build rows for i = 0 to 2 and insert at i
				// = 3.
				for (int i = 0;; i++) {
					if (i >= videoListModel.result.size()) {
						VideoDbDao.insertVideos(api.context,
								videoDbModels);
						break;
					}
					videoDbModel = new VideoDbModel();
					VideoModel videoModel = videoListModel.result
							.get(i);
					videoDbModel.commentNum = videoModel.commentcount;
					videoDbModel.photo = videoModel.pic;
					// The stored url is the cc_video_id value, and videoId is the numeric id
					// converted to a string.
					videoDbModel.url = videoModel.cc_video_id;
					videoDbModel.time = videoModel.duration;
					videoDbModel.videoId = ("" + videoModel.id);
					videoDbModel.name = videoModel.name;
					videoDbModel.description = videoModel.description;
					videoDbModel.type = type;
					videoDbModels.add(videoDbModel);
				}
			}
			// The listener is called whether or not result was null; a null result only skips the
			// database update.
			api.listener.onSuccess(videoListModel);
		} else {
			// A null model, as from an empty or unparseable body, reports failure with null.
			api.listener.onFailure(null);
		}
	}
}
