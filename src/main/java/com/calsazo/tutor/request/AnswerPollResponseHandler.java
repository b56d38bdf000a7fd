/*
 * Handles the server reply to an answer poll for one image on behalf of a QuestionDataLoader,
 * whose listener receives every outcome. A status of 0 with a non-null "answers" field hands the
 * raw text to parseAnswersResponse with caching on. Status 0 without usable answers reports
 * "noanswer". Other statuses usually report "pullagain" so the caller can request again. Transport
 * failures and unparseable bodies forward the raw body text.
 */
package com.calsazo.tutor.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class AnswerPollResponseHandler extends AsyncHttpResponseHandler {
    final QuestionDataLoader requester;

    AnswerPollResponseHandler(QuestionDataLoader questiondataloader) {
        requester = questiondataloader;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
    	// When no listener is registered the reply is dropped, so nothing is parsed or cached.
    	if (requester.listener != null)
    	{
	        String response;
	        if (responseBody == null)
	            response = "";
	        else
	            response = new String(responseBody);
	        try {
	        	JSONObject json = new JSONObject(response);
	        	int status = json.getInt("status");
				if(0 == status) {
					JSONObject json_result = json.getJSONObject("result");

					if(! json_result.has("answers")) {
						requester.listener.onFailure("noanswer");
					}else {
						// has() is also true for an explicit JSON null, so isNull separates a
						// present-but-null "answers" from a real value; both empty cases end as
						// "noanswer".
						if(! json.getJSONObject("result").isNull("answers") ) {
							requester.parseAnswersResponse(response, requester.listener, true);
						}else {
							requester.listener.onFailure("noanswer");
						}
					}
				}else if(-1 == status) {
					JSONObject json_result = json.getJSONObject("result");
					// No result yet: the caller is asked to poll again
					if(json_result.has("record")) {
						int record = json.getJSONObject("result").getInt("record");
						// With status -1, a record value of 0 or a missing record asks for another
						// poll; any other record value produces no callback at all.
						if(0 == record) {
							requester.listener.onFailure("pullagain");
						}
					}else {
						requester.listener.onFailure("pullagain");
					}
				}else {
					requester.listener.onFailure("pullagain");
					return;
				}
	        } catch (JSONException e) {

	        	e.printStackTrace();
	        	// The raw body is passed instead of an error message, so a null body arrives as
	        	// "".
	        	requester.listener.onFailure(response);
	        }
    	}
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[],
            Throwable throwable) {
        String response;
        if (responseBody == null)
            response = "";
        else
            response = new String(responseBody);
        if (requester.listener != null)
            requester.listener.onFailure(response);
    }
}
