/*
 * Envelope with an int status, a message and a list of recharge options.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class RechargeOptionListModel {

    public int status;

    public String msg;

    public ArrayList<RechargeOptionModel> result;
}
