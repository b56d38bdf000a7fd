/*
 * A support CursorLoader over the problem table with a fixed projection and the table's own sort
 * order. Because onContentChanged keeps its default, the loader queries again whenever the
 * provider reports a change on the cursor's URI.
 */
package com.calsazo.tutor.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.tutor.model.Problem;

/**
 * Loads the question history: every row of the problem table, newest first.
 */
public class HistoryLoader extends CursorLoader {
    /**
     * Public so that adapters can take their column names from the same list the cursor holds.
     */
    public static final String[] COLUMNS = {
            Problem.Columns._ID, Problem.Columns.IMAGE_PATH, Problem.Columns.IMAGE_UUID, Problem.Columns.ID,
            Problem.Columns._QID, Problem.Columns.IMAGE_URL, Problem.Columns.REG_RESULT, Problem.Columns.CONTENT,
            Problem.Columns.KIND, Problem.Columns.FROM, Problem.Columns.TIME_STAMP, Problem.Columns.STATUS,
            Problem.Columns.STATUS_CODE, Problem.Columns.IS_SELECTED, Problem.Columns.HAS_AUDIO, Problem.Columns.IS_PAY,
            Problem.Columns.HAS_NEW_AUDIO, Problem.Columns.IS_NEW, Problem.Columns.AUDIO_TYPE, Problem.Columns.REASON,
            Problem.Columns.NEW_AUDIO_QUESIONT_ID, Problem.Columns.USER_NAME
    };

    public HistoryLoader(Context context) {
        super(context, Problem.Columns.URI, COLUMNS, null, null, Problem.Columns.SORT_ORDER);
    }
}
