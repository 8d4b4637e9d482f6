package com.dordelio.app.model.response;

import java.io.Serializable;

/**
 * Shared status fields for every response; isFailed is 0 for success, 1 for failure.
 */
public class ResBase implements Serializable {
	/** 是否有错误信息 0,否 1:是 */
	public int isFailed;

	/** 错误消息 */
	public String failedMsg;

	/** 错误码 */
	public String failedCode;

	/** 系统时间 */
	public String systemTime;

}
