/*
 * Wraps the list of RecommendSpecialItem themes.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class RecommendSpecialList {
    public ArrayList<RecommendSpecialItem> themes;
}
