package com.calsazo.tutor.model;

/**
 * One message of a teacher talk. showTime is set on the phone: whether this message shows its time.
 */
public class InteractionMessage {
    public String sendMsgUserType;
    public String msgType;
    public String content;
    public String createTime;
    public boolean showTime;
}
