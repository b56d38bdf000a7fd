/*
 * Holds a list of choices, each with a gold amount, an id and media text; TeacherChoice is a
 * non-static inner class.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class TeacherChoiceModel {

    public ArrayList<TeacherChoice> list;

    public class TeacherChoice {

        public int gold;
        public String id;
        public String media_text;

    }
}
