package com.calsazo.tutor.model;

/**
 * 收藏或取消收藏后返回参数
 * 
 */
public class CollectModel {

	/**
	 * Wrapped as result in CollectResultModel. special_id is 0 until set.
	 */
	public int special_id; // 专题ID
	public boolean collect; // 是否已收藏

}
