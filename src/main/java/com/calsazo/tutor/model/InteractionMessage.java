package com.calsazo.tutor.model;

/**
 * One message of a teacher talk. showTime is set on the phone: "true" when this message shows its time.
 */
public class InteractionMessage {
    public String sendMsgUserType;
    public String msgType;
    public String content;
    public String createTime;
    public String showTime;
}
