/*
 * Names the viplist table, its content URI and its column names. The eleven column strings equal
 * the eleven field names of VipHistoryModel.VipItem, so an item's fields and a row's columns line
 * up one for one.
 */
package com.calsazo.tutor.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class VipTable {

    public static final String TABLE_NAME = "viplist";

    public final static class Columns {
        /**
         * The URI constant is named VIPURL here rather than URI as in the other table classes, and
         * this class defines no sort order.
         */
        public static final Uri VIPURL = Uri.parse("content://com.calsazo.tutor/viplist");
        public static final String _ID = BaseColumns._ID;
        public static final String VIP_TIME = "time"; //时间
        public static final String VIP_SALESMOBILE = "salesMobile";//客服电话
        public static final String VIP_SALESNAME = "salesName";//客服姓名
        public static final String VIP_PAYTYPE = "payType";//支付方式
        public static final String VIP_DESCRIPTION = "description"; //描述
        public static final String VIP_GOLDTYPE = "goldType"; //年或月
        public static final String VIP_TEACHERMOBILE = "teacherMobile";//老师电话
        public static final String VIP_TEACHERNAME = "teacherName";  //老师姓名
        public static final String VIP_PAY = "pay";  //付款
        public static final String VIP_DURATIONDESC = "durationDesc";  //购买时长
        public static final String VIP_FEEPERHOURDESC = "feePerHourDesc";  //每小时价格
    }
}
