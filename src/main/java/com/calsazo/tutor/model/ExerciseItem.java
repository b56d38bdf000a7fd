/*
 * Holds one exercise set: ids, name, price and description as strings, and bad, mid and good
 * counts, isFree and countAudio as ints.
 */
package com.calsazo.tutor.model;

public class ExerciseItem {
    public String id;
    public String name;
    public String teacherId;
    public String price;
    public String description;
    public int badCounts;
    public int midCounts;
    public int goodCounts;
    public String isBuy;
    public int isFree;
    public int countAudio;
}
