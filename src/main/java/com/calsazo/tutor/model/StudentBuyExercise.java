/*
 * Links a host DynamicStudent to an AudioSet.
 */
package com.calsazo.tutor.model;

public class StudentBuyExercise {
    public DynamicStudent host;
    public AudioSet audioSet;
}
