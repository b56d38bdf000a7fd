/*
 * Chapter list response; status here is a String, not an int.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Description 教材章节的请求model
 */
public class ChapterModel {

    public String status;

    public String msg;

    public ArrayList<ChapterItem> result;

}
