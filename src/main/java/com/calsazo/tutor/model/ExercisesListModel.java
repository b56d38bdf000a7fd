/*
 * Holds a status, a message, a page number and a list of BdExerciseBookItem entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class ExercisesListModel {
    public String status;
    public String msg;
    public int pageNo;
    public ArrayList<BdExerciseBookItem> result;
}
