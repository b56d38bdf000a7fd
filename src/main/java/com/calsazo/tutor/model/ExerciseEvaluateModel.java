/*
 * Holds a status, a message and a result with a list of ExerciseEvaluateItemModel entries and a
 * total count.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class ExerciseEvaluateModel {
    public int status;
    public String msg;
    public ExerciseEvaluateResultModel result;

    public class ExerciseEvaluateResultModel {
        public ArrayList<ExerciseEvaluateItemModel> data;
        public int totalNum;
    }
}
