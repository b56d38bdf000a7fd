/*
 * Holds one teacher as shown in a list: identity and profile text, ratings and counts, follow and
 * ask flags, distance, organization fields and an AudioInfo.
 */
package com.calsazo.tutor.model;

public class TeacherItem {

    public String      teacherId;

    public int countAudio;

    /**
     * goodEvalRate is a string here but an int in AudioInfo.
     */
    public String      goodEvalRate;
    public String      name;
    public String      nickname;
    public String      avatarUrl;

    public boolean hasAudio;
    public double distance;

    public AudioInfo    audioInfo;

    public int teacherIdentify;
    public int		star;
    public String		subjects;
    public String		grades;
    public String		cityName;
    public int			countAudioSet;
    public int		courseYear;
    public int		totalFollowed;

    public boolean	hasAsk;

    /**
     * gender is an int here, while TeacherDetailModel keeps it as a string.
     */
    public int      gender;

    public boolean  isFollowed;

    public String      selfDescription;

    public boolean isOrg;
    public String schoolName;
    public int audioSetNum;
    public int messageNum;

    /**
     * This class is static nested, so it can be created without a TeacherItem.
     */
    public static class AudioInfo{
        public String    audioId;
        public int       goodEvalRate;
        /**
         * Boxed Boolean, so it can be null, unlike the primitive flags; unboxing a null value
         * throws a NullPointerException.
         */
        public Boolean   offline;

        public boolean 	hasBuy;//是否已购买课程
        public int		copyright;//当前用户的等级
    }

    public boolean      isOrgTeacher;//是否为机构认证

    public String orgName;
    public boolean  isFree;
    public int      point;
}
