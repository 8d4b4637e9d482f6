/*
 * Carries an update-check reply on top of ResBase's error fields: the new version's download url,
 * notice, name, string version and int code.
 */
package com.dordelio.app.model.response;

import java.io.Serializable;

/**
 * 检查更新响应
 * 
 */
@SuppressWarnings("serial")
public class ResCheckUpdate extends ResBase implements Serializable{
	
	/**
	 * These fields have package access and no setters, so code outside this package can only read
	 * them through the getters.
	 */
	String url; // 新版本apk下载地址
	String notice; // 升级提示
	String name; // 新版本应用名称
	String version; // app内部版本；String类型
	int code; // app版本号；int类型

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

}
