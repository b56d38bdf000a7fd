package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * The grade (type 0) or subject (type 1) list loaded at start; type is set by the request, not
 * by the server.
 */
public class GradeWhole {
    public int status;
    public String msg;
    public ArrayList<GradeItem> result;
    public int type;
}
