/*
 * Builds and posts the video-related requests for video lists, the knowledge tree, chapters and
 * exercise books, each with its own response handler. The handlers report back through this
 * object's listener and context, so the listener should be set before any load call. All requests
 * go through AsyncHttpHelper.post, and only loadVideos sets the user's token as a cookie
 * beforehand.
 */
package com.calsazo.tutor.request;

import android.content.Context;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.Logger;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

public final class VideoApi extends BaseApi {
	public VideoApi(Context context) {
		super(context);
	}

	/**
	 * videoType selects both the endpoint and the handler tag: 0 requests the general list and 1 a
	 * knowledge video list. Any other value builds params and a handler but posts nothing.
	 */
	public final void loadVideos(long chapterId, int videoType) {
		RequestParams paramsRequest = new RequestParams();
		// 获取token
		String token = UserPrefs.getToken(this.context);
		// 类型1按章节请求，章节为-1时不传章节
		if ((videoType == 1)
				&& (chapterId != -1L)) {
			paramsRequest.put("chapter_id", String.valueOf(chapterId));
		}
		VideoListHandler videoListHandler = new VideoListHandler(this,
				videoType);
		// Set before posting so the token travels with this request.
		AsyncHttpHelper.addCookieHeader(false, token);
		if (videoType == 0) {
			AsyncHttpHelper.post(context, false,
					"https://webapi.tutor-service.example/api/video/list", paramsRequest,
					videoListHandler);
		} else if (videoType == 1) {
			AsyncHttpHelper.post(context, false,
					"https://webapi.tutor-service.example/api/knowledge/video", paramsRequest,
					videoListHandler);
		}
	}

	/**
	 * level picks how far down the tree to go, each level adding one more parent id; level 2, for
	 * example, sends grade_id and subject_id and ignores pressId. A level outside 0 to 3 leaves
	 * strURL empty but still posts.
	 */
	public final void loadKnowledgeTree(int gradeId, int subjectId,
			int pressId, int level) {
		RequestParams paramsRequest = new RequestParams();
		KnowledgeResultHandler knowledgeHandler = new KnowledgeResultHandler(
				this, level);
		String strURL = "";
		if (level == 0) {
			strURL = "https://webapi.tutor-service.example/api/knowledge/grade";
		}
		if (level == 1) {
			paramsRequest.add("grade_id", String.valueOf(gradeId));
			strURL = "https://webapi.tutor-service.example/api/knowledge/subject";
		}
		if (level == 2) {
			paramsRequest.add("grade_id", String.valueOf(gradeId));
			paramsRequest.add("subject_id", String.valueOf(subjectId));
			strURL = "https://webapi.tutor-service.example/api/knowledge/press";
		}
		if (level == 3) {
			paramsRequest.add("grade_id", String.valueOf(gradeId));
			paramsRequest.add("subject_id", String.valueOf(subjectId));
			paramsRequest.add("press_id", String.valueOf(pressId));
			strURL = "https://webapi.tutor-service.example/api/knowledge/book";
		}
		AsyncHttpHelper.post(context, false, strURL, paramsRequest,
				knowledgeHandler);
		Logger.e("VideoApi", "requestMap : " + paramsRequest.toString());
	}

	/**
	 * When isUpdate is true, only book_id is sent and parentId is dropped. type is not sent at
	 * all; it is only echoed back through the handler.
	 */
	public final void loadChapters(int bookId, int parentId, boolean isUpdate,
			int type) {
		RequestParams requestMap = new RequestParams();
		ChapterHandler chapterHandler = new ChapterHandler(this,
				isUpdate, type);
		requestMap.add("book_id", String.valueOf(bookId));
		if (!isUpdate) {
			requestMap.add("pid", String.valueOf(parentId));
		}
		AsyncHttpHelper.post(context, false, "https://webapi.tutor-service.example/api/knowledge/chapter",
				requestMap, chapterHandler);
	}

	/**
	 * 请求 获取习题
	 */
	public final void loadExerciseBooks(int type, int pageNo,
			String subjectIds, String gradeIds) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageno", pageNo);
		requestParams.put("type", type);
		// The page size is fixed at 20.
		requestParams.put("count", 20);
		requestParams.put("subjectIds", subjectIds);
		requestParams.put("gradeIds", gradeIds);

		Logger.d("getBdExerciseBookList params",
				requestParams.toString());
		// pageNo is passed to the handler as well; the handler is wrapped with the context in
		// XXBHttpResponseHandler before posting.
		ExerciseBookListHandler exerciseBookListHandler = new ExerciseBookListHandler(this, pageNo);
		XXBHttpResponseHandler xxbHttpResponseHandler = new XXBHttpResponseHandler(
				this.context, exerciseBookListHandler);
		AsyncHttpHelper.post(this.context, false,
				"https://webapi.tutor-service.example/teacher/api/student/queryAudioSetBySortType",
				requestParams, xxbHttpResponseHandler);
	}
}
