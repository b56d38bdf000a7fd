/*
 * Holds a status, message and one VIP validity record of start time, end time and price, kept in a
 * non-static inner class that needs an enclosing instance.
 */
package com.calsazo.tutor.model;

/**
 * Description:扣费类型详情
 */
public class ChargeCategoryDetailResult {
    public int status;
    public String msg;
    public ChargeCategoryDetailModel result;

    /**
     * Description: vip的有效期
     */
    public class ChargeCategoryDetailModel {
        /**
         * Description: 开始时间
         */
        public long startTime;
        /**
         * Description: 截止时间
         */
        public long endTime;
        /**
         * Description: vip价格
         */
        public int price;
    }
}
