package com.calsazo.tutor;

import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.model.AreaMode;

/**
 * Success replaces areaItems with the loaded result and selects tab 0. Failure clears the list.
 * Both post an area event. A success payload that is not an AreaMode does nothing.
 */
final class AreaLoadCallback implements ApiListener {
	final SelectSchoolActivity activity;

	AreaLoadCallback(SelectSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		
		if((result instanceof AreaMode)){
			AreaMode areaModel = (AreaMode)result;
			activity.areaItems.clear();
			activity.areaItems = areaModel.result;
			activity.tabView.selectTab(0);
			SelectSchoolActivity.postLocationSuccess();			
		}
	}

	@Override
	public final void onFailure(Object error) {
		activity.areaItems.clear();
		SelectSchoolActivity.postAreaEvent(2);
	}
}
