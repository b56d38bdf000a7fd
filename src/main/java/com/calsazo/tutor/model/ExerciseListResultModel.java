/*
 * Holds a status string, a message and a list of ExercisesListMsg entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class ExerciseListResultModel {
    public String status;
    public String msg;
    public ArrayList<ExercisesListMsg> result;
}
