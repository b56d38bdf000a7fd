/*
 * Flat topic or reply record that carries both a numeric createtime and a string create_at, and a
 * single image_url beside an image_urls list. All its fields are public and unvalidated.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class Post {

	public String _id;
	public int type;
    public long lastmodify;
	public String content;
    public int sourcetype;
	public int tag_id;
	public String title;
	public String author_id;
	public String author_mobile;


	public long praise_count;
	public long createtime;
	public String create_at;
	public int top_type;
	public String imgUuid;
	public int reply_count;
	public String url;
	public int support_count;
	public String best_reply;
	public String question_id;

	public String reply_id;
	public String image_url;
    public ArrayList<String> image_urls;
	public boolean isbest;
	public boolean isbestReply;

}
