/*
 * Response with a string status, a message and a list of top-level SubjectItem entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class SubjectWhole {

    public String status;//状态码
    public String msg;
    public ArrayList<SubjectItem> result;

}
