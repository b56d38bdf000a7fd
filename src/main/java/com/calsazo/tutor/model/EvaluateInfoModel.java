/*
 * Holds a status, a message and a list of EvaluateItem entries, each with an id, description and
 * type.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class EvaluateInfoModel {
    public String status;
    public String msg;
    public ArrayList<EvaluateItem> result;

    public class EvaluateItem {
        public String id;
        public String description;
        public String type;
    }

}
