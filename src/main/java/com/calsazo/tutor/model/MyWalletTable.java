package com.calsazo.tutor.model;

import android.net.Uri;

public class MyWalletTable {
    public static final class Columns {
        /**
         * TABLE_NAME is a compile-time constant, so declaring it below still folds it in here.
         */
        public static final Uri MYWALLETURL = Uri.parse("content://com.calsazo.tutor/"
                + MyWalletTable.TABLE_NAME);
        //id       (主键)，金币流水ID
        public static final String _ID = "_id";
        /**
         * The column named "id" is distinct from the "_id" primary key.
         */
        public static final String BUY_ID = "id";
        //payType  String，交易类型： 0为现金,1为坚果支付
        public static final String BUY_PAY_TYPE = "payType";
        //goldType String，现金流向：1进 2出 3冻结
        public static final String BUY_GOLD_TYPE = "goldType";
        //gold     integer，  金额：0 为充值，其余为消耗的金额
        public static final String BUY_COIN = "gold";
        //description string，现金流水描述
        public static final String BUY_DESCRIPTION = "description";
        //createTime  现金流水创建时间
        public static final String BUY_TIME = "createTime";
        //Long money 消费的现金
        public static final String BUY_MONEY = "money";
    }

    public static final String TABLE_NAME = "buylist";


}
