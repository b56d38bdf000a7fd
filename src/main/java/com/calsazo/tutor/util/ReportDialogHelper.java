/*
 * Reports a post in three steps. loadReportTypes fetches the categories. ReportListCallback stores
 * them and shows a choice sheet. ReportTypeSelectListener then records selectedIndex and calls
 * submitReport, whose reply ReportSubmitCallback shows as a toast.
 */
package com.calsazo.tutor.util;

import android.content.Context;

import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.ReportTypeItem;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.util.ViewUtils;

import java.util.ArrayList;

/**
 * Report a post.
 */
public final class ReportDialogHelper  {

    Context context;

    private String targetId;

    private String topicType;

    /**
     * Filled by ReportListCallback and read by submitReport, so the list must arrive before a
     * choice can be submitted.
     */
    ArrayList<ReportTypeItem> reportTypes;

    /**
     * The index into reportTypes that the sheet chose; row i of the sheet is element i of the
     * list.
     */
    int selectedIndex;

    public ReportDialogHelper(Context context, String topicType, String targetId) {
        this.context = context;
        this.topicType = topicType;
        this.targetId = targetId;
    }

    public final void loadReportTypes() {
        // A user who is not logged in is sent to login, and nothing is fetched.
        if (UserPrefs.isLoggedIn(this.context)) {
            final UserApi api = new UserApi(this.context);
            api.setListener(new ReportListCallback(this));
            api.fetchReportList(topicType);
        } else {
            ViewUtils.startLogin(context);
        }
    }

    protected final void submitReport() {
        final UserApi api = new UserApi(context);
        api.setListener(new ReportSubmitCallback(this));
        // The server gets the chosen type's _id, not the row index.
        int id = this.reportTypes.get(selectedIndex)._id;
        api.reportTopic(this.targetId, id, this.topicType);
    }
}
