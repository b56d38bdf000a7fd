package com.calsazo.tutor.model;

/**
 * Description 章节model
 */
public class ChapterItem {
    // 章节的id
    public int id;
    // 章节的名称
    public String chapter;
}
