/*
 * Payment kinds: startPay puts one in the intent extras, and createPayFragment picks a fragment by
 * it.
 */
package com.calsazo.tutor.pay;

public enum PayType {
    WALLET,
    VIP,
    COURSE_WARE,
    XXB_MEMBER
}
