/*
 * Holds an offer's id, type and description with its question and image ids.
 */
package com.calsazo.tutor.model;

public class TeacherOffer {

    public String questionId;
    public String imageId;
    public String teacherOfferDesc;
    public String teacherOfferId;
    public String teacherOfferType;

}
