/*
 * Recharge option with an id, a name, and int gold and money amounts.
 */
package com.calsazo.tutor.model;

public class RechargeOptionModel {
    public String id;
    public int gold;
    public int money;
    public String name;
}
