/*
 * Holds a status, message and an image id as a string.
 */
package com.calsazo.tutor.model;

public class DeletePAModel {

    public int status;
    
    public String msg;
    
    public String imageId;
    
}
