package com.calsazo.tutor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one circle post with author, best-answer, support and top-type data, in a smaller shape
 * than CircleModel. writeToParcel emits 21 values and CREATOR reads them back in the same order;
 * postDisplayTime is the only field left out, and it returns as 0. Its layout matches
 * CircleModel's through postCommentCount and then diverges, because there is no postPraiseCount,
 * so parcels of the two classes are not interchangeable. Columns names the columns for two tables,
 * TABLE_NAME and TABLE_OTHER_NAME, with a URI for each, plus top-type codes, STATE_ codes and sort
 * orders.
 */
public class CircleModel_Other implements Parcelable {
	/**
	 * POST_ID 主键
	 */
	public String postId;
	/**
	 * POST_TITLE
	 */
	public String postTitle;
	/**
	 * POST_CONTENT
	 */
	public String postContent;
	/**
	 * POST_PIC
	 */
	public String postPic;
	/**
	 * POST_CREATETIME
	 */
	public long postCreateTime;
	/**
	 * 显示时间
	 */
	public long postDisplayTime;
	/**
	 * POST_UP_COUNT
	 */
	public long postUpCount;
	/**
	 * POST_COMMENT_COUNT
	 */
	public long postCommentCount;
	
	/**
	 * 用户ID
	 */
	public String userId;
	/**
	 * 用户名称
	 */
	public String userName;
	/**
	 * 用户年级
	 */
	public String userGrade;
	
	public String userAvatar;
	
	public int userGender;
	
	/**
	 * Defaults to -1 and is parceled, so an unset status is still -1 after a round trip.
	 */
	public int status = -1;
	
	/**
	 * 是否是最佳回答
	 */
	public int isBest;
	/**
	 * 最佳回答地址
	 */
	public String isBestUrl;
	
	public String replyId;
	
	public int isSupport;
	
	public int total;
	
	public String bestReply;
	
   public int isBestReply;
	
	public int topType;
	
	/**
	 * Returns 0 because the parcel carries only strings, longs and ints.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 21 values in a fixed order that CREATOR mirrors exactly; adding or moving a write
	 * without the matching read shifts every later field.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postId);
        dest.writeString(this.postTitle);
        dest.writeString(this.postContent);
        dest.writeString(this.postPic);
        
        dest.writeLong(this.postCreateTime);
        dest.writeLong(this.postUpCount);
        dest.writeLong(this.postCommentCount);
        
        // No postPraiseCount here, unlike CircleModel, which writes it between postCommentCount
        // and userId.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userGrade);
        dest.writeString(this.userAvatar);
        
        dest.writeInt(this.userGender);
        dest.writeInt(this.status);
        dest.writeInt(this.isBest);
        dest.writeString(this.isBestUrl);
        dest.writeString(this.replyId);
        dest.writeInt(this.isSupport);
        dest.writeInt(this.topType);
        dest.writeString(this.bestReply);
        dest.writeInt(this.isBestReply);
        dest.writeInt(this.total);
    }
	
	/**
	 * Creates a default instance and fills it in writeToParcel's order; postDisplayTime is never
	 * read and stays 0.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {  
        public CircleModel_Other createFromParcel(Parcel source) {
        	CircleModel_Other circleModel = new CircleModel_Other();
        	circleModel.postId = source.readString();
        	circleModel.postTitle = source.readString();
        	circleModel.postContent = source.readString();
        	circleModel.postPic = source.readString();
        	circleModel.postCreateTime = source.readLong();
        	circleModel.postUpCount = source.readLong();
        	circleModel.postCommentCount = source.readLong();
        	circleModel.userId = source.readString();
        	circleModel.userName = source.readString();
        	circleModel.userGrade = source.readString();
        	circleModel.userAvatar = source.readString();
        	circleModel.userGender = source.readInt();
        	circleModel.status = source.readInt();
        	circleModel.isBest = source.readInt();
        	circleModel.isBestUrl = source.readString();
        	circleModel.replyId = source.readString();
        	circleModel.isSupport = source.readInt();
            circleModel.topType = source.readInt();
            circleModel.bestReply = source.readString();
            circleModel.isBestReply = source.readInt();
            circleModel.total = source.readInt();
            return circleModel;
        }  
        
        // Returns an array of the requested size with every slot null.
        public CircleModel_Other[] newArray(int size) {  
            return new CircleModel_Other[size];  
        }  
    };
	
    /**
     * 问吧table名
     */
    public static final String TABLE_NAME = "circle";
    
    /**
     * 问吧table名
     */
    public static final String TABLE_OTHER_NAME = "circleOther";

    /**
     * Every column name equals the matching field name; _id has no field. URI and URI_OTHER end in
     * the paths of TABLE_NAME and TABLE_OTHER_NAME respectively, and only one set of column names
     * is declared for both.
     */
    public static final class Columns {
    	
    	/**
    	 * 全局访问Uri定义
    	 */
    	public static final Uri URI = Uri.parse(
    			"content://com.calsazo.tutor/circle");
    	/**
    	 * 全局访问Uri定义
    	 */
    	public static final Uri URI_OTHER = Uri.parse(
    			"content://com.calsazo.tutor/circleOther");
    	/**
    	 * post主键
    	 */
    	public static final String POST_ID = "postId";
    	/**
    	 * post标题
    	 */
    	public static final String POST_TITLE = "postTitle";
    	/**
    	 * POST_CONTENT
    	 */
    	public static final String POST_CONTENT = "postContent";

    	/**
    	 * POST_PIC
    	 */
    	public static final String POST_PIC = "postPic";

    	/**
    	 * 创建时间
    	 */
    	public static final String POST_CREATETIME = "postCreateTime";
    	
    	/**
    	 * POST_UP_COUNT
    	 */
    	public static final String POST_UP_COUNT = "postUpCount";
    	
        /**
    	 * POST_COMMENT_COUNT
    	 */
    	public static final String POST_COMMENT_COUNT = "postCommentCount";
    	
    	/**
    	 * 用户ID
    	 */
    	public static final String USER_ID = "userId";
    	
    	/**
    	 * 用户名称
    	 */
    	public static final String USER_NAME = "userName";
    	 /**
    	 * 用户年级
    	 */
    	public static final String USER_GRADE = "userGrade";
    	
    	public static final String USER_AVATAR = "userAvatar";
    	
    	public static final String USER_GENDER = "userGender";
    	/**
    	 * record_id
    	 */
    	public static final String _ID = "_id";
    	/**
    	 * status
    	 */
    	public static final String STATUS = "status";
    	
    	public static final String IS_BEST = "isBest";
    	
    	public static final String IS_BEST_URL = "isBestUrl";
    	
    	public static final String REPLY_ID = "replyId";
    	
    	public static final String IS_SUPPORT = "isSupport";
    	
    	public static final String BEST_REPLY = "bestReply";
    	
    	public static final String IS_BEST_REPLY = "isBestReply";
    	
    	public static final String TOTAL = "total";
    	
    	
    	/**
    	 * 0不置顶，1置顶，2精华
    	 */
    	public static final String TOP_TYPE = "topType";
    	
    	/**
    	 * TOP_TYPE_ codes run 1 to 3 here, one fewer than in CircleModel, which adds
    	 * TOP_TYPE_TOPIC as 4; 0 has no constant.
    	 */
    	public static final int TOP_TYPE_ZHI_DING = 0x1;
    	
    	public static final int TOP_TYPE_JING_HUA = 0x2;
    	
    	public static final int TOP_TYPE_HUO_DONG = 0x3;
    	
    	// 不持有任何数据
        public static final int STATE_NONE = 0x00;
        
        /**
         * STATE_ codes run from STATE_NONE at 0 to STATE_ADS at 6 with no gaps.
         */
        public static final int STATE_NORMAL = 0x01;
        
        public static final int STATE_PUBLIC = 0x02;
        
        public static final int STATE_OPS = 0x03;
        
        public static final int STATE_LIST = 0x04;
        
        public static final int STATE_REPLY = 0x05;
        
        public static final int STATE_ADS = 0x06;
        
    	/**
    	 * 默认排序
    	 */
    	public static final String SORT_ORDER = POST_CREATETIME + " DESC";
    	
    	/**
    	 * Evaluates to postCreateTime ASC, the reverse of SORT_ORDER's postCreateTime DESC.
    	 */
    	public static final String DETAIL_SORT_ORDER = POST_CREATETIME + " ASC";
    }
}
