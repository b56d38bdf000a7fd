package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Reply of api/question/mediasV2: the teachers' audio and whiteboard answers of a question.
 */
public class MediaV2DataModel {
    public int status;
    public String msg;
    public MediaV2DataModelItem result;

    public static class MediaV2DataModelItem {
        public ArrayList<AudioItem> audios;
        public boolean hasQuest;
    }

    public static class AudioItem {
        public String id;
        public int type;
        public TeacherItem teachItem;
    }
}
