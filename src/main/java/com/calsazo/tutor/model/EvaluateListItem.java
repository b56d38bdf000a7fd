/*
 * Holds one entry's user ids, star, content and create and update times, all as strings.
 */
package com.calsazo.tutor.model;

public class EvaluateListItem {
    public String user_id, user_loginname;
    public String star, content;
    public String create_time, update_time;
}
