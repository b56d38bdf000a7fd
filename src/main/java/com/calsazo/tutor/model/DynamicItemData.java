/*
 * Exposes a student, teacher, author, topic post and audio set as public fields.
 */
package com.calsazo.tutor.model;

/**
 * Description: 实体类
 */
public class DynamicItemData {

    public DynamicStudent student;

    public DynamicTeacher teacher;

    public Author author;

    public DynamicPost topic;

    public AudioSet audioSet;

}
