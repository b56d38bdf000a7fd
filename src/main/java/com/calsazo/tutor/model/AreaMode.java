/*
 * Region list response; each AreaItem carries a name, numeric id, sort letters, level and type.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Description 地区model
 */
public class AreaMode {
    public int status;
    public String msg;
    public ArrayList<AreaItem> result;

    public class AreaItem {
        public String name;
        public int _id;
        public String sortLetters;
        public int level;
        public int type;
    }
}
