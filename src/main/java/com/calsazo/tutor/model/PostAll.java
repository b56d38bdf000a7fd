/*
 * Page of topics: a total held as a string and a list of PostItemNew entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class PostAll {
    public String total;
    public ArrayList<PostItemNew> topics;
}
