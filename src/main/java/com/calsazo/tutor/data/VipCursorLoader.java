/*
 * Builds a CursorLoader over the viplist content URI with a fixed projection and no selection,
 * sorted by ascending _ID. PROJECTION includes every column VipCursorAdapter.bindView reads.
 */
package com.calsazo.tutor.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.tutor.model.VipTable;

/**
 * Loads the VIP purchase history kept in the viplist table, newest first.
 */
public class VipCursorLoader extends CursorLoader {
    public static final String[] PROJECTION = {
            VipTable.Columns._ID, VipTable.Columns.VIP_TIME, VipTable.Columns.VIP_SALESMOBILE,
            VipTable.Columns.VIP_SALESNAME, VipTable.Columns.VIP_PAYTYPE, VipTable.Columns.VIP_DESCRIPTION,
            VipTable.Columns.VIP_GOLDTYPE, VipTable.Columns.VIP_TEACHERMOBILE, VipTable.Columns.VIP_TEACHERNAME,
            VipTable.Columns.VIP_PAY, VipTable.Columns.VIP_DURATIONDESC, VipTable.Columns.VIP_FEEPERHOURDESC
    };

    public VipCursorLoader(Context context) {
        // The null selection and arguments load every row.
        super(context, VipTable.Columns.VIPURL, PROJECTION, null, null, VipTable.Columns._ID + " ASC");
    }
}
