/*
 * Response whose result nests the MsgContent list one level down, inside a Messages object.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MsgSocialModel {
    public int status;
    public String msg;
    public Messages result;

    public class Messages {
        public ArrayList<MsgContent> messages;
    }
}
