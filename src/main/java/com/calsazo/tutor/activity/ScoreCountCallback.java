/*
 * Takes a count response and stores it by type: 1 goes to askCount and 2 to answerCount, each also
 * saved to UserPrefs before the badge is refreshed.
 */
package com.calsazo.tutor.activity;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreCountCallback implements ApiListener
{
	final AnswerEarnScoresActivity activity;
	final int type;

	ScoreCountCallback(AnswerEarnScoresActivity activity, int type)
	{
		this.activity = activity;
		this.type = type;
	}

	public final void onFailure(Object reason)
	{
	}

	public final void onSuccess(Object result)
	{
		JSONObject json = (JSONObject)result;
		try
		{
			// Expects {"result":{"count":n}}; a missing key throws JSONException, which is only
			// printed.
			int count = json.getJSONObject("result").getInt("count");
			switch (this.type)
			{
			// Any other type ignores the count.
			default:
				return;
			case 1:
				this.activity.askCount = count;
				UserPrefs.saveAskCount(this.activity, this.activity.askCount);
				this.activity.updateBadge();
				return;
			case 2:
			}
			this.activity.answerCount = count;
			UserPrefs.saveAnswerCount(this.activity, this.activity.answerCount);
			this.activity.updateBadge();
			return;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
