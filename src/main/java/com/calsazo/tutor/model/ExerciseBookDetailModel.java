/*
 * Holds a status, a message and a result that groups an exercise set's details, the user's own
 * comment, two flags and good, mid and bad counts. ExerciseDetail nests a WhiteBoard with its list
 * of file URLs, and a list of Knowledges entries that each pair an id with a Knowlege record.
 * Every nested class is a non-static inner class, so each instance is tied to an enclosing
 * ExerciseBookDetailModel instance.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class ExerciseBookDetailModel {
    public int status;
    public String msg;
    public ExerciseAndCommentModel result;

    public class ExerciseAndCommentModel {
        public ExerciseDetail exercises;
        public MyComment myComment;
        public boolean isConsumer;
        public boolean isPay;
        public CommentModel comment;
    }

    public class ExerciseDetail {
        public String exercises_id;
        public String difficulty;// 难度
        public String teacher_id;// 老师id
        public String name;// 习题集名称
        /**
         * price and isFree are ints, so an absent value reads as 0, while most other detail values
         * are strings.
         */
        public int price;
        public int isFree;// 是否免费
        public String description;
        public String progress;// 进度
        public WhiteBoard whiteboard;// 习题集对应的白板
        public ArrayList<Knowledges> knowledges;
        public String label;
    }

    public class WhiteBoard {
        public String wbId;// 白板id
        public String videoUrl;// 视频url
        public String duration;// 视频时长
        public ArrayList<WbUrls> wbUrls;
    }

    public class WbUrls {
        public String fileType;
        public String fileUrl;// 生成的文件路径
    }

    public class Knowledges {
        public String knowlegeId;
        public Knowlege knowlege;
    }

    public class Knowlege {
        public String id;
        public String subject;
        public String subjectStr;
        public String grade;
        public String gradeStr;
        public String knowledge;
    }

    public class MyComment {
        public String _id;
        public int type;
        public String comment;
        public String create_at;
        public String update_at;
        public String user_id;
        public String teacher_id;
        public String exercises_id;
    }

    public class CommentModel {
        public String exercisesId;
        public int goodCounts;
        public int midCounts;
        public int badCounts;
    }
}
