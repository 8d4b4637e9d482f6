package com.dordelio.app.model.response;

import java.io.Serializable;

/**
 * 基础配置响应
 * 
 */
@SuppressWarnings("serial")
public class ResBasicConfig extends ResBase implements Serializable{

}
