/*
 * Plain holder of one exercise's index, total, time, score and text.
 */
package com.calsazo.tutor;

public final class ExerciseSummary {
    public int index;
    public int total;
    public int time;
    public int score;
    public String text;

    public ExerciseSummary() {}
}
