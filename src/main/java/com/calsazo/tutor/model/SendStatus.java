package com.calsazo.tutor.model;

/**
 * Text and photo each keep their own state, so one can fail while the other succeeds.
 */
public class SendStatus {
    public String text;
    public String textState;
    public String photoPath;
    public String photoState;

    /**
     *
     * @param text
     * @param textState "" 表示成功，“发送中” 表示发送中, “发送失败” 表示发送失败
     * @param photoPath
     * @param photoState "" 表示成功，“发送中” 表示发送中, “发送失败” 表示发送失败
     */
    public SendStatus(String text, String textState, String photoPath, String photoState) {
        this.text = text;
        this.textState = textState;
        this.photoPath = photoPath;
        this.photoState = photoState;
    }
}
