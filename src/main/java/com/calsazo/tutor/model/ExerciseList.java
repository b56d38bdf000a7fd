/*
 * Holds one page of ExerciseItem entries, with the page number and total count as strings.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class ExerciseList {
    public String pageno;
    public String totalcount;
    public ArrayList<ExerciseItem> data;
}
