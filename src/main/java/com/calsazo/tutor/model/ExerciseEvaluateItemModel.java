/*
 * Holds one evaluation by a user: ids, profile image URL, name, gender, type, comment text and
 * creation time.
 */
package com.calsazo.tutor.model;

public class ExerciseEvaluateItemModel {
    public String id;
    public String user_id;
    public String profile_image_url;
    public String name;
    public int gender;
    public int type;
    public String comment;

    public long createTime;

    /**
     * The class declares no no-argument constructor, so every instance must be built through this
     * one with all eight values, each copied into the field of the same name.
     */
    public ExerciseEvaluateItemModel(String
                                         id, String user_id, String profile_image_url, String name, int gender, int type, String comment, long createTime) {
        super();
        this.id = id;
        this.user_id = user_id;
        this.profile_image_url = profile_image_url;
        this.name = name;
        this.gender = gender;
        this.type = type;
        this.comment = comment;
        this.createTime = createTime;
    }
}
