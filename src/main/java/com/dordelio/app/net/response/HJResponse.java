package com.dordelio.app.net.response;

import java.io.Serializable;

/**
 * 响应报文基类: isFailed 0 for success, failedMsg the server's message (same keys as ResBase).
 */
public class HJResponse implements Serializable {
	int isFailed;
	String failedMsg;

	public int getIsFailed() {
		return isFailed;
	}

	public String getFailedMsg() {
		return failedMsg;
	}
}
