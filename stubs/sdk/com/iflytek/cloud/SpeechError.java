// Stand-in for the iFlytek MSC speech SDK (not served by any registry): a recognition error with its code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private final int code;

	public SpeechError(int code) {
		super(code == ErrorCode.MSP_ERROR_NO_DATA ? "您好像没有说话哦" : "识别出错");
		this.code = code;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + ".(错误码:" + code + ")" : getMessage();
	}
}
