/*
 * Holds a total kept as a string, plus a list of TopicNew entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class MyAskPostAll {
    public String total;
    public ArrayList<TopicNew> topics;
}
