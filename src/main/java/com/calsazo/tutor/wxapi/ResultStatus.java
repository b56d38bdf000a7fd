package com.calsazo.tutor.wxapi;

/**
 * Outcome codes of the WeChat pay helper tasks (access token, prepay order).
 */
public final class ResultStatus {
	/** Not yet requested. */
	public static final int NONE = 0;
	public static final int SUCCESS = 1;
	/** The request got no reply. */
	public static final int NO_RESPONSE = 2;
	/** The reply could not be read or named an error. */
	public static final int PARSE_FAILED = 3;

	private ResultStatus() {
	}
}
