package com.calsazo.tutor.activity;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreCountCallback implements ApiListener
{
	final AnswerEarnScoresActivity activity;
	final int type;

	ScoreCountCallback(AnswerEarnScoresActivity paramAnswerEarnScoresActivity, int paramInt)
	{
		this.activity = paramAnswerEarnScoresActivity;
		this.type = paramInt;
	}

	/**
	 * On failure the counts keep their previous values.
	 */
	public final void onFailure(Object paramObject)
	{
	}

	public final void onSuccess(Object paramObject)
	{
		JSONObject localJSONObject1 = (JSONObject)paramObject;
		try
		{
			int i = localJSONObject1.getJSONObject("result").getInt("count");
			// Type 1 stores askCount and type 2 answerCount. Other types are ignored. A missing
			// result or count only prints the JSONException.
			switch (this.type)
			{
			default:
				return;
			case 1:
				this.activity.askCount = i;
				UserPrefs.saveAskCount(this.activity, this.activity.askCount);
				this.activity.updateBadge();
				return;
			case 2:
			}
			this.activity.answerCount = i;
			UserPrefs.saveAnswerCount(this.activity, this.activity.answerCount);
			this.activity.updateBadge();
			return;
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
	}
}
