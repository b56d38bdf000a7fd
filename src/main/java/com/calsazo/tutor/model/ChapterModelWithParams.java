/*
 * Wraps a ChapterModel with an isChapter flag and the selected group position. The values are
 * fixed only by the single constructor.
 */
package com.calsazo.tutor.model;

/**
 * Description 带选中位置和章节标记的章节model
 */
public class ChapterModelWithParams {

    // 章节model
    public ChapterModel chpaterModel;

    // 是否是章节
    public boolean isChapter;

    // 选中的位置
    public int groupPosition;

    /**
     * Stores the three arguments as given, with no checks.
     */
    public ChapterModelWithParams(ChapterModel chpaterModel, boolean isChapter, int groupPosition) {
        this.isChapter = isChapter;
        this.chpaterModel = chpaterModel;
        this.groupPosition = groupPosition;
    }
}
