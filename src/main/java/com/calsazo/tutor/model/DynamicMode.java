package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Reply of the teacher dynamics list: each item holds its common part, its host and its data.
 */
public class DynamicMode {
    public int status;
    public String msg;
    private ArrayList<DynamicItem> result;

    public ArrayList<DynamicItem> getDynamicList() {
        return result;
    }
}
