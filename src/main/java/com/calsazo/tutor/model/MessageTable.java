package com.calsazo.tutor.model;

/**
 * Column names of the messagelist table read by the message list.
 */
public class MessageTable {
    /**
     * The time a message was sent: MessageListTable's createtime column.
     */
    public static final String MESSAGE_SEND_TIME = MessageListTable.Columns.CREATE_TIME;
}
