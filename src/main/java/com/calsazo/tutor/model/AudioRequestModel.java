/*
 * Audio response: status and msg come from BaseModel, and result wraps one AudioModel.
 */
package com.calsazo.tutor.model;

public class AudioRequestModel extends BaseModel {
	public ResultModel result;

	public class ResultModel {
		public AudioModel audio;
	}
}
