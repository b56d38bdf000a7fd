package com.calsazo.tutor.model;

/**
 * A KnowledgeResult together with the level it was asked for (0 grade, 1 subject, 2 press, 3 book).
 */
public class KnowledgeResultWithType {
    public KnowledgeResult originModels;
    public int type;

    public KnowledgeResultWithType(KnowledgeResult originModels, int type) {
        this.originModels = originModels;
        this.type = type;
    }
}
