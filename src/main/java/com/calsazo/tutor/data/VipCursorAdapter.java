/*
 * Binds each row of the VIP purchase cursor into the vip_history_item views by hand. bindView
 * reads each column through text(), which turns NULL into an empty string. join() puts the pay,
 * duration and hourly-fee texts on one line, separated by two spaces.
 */
package com.calsazo.tutor.data;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.VipTable;

/**
 * Shows the VIP purchases of the viplist table, one vip_history_item row each.
 */
public class VipCursorAdapter extends SimpleCursorAdapter {
    public VipCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
        super(context, R.layout.vip_history_item, cursor, from, to);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String teacher = text(cursor, VipTable.Columns.VIP_TEACHERNAME);
        String teacherMobile = text(cursor, VipTable.Columns.VIP_TEACHERMOBILE);
        // The mobile is appended only when present. For example, name "A" and mobile "123" give "A
        // 123", while an empty mobile leaves just the name.
        if (!TextUtils.isEmpty(teacherMobile)) {
            teacher = teacher + "  " + teacherMobile;
        }
        ((TextView) view.findViewById(R.id.vip_history_teacher)).setText(teacher);
        ((TextView) view.findViewById(R.id.vip_history_description)).setText(text(cursor, VipTable.Columns.VIP_DESCRIPTION));
        String pay = text(cursor, VipTable.Columns.VIP_PAY);
        String duration = text(cursor, VipTable.Columns.VIP_DURATIONDESC);
        String perHour = text(cursor, VipTable.Columns.VIP_FEEPERHOURDESC);
        ((TextView) view.findViewById(R.id.vip_history_pay)).setText(join(pay, duration, perHour));
        ((TextView) view.findViewById(R.id.vip_history_time)).setText(text(cursor, VipTable.Columns.VIP_TIME));
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndex returns -1 for a column the cursor lacks, and getString then fails. The
        // cursor's projection must therefore include each column bindView reads.
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    /**
     * Empty parts are skipped before the separator is added, so no double gaps appear. For
     * example, ("30", "", "5/h") gives "30  5/h", and all-empty parts give "".
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append("  ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
