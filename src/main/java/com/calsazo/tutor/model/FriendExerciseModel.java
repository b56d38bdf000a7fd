package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Reply of payment/api/exercises/friendExercisesList: one page of the exercise sets a friend
 * bought, with the total count.
 */
public class FriendExerciseModel {
    public String status;
    public String msg;
    public FriendExerciseResult result;

    public static class FriendExerciseResult {
        public String totalcount;
        public ArrayList<ExerciseItem> data;
    }
}
