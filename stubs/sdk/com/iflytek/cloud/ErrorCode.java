// Stand-in for the iFlytek MSC speech SDK (not served by any registry): its result codes.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	// 没有说话（前端点超时）
	public static final int MSP_ERROR_NO_DATA = 10118;
}
