/*
 * Wraps a status code, a message and a result list of DynamicTeacherMessageMo entries.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class DynamicTeacherMessageArrMo {
    public String msg;
    public int status;

    public Result result;

    public static class Result extends ArrayList<DynamicTeacherMessageMo> {
    }
}
