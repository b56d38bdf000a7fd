/*
 * Holds a status string, a message and a list of EvaluateListItem entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class EvaluateList {
    public String status;
    public String msg;
    public ArrayList<EvaluateListItem> result;
}
