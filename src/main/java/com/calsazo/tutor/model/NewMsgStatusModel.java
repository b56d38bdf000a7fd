/*
 * Response whose result carries a single hasNew boolean.
 */
package com.calsazo.tutor.model;

public class NewMsgStatusModel {
    public int status;
    public String msg;
    public NewMsgPrompt result;

    public class NewMsgPrompt {
        public boolean hasNew;

    }
}
