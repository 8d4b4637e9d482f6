package com.dordelio.app.net.response;

/**
 * code 1: ask before updating, 2: download at once; url is the APK (same fields as ResCheckUpdate).
 */
public class HJVersionCheckRsponse extends HJResponse {
	int code;
	String notice;
	String url;

	public int getCode() {
		return code;
	}

	public String getNotice() {
		return notice;
	}

	public String getUrl() {
		return url;
	}
}
