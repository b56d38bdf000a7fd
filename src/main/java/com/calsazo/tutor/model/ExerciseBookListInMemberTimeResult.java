/*
 * Holds a status, a message and a result page of BdExerciseBookItem entries with a total count and
 * a page number.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class ExerciseBookListInMemberTimeResult {
    public int status;
    public String msg;
    public ExerciseBookListInMemberTimeModel result;

    public class ExerciseBookListInMemberTimeModel {
        public ArrayList<BdExerciseBookItem> data;
        public int totalcount;
        public int pageno;
    }

}
