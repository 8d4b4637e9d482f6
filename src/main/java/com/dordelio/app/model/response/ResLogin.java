package com.dordelio.app.model.response;

import java.io.Serializable;

/**
 * 登录响应
 */
public class ResLogin extends ResBase implements Serializable {
	/**
	 * 用户ID
	 */
	public String customerId; 
	
	/**
	 * 手机号
	 */
	public String cellphone;
	
	/**
	 * 用户昵称
	 */
	public String customerName;
	
	/**
	 * 账号类型
	 */
	public int accountType;
	
	/**
	 * 用户头像
	 */
	public String userFace;
	

}
