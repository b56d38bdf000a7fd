/*
 * Empty class with no fields or methods.
 */
package com.calsazo.tutor.model;

public class TeacherShareExercies {

}
