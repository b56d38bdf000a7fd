package com.calsazo.tutor.request;

import com.google.gson.Gson;
import com.calsazo.tutor.model.KnowledgeModel;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Status 0 with a non-null result calls onSuccess. Otherwise the parsed model (null for an
 * empty body) is passed to onFailure and, when present, its msg is shown as a toast.
 */
final class KnowledgeHandler extends AsyncHttpResponseHandler {
	final TopicApi api;

	KnowledgeHandler(TopicApi topicApi) {
		api = topicApi;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = "";// 返回给KnowledgeModel对应的json数据.
		if (responseBody != null)
			json = new String(responseBody);
		KnowledgeModel knowledgeModel = new Gson().fromJson(json, KnowledgeModel.class);
		if (knowledgeModel == null) {
			api.listener.onFailure(null);
			return;
		}
		if ((knowledgeModel.status == 0) && (knowledgeModel.result != null)) {
			api.listener.onSuccess(knowledgeModel);
		} else {
			api.listener.onFailure(knowledgeModel);
			ViewUtils.showToast(api.context, knowledgeModel.msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Network failures pass null, so listeners must handle a null argument.
		api.listener.onFailure(null);
	}
}
